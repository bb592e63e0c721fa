/*
 * Drives the real activities through Robolectric against PanelServer on the loopback address.
 * logIn types the login, clicks, and builds ChannelListActivity from the intent that the click
 * started. AsyncTasks queue on a paused executor and run only when settle is called, so each
 * helper settles after acting. Rows are read through the static channelListView, and clicks return
 * the activity they start, which the player helpers then build.
 */
package com.nathnetwork.xciptv;

import static com.nathnetwork.xciptv.ChannelListActivity.channelListView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channels.adapter.cache.ChannelDatabase;

import com.nathnetwork.xciptv.util.Config;
import com.sun.net.httpserver.HttpServer;
import com.xc.hibrido.R;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {
    static HttpServer panel;
    static PausedExecutorService executor;
    static ChannelListActivity list;

    /** The app's start, as a user goes through it, against the panel stand-in. */
    static void logIn(String password) throws Exception {
        // The panel starts once per test process on a free port (port 0) and is shared by every
        // later login.
        if (panel == null)
            panel = PanelServer.start(0, new File("stubs/panel/channels.json"), "demo", "secret");
        // Config is static and survives between tests, so the section and the in-memory favourites
        // are reset before each login.
        Config.section = "TV";
        Config.favorites = new JSONArray();
        ShadowPausedAsyncTask.overrideExecutor(executor = new PausedExecutorService());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The address is built from the port the server actually bound.
        LoginActivity.urlText.setText("http://" + panel.getAddress().getHostString() + ":" + panel.getAddress().getPort());
        login.usernameText.setText("demo");
        login.passwordText.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        list = Robolectric.buildActivity(ChannelListActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        settle();
    }

    static void settle() {
        // Queued background work runs first, then the main looper runs the onPostExecute calls it
        // posted.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(int position, int view) {
        // The position is the index of a laid-out child row.
        return channelListView.getChildAt(position).findViewById(view);
    }

    static boolean marked(int position) {
        return row(position, R.id.img_fav).getVisibility() == View.VISIBLE;
    }

    static int icon(int position) throws Exception {
        ImageView icon = (ImageView) row(position, R.id.img_ch);
        // Waits at most 100 rounds of 50 ms, about 5 seconds, because the image loader fetches on
        // its own thread and posts the result to the main looper, which settle runs.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            settle();
        }
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static void longPress(int position) {
        // The listener is called directly with only the position; the parent and view are null.
        channelListView.getOnItemLongClickListener().onItemLongClick(null, null, position, 0);
        settle();
    }

    static Intent click(int menuItem, int position) {
        // Menu items 0 to 3 pick TV, FAV, CATCHUP or RADIO and reload, and item 4 turns favourite
        // mode on; settling lets a reload finish before the row click. The result is null when the
        // click started nothing.
        shadowOf(list).clickMenuItem(menuItem);
        settle();
        channelListView.performItemClick(null, position, 0);
        settle();
        return shadowOf(list).getNextStartedActivity();
    }

    static String played(Class<? extends PlayStreamEPGActivity> player, Intent intent) {
        PlayStreamEPGActivity activity = Robolectric.buildActivity(player, intent).setup().get();
        return activity.getTitle() + " " + shadowOf(activity.videoView).getVideoURIString();
    }

    @Test
    public void rowsShowUpperCasedNamesIconsAndMarkOnlyFavourites() throws Exception {
        logIn("secret");
        // The second login builds a new list, so the favourite stored for "102" by user demo is
        // shown on row 1.
        new ChannelDatabase(list).addFavorite("102", "demo");
        logIn("secret");
        // Names appear upper-cased even though the title elsewhere reads "News One". Only row 1,
        // stream 102, is marked.
        assertEquals("NEWS ONE false true", ((TextView) row(0, R.id.txt_channel_name_list)).getText() + " " + marked(0) + " " + marked(1));
        // Row 0's icon comes from its URL; rows 1 and 2 fall back to xciptv_tv.
        assertNotEquals(R.drawable.xciptv_tv, icon(0));
        assertEquals(R.drawable.xciptv_tv, icon(1));
        assertEquals(R.drawable.xciptv_tv, icon(2));
    }

    @Test
    public void longPressAddsThenRemovesTheUsersFavourite() throws Exception {
        logIn("secret");
        ChannelDatabase database = new ChannelDatabase(list);
        longPress(0);
        assertTrue(marked(0));
        // Long-pressing row 0 stores stream 101 for demo under category 1 only; a second press
        // removes it.
        assertEquals("101", database.getFavorites("1", "demo").get(0).streamId);
        assertEquals(0, database.getFavorites("2", "demo").size() + database.getFavorites("default", "other").size());
        longPress(0);
        assertFalse(marked(0));
        assertTrue(database.getFavorites("default", "demo").isEmpty());
    }

    @Test
    public void favouriteModeMakesOneClickToggleInsteadOfOpen() throws Exception {
        logIn("secret");
        // In favourite mode, the click on row 1 starts nothing and marks it. After choosing TV,
        // the same click opens the channel again.
        assertNull(click(4, 1));
        assertTrue(marked(1));
        assertNotNull(click(0, 1));
    }

    @Test
    public void aRefusedLoadLeavesTheListEmptyAndSaysSo() throws Exception {
        // The wrong password makes the panel answer 401, so the load yields null.
        logIn("wrong");
        assertEquals(0, list.channelList.size());
        assertEquals("The channel list could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tvAndFavouriteClicksPlayTheStream() throws Exception {
        logIn("secret");
        // Play addresses take the form server/live/user/password/stream_id plus the stored ".ts"
        // format.
        String live = Config.serverAddress + "/live/demo/secret/";
        assertEquals("News One " + live + "101.ts", played(PlayStreamEPGActivity.class, click(0, 0)));
        // Row 2's address is its direct source, passed as "streamurl".
        assertEquals("http://localhost/music.mp3", click(0, 2).getStringExtra("streamurl"));
        longPress(1);
        // After row 1 is long-pressed, the FAV section's first row plays stream 102.
        assertEquals("Sport Two " + live + "102.ts", played(PlayStreamEPGActivity.class, click(1, 0)));
    }

    @Test
    public void catchupClickShowsTheArchive() throws Exception {
        logIn("secret");
        Intent intent = click(2, 0);
        // The catch-up intent carries the channel's stream_id and its icon as the channel data
        // gives it.
        assertEquals("101 http://:/icon.png", intent.getStringExtra("stream_id") + " " + intent.getStringExtra("icon"));
        CatchupActivity catchup = Robolectric.buildActivity(CatchupActivity.class, intent).setup().get();
        assertEquals("News One Archive: 3 days", catchup.getTitle() + " " + catchup.archiveText.getText());
    }

    @Test
    public void radioClickPlaysTheStation() throws Exception {
        logIn("secret");
        // The radio section's first row opens RadioPlayerActivity and plays the same address form
        // as TV.
        assertEquals("News One " + Config.serverAddress + "/live/demo/secret/101.ts", played(RadioPlayerActivity.class, click(3, 0)));
    }
}
