/*
 * Sets up one reusable dialog for four classroom actions, chosen by an action string: renaming or
 * editing an item, uploading a file, creating a folder, and adding a YouTube link. onCreate
 * inflates the layout and binds the views, so showOptions must be called only after the dialog has
 * been created, usually right after show(). showOptions then chooses which fields are visible and
 * fills them. The submit listener checks the input, reads the fields and hands them to the
 * EdubClassRoomMain reached through the callback. The action, root-folder and download flags that
 * showOptions sets are the state that later picks the submit branch.
 */
package app.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

import org.json.JSONException;

import app.adapters.FolderListAdapter;
import app.adapters.TextResourceUtils;
import app.chat.model.UploadItem;
import app.listeners.ClassroomActions;
import app.util.LocaleHelper;

public class ClassroomOptionsDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Context context;
    public TextStyler textHelper;
    public TextView titleText,messageText;
    /**
     * Copied from showOptions' allowUpload for "upfile". On submit it decides whether the download
     * checkbox value is sent or false is forced.
     */
    public boolean allowDownload=false;
    public TextView pathText;
    /**
     * Set by showOptions and compared, ignoring case, against "chngname", "upfile", "cfolder" and
     * "uyoutube". Any other value skips every per-action setup, and submit then does nothing
     * beyond the name check.
     */
    public String action="";
    public TextView submitButton;
    public EditText descEdit;
    public EditText nameEdit;
    public EditText linkEdit;
    public LinearLayout downloadLayout;
    public CheckBox downloadCheck;
    public LinearLayout notificationLayout;
    public CheckBox notificationCheck;
    public TextView notificationTitle;
    public  ProgressBar progressBar;
    /**
     * True when the item being edited has type "0". Root items get only a name change, with no
     * description or download setting.
     */
    public Boolean isRootFolder=false;

    public ClassroomActions callback;


    /**
     * The submit handler casts callback to EdubClassRoomMain.ClassroomCallback, so any other
     * ClassroomActions implementation throws ClassCastException on the first submit.
     */
    public ClassroomOptionsDialog(Activity a, Context cnxt, ClassroomActions callback) {
        super(a);
        this.activity = a;
        this.context = cnxt;
        this.getContext().getResources().getString(R.string.app_name);
        this.callback=callback;
        cnxt.getSharedPreferences("login.conf",Context.MODE_PRIVATE).edit();

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Closes the dialog. Passing false first clears the name, description, link and download tick,
     * while true keeps what was typed. The upload branch of submit calls it with false right after
     * starting the upload.
     */
    public void resetAndDismiss(Boolean fschange){

        if(!fschange) {
            descEdit.setText(null);
            nameEdit.setText(null);
            linkEdit.setText(null);
            downloadCheck.setChecked(false);
        }

        dismiss();

    }

    /**
     * Swaps the submit button for the progress bar, so the hidden button cannot be tapped again
     * while a request runs. This class never calls setLoading(false) itself.
     */
    public void setLoading(Boolean loading){
        if(loading) {
            progressBar.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Resets the shared fields first (link hidden, notification row hidden, errors cleared, path
     * emptied) so that state from a previous action does not carry over. name must be non-null
     * because it is trimmed, and for "chngname" uploadItem must be non-null, since a non-root
     * item's description and type are read from it. Example: showOptions("upfile", "Notes", null,
     * false) shows the description and notification rows, hides the download row and stores
     * allowDownload=false.
     */
    public void showOptions(String mAction, String name, UploadItem uploadItem, boolean allowUpload) {

        linkEdit.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        nameEdit.setError(null);
        linkEdit.setError(null);
        isRootFolder=false;
        // A null uploadItem never counts as root. The type is trimmed and compared ignoring case,
        // so " 0 " also marks the root.
        if(uploadItem!=null && uploadItem.type.trim().equalsIgnoreCase("0")){
            isRootFolder=true;
        }


        nameEdit.setText(name.trim());
        pathText.setText("");
        pathText.setVisibility(View.GONE);
        linkEdit.setText(null);
        descEdit.setText(null);
        nameEdit.setHint(
                activity.getResources().
                        getString(R.string.classroom_dialogue_edittext_namefile));
        descEdit.setHint(
                activity.getResources().
                        getString(R.string.classroom_dialogue_edittext_desc));
        this.action=mAction;
        if(action.equalsIgnoreCase("chngname")){

            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_changename, titleText);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_button_change, submitButton);

            //change details
            if(isRootFolder){
                descEdit.setVisibility(View.GONE);

            }else{
                descEdit.setVisibility(View.VISIBLE);
                descEdit.setText(uploadItem.description.trim());
                // Only items of type "4" show the download setting, and the checkbox starts from
                // the item's current canDownload value.
                if(uploadItem.type.equalsIgnoreCase("4")){
                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadCheck.setChecked(uploadItem.canDownload);
                }else{
                    downloadLayout.setVisibility(View.GONE);

                }

            }
            // In rename mode this replaces the trimmed name set above with name exactly as passed.
            nameEdit.setText(name);
        }
        else if(action.equalsIgnoreCase("upfile")){
            descEdit.setVisibility(View.VISIBLE);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_uploadfile, titleText);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_button_upload, submitButton);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_button_upload, submitButton);

            notificationLayout.setVisibility(View.VISIBLE);
            // The download checkbox starts unchecked each time an upload form opens, so a previous
            // choice is not reused.
            downloadCheck.setChecked(false);
            if(allowUpload) {
                downloadLayout.setVisibility(View.VISIBLE);
            }else{
                downloadLayout.setVisibility(View.GONE);
            }
            allowDownload=allowUpload;

        }
        else if(action.equalsIgnoreCase("cfolder")){

            // Folders take only a name, so the description field is hidden.
            descEdit.setVisibility(View.GONE);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_createfile, titleText);

            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_button_create, submitButton);

        }else if(action.equalsIgnoreCase("uyoutube")){
            // Only this action shows the link field, and submit will not proceed while it is
            // blank.
            linkEdit.setVisibility(View.VISIBLE);

            descEdit.setVisibility(View.VISIBLE);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_uploadfile, titleText);
            TextResourceUtils.setTextFromResource(activity, R.string.classroom_dialogue_button_upload, submitButton);

            notificationLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Binds every view field and applies the text styler to the text views. The fields stay null
     * until this runs, so resetAndDismiss, setLoading and showOptions all depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogue_classroom_options);
        LocaleHelper.getPersistedLanguage(getContext());
        textHelper = new TextStyler(this.context,activity);

        titleText=findViewById(R.id.card_dialogue_text);
        notificationLayout=findViewById(R.id.linear_notifcation);
        notificationCheck=findViewById(R.id.checkbox_notification);

        downloadLayout=findViewById(R.id.linear_canDownload);
        downloadCheck=findViewById(R.id.checkbox_canDownload);



        pathText=findViewById(R.id.classroom_dialogue_path);
        descEdit=findViewById(R.id.edittext_descr_option);
        nameEdit=findViewById(R.id.edittext_name_option);
        submitButton=findViewById(R.id.submit_button_classroom);
        messageText=findViewById(R.id.classroom_msg_dialogue);
        linkEdit=findViewById(R.id.edittext_link_option);
        notificationTitle=findViewById(R.id.title_send_notf);
        progressBar=findViewById(R.id.progress_button);

        textHelper.t(nameEdit);
        textHelper.t(descEdit);
        textHelper.t(linkEdit);
        textHelper.t(notificationTitle);
        textHelper.t(titleText);
        textHelper.t(pathText);
        textHelper.t(messageText);
        textHelper.t(submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every action needs a non-blank name. When it is blank, only the error is shown
                // and nothing is sent.
                if (nameEdit.getText().toString().trim().isEmpty() || nameEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    nameEdit.setError(getContext().getResources().getString(R.string.empty_file_name));
                }else{
                    nameEdit.setError(null);
                    linkEdit.setError(null);
                    if (action.equalsIgnoreCase("chngname")) {
                        setLoading(true);
                        // For the root, only the name goes through changeName. Otherwise
                        // changeDetails sends the name, description and download flag.
                        if(isRootFolder){
                            String name = nameEdit.getText().toString().trim();
                            EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                            try {
                                main.changeName("chngname", name);
                            } catch (JSONException e) {
                            }
                        }else{
                            String name = nameEdit.getText().toString().trim();
                            String desc = descEdit.getText().toString().trim();
                            boolean canDownload = downloadCheck.isChecked();
                            EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                            try {
                                main.changeDetails("chngname", name, desc, canDownload);
                                FolderListAdapter folderAdapter = main.folderAdapter;
                                // Copies the new download flag onto the list row at
                                // main.selectedPosition, so the list shows it without a reload.
                                // This runs only if changeDetails returned without a
                                // JSONException.
                                folderAdapter.items.get(main.selectedPosition).canDownload = canDownload;
                                // notify the list's observers of the change
                                folderAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                            }
                        }


                    }else if (action.equalsIgnoreCase("upfile")) {
                        // When downloads were allowed, the checkbox value is passed. Otherwise
                        // false is sent whatever the hidden checkbox holds.
                        if(allowDownload){

                            String name = nameEdit.getText().toString().trim();
                            String desc = descEdit.getText().toString().trim();
                            descEdit.getText().toString().trim();
                            Boolean notify = notificationCheck.isChecked();
                            boolean canDownload = downloadCheck.isChecked();
                            EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                            Uri fileUri = main.selectedFileUri;
                            // The upload starts only if main already holds a selected file Uri.
                            // With none, nothing is sent, but the dialog is still cleared and
                            // dismissed below.
                            if (fileUri != null) {
                                main.uploadFile(name, desc, notify, fileUri, canDownload);
                            }

                        }else{
                            String name = nameEdit.getText().toString().trim();
                            String desc = descEdit.getText().toString().trim();
                            descEdit.getText().toString().trim();
                            Boolean notify = notificationCheck.isChecked();
                            EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                            Uri fileUri = main.selectedFileUri;
                            if (fileUri != null) {
                                main.uploadFile(name, desc, notify, fileUri, false);
                            }
                        }
                        // Unlike the other actions, upload shows no loading state; the dialog
                        // closes at once with its fields cleared.
                        resetAndDismiss(false);

                    }else if (action.equalsIgnoreCase("cfolder")) {
                        setLoading(true);
                        String name = nameEdit.getText().toString().trim();
                        EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                        try {
                            main.createFolder(name);
                        } catch (JSONException e) {
                        }

                    }else if (action.equalsIgnoreCase("uyoutube")) {
                        // Link uploads also need a non-blank link. When it is blank, an error is
                        // set on linkEdit and the loading state stays off.
                        if(linkEdit.getText().toString().trim().isEmpty() || linkEdit.getText().toString().trim().equalsIgnoreCase("")){
                            linkEdit.setError(getContext().getResources().getString(R.string.empty_link_file));
                        }else {
                            setLoading(true);
                            String name = nameEdit.getText().toString().trim();
                            String desc = descEdit.getText().toString().trim();
                            String link = linkEdit.getText().toString().trim();
                            Boolean notify = notificationCheck.isChecked();
                            EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallback) callback).main;
                            try {
                                main.uploadYoutubeLink(name, desc, link, notify);
                            } catch (JSONException e) {
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * The class-level listener does nothing; the submit button uses its own listener from
     * onCreate.
     */
    @Override
    public void onClick(View view) {
    }
}
