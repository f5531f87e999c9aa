package app.listeners;

/** The live-session screen as its section list sees it. */
public interface ConferenceListener {

    /** A section row was checked or unchecked. */
    void setSectionSelected(String id, boolean selected);
}
