/*
 * Opens the exam web screen when an exam card is tapped. Each instance is built by ExamsAdapter
 * during binding with the exam URL, a correction flag and the row position. On click it reads the
 * exam id from the adapter's items at that position, and the adapter's notification fields, at
 * click time rather than at bind time.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.OnlineExamsWebView;

public class ExamClickListener implements View.OnClickListener {
    public final ExamsAdapter adapter;
    public final String examUrl;
    public final boolean correction;
    public final int position;

    public ExamClickListener(ExamsAdapter adapter, String examUrl, boolean correction, int position) {
        this.adapter = adapter;
        this.examUrl = examUrl;
        this.correction = correction;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both branches send the URL, the correction flag and the exam id. Only notification mode
        // adds the adapter's student id and is_notf, which is always true in that branch.
        if (!adapter.isNotification) {
            Intent onlineExamLogin = new Intent(adapter.activity.getApplicationContext(), OnlineExamsWebView.class);
            onlineExamLogin.putExtra("exam_url", examUrl);
            onlineExamLogin.putExtra("isCorrection", correction);
            onlineExamLogin.putExtra("exam_id", adapter.items.get(position).id);
            // REORDER_TO_FRONT brings an existing OnlineExamsWebView instance in the task to the
            // front rather than stacking a second copy.
            onlineExamLogin.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            adapter.activity.startActivity(onlineExamLogin);
        } else {
            Intent onlineExamLogin = new Intent(adapter.activity.getApplicationContext(), OnlineExamsWebView.class);
            onlineExamLogin.putExtra("exam_url", examUrl);
            onlineExamLogin.putExtra("isCorrection", correction);
            onlineExamLogin.putExtra("exam_id", adapter.items.get(position).id);
            onlineExamLogin.putExtra("student_id", adapter.studentId);
            onlineExamLogin.putExtra("is_notf", adapter.isNotification);
            onlineExamLogin.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            adapter.activity.startActivity(onlineExamLogin);
        }
    }
}
