package app.attachment.callback;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.EdubaReader;
import com.jalrarix.platforms.school.StudentAttendance;

import app.adapters.LogUtils;

/**
 * Opens StudentAttendance with the reader's filterDate as it is at click time.
 */
public class EdubaReaderOpenAttendanceClickListener implements View.OnClickListener {

    /**
     * Reference to the parent Edubareader instance
     */
    public final EdubaReader reader;

    /**
     * Constructs a new EdubaReaderOpenAttendanceClickListener
     * @param reader Reference to the parent Edubareader instance
     */
    public EdubaReaderOpenAttendanceClickListener(EdubaReader reader) {
        this.reader = reader;
    }

    /**
     * Called when the view is clicked
     * Opens the StudentAttendance activity for the filter date
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(reader.getApplicationContext(), StudentAttendance.class);
        LogUtils.log("testtt ", reader.filterDate, System.out);
        // The extra key is filter_date; the receiving activity has to read the same key.
        intent.putExtra("filter_date", reader.filterDate);
        reader.startActivity(intent);
    }
}
