package com.jalrarix.platforms.functions;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps another body and reports progress as its bytes are written. Type and length come from the
 * delegate.
 */
public class ProgressRequestBody extends RequestBody {

  public RequestBody delegate;
  public ProgressListener listener;

  public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
    this.delegate = delegate;
    this.listener = listener;
  }

  /**
   * Returns -1 when the delegate's contentLength() throws, so a listener must accept a negative total.
   */
  @Override
  public long contentLength() {
    try {
      return delegate.contentLength();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override
  public MediaType contentType() {
    return delegate.contentType();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    CountingSink countingSink = new CountingSink(sink);
    BufferedSink bufferedSink = Okio.buffer(countingSink);
    delegate.writeTo(bufferedSink);
    bufferedSink.flush();
  }

  // Counts the bytes written and reports them against the total length.
  public final class CountingSink extends ForwardingSink {
    public long bytesWritten = 0;

    public CountingSink(Sink delegate) {
      super(delegate);
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
      // The write is forwarded before counting, so a failed write is never reported. contentLength() is
      // queried again on every write.
      super.write(source, byteCount);
      bytesWritten += byteCount;
      listener.onProgress(bytesWritten, ProgressRequestBody.this.contentLength());
    }
  }

  public interface ProgressListener {
    void onProgress(long progress, long total);
  }
}
