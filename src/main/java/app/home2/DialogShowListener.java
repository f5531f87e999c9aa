/*
 * Shows the student switch dialog on click, but only while the host fragment's hasMultipleStudents
 * flag is set. Each mode value has its own switch branch, yet all three run the same steps. Each
 * sets the PauseDialogAnimation window animation, shows the dialog, and then makes its window
 * background transparent. The fragment and dialog are fixed at construction, and the listener
 * reads the flag fresh on every click.
 */
package app.home2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrarix.platforms.R;

import kotlin.jvm.internal.Intrinsics;
import app.tutorial.SwitchChatDialog;

public final class DialogShowListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment host;
    /**
     * Held as SwitchChatDialog but used through its Dialog methods: getWindow and show.
     */
    public final SwitchChatDialog dialog;

    /**
     * The argument i only selects the switch branch in onClick, and every branch behaves the same.
     */
    public DialogShowListener(HomeFragment homeFragment, SwitchChatDialog switchDialog, int i) {
        this.mode = i;
        this.host = homeFragment;
        this.dialog = switchDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeFragment fragment = this.host;
                Dialog firstDialog = this.dialog;
                int defaultCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(firstDialog, "$dialogue_switch");
                // With one student or none, the click is ignored and no dialog appears.
                if (fragment.hasMultipleStudents) {
                    // The window may be null, so the attributes are reached through null checks.
                    Window window = firstDialog.getWindow();
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        // The animation is written into the window attributes before show(), so it
                        // applies to this showing's enter transition.
                        attributes.windowAnimations = R.style.PauseDialogAnimation;
                    }
                    // show() does not return a value, so the window is fetched again afterwards
                    // for the background change.
                    firstDialog.show();
                    Window shownWindow = firstDialog.getWindow();
                    if (shownWindow != null) {
                        // ColorDrawable(0) has every ARGB channel at zero and is fully
                        // transparent, so only the dialog layout's own drawn shapes remain visible
                        // instead of the default window frame.
                        shownWindow.setBackgroundDrawable(new ColorDrawable(0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                HomeFragment home = this.host;
                Dialog secondDialog = this.dialog;
                int secondCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Intrinsics.checkNotNullParameter(secondDialog, "$dialogue_switch");
                // Same steps as mode 0: animation, show, transparent background.
                if (home.hasMultipleStudents) {
                    Window window = secondDialog.getWindow();
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        attributes.windowAnimations = R.style.PauseDialogAnimation;
                    }
                    secondDialog.show();
                    Window shownWindow = secondDialog.getWindow();
                    if (shownWindow != null) {
                        shownWindow.setBackgroundDrawable(new ColorDrawable(0));
                        return;
                    }
                    return;
                }
                return;
            default:
                HomeFragment homeFragment = this.host;
                Dialog otherDialog = this.dialog;
                int otherCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(otherDialog, "$dialogue_switch");
                // Same steps again for every other mode value.
                if (homeFragment.hasMultipleStudents) {
                    Window window = otherDialog.getWindow();
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        attributes.windowAnimations = R.style.PauseDialogAnimation;
                    }
                    otherDialog.show();
                    Window shownWindow = otherDialog.getWindow();
                    if (shownWindow != null) {
                        shownWindow.setBackgroundDrawable(new ColorDrawable(0));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
