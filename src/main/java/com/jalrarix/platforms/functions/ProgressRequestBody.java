package com.jalrarix.platforms.functions;

import java.io.IOException;
import java.util.logging.Logger;

import me.c0_2;
import me.u_2;

import ye.f_2;
import ye.g_2;
import ye.j_2;
import ye.o_2;
import ye.s_2;
import ye.y_2;

/**
 * Wraps another body and reports progress as its bytes are written. Type and length come from the
 * delegate.
 */
public class ProgressRequestBody extends c0_2{

  public c0_2 delegate;
  public ProgressListener listener;

  public ProgressRequestBody(c0_2 delegate, ProgressListener listener) {
    this.delegate = delegate;
    this.listener = listener;
  }

  /**
   * Returns -1 when the delegate's a() throws, so a listener must accept a negative total.
   */
  @Override
  public long a() {
    try {
      return delegate.a();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override
  public u_2 b() {
    return delegate.b();
  }

  @Override
  public void d(g_2 sink) throws IOException {
    CountingSink countingSink = new CountingSink(sink);
    Logger logger = o_2.a;
    s_2 bufferedSink = new s_2(countingSink);
    delegate.d(bufferedSink);
    bufferedSink.flush();
  }

  // Counts the bytes written and reports them against the total length.
  public final class CountingSink extends j_2 {
    public long bytesWritten = 0;

    public CountingSink(y_2 delegate) {
      super(delegate);
    }

    @Override public void P(f_2 source, long byteCount) throws IOException {
      // The write is forwarded before counting, so a failed write is never reported. a() is
      // queried again on every write.
      a.P(source, byteCount);
      bytesWritten += byteCount;
      listener.onProgress(bytesWritten, ProgressRequestBody.this.a());
    }
  }

  public interface ProgressListener {
    void onProgress(long progress, long total);
  }
}
