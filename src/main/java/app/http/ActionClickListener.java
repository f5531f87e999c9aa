/*
 * Routes one click handler to one of seven screens. Each constructor fixes a mode number from 0 to
 * 6 and stores the screen as an untyped target; onClick switches on that mode and casts the target
 * back to the matching type. Modes 1 to 4 act as retry buttons: they swap the retry button for a
 * progress bar, restart a load on the fragment and bring the button back if the load throws. The
 * remaining modes open the quick-action screen, close the scanner, or ask for camera permission.
 */
package app.http;

import android.content.Intent;
import android.view.View;

import app.home.InstructorMessagesFragment;
import app.home.InstructorNotificationLogFragment;
import app.home2.MessagesFragment;
import app.home2.NotificationLogsFragment;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction;
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner;
import com.jalrarix.platforms.owner.ScanQrCode;

import org.json.JSONException;

public final class ActionClickListener implements View.OnClickListener{

    /**
     * Selects the branch in onClick; it is final and set only by the constructors, so it always
     * agrees with the runtime type of target.
     */
    public final int mode;
    /**
     * Held as Object and cast in onClick; the constructors set mode and target together, which
     * keeps each cast matched to the stored type.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            // Mode 0 starts MainQuickAction from the tab activity, using the activity itself as
            // the Intent's context.
            case 0:{
                MainActivityInstructorTabs activity = ((MainActivityInstructorTabs)this.target);
                activity.startActivity(new Intent(activity, MainQuickAction.class));
                break;
            }
            case 1:{
                InstructorMessagesFragment fragment7 = ((InstructorMessagesFragment)this.target);
                // Hiding the retry button before the request starts means it cannot be pressed
                // again while the load is being started.
                fragment7.getBinding().connectionFailure.progressBar.setVisibility(View.VISIBLE);
                fragment7.getBinding().connectionFailure.retryButton.setVisibility(View.GONE);

                // Only a JSONException thrown by loadInstructorConversations is caught here; it
                // puts the retry button back so the user can try again, while any other exception
                // propagates out of onClick.
                try {
                    fragment7.loadInstructorConversations();
                    break;
                } catch (JSONException e) {
                    fragment7.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                    fragment7.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            case 2:{
                InstructorNotificationLogFragment fragment6 = ((InstructorNotificationLogFragment)this.target);
                fragment6.binding.toolbarInclude.progressBar.setVisibility(View.VISIBLE);
                fragment6.binding.toolbarInclude.retryButton.setVisibility(View.GONE);

                // Unlike modes 1, 3 and 4, this one catches any Exception, so every failure of
                // requestNotifications restores the retry button; the break after the try runs
                // either way.
                try {
                    fragment6.requestNotifications(fragment6.selectedType);
                } catch (Exception e) {
                    fragment6.binding.toolbarInclude.progressBar.setVisibility(View.GONE);
                    fragment6.binding.toolbarInclude.retryButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3:{
                MessagesFragment fragment8 = ((MessagesFragment)this.target);
                fragment8.getBinding().connectionFailure.progressBar.setVisibility(View.VISIBLE);
                fragment8.getBinding().connectionFailure.retryButton.setVisibility(View.GONE);

                try {
                    fragment8.loadConversations();
                    break;
                } catch (JSONException e) {
                    fragment8.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                    fragment8.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            case 4:{
                NotificationLogsFragment fragment9 = ((NotificationLogsFragment)this.target);
                fragment9.getBinding().connectionFailure.progressBar.setVisibility(View.VISIBLE);
                fragment9.getBinding().connectionFailure.retryButton.setVisibility(View.GONE);

                // The retry reuses the fragment's current selectedType value; only a JSONException
                // restores the retry button.
                try {
                    fragment9.fetchNotificationLogs(fragment9.selectedType);
                    break;
                } catch (JSONException e) {
                    fragment9.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                    fragment9.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            case 5:{
                GoogleScanner activity = (GoogleScanner)this.target;
                // Mode 5 just closes the scanner activity.
                activity.finish();
                break;
            }
            // Reached only by mode 6, because every other value a constructor can set has its own
            // case.
            default:{
                ScanQrCode scanQrCode = ((ScanQrCode)this.target);
                // Asks for camera permission only while the screen's flag says it is not held;
                // otherwise the click does nothing.
                if (!scanQrCode.hasCameraPermission) {
                    scanQrCode.checkCameraPermission();
                }
                break;
            }
        }
    }

    /**
     * Each overload fixes the mode for its parameter type, so a caller picks the behavior simply
     * by passing the screen.
     */
    public ActionClickListener(MainActivityInstructorTabs activity) {
        this.mode = 0;
        this.target = activity;
    }
    public ActionClickListener(InstructorMessagesFragment fragment) {
        this.mode = 1;
        this.target = fragment;
    }
    public ActionClickListener(InstructorNotificationLogFragment fragment) {
        this.mode = 2;
        this.target = fragment;
    }
    public ActionClickListener(MessagesFragment fragment) {
        this.mode = 3;
        this.target = fragment;
    }
    public ActionClickListener(NotificationLogsFragment fragment) {
        this.mode = 4;
        this.target = fragment;
    }
    public ActionClickListener(GoogleScanner activity) {
        this.mode = 5;
        this.target = activity;
    }
    public ActionClickListener(ScanQrCode scanQrCode) {
        this.mode = 6;
        this.target = scanQrCode;
    }
}
