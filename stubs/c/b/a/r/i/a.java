// Stand-in for the image loader's fade factory (see c.b.a.b_2).
package c.b.a.r.i;

public class a {
    public final int duration;
    public final boolean crossFade;

    public a(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }
}
