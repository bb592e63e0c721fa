/*
 * Plays the stream address from an intent extra in a VideoView, with the title from another extra.
 * The extra names are fields that onCreate reads, so a subclass that sets them in its constructor,
 * which runs before onCreate, reads different extras.
 */
package com.nathnetwork.xciptv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class PlayStreamEPGActivity extends Activity {
    protected String titleExtra = "name";
    protected String streamExtra = "streamurl";
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(titleExtra));
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(streamExtra)));
        videoView.start();
    }
}
