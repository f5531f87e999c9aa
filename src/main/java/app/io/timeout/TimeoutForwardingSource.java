package app.io.timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ye.a0_2;
import ye.h_2;
import ye.z_2;

/**
 * Reads from a source and copies every read chunk into a sink; the callback is aborted when reading fails.
 */
public class TimeoutForwardingSource implements z_2 {
    /**
     * Ensures the callback abort or the sink close happens at most once.
     */
    public boolean closed;
    public final h_2 source;
    public final KeyValueCreator callback;
    public final ye.g_2 sink;

    public TimeoutForwardingSource(AnnotationType asyncTimeout, h_2 source, KeyValueCreator callback, ye.g_2 sink) {
        this.source = source;
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public a0_2 c() {
        return source.c();
    }

    @Override
    public void close() throws IOException {
        if (!closed && !ne.b_2.l(this, 100, TimeUnit.MILLISECONDS)) {
            closed = true;
            ((me.c_2.b_2) callback).a();
        }

        // The source is closed every time close() is called, even when closed is already set.
        source.close();
    }

    @Override
    public long r(ye.f_2 buffer, long byteCount) throws IOException {
        long bytesRead = 0;
        try {
            bytesRead = source.r(buffer, byteCount);
        } catch (IOException e) {
            // A failed read aborts the callback once. The exception is then rethrown unchanged.
            if (!closed) {
                closed = true;
                ((me.c_2.b_2) callback).a();
            }
            throw e;
        }

        // -1 marks end of stream. The sink is closed once and -1 is passed on.
        if (bytesRead == -1) {
            if (!closed) {
                closed = true;
                sink.close();
            }
            return -1;
        } else {
            // Copy the bytes just read from the end of the buffer into the sink
            buffer.g0(sink.a(), buffer.b - bytesRead, bytesRead);
            com.jalrarix.platforms.R();
            return bytesRead;
        }
    }
}
