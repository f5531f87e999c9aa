package app.attachment.callback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.school.MainAllEmployee;

import org.json.JSONException;

public class EmployeeTokenCallback implements w6.f_2 {
    public final MainAllEmployee employee;

    public EmployeeTokenCallback(MainAllEmployee employee) {
        this.employee = employee;
    }

    @Override
    public void a(Object s) {
        employee.mobileToken = FirebaseMessaging.c().e().toString();
        try {
            employee.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
