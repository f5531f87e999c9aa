package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.EdubaReader;

/**
 * Closes the reader screen by finishing its activity on click.
 */
public class EdubaReaderCloseClickListener implements View.OnClickListener {

    /**
     * Reference to the parent Edubareader instance
     */
    public final EdubaReader reader;

    /**
     * Constructs a new EdubaReaderCloseClickListener
     * @param reader Reference to the parent Edubareader instance
     */
    public EdubaReaderCloseClickListener(EdubaReader reader) {
        this.reader = reader;
    }

    /**
     * Called when the view is clicked
     * Finishes the reader activity
     */
    @Override
    public void onClick(View view) {
        reader.finish();
    }
}
