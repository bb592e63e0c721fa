// Stand-in for the image loader that ChannelListAdapter calls (its library can't be had here): j or k starts a
// request for a drawable resource or a URL.
package c.b.a;

import android.content.Context;

public class b_2 {
    public static b_2 d(Context context) {
        return new b_2();
    }

    public h_2 j(int resourceId) {
        return new h_2(resourceId, null);
    }

    public h_2 k(String url) {
        return new h_2(0, url);
    }
}
