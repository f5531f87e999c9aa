/*
 * Runnable that scrolls the outer EdubClassRoomMain scroll view to its bottom, reached through the
 * stored UpdateListener.
 */
package com.jalrarix.platforms.school;

public class ClassRoomDelayedTaskAlt implements Runnable {
    public final EdubClassRoomMain.UpdateListener task;

    public ClassRoomDelayedTaskAlt(EdubClassRoomMain.UpdateListener xTask) {
        task = xTask;
    }

    @Override
    public void run() {
        task.outer.scrollView.fullScroll(android.view.View.FOCUS_DOWN);
    }
}
