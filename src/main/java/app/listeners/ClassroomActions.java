package app.listeners;

/** The classroom screen as its option dialog and library list see it. */
public interface ClassroomActions {
}
