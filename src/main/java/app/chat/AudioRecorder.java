/*
 * Attaches a touch listener to the chat bar's voice control at construction, so the activity
 * passed in must be a MainChat whose actionBarView is already filled. A press starts a
 * MediaRecorder writing to a new .m4a file named by time. Release or cancel stops and frees it
 * and, if the clip was long enough, appends it to the chat adapter and hands it to
 * MainChat.onBind2. recorder is non-null only while a recording runs, which is how the listener
 * tells whether a release has anything to stop.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import app.upload.UploadOptions;

/**
 * The chat's voice notes: holding the bar's voice control records into directory with Android's
 * MediaRecorder (AAC in MPEG-4); letting go adds the note to the list as a local voice message
 * (type "5") and uploads it through the chat screen (onBind2).
 */
public class AudioRecorder {
    public final Activity activity;
    public final Context context;
    public final String directory;
    public MediaRecorder recorder;
    public File file;

    @SuppressLint("ClickableViewAccessibility")
    public AudioRecorder(Activity activity, Context context, String directory) {
        this.activity = activity;
        this.context = context;
        this.directory = directory;
        ActionBarView bar = ((MainChat) activity).actionBarView;
        bar.audioView.setOnTouchListener((view, event) -> {
            // Returning false while permission is missing leaves the press unconsumed, so other
            // handlers can take it.
            if (!bar.audioPermissionGranted) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start();
            } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && recorder != null) {
                stop();
            }
            // Consuming every event keeps this view receiving the rest of the gesture, including
            // the UP that stops recording.
            return true;
        });
    }

    public void start() {
        // mkdirs does nothing when the folder already exists.
        new File(directory).mkdirs();
        // Naming the file by the current milliseconds gives each note its own file.
        file = new File(directory, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder, then the output file
        // before prepare; another order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            ((MainChat) activity).actionBarView.isRecording = true;
            ((MainChat) activity).actionBarView.micView.setVisibility(View.VISIBLE);
        } catch (IOException | IllegalStateException e) {
            // On failure the recorder is freed and set to null, so a later release never calls
            // stop on it.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        MainChat chat = (MainChat) activity;
        // Cleared before stopping, so the bar leaves recording state even when the clip is
        // discarded.
        chat.actionBarView.isRecording = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
            recorder.stop();
        } catch (RuntimeException tooShort) {
            // Released at once, nothing was recorded.
            file.delete();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.release();
        recorder = null;
        // hh:mm a is the 12-hour clock with AM or PM in the default locale, for example 03:07 PM.
        String time = new SimpleDateFormat("hh:mm a").format(new Date());
        // The local file's absolute path goes in both path positions of UploadOptions.
        UploadOptions note = new UploadOptions("0", "", file.getAbsolutePath(), time, true, "5", 0, file.getAbsolutePath());
        note.featured = true;
        note.active = true;
        // The sequence is 9999999, plus a random 0 to 8, plus the current item count; for 12 items
        // and a draw of 0 it is 10000011.
        note.sequence = "" + (new Random().nextInt(9) + 9999999 + chat.chatAdapter.getItemCount());
        ArrayList<UploadOptions> notes = new ArrayList<>();
        notes.add(note);
        // addMessages takes a list, so the single note is wrapped first.
        chat.chatAdapter.addMessages(notes);
        chat.onBind2(note.notes, note, chat.actionBarView.micView, chat.connectionProgress);
    }
}
