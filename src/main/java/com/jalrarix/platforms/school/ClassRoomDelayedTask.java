/*
 * Runnable that scrolls the outer EdubClassRoomMain scroll view to the bottom, reached through the
 * stored LoadListener.
 */
package com.jalrarix.platforms.school;

public class ClassRoomDelayedTask implements Runnable {
    public final EdubClassRoomMain.LoadListener task;

    public ClassRoomDelayedTask(EdubClassRoomMain.LoadListener xTask) {
        task = xTask;
    }

    @Override
    public void run() {
        task.outer.scrollView.fullScroll(android.view.View.FOCUS_DOWN);
    }
}
