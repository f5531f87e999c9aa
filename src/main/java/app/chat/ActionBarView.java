/*
 * Holds the chat input bar's views and state, with no constructor logic, so every field stays
 * null, false or zero until the chat screen fills it. Other classes reach in directly:
 * AudioRecorder reads audioPermissionGranted and micView and sets isRecording, and
 * RevealEndListener hides attachmentLayout. The three methods only swap visibility between the
 * input row and the disabled notice, so privacyLayout, messageLayout, audioView, sendView and
 * disabledChatText must be set before the first call.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The chat's input bar (record_view): the message field, send and voice controls, the attachment
 * menu with its circular reveal, and the notice shown when the user may not write. MainChat fills
 * the views in onCreate.
 */
public class ActionBarView {

    /** Marks the screen that the bar reports recording to. */
    public interface RecordStateListener {
    }

    public Context context;
    public Activity activity;
    public SimpleDateFormat timeFormat;
    public int screenWidth;
    public float density;
    public Handler handler;

    public ViewGroup rootGroup;
    public ViewGroup containerLayout;
    public LinearLayout attachmentOptionsLayout;
    public View attachmentLayout;
    public View attachmentView;
    public View cameraView;
    public View emojiView;
    public EditText messageInput;
    public View audioView;
    public View stopView;
    public View sendView;
    public View lockView;
    public View lockArrowView;
    public View messageLayout;
    public TextView timeText;
    public View slideCancelLayout;
    public View effect1Layout;
    public View effect2Layout;
    public View lockLayout;
    public ImageView micView;
    public View dustinView;
    public View dustinCoverView;
    public View cancelButton;
    public View privacyLayout;
    public TextView disabledChatText;

    /** The attachment menu: its entries, their views, whether they popped in already. */
    public ArrayList<MenuItem2> menuItems;
    public ArrayList<LinearLayout> attachmentViews;
    public boolean itemsAnimated;
    public AttachmentListener attachmentListener;
    public RecordStateListener recordStateListener;
    /**
     * AudioRecorder sets this true only once recording has actually started. It sets it false at
     * the start of stop, whether or not the clip is kept.
     */
    public boolean isRecording;
    /**
     * While this is false, AudioRecorder's touch listener returns false and ignores presses on the
     * voice control.
     */
    public boolean audioPermissionGranted;

    public Animation blinkAnimation;
    public Animation jumpAnimation;
    public Animation jumpFastAnimation;

    /** The search bar that FabAnimationListener slides in. */
    public View leftButton;
    public View menuIcon;
    public View menuContainer;
    public View searchField;

    /** The message field and its buttons, in place of the disabled notice. */
    public void showInput() {
        // The notice is hidden first. Neither audioView nor sendView is brought back here, so
        // showMessageOptions is needed for the voice control.
        privacyLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
    }

    /** The notice in place of the message field, e.g. when the instructor closed the chat. */
    public void showDisabledMessage(String message) {
        // All three input controls are hidden, so nothing stays tappable beside the notice.
        messageLayout.setVisibility(View.GONE);
        audioView.setVisibility(View.GONE);
        sendView.setVisibility(View.GONE);
        // The text is set before the notice becomes visible, so an old message never flashes.
        disabledChatText.setText(message);
        privacyLayout.setVisibility(View.VISIBLE);
    }

    /** The voice-note control beside the message field. */
    public void showMessageOptions() {
        // Only the voice control is shown; send keeps whatever visibility it had.
        audioView.setVisibility(View.VISIBLE);
    }
}
