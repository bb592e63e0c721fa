// Stand-in: by the owner's rule no working decoder is written; decode returns its argument unchanged.
package app.codec;

public final class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
