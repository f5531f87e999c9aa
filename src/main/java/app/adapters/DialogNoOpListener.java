/*
 * The FolderListAdapter handed to the constructor is not stored, so a click changes no state at
 * all.
 */
package app.adapters;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public class DialogNoOpListener implements DialogInterface.OnClickListener {


    public DialogNoOpListener(FolderListAdapter controller) {
    }

    @Override
    public void onClick(DialogInterface d, int i) {
    }
}
