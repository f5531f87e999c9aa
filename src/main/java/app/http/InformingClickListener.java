/*
 * Handles two clicks on an instructor informing screen, chosen by the kind given at construction:
 * kind 0 opens the chat sections screen, and any other kind finishes the activity.
 */
package app.http;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InformingActivityInstructor;
import com.jalrarix.platforms.R;

public final class InformingClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final InformingActivityInstructor activity;

    /**
     * kind is not validated; every value except 0 closes the screen.
     */
    public InformingClickListener(InformingActivityInstructor activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InformingActivityInstructor informActivityInstructor = this.activity;
                int noFlags = InformingActivityInstructor.NO_FLAGS;
                Intrinsics.checkNotNullParameter(informActivityInstructor, "this$0");
                // Without group-chat permission only a toast shows.
                if (informActivityInstructor.preferences.isAllowedGroupChat().booleanValue()) {
                    // setIntent replaces the activity's own intent with this chat intent, so the
                    // getIntent calls that follow, and any later ones on this activity, return it.
                    informActivityInstructor.setIntent(new Intent(informActivityInstructor.getApplicationContext(), ChatSections.class));
                    // The classroom string is sent twice: as the value of the from extra, and as
                    // both the key and the value of a second extra.
                    informActivityInstructor.getIntent().putExtra("from", informActivityInstructor.getResources().getString(R.string.CARD_instclassroom));
                    informActivityInstructor.getIntent().putExtra(informActivityInstructor.getResources().getString(R.string.CARD_instclassroom), informActivityInstructor.getResources().getString(R.string.CARD_instclassroom));
                    informActivityInstructor.startActivity(informActivityInstructor.getIntent());
                    return;
                }
                // The toast uses the long duration, and the screen stays open on this path.
                Toast.makeText(informActivityInstructor.getApplicationContext(), informActivityInstructor.getResources().getString(R.string.no_permission_group_chat), Toast.LENGTH_LONG).show();
                return;
            default:
                int closeFlags = InformingActivityInstructor.NO_FLAGS;
                // Throws if the stored activity is null, before finish runs.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
                return;
        }
    }
}
