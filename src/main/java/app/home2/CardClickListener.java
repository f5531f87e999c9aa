/*
 * Sends a click on a home screen card to the screen that card stands for. In mode 0,
 * redirectTarget is parsed as a URI and handed to a generic view intent started from the fragment.
 * Any other mode compares redirectTarget against a fixed series of card label strings from the app
 * resources and starts the activity for the first match. The target, fragment and mode are fixed
 * when the listener is built, and a click changes none of them.
 */
package app.home2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CardClickListener implements View.OnClickListener {
    /**
     * Zero opens redirectTarget as an external link; every other value looks it up among the
     * in-app card labels.
     */
    public final int mode;
    /**
     * In mode 0 this is a URI string; in other modes it is a card label compared against string
     * resources.
     */
    public final String redirectTarget;
    public final HomeFragment fragment;

    public CardClickListener(String str, HomeFragment homeFragment, int i) {
        this.mode = i;
        this.redirectTarget = str;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                String link = this.redirectTarget;
                Fragment page = this.fragment;
                int defaultCode = HomeFragment.DEFAULT_CODE;
                // These checks throw at once if the captured target or fragment is null, before
                // any intent is built.
                Intrinsics.checkNotNullParameter(link, "$redirect_target");
                Intrinsics.checkNotNullParameter(page, "this$0");
                // An implicit VIEW intent lets the system pick the handler for the URI, so an
                // https link opens in whatever app handles web links; if no app can handle it,
                // startActivity throws ActivityNotFoundException.
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(link));
                page.startActivity(viewIntent);
                return;
            default:
                String target = this.redirectTarget;
                HomeFragment home = this.fragment;
                int cardCode = HomeFragment.DEFAULT_CODE;
                // Same null checks as mode 0, applied before the resources are read.
                Intrinsics.checkNotNullParameter(target, "$redirect_target");
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The comparison ignores case, so a target of "Classroom" matches a resource of
                // "CLASSROOM". The branches are tested top to bottom and only the first match
                // starts an activity; a target that matches no label does nothing.
                if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_classroom), true)) {
                    // The application context only supplies the package for this explicit
                    // component; the launch itself goes through the fragment's startActivity.
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, EdubClassRoomMain.class);
                    // REORDER_TO_FRONT brings an existing instance of this activity in the task to
                    // the front instead of stacking another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_CHAT), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, MainChat.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdnotebook), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, MaterialAssignemntCalendar.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdschedule), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, ScheduleStudent.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdattendance), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, StudentAttendance.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdgrades), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, StudentsResultGrades.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdexamschedule), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, ExamScheduleStudent.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdpayments), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, StudentsPayment.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_trackinbus), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, MapsActivityDriver.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_stdactivity), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, SchoolActivities.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM), true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, SupportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    home.startActivity(intent);
                } else if (StringsKt.equals(target, home.getResources().getString(R.string.CARD_EDUBA_FAMILY), true)) {
                    // Both CARD_CHAT and this label open MainChat. This branch adds an extra whose
                    // key and value are both the act_eduba_family string, which lets the chat
                    // screen tell the two entry points apart. It also starts without the reorder
                    // flag.
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, MainChat.class);
                    intent.putExtra(home.getResources().getString(R.string.act_eduba_family), home.getResources().getString(R.string.act_eduba_family));
                    home.startActivity(intent);
                }
                return;
        }
    }
}
