// Stand-in that decodes nothing: decode returns its argument unchanged.
package app.codec;

public final class StringDecoder {
    /**
     * A null argument comes back as null, with nothing thrown.
     */
    public static String decode(String text) {
        return text;
    }
}
