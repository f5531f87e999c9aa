/*
 * Turns a dialog button press into a logout request on one of two activities. Each constructor
 * stores its activity and fixes kind, 0 for InstructorMainActivity and 1 for MainActivityParents,
 * and onClick casts the stored Object back by that kind. A JSONException thrown by the request is
 * printed and swallowed, so it never leaves the click handler.
 */
package app.http;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;

import org.json.JSONException;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as Object because either activity type may be stored here; the casts in onClick depend
     * on kind matching the constructor that set this field.
     */
    public final Object activity;

    public DialogClickListener(InstructorMainActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public DialogClickListener(MainActivityParents activity) {
        this.kind = 1;
        this.activity = activity;
    }

    /**
     * The which argument is not read, so any button this listener is attached to starts the
     * logout.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                InstructorMainActivity instructorMainActivity = (InstructorMainActivity) this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                try {
                    instructorMainActivity.requestLogout();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                MainActivityParents mainActivityParents = (MainActivityParents) this.activity;
                int defaultIndex = MainActivityParents.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivityParents, "this$0");
                try {
                    mainActivityParents.sendLogoutRequest();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
