/*
 * Receives the messaging token for the employee screen, stores it in mobileToken and then calls
 * sendMobileToken.
 */
package app.attachment.callback;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalrarix.platforms.school.MainAllEmployee;

import org.json.JSONException;

public class EmployeeTokenCallback implements OnSuccessListener<String> {
    public final MainAllEmployee employee;

    public EmployeeTokenCallback(MainAllEmployee employee) {
        this.employee = employee;
    }

    @Override
    public void onSuccess(String s) {
        // The token is stored before the send, because sendMobileToken takes no argument.
        employee.mobileToken = s;
        try {
            employee.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
