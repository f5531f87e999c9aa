/*
 * Implemented by a screen and called from its list rows, so each row reports the user's action
 * instead of handling files itself. The methods differ in what the row passes: a link or text, a
 * position, a media item, or the views that show its progress.
 */
package app.listeners;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;

/** What a list row asks its screen to do with a file, an attachment or the row itself. */
public interface FileActionListener {

    /** Opens or downloads the file at the link; isVideo plays it instead. */
    void onPrimaryAction(String link, Boolean isVideo);

    /** Shows the attachments that the text lists. */
    void onTextAction(String text);

    /** Opens the named file. */
    void onStringAction(String filename);

    void onUriAction(Uri uri);

    /** The row at position asks to be removed (confirm: ask first). */
    void onDeleteRequested(int position, Boolean confirm);

    void onParcelAction(ParcelItem item);

    /** Plays or loads the media item of the row at position. */
    void onMediaAction(int position, MediaItem item, ImageView play, ProgressBar progress);
}
