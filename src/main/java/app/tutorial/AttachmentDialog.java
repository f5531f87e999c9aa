/*
 * Shows a list of attachments in a dialog, built from a JSON array string given at construction.
 * onCreate inflates the layout, connects the RecyclerView to an AttachmentAdapter and calls
 * loadAttachments. loadAttachments parses the JSON, checks each path against DownloadDatabase and
 * replaces the adapter's items. addSection records an entry in sectionList and switches each
 * visible row whose path matches a recorded id to its opened state. attachments, sectionList,
 * fileChecker and the adapter are all created in onCreate, so loadAttachments and addSection work
 * only after it has run.
 */
package app.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AssignmentScrollListener;
import app.adapters.AttachmentAdapter;
import app.chat.model.MediaItem;
import app.chat.model.SimpleRecord;
import app.listeners.FileActionListener;
import app.text.IntStrings;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class AttachmentDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public AttachmentAdapter attachmentsAdapter;
    public RecyclerView attachmentsList;
    public ArrayList<SimpleRecord> sectionList;
    public ArrayList<MediaItem> attachments;
    public DownloadDatabase fileChecker;
    /**
     * Text of a JSON array whose objects carry a title and either a file or a path key; it is
     * parsed only when loadAttachments runs.
     */
    public String jsonData;
    public Context context;
    public TextStyler titleHelper;
    public FileActionListener listener;
    public AttachmentDialog(Activity activity, Context context, String jsonData, FileActionListener listener) {
        super(activity);
        this.activity = activity;
        this.context = context;
        String newText = getContext().getResources().getString(R.string.app_name);
        context.getSharedPreferences(
                "login.conf", Context.MODE_PRIVATE).edit();
        this.jsonData = jsonData;
        this.listener = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_attachment_stdnotebook);

        LocaleHelper.getPersistedLanguage(getContext());

        titleHelper = new TextStyler(context,activity);
        sectionList = new ArrayList<>();

        fileChecker = new DownloadDatabase(getContext());
        TextView title = findViewById(R.id.title);
        titleHelper.t(title);
        attachmentsList = findViewById(R.id.rv_attachments);
        // Any exception from the setup or the first load is caught and dropped here, so the dialog
        // still shows, possibly with an empty list.
        try {
            attachments = new ArrayList<>();
            attachmentsAdapter = new AttachmentAdapter(context, activity, attachmentsList, listener);
            attachmentsList.setAdapter(attachmentsAdapter);
            attachmentsAdapter.layoutManager = new LinearLayoutManager(getContext());
            attachmentsList.setLayoutManager(attachmentsAdapter.layoutManager);
            attachmentsList.addOnScrollListener(new AssignmentScrollListener(attachmentsAdapter));
            attachmentsList.setNestedScrollingEnabled(false);
            loadAttachments();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the list from jsonData on every call. A path comes from file when present, else
     * from path, and only the path form reads added_date_timestamp:
     * {"title":"A","path":"x.pdf","added_date_timestamp":5} gives x.pdf and 5, while the same
     * object keyed by file keeps -1. If an element lacks a title or the text is not a JSON array,
     * the JSONException ends the loop before the adapter is touched, so the rows shown stay as
     * they were.
     */
    public void loadAttachments() {
        attachments.clear();
        try {
            JSONArray plannerAttachments = new JSONArray(jsonData);
            System.out.println("newwww one is " + plannerAttachments.toString());
            JSONObject jsonObject;
            String name;
            for (int i = 0; i < plannerAttachments.length(); i++) {
                jsonObject = plannerAttachments.getJSONObject(i);
                name = jsonObject.getString("title");
                String attachmentPath = "";
                int attachmentTimestamp = -1;
                if (jsonObject.has("file")) {
                    attachmentPath = jsonObject.getString("file");
                } else if (jsonObject.has("path")) {
                    attachmentPath = jsonObject.getString("path");
                    if (jsonObject.has("added_date_timestamp")) {
                        attachmentTimestamp = jsonObject.getInt("added_date_timestamp");
                    }
                }
                MediaItem attachment = new MediaItem("1", name, attachmentPath);
                attachment.timestamp = attachmentTimestamp;
                // The lookup uses the trimmed path, while the item keeps the path exactly as read.
                if (fileChecker.checkDownloaded(attachmentPath.trim())) {
                    attachment.downloaded = true;
                } else {
                    attachment.downloaded = false;
                }
                attachments.add(attachment);
            }
            // Items are copied into the adapter's own list, so clearing attachments on the next
            // load does not empty what the adapter holds.
            attachmentsAdapter.items.clear();
            attachmentsAdapter.items.addAll(attachments);
            attachmentsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Adds an entry only when no stored id matches classId ignoring case; the stored id is trimmed
     * for the test but classId is not.
     */
    public void addSection(String className, String classId) {
        int temp = 0;
        for (int i = 0; i < sectionList.size(); i++) {
            if (sectionList.get(i).id.trim().equalsIgnoreCase(classId)) {
                temp++;
            }
        }
        if (temp == 0) {
            SimpleRecord sectionData = new SimpleRecord(className, classId, true, null);
            sectionList.add(sectionData);
        }
        // mark every listed attachment that matches a recorded entry as downloaded
        AttachmentAdapter adapter = attachmentsAdapter;
        ArrayList<SimpleRecord> records = sectionList;
        // Each adapter item is compared with each record, trimmed path against trimmed id,
        // ignoring case.
        for (int i = 0; i < adapter.items.size(); i++) {
            for (int j = 0; j < records.size(); j++) {
                if (adapter.items.get(i).path.trim().equalsIgnoreCase(records.get(j).id.trim())) {
                    String position = IntStrings.concat(i, "");
                    try {
                        // A value that cannot be parsed throws NumberFormatException, which the
                        // catch below swallows, skipping that item.
                        int index = Integer.valueOf(position);
                        RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(index);
                        // findViewHolderForAdapterPosition gives null for a row without a bound
                        // view, so an off-screen match is skipped and its downloading and
                        // downloaded flags stay unchanged.
                        if (holder instanceof AttachmentAdapter.AttachmentViewHolder) {
                            AttachmentAdapter.AttachmentViewHolder viewHolder = (AttachmentAdapter.AttachmentViewHolder) holder;
                            viewHolder.downloadButton
                                    .setText(adapter.activity.getResources().getString(R.string.file_title_open_assignment));
                            viewHolder.downloadButton.setTextColor(adapter.activity.getResources().getColor(R.color.white_color));
                            viewHolder.shimmerView.stopShimmer();
                            viewHolder.shimmerView.setVisibility(View.GONE);
                            viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                            adapter.items.get(index).downloading = Boolean.FALSE;
                            adapter.items.get(index).downloaded = Boolean.TRUE;
                            viewHolder.downloadLayout.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.grounddownloadsucess));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
