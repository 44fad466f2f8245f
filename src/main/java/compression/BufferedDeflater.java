/*
 * Pairs an okio Buffer with a raw Deflater through a DeflaterSink, so bytes written to sink come
 * out compressed in buffer; noContextTakeover is only stored, for callers to read.
 */
package compression;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;

import okio.Buffer;
import okio.DeflaterSink;

public final class BufferedDeflater implements Closeable {
    public final Buffer buffer;

    public final boolean noContextTakeover;

    public final DeflaterSink sink;

    public final Deflater deflater;

    public BufferedDeflater(boolean noContextTakeover) {
        this.noContextTakeover = noContextTakeover;
        this.buffer = new Buffer();
        // nowrap is true: raw deflate output with no zlib header or checksum.
        this.deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        this.sink = new DeflaterSink(this.buffer, this.deflater);
    }

    @Override
    public final void close() throws IOException {
        // Closing the DeflaterSink also ends the Deflater it wraps.
        this.sink.close();
    }
}
