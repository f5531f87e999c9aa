/*
 * Handles two clicks on the instructor notification log screen, chosen by the kind given at
 * construction: kind 0 finishes the activity, and any other kind retries loading the log. The
 * retry shows the toolbar progress bar, hides the retry button, and calls fetchLog with the
 * activity's selectedType. If fetchLog throws, the two views are swapped back so the user can
 * retry again.
 */
package app.http;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.databinding.MainFragmentBindingBase;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;

public final class NotificationLogClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final InstructorNotificationLog activity;

    /**
     * kind is not validated; every value except 0 starts a retry.
     */
    public NotificationLogClickListener(InstructorNotificationLog activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InstructorNotificationLog instructorNotificationLog = this.activity;
                int defaultTypeIndex = InstructorNotificationLog.DEFAULT_TYPE_INDEX;
                // Throws if the stored activity is null, before finish runs.
                Intrinsics.checkNotNullParameter(instructorNotificationLog, "this$0");
                instructorNotificationLog.finish();
                return;
            default:
                InstructorNotificationLog notificationLog = this.activity;
                int typeIndex = InstructorNotificationLog.DEFAULT_TYPE_INDEX;
                Intrinsics.checkNotNullParameter(notificationLog, "this$0");
                // binding is read again before each use. A null at any point is reported through
                // throwUninitializedPropertyAccessException("binding"), and the throw null after it ends the
                // branch.
                MainFragmentBindingBase binding = notificationLog.binding;
                if (binding != null) {
                    // Showing the spinner and hiding retry both happen before fetchLog, so the
                    // spinner is visible while the request starts; on success this listener leaves
                    // it showing.
                    binding.toolbarInclude.progressBar.setVisibility(View.VISIBLE);
                    MainFragmentBindingBase refreshedBinding = notificationLog.binding;
                    if (refreshedBinding != null) {
                        refreshedBinding.toolbarInclude.retryButton.setVisibility(View.GONE);
                        try {
                            // selectedType is read at click time, so the retry uses whatever type
                            // is selected when the button is pressed.
                            notificationLog.fetchLog(notificationLog.selectedType);
                            return;
                        } catch (Exception e) {
                            MainFragmentBindingBase failedBinding = notificationLog.binding;
                            if (failedBinding != null) {
                                failedBinding.toolbarInclude.progressBar.setVisibility(View.GONE);
                                MainFragmentBindingBase retryBinding = notificationLog.binding;
                                if (retryBinding != null) {
                                    retryBinding.toolbarInclude.retryButton.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
