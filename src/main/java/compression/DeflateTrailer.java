/*
 * Holds one ByteString constant, decoded once from a hex literal when the class loads.
 */
package compression;

import okio.ByteString;

public final class DeflateTrailer {
    public static final ByteString syncFlushTrailer;

    static {
        syncFlushTrailer = ByteString.decodeHex("000000ffff");
    }
}
