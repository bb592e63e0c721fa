/*
 * Holds process-wide mutable state. The login screen writes the server and credentials, the menu
 * writes the section, and ChannelsLoadTask reads them all. favorites is the channel array that the
 * FAV section shows. These values outlive any activity, which is why the tests reset them before
 * each login.
 */
package com.nathnetwork.xciptv.util;

import org.json.JSONArray;

public class Config {
    public static String serverAddress = "";
    public static String username = "";
    public static String password = "";
    public static String userId = "";
    public static String section = "TV";
    public static String prefsName = "xciptv_prefs";
    public static String panelType = "xtreamcodes";
    public static JSONArray favorites = new JSONArray();
}
