/*
 * Holds the classroom screen as a DragStarter and adds no members of its own beyond that
 * reference.
 */
package app.attachment.callback;

import com.jalrarix.platforms.school.EdubClassRoomMain;

import app.interfaces.DragStarter;

public class ClassroomListener implements DragStarter {
    public final EdubClassRoomMain main;

    public ClassroomListener(EdubClassRoomMain main) {
        this.main = main;
    }

}
