/*
 * Shows the account dialog on the employee home screen, but only once isReady is set, with the
 * pause animation and window background applied.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.MainAllEmployee;

import app.chat.listeners.WindowUtils;

public class EmployeeDialogListener implements View.OnClickListener {
    public final MainAllEmployee employee;

    public EmployeeDialogListener(MainAllEmployee employee) {
        this.employee = employee;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while isReady is false.
        if (employee.isReady) {
            // The animation is set on the window attributes before show, so the opening transition
            // uses it.
            employee.accountManager.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            if (employee.accountManager != null) {
                employee.accountManager.show();
                WindowUtils.setWindowBackground(0, employee.accountManager.getWindow());
            }
        }
    }
}
