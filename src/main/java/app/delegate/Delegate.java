package app.delegate;

/** Type of ThrowableUtils' delegate slot. */
public interface Delegate {
}
