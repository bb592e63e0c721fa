/*
 * Binds a list of channel maps to card rows in ChannelListActivity's list, loading each row's
 * icon, marking favorites and wiring the list's click handlers. Each getView inflates a fresh row,
 * sizes the icon from the activity's static screen metrics, and registers long-click and click
 * listeners again on the activity's static list view, so the handlers always look up channelList
 * by the clicked position. A row counts as a favorite when the text of Config.favorites contains
 * its stream id. Toggling a favorite writes to ChannelDatabase and runs FavoritesLoadTask, which
 * rebuilds Config.favorites in the background and then invalidates the list so rows redraw. A
 * plain click opens a player, catch-up or radio screen, chosen by Config.section.
 */
package app.channels.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import c.b.a.b_2;
import c.b.a.h_2;
import c.b.a.r.i.a;

import app.channels.adapter.cache.ChannelDatabase;
import app.channels.adapter.item.ChannelItem;

import com.nathnetwork.xciptv.CatchupActivity;
import com.nathnetwork.xciptv.ChannelListActivity;
import com.nathnetwork.xciptv.PlayStreamEPGActivity;
import com.nathnetwork.xciptv.RadioPlayerActivity;
import com.nathnetwork.xciptv.encryption.Encrypt;
import com.nathnetwork.xciptv.util.Config;
import com.xc.hibrido.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ChannelListAdapter extends BaseAdapter
{
    public a fadeFactory = new a(300, true);
    public Context context;
    public LayoutInflater inflater;
    /**
     * Source rows, one map per channel keyed by ChannelListActivity's KEY_ constants; getCount,
     * getView and both listeners index into it by position, so it must stay aligned with what the
     * list view shows.
     */
    public ArrayList<HashMap<String, String>> channelList;
    /**
     * Overwritten by each getView and each click, so it only describes the row being handled at
     * that moment.
     */
    public HashMap<String, String> currentChannel = new HashMap<>();
    public ChannelDatabase database;
    /**
     * Filled by FavoritesLoadTask from the database before its contents are turned into
     * Config.favorites.
     */
    public ArrayList<ChannelItem> channels = new ArrayList<>();
    public ArrayList<HashMap<String, String>> channelMaps;
    public SharedPreferences prefs;
    /**
     * Category passed to the favorites query; it stays "default" unless reassigned from outside.
     */
    public String category = "default";

    public ChannelListAdapter(Context context, ArrayList<HashMap<String, String>> channelList)
    {
        this.context = context;
        this.channelList = channelList;
    }
    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; the listeners read rows from channelList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new ChannelDatabase is made on every bind; the listeners read this field when they
        // fire, so they use whichever instance the latest getView stored.
        database = new ChannelDatabase(context);

        // Getting LayoutInflater for the row layout
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused: every call inflates a fresh row.
        View rowView = inflater.inflate(R.layout.activity_channel_item_tv, parent, false);

        currentChannel = channelList.get(position);

        CardView cardView = rowView.findViewById(R.id.cardview);
        FrameLayout frameLayoutTitleHolder = rowView.findViewById(R.id.laytou_title_holder);
        TextView title = rowView.findViewById(R.id.txt_channel_name_list);
        ImageView image_ch = rowView.findViewById(R.id.img_ch);
        ImageView img_fav = rowView.findViewById(R.id.img_fav);

        // The cast truncates before the integer division by 6: with screenWidthDp 960 and density
        // 2.0, 960 * 0.75 = 720, times 2 = 1440, and 1440 / 6 = 240 px for both width and height.
        int dpWidthInPx  =  (int)((ChannelListActivity.screenWidthDp*0.75) * ChannelListActivity.screenDensity)/6;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image_ch.getLayoutParams();
        layoutParams.width = dpWidthInPx;
        layoutParams.height = dpWidthInPx;
        image_ch.setLayoutParams(layoutParams);

        // A row without a KEY_NAME entry throws NullPointerException here, because toUpperCase is
        // called on the map's null.
        title.setText(currentChannel.get(ChannelListActivity.KEY_NAME).toUpperCase());
        // An empty icon string loads the bundled xciptv_tv drawable instead of a URL.
        if(currentChannel.get(ChannelListActivity.KEY_STREAM_ICON).equals("")) {
            h_2 request = b_2.d(context).j(R.drawable.xciptv_tv).g();
            request.A(c.b.a.n.p.e.c_2.b(fadeFactory));
            request.x(image_ch);
        }
        else
        {
            String currentStreamIcon = currentChannel.get(ChannelListActivity.KEY_STREAM_ICON).replaceAll(" ", "%20").replaceAll(Pattern.quote("\\"), "").replaceAll("http://:", Encrypt.decrypt(Config.serverAddress));
            Log.d("XCIPTV_TAG",currentStreamIcon);
            // Exceptions thrown while building the request are caught and only logged, so one bad
            // icon does not stop the row from being returned.
            try {
                h_2 request = b_2.d(context).k(currentStreamIcon).g();
                request.A(c.b.a.n.p.e.c_2.b(fadeFactory));
                request.f(R.drawable.xciptv_tv).x(image_ch);
            } catch (Exception e) {
                Log.d("XCIPTV_TAG", "Picasso Crashed");
            }
        }

        // The match includes the closing quote, so stream id 12 does not match an entry
        // "stream_id":"123"; this relies on FavoritesLoadTask writing the key as stream_id.
        if(Config.favorites.toString().contains("\"stream_id\":\"" + currentChannel.get(ChannelListActivity.KEY_STREAM_ID)+"\"")) {
            img_fav.setVisibility(View.VISIBLE);
        }
        else
        {
            img_fav.setVisibility(View.GONE);
        }


        // Both listeners are set again on the shared list view by every getView, replacing the
        // previous ones; their position argument is the clicked row, not the row being bound.
        ChannelListActivity.channelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                currentChannel = channelList.get(position);
                Log.d("XCIPTV_TAG", "---------------Long Press-- TV ---");
                // Toggle the channel's favorite state
                if(Config.favorites.toString().contains("\"stream_id\":\"" + currentChannel.get(ChannelListActivity.KEY_STREAM_ID)+"\""))
                {
                    database.removeFavorite(currentChannel.get(ChannelListActivity.KEY_STREAM_ID),Config.userId);
                }
                else {
                    database.addFavorite(currentChannel.get(ChannelListActivity.KEY_STREAM_ID),Config.userId);
                }
                // The favorite marker only changes after the task has rebuilt Config.favorites and
                // invalidated the list.
                new FavoritesLoadTask().execute();
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            }
        });

        ChannelListActivity.channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.d("XCIPTV_TAG", "-----------ChannelListAdapterRadioTV------"+ Config.section);

                currentChannel = channelList.get(position);
                // The preferences supply the streamFormat used as the URL extension below.
                prefs = context.getSharedPreferences(Config.prefsName, Context.MODE_PRIVATE);

                // The flag is a one-shot: it is cleared before toggling, so the next click opens
                // the channel again.
                if (ChannelListActivity.favoriteToggle) {
                    // A pending favorite toggle is applied instead of opening the channel
                    ChannelListActivity.favoriteToggle = false;

                    if (Config.favorites.toString().contains("\"stream_id\":\"" + currentChannel.get(ChannelListActivity.KEY_STREAM_ID)+"\""))
                        database.removeFavorite(currentChannel.get(ChannelListActivity.KEY_STREAM_ID),Config.userId);
                    else
                        database.addFavorite(currentChannel.get(ChannelListActivity.KEY_STREAM_ID),Config.userId);

                    new FavoritesLoadTask().execute();
                }
                else
                {
                    // Sections other than TV, FAV, CATCHUP and RADIO match no branch, and the
                    // click does nothing.
                    if(Config.section.equals("TV"))
                    {
                        Intent i = new Intent(context, PlayStreamEPGActivity.class);
                        // An empty direct_source builds a server path: with stream id 42 and a
                        // stored streamFormat of ts, the URL is
                        // serverAddress/live/username/password/42.ts; otherwise the direct source
                        // is passed as given.
                        if(currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE).equals(""))
                            i.putExtra("streamurl", Config.serverAddress + "/live/" +
                                    Config.username + "/" +
                                    Config.password + "/" +
                                    currentChannel.get(ChannelListActivity.KEY_STREAM_ID) + "." +
                                    prefs.getString("streamFormat", null));
                        else
                            i.putExtra("streamurl",currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE));
                        i.putExtra("name", currentChannel.get(ChannelListActivity.KEY_NAME));
                        i.putExtra("stream_id", currentChannel.get(ChannelListActivity.KEY_STREAM_ID));
                        // The position is sent as a string extra, not an int.
                        i.putExtra("position", String.valueOf(position));
                        context.startActivity(i);
                    }
                    else if(Config.section.equals("FAV"))
                    {
                        // FAV opens the same player with the same extras as TV.
                        Intent i = new Intent(context, PlayStreamEPGActivity.class);
                        if(currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE).equals(""))
                            i.putExtra("streamurl", Config.serverAddress + "/live/" +
                                Config.username + "/" +
                                Config.password + "/" +
                                currentChannel.get(ChannelListActivity.KEY_STREAM_ID) + "." +
                                prefs.getString("streamFormat", null));
                        else
                            i.putExtra("streamurl",currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE));
                        i.putExtra("name", currentChannel.get(ChannelListActivity.KEY_NAME));
                        i.putExtra("stream_id", currentChannel.get(ChannelListActivity.KEY_STREAM_ID));
                        i.putExtra("position", String.valueOf(position));
                        context.startActivity(i);
                    }
                    else if(Config.section.equals("CATCHUP"))
                    {
                        Intent i = new Intent(context, CatchupActivity.class);
                        i.putExtra("name", currentChannel.get(ChannelListActivity.KEY_NAME));
                        i.putExtra("stream_id", currentChannel.get(ChannelListActivity.KEY_STREAM_ID));
                        // Catch-up receives the archive duration and the raw icon string, not the
                        // rewritten icon URL used for the row.
                        i.putExtra("tv_archive_duration", currentChannel.get(ChannelListActivity.KEY_ARCHIVE_DURATION));
                        i.putExtra("icon", currentChannel.get(ChannelListActivity.KEY_STREAM_ICON));
                        context.startActivity(i);
                    }
                    else if(Config.section.equals("RADIO"))
                    {
                        Intent i = new Intent(context, RadioPlayerActivity.class);
                        // Radio uses the same URL rule as TV but sends it under "stream", and the
                        // name under "radioname".
                        if(currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE).equals(""))
                            i.putExtra("stream", Config.serverAddress + "/live/" +
                                    Config.username + "/" +
                                    Config.password + "/" +
                                    currentChannel.get(ChannelListActivity.KEY_STREAM_ID) + "." +
                                    prefs.getString("streamFormat", null));
                        else
                            i.putExtra("stream" ,currentChannel.get(ChannelListActivity.KEY_DIRECT_SOURCE));
                        i.putExtra("radioname", currentChannel.get(ChannelListActivity.KEY_NAME));
                        i.putExtra("stream_icon", currentChannel.get(ChannelListActivity.KEY_STREAM_ICON));
                        context.startActivity(i);
                    }
                }
            }
        });
        return rowView;
    }

    /**
     * Reloads the user's favorites from ChannelDatabase off the UI thread, republishes them as
     * Config.favorites, and then makes the list redraw.
     */
    public class FavoritesLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Log.d("XCIPTV_TAG", "---------------Loading GetTVFavoritesList from Adapter ---");

        }

        @Override
        protected Void doInBackground(Void... params) {
            channelMaps = new ArrayList<>();
            // Empties the previous list before the field is replaced by the query result.
            channels.clear();
            channels = database.getFavorites(category, Config.userId);
            for (int i = 0; i < channels.size(); i++) {
                HashMap<String, String> map = new HashMap<>();

                // These keys become the JSON field names that the favorite checks search for, so
                // "stream_id" must stay in step with those checks.
                map.put("num", channels.get(i).num);
                map.put("name", channels.get(i).name);
                map.put("stream_type", channels.get(i).streamType);
                map.put("stream_id", channels.get(i).streamId);
                map.put("stream_icon", channels.get(i).streamIcon);
                map.put("epg_channel_id", channels.get(i).epgChannelId);
                map.put("added", channels.get(i).added);
                map.put("category_id", channels.get(i).categoryId);
                map.put("custom_sid", channels.get(i).customSid);
                map.put("tv_archive", channels.get(i).tvArchive);
                map.put("direct_source", channels.get(i).directSource);
                map.put("tv_archive_duration", channels.get(i).tvArchiveDuration);

                channelMaps.add(map);
            }
            // Config.favorites is replaced as a whole, so after the reload every containment check
            // sees only the current database contents.
            Config.favorites = new JSONArray(channelMaps);
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the rebuild; invalidating the views makes the list call
            // getView again, so each visible row rechecks its favorite marker.
            ChannelListActivity.channelListView.invalidateViews();
        }
    }
}
