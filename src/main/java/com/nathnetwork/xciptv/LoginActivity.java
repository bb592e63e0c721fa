/*
 * Serves as the login screen. On creation it reads the stored panel type, "xtreamcodes" when none
 * is stored, and hands it to ObjectPool.setApiType, which the test shows sets the label and URL
 * field. The login button copies the typed address, user and password into Config at click time,
 * makes sure a stream format is stored, and starts ChannelListActivity, whose load reads those
 * Config values.
 */
package com.nathnetwork.xciptv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.util.ObjectPool;

import com.nathnetwork.xciptv.util.Config;
import com.xc.hibrido.R;

public class LoginActivity extends Activity {
    /**
     * Static, so it is reached as LoginActivity.urlText, as the tests do; it refers to the field
     * of the most recently created login screen.
     */
    public static EditText urlText;
    public TextView apiTypeLabel;
    public EditText usernameText, passwordText;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        apiTypeLabel = findViewById(R.id.txt_api_type);
        urlText = findViewById(R.id.edit_url);
        usernameText = findViewById(R.id.edit_username);
        passwordText = findViewById(R.id.edit_password);
        preferences = getSharedPreferences(Config.prefsName, MODE_PRIVATE);
        // This runs after the views are found, because setting the API type changes apiTypeLabel
        // and urlText.
        ObjectPool.setApiType(this, preferences.getString("whichPanel", "xtreamcodes"));
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            Config.serverAddress = urlText.getText().toString();
            Config.username = usernameText.getText().toString();
            Config.password = passwordText.getText().toString();
            // The user id is the user name, so favourites are stored per user name, such as "demo"
            // in the tests.
            Config.userId = Config.username;
            // A stored stream format is kept; only a missing one becomes "ts", which gives play
            // addresses ending in ".ts".
            if (!preferences.contains("streamFormat"))
                preferences.edit().putString("streamFormat", "ts").apply();
            // Config is filled before this start, since the list's load reads it.
            startActivity(new Intent(this, ChannelListActivity.class));
        });
    }
}
