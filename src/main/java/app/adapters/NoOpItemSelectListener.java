package app.adapters;

import v2.q_2;
import v2.v_2;

/**
 * Errors delivered to e are dropped.
 */
public class NoOpItemSelectListener implements q_2.a_2 {

    public NoOpItemSelectListener(NotificationAdapter3 notificationAdapter3) {

    }

    @Override
    public void e(v_2 error) {
    }
}
