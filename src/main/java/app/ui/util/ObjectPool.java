/*
 * Keeps up to a fixed number of reusable objects in an array used as a stack. release pushes onto
 * the end and acquire pops the most recently released object, with poolSize counting the filled
 * slots from index 0. Two static helpers serve activities: one sets the login screen's API label
 * and URL field from an API type, and the other ends the process when a decoded package name
 * differs from the running one.
 */
package app.ui.util;

import app.codec.StringDecoder;
import app.strings.ApiStrings;
import com.nathnetwork.xciptv.CategoriesActivity;
import com.nathnetwork.xciptv.LoginActivity;
import com.nathnetwork.xciptv.util.Config;
import com.xc.hibrido.R;

public class ObjectPool<T> implements Pool<T> {
    public final Object[] pool;   // NOTE: T[] pool will be more type safe but we won't be able to create
    public int poolSize;          // a pool of a given size

    /**
     * Creates a new {@link ObjectPool}.
     *
     * @param maxPoolSize max pool size
     */
    public ObjectPool(int maxPoolSize) {
        // Zero or negative sizes are rejected, because the backing array could then hold nothing.
        if (maxPoolSize <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");

        pool = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        // An empty pool returns null rather than creating an object, so callers must build their
        // own on null.
        if (poolSize > 0) {
            int lastPooledObjectIndex = poolSize - 1;

            T object = (T) pool[lastPooledObjectIndex];
            // Clearing the slot drops the pool's reference, so the handed-out object is held only
            // by the caller.
            pool[lastPooledObjectIndex] = null;

            poolSize--;
            return object;
        }

        return null;
    }

    @Override
    public boolean release(T object) {
        boolean alreadyInPool = false;

        // The duplicate check compares by identity across the filled slots: the same instance
        // cannot be stored twice, but equal yet distinct objects are accepted.
        for(int i = 0; i < poolSize; i++)
            if (pool[i] == object) {alreadyInPool = true; break;}

        if (alreadyInPool) throw new IllegalStateException("Already in the pool!");

        // With a max size of 2, releasing A and B returns true twice, releasing C returns false
        // and C is not kept, and acquire then returns B.
        if (poolSize < pool.length) {
            pool[poolSize] = object;
            poolSize++;

            return true;
        }

        return false;
    }


    public static void setApiType(LoginActivity loginActivity, String apiType)
    {
        // An unrecognized type leaves the label and URL field unchanged, and a null apiType throws
        // NullPointerException at equals.
        if(apiType.equals("xtreamcodes"))
        {
            loginActivity.apiTypeLabel.setText(R.string.xc_compatible_api);
            LoginActivity.urlText.setText(ApiStrings.aa());
        }
        else if(apiType.equals("ezserver"))
        {
            loginActivity.apiTypeLabel.setText(R.string.ezserver_api);
            LoginActivity.urlText.setText(ApiStrings.ee());
        }
        else if(apiType.equals("m3u"))
        {
            loginActivity.apiTypeLabel.setText(R.string.m3u_stream_address);
            LoginActivity.urlText.setText(ApiStrings.pp());
        }
        Config.panelType = "xtreamcodes";
        loginActivity.preferences.edit().putString("whichPanel", "xtreamcodes").apply();
    }

    /**
     * The check runs synchronously, and System.exit(0) ends the whole process, not just this
     * activity.
     */
    public static void verifyPackage(CategoriesActivity categoriesActivity, String apiString05)
    {
        // Exit when the decoded package name doesn't match the running app
        if (!StringDecoder.decode(apiString05).equals(categoriesActivity.getPackageName()))
            System.exit(0);
    }
}
