/*
 * Routes a tap on a home card to a screen. Mode 0 treats the target as a URI and hands it to an
 * ACTION_VIEW intent. Every other mode compares the target, ignoring case, with a fixed series of
 * card-name string resources and starts the activity tied to the first match. A target that
 * matches none of them starts nothing. Each launch goes through owner.startActivity, and each card
 * name is read from the owner's resources at the moment of the click.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

import kotlin.text.StringsKt;

/**
 * Holds three final values set once in the constructor, so one instance replays the same route on
 * every click and keeps no state between clicks.
 */
public final class CardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 opens redirectTarget as a URI; any other value,
     * negatives included, runs the card-name matching.
     */
    public final int mode;
    /**
     * Either a URI string (mode 0) or a card name. In matching mode, StringsKt.equals returns
     * false when this is null and the resource string is not, so a null target opens no card
     * screen.
     */
    public final String redirectTarget;
    /**
     * Supplies the resources the card names are read from and the startActivity call that launches
     * every screen.
     */
    public final HomeInstructorFragment owner;

    @Override
    public final void onClick(View view) {
        Context context;
        // Only mode 0 has its own case; every other value lands in default.
        switch (mode) {
            default: {
                String redirectTarget = this.redirectTarget;
                HomeInstructorFragment owner = this.owner;
                int i = HomeInstructorFragment.DEFAULT_MODE;
                String URL_PREFIX = redirectTarget;
                // Checks run top to bottom and each match ends with break, so if two card strings
                // were equal ignoring case, only the earlier screen would ever open. Letter case
                // is ignored: a target that differs from R.string.CARD_classroom only in capitals
                // still opens EdubClassRoomMain.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_classroom), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    // Each branch builds its intent from the application context, or from null
                    // when owner.getActivity() returns null. The same FLAG_ACTIVITY_REORDER_TO_FRONT flag is added to every card
                    // screen.
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, EdubClassRoomMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                // CARD_CHAT opens MainChat with no extras. The family card further down also opens
                // MainChat but adds an extra, so the two launches differ only in that extra.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_CHAT), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, MainChat.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                // CARD_stdnotebook opens MaterialAssignemntCalendar with the same context rule and
                // flag as the cards above.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdnotebook), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, MaterialAssignemntCalendar.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                // The schedule, attendance, grades, exam-schedule and payments cards below follow
                // the same pattern, each with its own target activity.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdschedule), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, ScheduleStudent.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdattendance), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, StudentAttendance.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdgrades), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, StudentsResultGrades.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdexamschedule), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, ExamScheduleStudent.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdpayments), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, StudentsPayment.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                // CARD_trackinbus opens MapsActivityDriver in the same way.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_trackinbus), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, MapsActivityDriver.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                // CARD_stdactivity is the last card in the chain that uses the reorder flag.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_stdactivity), true)) {
                    Activity activity = owner.getActivity();
                    context = null;
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, SchoolActivities.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                    break;
                }
                context = null;
                // Last two checks. Once CARD_SUPPORT_EDUBATEAM fails only CARD_EDUBA_FAMILY
                // remains, and a target matching neither reaches break without starting anything.
                if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM), true)) {
                    Activity activity2 = owner.getActivity();
                    Intent intent = new Intent(activity2 != null ? activity2.getApplicationContext() : context, SupportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);
                } else {

                    if (StringsKt.equals(URL_PREFIX, owner.getResources().getString(R.string.CARD_EDUBA_FAMILY), true)) {
                        Activity activity3 = owner.getActivity();
                        Intent intent = new Intent(activity3 != null ? activity3.getApplicationContext() : context, MainChat.class);
                        // The family card opens MainChat with an extra whose key and value are
                        // both the act_eduba_family string. Unlike the other cards, it adds no
                        // FLAG_ACTIVITY_REORDER_TO_FRONT flag.
                        intent.putExtra(owner.getResources().getString(R.string.act_eduba_family), owner.getResources().getString(R.string.act_eduba_family));
                        owner.startActivity(intent);
                    }
                }
                // Ends the matching path whether or not a screen was started.
                break;
            }
            case 0: {
                String redirectTarget = this.redirectTarget;
                HomeInstructorFragment owner = this.owner;
                int i = HomeInstructorFragment.DEFAULT_MODE;
                // Mode 0 parses the target as a URI and passes it to an ACTION_VIEW intent, so the
                // system picks the handling app. No flag is added and no resource string is read.
                // If no app can handle the URI, startActivity throws ActivityNotFoundException,
                // and nothing here catches it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(redirectTarget));
                owner.startActivity(intent);
            }
        }
    }

    /**
     * Stores the arguments unchanged and checks none of them, so the caller must pair a URI with
     * mode 0 and a card name with any other mode.
     */
    public CardClickListener(String redirectTarget, HomeInstructorFragment owner, int mode) {
        this.mode = mode;
        this.redirectTarget = redirectTarget;
        this.owner = owner;
    }
}
