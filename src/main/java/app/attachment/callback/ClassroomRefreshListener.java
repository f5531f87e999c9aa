/*
 * Refreshes the library limits, then opens the upload bottom sheet.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubClassRoomMain;

import org.json.JSONException;

public class ClassroomRefreshListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ClassroomRefreshListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        try {
            main.fetchLibraryLimits();
        } catch (JSONException ignored) {
        }
        // The sheet opens even when fetchLibraryLimits throws JSONException, because that
        // exception is swallowed.
        main.uploadSheet.show();
    }
}
