/*
 * Compressed bytes written into buffer are read back inflated from source, using a raw Inflater;
 * noContextTakeover is only stored, for callers to read.
 */
package compression;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.InflaterSource;
import okio.Okio;

public final class BufferedInflater implements Closeable {
    public final Buffer buffer;

    public final Inflater inflater;

    public final InflaterSource source;

    public final boolean noContextTakeover;

    public BufferedInflater(boolean noContextTakeover) {
        this.noContextTakeover = noContextTakeover;
        this.buffer = new Buffer();
        // nowrap is true, so input must be raw deflate data without a zlib header or checksum.
        this.inflater = new Inflater(true);
        // The same Buffer is where input is written and, wrapped as a BufferedSource, what the
        // InflaterSource reads from.
        this.source = new InflaterSource(Okio.buffer((okio.Source) this.buffer), this.inflater);
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }
}
