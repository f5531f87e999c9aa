/*
 * Subclasses must implement skip, seek, close and self; none of them has a default body here.
 */
package app.collect;

/** A destination that can skip, seek and close; NullSink ignores all of it. */
public abstract class Sink {
    public abstract void skip(long tag);

    public abstract void seek(long position);

    public abstract void close();

    public abstract Sink self();
}
