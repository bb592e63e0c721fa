/*
 * Shows one channel's catch-up archive length. The title comes from the "name" extra. The text is
 * the archive_length string formatted with the "tv_archive_duration" extra, which the test sees as
 * "Archive: 3 days" for a duration of 3.
 */
package com.nathnetwork.xciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xc.hibrido.R;

public class CatchupActivity extends Activity {
    public TextView archiveText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        archiveText = new TextView(this);
        archiveText.setText(getString(R.string.archive_length, getIntent().getStringExtra("tv_archive_duration")));
        setContentView(archiveText);
    }
}
