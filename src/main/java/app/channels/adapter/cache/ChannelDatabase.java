/*
 * Keeps per-user favourite channels in ChannelCache's tables. Every method opens the database,
 * does one statement and closes it again. getFavorites joins favourites with channels and turns
 * each row into a ChannelItem.
 */
package app.channels.adapter.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.channels.adapter.item.ChannelItem;

import java.util.ArrayList;

public class ChannelDatabase {
    private final ChannelCache cache;

    public ChannelDatabase(Context context) {
        cache = new ChannelCache(context);
    }

    public void addFavorite(String streamId, String userId) {
        ContentValues values = new ContentValues();
        values.put("stream_id", streamId);
        values.put("user_id", userId);
        try (SQLiteDatabase db = cache.getWritableDatabase()) {
            // CONFLICT_IGNORE makes a second add of the same pair a no-op, with no error. A
            // favourite whose stream_id has no channels row is stored, but getFavorites never
            // returns it.
            db.insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void removeFavorite(String streamId, String userId) {
        try (SQLiteDatabase db = cache.getWritableDatabase()) {
            // Deleting a pair that isn't stored removes nothing.
            db.delete("favourites", "stream_id = ? AND user_id = ?", new String[]{streamId, userId});
        }
    }

    public ArrayList<ChannelItem> getFavorites(String category, String userId) {
        // "default" means every category. category must not be null, since equals is called on it.
        boolean all = category.equals("default");
        // USING (stream_id) keeps only favourites that have a channel row. After user demo favours
        // stream 101 of category 1, ("1", "demo") finds it, while ("2", "demo") and ("default",
        // "other") find nothing.
        String sql = "SELECT channels.* FROM channels JOIN favourites USING (stream_id) WHERE user_id = ?"
                + (all ? "" : " AND category_id = ?");
        ArrayList<ChannelItem> items = new ArrayList<>();
        try (SQLiteDatabase db = cache.getReadableDatabase();
             Cursor cursor = db.rawQuery(sql, all ? new String[]{userId} : new String[]{userId, category})) {
            while (cursor.moveToNext()) { // the columns in the order of ChannelCache.COLUMNS
                ChannelItem item = new ChannelItem();
                // channels.* expands in the table's creation order, so index 3 is stream_id.
                item.num = cursor.getString(0);
                item.name = cursor.getString(1);
                item.streamType = cursor.getString(2);
                item.streamId = cursor.getString(3);
                item.streamIcon = cursor.getString(4);
                item.epgChannelId = cursor.getString(5);
                item.added = cursor.getString(6);
                item.categoryId = cursor.getString(7);
                item.customSid = cursor.getString(8);
                item.tvArchive = cursor.getString(9);
                item.directSource = cursor.getString(10);
                item.tvArchiveDuration = cursor.getString(11);
                items.add(item);
            }
        }
        // Empty when the user has no matching favourites.
        return items;
    }
}
