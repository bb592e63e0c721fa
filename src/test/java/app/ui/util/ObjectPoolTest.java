/*
 * Tests ObjectPool's last-in-first-out pool and capacity rules, and what setApiType does to the
 * login screen and the stored panel. It also checks that verifyPackage accepts the running package
 * and that every ApiStrings getter returns decoded text.
 */
package app.ui.util;

import static org.junit.Assert.*;

import app.codec.StringDecoder;
import app.strings.ApiStrings;

import com.nathnetwork.xciptv.CategoriesActivity;
import com.nathnetwork.xciptv.LoginActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolTest {
    @Test
    public void lastReleasedComesFirstAndTwiceReleasedFullOrEmptyPoolsAreRefused() {
        // A capacity of 0 is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool<String>(0));
        ObjectPool<String> pool = new ObjectPool<>(2);
        String first = "first", second = "second";
        // The trace with capacity 2 runs as follows. Releasing first is accepted, and releasing it
        // again throws. Releasing second fills the pool, so "third" is refused. Acquiring then
        // gives second, then first, then null once the pool is empty.
        assertTrue(pool.release(first));
        assertThrows(IllegalStateException.class, () -> pool.release(first));
        assertTrue(pool.release(second));
        assertFalse(pool.release("third"));
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void apiTypeSetsTheLoginScreensLabelAndServerAndStoresTheXtreamCodesPanel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no stored panel, the login screen starts with the Xtream Codes label.
        assertEquals("XC compatible API", login.apiTypeLabel.getText().toString());
        LoginActivity.urlText.setText("typed");
        ObjectPool.setApiType(login, "ezserver");
        // The label plus a space gives "EZServer API ", so choosing ezserver empties the typed
        // URL.
        assertEquals("EZServer API ", login.apiTypeLabel.getText() + " " + LoginActivity.urlText.getText());
        ObjectPool.setApiType(login, "m3u");
        LoginActivity.urlText.setText("typed");
        ObjectPool.setApiType(login, "other");
        // An unknown type leaves the M3U label and the typed URL as they were, and the stored
        // whichPanel reads "xtreamcodes".
        assertEquals("M3U stream address typed xtreamcodes", login.apiTypeLabel.getText() + " "
                + LoginActivity.urlText.getText() + " " + login.preferences.getString("whichPanel", ""));
    }

    @Test
    public void verifyPackageReturnsForTheRunningPackage() {
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // The check passes when it returns without throwing for the activity's own package name.
        ObjectPool.verifyPackage(categories, categories.getPackageName());
    }

    @Test
    public void apiStringsReturnTheirDecodedText() throws Exception {
        // Each static method of ApiStrings is called with no receiver, and its name is the failure
        // message, so a mismatch names the getter.
        for (Method getter : ApiStrings.class.getDeclaredMethods())
            assertEquals(getter.getName(), StringDecoder.decode(""), getter.invoke(null));
    }
}
