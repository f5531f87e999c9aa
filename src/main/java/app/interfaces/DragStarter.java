package app.interfaces;

/** What a library row's drag handle reaches: the screen that holds the list's touch helper. */
public interface DragStarter {
}
