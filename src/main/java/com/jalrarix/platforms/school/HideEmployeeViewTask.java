/*
 * Runnable that hides the MainAllEmployee loading view, reached through the stored
 * EmployeesListener; GONE also frees its layout space.
 */
package com.jalrarix.platforms.school;

import android.view.View;

public class HideEmployeeViewTask implements Runnable {
    public final MainAllEmployee.EmployeesListener task;

    public HideEmployeeViewTask(MainAllEmployee.EmployeesListener xTask) {
        task = xTask;
    }

    @Override
    public void run() {
        task.outer.loadingView.setVisibility(View.GONE);
    }
}
