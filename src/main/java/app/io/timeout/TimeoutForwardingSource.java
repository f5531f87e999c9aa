/*
 * Wraps a response body source so that each chunk read is also written to a cache sink, and ends
 * the cache entry according to how reading ends. End of stream closes the sink, and a read failure
 * aborts the CacheRequest. Closing early tries to drain the rest within 100 ms and aborts if that
 * fails. The closed flag records that the cache entry has been finished.
 */
package app.io.timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Reads from a source and copies every read chunk into a sink; the callback is aborted when reading fails.
 */
public class TimeoutForwardingSource implements Source {
    public boolean closed;
    public final BufferedSource source;
    public final CacheRequest callback;
    public final BufferedSink sink;

    public TimeoutForwardingSource(CacheInterceptor asyncTimeout, BufferedSource source, CacheRequest callback, BufferedSink sink) {
        this.source = source;
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() throws IOException {
        // Util.discard tries to read the rest of the stream within 100 ms, and only if that fails
        // is the cache entry aborted; the source is closed in either case.
        if (!closed && !okhttp3.internal.Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            closed = true;
            callback.abort();
        }

        source.close();
    }

    @Override
    public long read(Buffer buffer, long byteCount) throws IOException {
        long bytesRead = 0;
        try {
            bytesRead = source.read(buffer, byteCount);
        } catch (IOException e) {
            if (!closed) {
                closed = true;
                callback.abort();
            }
            throw e;
        }

        if (bytesRead == -1) {
            if (!closed) {
                closed = true;
                sink.close();
            }
            return -1;
        } else {
            // Copy the bytes just read from the end of the buffer into the sink
            buffer.copyTo(sink.getBuffer(), buffer.size() - bytesRead, bytesRead);
            // Only complete segments are pushed on, so a partial segment stays buffered in the
            // sink.
            sink.emitCompleteSegments();
            return bytesRead;
        }
    }
}
