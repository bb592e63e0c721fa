// Stand-in for the image loader's transition options (see c.b.a.b_2).
package c.b.a.n.p.e;

import c.b.a.r.i.a;

public class c_2 {
    public final a factory;

    private c_2(a factory) {
        this.factory = factory;
    }

    public static c_2 b(a factory) {
        return new c_2(factory);
    }
}
