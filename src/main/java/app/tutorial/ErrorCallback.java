package app.tutorial;

import v2.q_2;
import v2.v_2;

public class ErrorCallback implements q_2.a_2 {
    public ErrorCallback(SectionSelectionDialog dialog) {
    }

    /**
     * Request failures give the user no feedback and are not logged.
     */
    @Override
    public void e(v_2 error) {
        // request errors are ignored
    }
}
