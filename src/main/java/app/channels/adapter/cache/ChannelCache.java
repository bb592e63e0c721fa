/*
 * Stores channels in an SQLite file with two tables: channels, keyed by stream_id, and favourites,
 * which pairs a stream_id with a user_id. saveChannels writes panel maps into channels.
 * ChannelDatabase reads channels back through a join with favourites. COLUMNS fixes the column
 * order that both the table and every reader rely on.
 */
package app.channels.adapter.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class ChannelCache extends SQLiteOpenHelper {
    /** The panel's keys of a channel. */
    public static final String[] COLUMNS = {"num", "name", "stream_type", "stream_id", "stream_icon", "epg_channel_id",
            "added", "category_id", "custom_sid", "tv_archive", "direct_source", "tv_archive_duration"};

    public ChannelCache(Context context) {
        // Schema version 1; the database only calls onUpgrade, which changes nothing, when this
        // number goes higher.
        super(context, "channels.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // join puts " TEXT, " only between names, so the last column's type is added after it; the
        // start reads "num TEXT, name TEXT, stream_type TEXT".
        db.execSQL("CREATE TABLE channels (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT, PRIMARY KEY (stream_id))");
        // The two-column key allows one row per channel per user, so the same stream_id can be a
        // favourite of two users.
        db.execSQL("CREATE TABLE favourites (stream_id TEXT, user_id TEXT, PRIMARY KEY (stream_id, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A map that lacks a key stores NULL in that column. Channels missing from the new list keep
     * their old rows. An empty list commits nothing.
     */
    public void saveChannels(List<HashMap<String, String>> channels) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.beginTransaction();
            try {
                for (HashMap<String, String> channel : channels) {
                    ContentValues values = new ContentValues();
                    for (String column : COLUMNS)
                        values.put(column, channel.get(column));
                    // A channel already stored under the same stream_id is replaced as a whole
                    // row.
                    db.insertWithOnConflict("channels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                // Without the setTransactionSuccessful call, which an exception in the loop skips,
                // this rolls back every insert of the call.
                db.endTransaction();
            }
        }
    }
}
