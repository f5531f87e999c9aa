/*
 * Sink whose skip, seek and close ignore their arguments and do nothing, while self returns the
 * same object.
 */
package app.collect;

/**
 * A {@link Sink} that does nothing.
 */
public final class NullSink extends Sink {
  public static final NullSink INSTANCE = new NullSink();

  @Override
  public final void skip(final long tag) {
  }
  @Override
  public final void seek(final long position) {
  }
  @Override
  public final void close() {
  }
  @Override
  public final Sink self() {
    return this;
  }
}
