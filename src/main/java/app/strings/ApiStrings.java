/*
 * Holds an Intent and exposes static accessors, each of which returns StringDecoder.decode applied
 * to its own string literal. Callers read the decoded values through these named methods instead
 * of handling the encoded text themselves.
 */
package app.strings;

import android.content.Intent;
import android.os.Bundle;

import app.codec.StringDecoder;

public final class ApiStrings {
    public final Intent intent;

    public ApiStrings(Intent intent, Bundle bundle) {
        this.intent = intent;
    }

    /**
     * Each accessor decodes again on every call with no caching, so repeated calls repeat the
     * decoding work.
     */
    public static String aa(){return StringDecoder.decode("");}

    public static String bb(){return StringDecoder.decode("");}

    public static String cc(){return StringDecoder.decode("");}

    public static String dd(){return StringDecoder.decode("");}

    public static String ee(){return StringDecoder.decode("");}

    public static String ff(){return StringDecoder.decode("");}

    public static String gg(){return StringDecoder.decode("");}

    public static String hh(){return StringDecoder.decode("");}

    public static String ii(){return StringDecoder.decode("");}

    public static String jj(){return StringDecoder.decode("");}

    public static String kk(){return StringDecoder.decode("");}

    public static String ll(){return StringDecoder.decode("");}

    public static String mm(){return StringDecoder.decode("");}

    public static String nn(){return StringDecoder.decode("");}

    public static String oo(){return StringDecoder.decode("");}

    public static String pp(){return StringDecoder.decode("");}

    /**
     * The accessors with the s prefix follow the same pattern: one decode call on a fixed literal
     * per method.
     */
    public static String saa(){return StringDecoder.decode("");}

    public static String sbb(){return StringDecoder.decode("");}

    public static String scc(){return StringDecoder.decode("");}

    public static String sdd(){return StringDecoder.decode("");}

    public static String see(){return StringDecoder.decode("");}

    public static String sff(){return StringDecoder.decode("");}

    public static String sgg(){return StringDecoder.decode("");}

    public static String shh(){return StringDecoder.decode("");}

    public static String sii(){return StringDecoder.decode("");}

    public static String sjj(){return StringDecoder.decode("");}

    public static String skk(){return StringDecoder.decode("");}

    public static String sll(){return StringDecoder.decode("");}

    public static String smm(){return StringDecoder.decode("");}

    public static String snn(){return StringDecoder.decode("");}

    public static String soo(){return StringDecoder.decode("");}

    public static String spp(){return StringDecoder.decode("");}
}
