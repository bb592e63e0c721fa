package com.nathnetwork.xciptv;

/**
 * Reuses the player but reads the title from "radioname" and the address from "stream".
 */
public class RadioPlayerActivity extends PlayStreamEPGActivity {
    public RadioPlayerActivity() {
        titleExtra = "radioname";
        streamExtra = "stream";
    }
}
