// Stand-in that decodes nothing: decrypt returns its argument unchanged.
package com.nathnetwork.xciptv.encryption;

public final class Encrypt {
    /**
     * A null argument comes back as null, with nothing thrown.
     */
    public static String decrypt(String text) {
        return text;
    }
}
