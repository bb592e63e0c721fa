// Stand-in for the image loader's request (see b_2): x sets a resource, or the URL's image (else the f resource)
// fetched off the main thread, fading in as A's transition says.
package c.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import c.b.a.n.p.e.c_2;

import java.io.InputStream;
import java.net.URL;

public class h_2 {
    private final String url;
    private int errorId; // for a resource request, that resource
    private c_2 transition;

    h_2(int resourceId, String url) {
        this.errorId = resourceId;
        this.url = url;
    }

    public h_2 g() {
        return this;
    }

    public h_2 A(c_2 transition) {
        this.transition = transition;
        return this;
    }

    public h_2 f(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public void x(ImageView view) {
        if (url == null) {
            show(view, null);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // shown as the error resource
            }
            Bitmap loaded = bitmap;
            main.post(() -> show(view, loaded));
        }).start();
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else
            view.setImageResource(errorId);
        if (transition != null && transition.factory.crossFade) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(transition.factory.duration);
        }
    }
}
