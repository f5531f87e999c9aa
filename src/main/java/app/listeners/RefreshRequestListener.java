/*
 * Implementers act on onRefreshRequested, which carries no arguments or data.
 */
package app.listeners;

/** Told when a navigation entry asks to log out. */
public interface RefreshRequestListener {
    void onRefreshRequested();
}
