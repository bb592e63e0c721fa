/*
 * Shows the channels of the chosen section in a list and reloads them whenever a menu item picks a
 * section. ChannelsLoadTask fetches the panel's live streams as JSON off the main thread, or takes
 * Config.favorites for FAV. It turns each object into a map keyed by ChannelCache.COLUMNS and
 * stores lists from the panel in ChannelCache. onPostExecute then replaces channelList and tells
 * the adapter. The login and the section come from Config, so LoginActivity has to fill it before
 * this activity starts.
 */
package com.nathnetwork.xciptv;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import app.channels.adapter.ChannelListAdapter;
import app.channels.adapter.cache.ChannelCache;
import app.channels.adapter.cache.ChannelDatabase;

import com.nathnetwork.xciptv.util.Config;
import com.xc.hibrido.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONArray;

public class ChannelListActivity extends Activity {
    public static final String KEY_NAME = "name";
    public static final String KEY_STREAM_ICON = "stream_icon";
    public static final String KEY_STREAM_ID = "stream_id";
    public static final String KEY_DIRECT_SOURCE = "direct_source";
    public static final String KEY_ARCHIVE_DURATION = "tv_archive_duration";
    /** The menu's sections by item id; the next id is the favourite mode. */
    public static final String[] SECTIONS = {"TV", "FAV", "CATCHUP", "RADIO"};

    public static ListView channelListView;
    public static boolean favoriteToggle;
    public static int screenWidthDp;
    public static float screenDensity;

    public final ArrayList<HashMap<String, String>> channelList = new ArrayList<>();
    public ChannelListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both screen values are static and are set before the adapter is made, so they hold this
        // screen's values by then.
        screenWidthDp = getResources().getConfiguration().screenWidthDp;
        screenDensity = getResources().getDisplayMetrics().density;
        channelListView = new ListView(this);
        setContentView(channelListView);
        adapter = new ChannelListAdapter(this, channelList);
        channelListView.setAdapter(adapter);
        // The database is assigned before the adapter's FavoritesLoadTask is created and run. Both
        // tasks go to AsyncTask's executor, so they finish only after onCreate returns.
        adapter.database = new ChannelDatabase(this);
        adapter.new FavoritesLoadTask().execute();
        new ChannelsLoadTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SECTIONS.length; i++)
            menu.add(0, i, i, SECTIONS[i]);
        menu.add(0, SECTIONS.length, SECTIONS.length, R.string.favorite_toggle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 4 turns favourite mode on and doesn't reload the list.
        if (item.getItemId() == SECTIONS.length) {
            favoriteToggle = true;
        } else {
            // Ids 0 to 3 index SECTIONS; item 2, for example, loads "CATCHUP".
            Config.section = SECTIONS[item.getItemId()];
            new ChannelsLoadTask().execute();
        }
        return true;
    }

    public class ChannelsLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            boolean favorites = Config.section.equals("FAV");
            // For FAV the resource is null, which try-with-resources accepts and skips when
            // closing. Any other section opens get_live_streams with the login held in Config.
            try (InputStream in = favorites ? null : new URL(Config.serverAddress + "/player_api.php?username="
                    + Config.username + "&password=" + Config.password + "&action=get_live_streams").openStream()) {
                // The "\A" delimiter makes the whole body one token. An empty body makes next
                // throw NoSuchElementException, and the task yields null.
                JSONArray array = favorites ? Config.favorites : new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                ArrayList<HashMap<String, String>> channels = new ArrayList<>();
                // Every entry must be a JSON object, or getJSONObject throws and the whole load
                // fails. optString gives "" for a missing key, so each map holds all twelve keys.
                for (int i = 0; i < array.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    for (String key : ChannelCache.COLUMNS)
                        map.put(key, array.getJSONObject(i).optString(key));
                    channels.add(map);
                }
                // Only lists from the panel are cached; each channel overwrites its stored row by
                // stream_id.
                if (!favorites)
                    new ChannelCache(ChannelListActivity.this).saveChannels(channels);
                return channels;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> channels) {
            // The list is cleared first, so a failed load shows an empty list and a toast, not the
            // previous section.
            channelList.clear();
            if (channels == null)
                Toast.makeText(ChannelListActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            else
                channelList.addAll(channels);
            adapter.notifyDataSetChanged();
        }
    }
}
