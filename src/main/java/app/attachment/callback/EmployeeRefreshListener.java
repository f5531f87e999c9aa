/*
 * Pull-to-refresh handler for the employee home screen; it reloads the home page.
 */
package app.attachment.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.school.MainAllEmployee;

import org.json.JSONException;

public class EmployeeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainAllEmployee employee;

    public EmployeeRefreshListener(MainAllEmployee employee) {
        this.employee = employee;
    }

    @Override
    public void onRefresh() {
        try {
            employee.loadHomePage();
        } catch (JSONException e) {
            // On JSONException, only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
