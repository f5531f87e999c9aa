/*
 * Implemented by the screen that handles logout; onLogout takes no arguments.
 */
package app.listeners;

/** Called when the drawer's logout row is chosen. */
public interface LogoutListener {
    void onLogout();
}
