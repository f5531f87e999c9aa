/*
 * Lists assignments as cards with course, title, body, an attachment icon and a colored submission
 * badge, with null entries drawn as spinner rows. Binding reads each ParcelItem: the submission
 * status string picks the badge's color and text, and the attachments field, a JSON array string,
 * decides whether the icon shows. Tapping a card opens AssignmentDetails for that item, and
 * tapping the icon hands the raw attachments string to the FileActionListener. setItems and
 * clearItems replace the contents and redraw the whole list, while NotebookScrollListener reads
 * and writes the paging fields and calls loadMoreListener near the end.
 */
package app.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ParcelItem;
import app.listeners.FileActionListener;
import app.owner.adapters.ColorHelper;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotebookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
    public ArrayList<ParcelItem> items;
    public  ViewGroup container;
    public TextStyler textHelper;
    public   Activity activity;
    /**
     * Called by NotebookScrollListener when the end of the list is near; it may be null.
     */
    public NotebookLoadMoreListener loadMoreListener;
    public  FileActionListener listener;
    public LinearLayoutManager layoutManager;
    /**
     * Set by NotebookScrollListener right after it asks for more, and blocks further requests
     * until other code clears it.
     */
    public   boolean isLoading = false;
    /**
     * The margin NotebookScrollListener adds to the first visible position when deciding the end
     * of the list is near.
     */
    public int visibleThreshold = 1;
    public int totalItemCount, firstVisibleItem;
    public int visibleItemCount;
    /**
     * Callback for the next page of items.
     */
    public interface NotebookLoadMoreListener {
        void onLoadMore();
    }

    /**
     * context is used only for the TextStyler; layoutManager is not set here and must be assigned
     * before NotebookScrollListener runs.
     */
    public NotebookAdapter(NotebookLoadMoreListener loadMoreListener, Context context, Activity activity, FileActionListener listener) {
        this.loadMoreListener = loadMoreListener;
        items =new ArrayList<>();
        this.activity=activity;
        container = container;
        textHelper = new TextStyler(context, activity);
        this.listener=listener;
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotebookViewHolder) {

            final NotebookViewHolder holderItem = (NotebookViewHolder) holder;

            textHelper.t(holderItem.submissionText);
            // Without a submission the badge is hidden; with one, the status string picks one of
            // four looks.
            if (items.get(position).hasSubmission) {

                // Status "4" with submissionRequired is caught here, and status "4" without it
                // reaches the last branch, which draws the same blue reminder, so both look alike.
                if(items.get(position).submissionRequired&& items.get(position).submissionStatus.equalsIgnoreCase("4")){
                    holderItem.submissionLayout.setVisibility(View.VISIBLE);
                    holderItem.submissionLayout.setBackground(activity.getResources().getDrawable(R.drawable.blue_rounded_bottom));
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.submissionText);
                    TextResourceUtils.setTextFromResource(activity,  R.string.reminder_submitAssignment, holderItem.submissionText);
                }
                else if(items.get(position).submissionStatus.equalsIgnoreCase("1")){
                    holderItem.submissionLayout.setVisibility(View.VISIBLE);
                    holderItem.submissionLayout.setBackground(activity.getResources().getDrawable(R.drawable.green_rounded_bottom));
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.submissionText);

                    TextResourceUtils.setTextFromResource(activity, R.string.sent_onTime, holderItem.submissionText);//submitted on time



                }else  if(items.get(position).submissionStatus.equalsIgnoreCase("2")){
                    holderItem.submissionLayout.setVisibility(View.VISIBLE);
                    holderItem.submissionLayout.setBackground(activity.getResources().getDrawable(R.drawable.orange_rounded_bottom));
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.submissionText);
                    TextResourceUtils.setTextFromResource(activity,  R.string.sent_late, holderItem.submissionText);//submitted late

                }else  if(items.get(position).submissionStatus.equalsIgnoreCase("3")){
                    holderItem.submissionLayout.setVisibility(View.VISIBLE);
                    holderItem.submissionLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_rounded_bottom));
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.submissionText);
                    TextResourceUtils.setTextFromResource(activity,  R.string.not_sent, holderItem.submissionText);//not sent

                }else  if(items.get(position).submissionStatus.equalsIgnoreCase("4")){
                    holderItem.submissionLayout.setVisibility(View.VISIBLE);
                    holderItem.submissionLayout.setBackground(activity.getResources().getDrawable(R.drawable.blue_rounded_bottom));
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.submissionText);
                    TextResourceUtils.setTextFromResource(activity, R.string.reminder_submitAssignment, holderItem.submissionText);//submission required


                }






            }else {
                holderItem.submissionLayout.setVisibility(View.GONE);
            }






            // The click captures the bind-time position and passes the item's id and courseTitle
            // as the notebook_id and course_title extras to AssignmentDetails.
            holderItem.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Activity activity1 = activity;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions.makeSceneTransitionAnimation(activity1);
                    }
                    activity1.startActivity(new Intent(NotebookAdapter.this.activity, AssignmentDetails.class).putExtra("notebook_id", items.get(position).id).putExtra("course_title", items.get(position).courseTitle));
                }
            });


            holderItem.courseTitle.setText(items.get(position).courseTitle);
            holderItem.noteTitle.setText(items.get(position).title);
            holderItem.noteBody.setText(items.get(position).body);



            holderItem.attachIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The attachments string is parsed again on each tap; if it is not a JSON
                    // array, the exception is swallowed and the tap does nothing.
                    String filePaths = items.get(position).attachments;
                    try {

                        JSONArray filespaths = new JSONArray(filePaths);

                        // Visibility is refreshed here too: an empty array hides the icon with
                        // INVISIBLE, which keeps its space, and one or more entries show it.
                        if (filespaths.length() == 0)
                            ((NotebookViewHolder) holder).attachIcon.setVisibility(View.INVISIBLE);
                        else if (filespaths.length() == 1)
                            ((NotebookViewHolder) holder).attachIcon.setVisibility(View.VISIBLE);
                        else if (filespaths.length() > 1)
                            ((NotebookViewHolder) holder).attachIcon.setVisibility(View.VISIBLE);

                        // Example: ["a.pdf","b.pdf"] has length 2, so the whole raw string, not a
                        // single entry, goes to onTextAction.
                        if (filespaths.length() >= 1) {

                            listener.onTextAction(items.get(position).attachments);
                        }


                    } catch (Exception e) {

                    }


                }
            });

            // The icon's visibility at bind time comes from the same JSON check; a failed parse
            // leaves it unchanged.
            try {
                String filePaths = items.get(position).attachments;

                JSONArray filespaths = new JSONArray(filePaths);

                if (filespaths.length() == 0)
                    ((NotebookViewHolder) holder).attachIcon.setVisibility(View.INVISIBLE);
                else if (filespaths.length() == 1)
                    ((NotebookViewHolder) holder).attachIcon.setVisibility(View.VISIBLE);
                else if (filespaths.length() > 1)
                    ((NotebookViewHolder) holder).attachIcon.setVisibility(View.VISIBLE);


            } catch (Exception e) {

            }


            textHelper.r(holderItem.courseTitle);
            textHelper.t(holderItem.noteTitle);
            textHelper.t(holderItem.noteBody);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {


            viewHolder = new NotebookViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_stdnotebook, parent, false));


        } else {
            viewHolder = new NotebookProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
        return viewHolder;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * The argument must be a different list from items, because clear runs before the copy.
     */
    public void setItems(ArrayList<ParcelItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    /**
     * Leaves an empty list, so getItemCount returns 0 until items are added again.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Spinner row for a null entry, tinted once at creation.
     */
    public static class NotebookProgressViewHolder extends RecyclerView.ViewHolder {
        public NotebookProgressViewHolder(View v) {
            super(v);

            ProgressBar p = (ProgressBar) v.findViewById(R.id.pBar);
            p.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Looks up the card's views once so each bind can reach them directly.
     */
    public class NotebookViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView courseTitle, noteTitle, noteBody,submissionText;
        public ImageView  attachIcon;
        public RelativeLayout submissionLayout;

        public NotebookViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView=itemView.findViewById(R.id.root);
            courseTitle=itemView.findViewById(R.id.course_title);
            noteTitle=itemView.findViewById(R.id.note_title);
            noteBody=itemView.findViewById(R.id.note_body);
            attachIcon=itemView.findViewById(R.id.note_attach);
            submissionLayout=itemView.findViewById(R.id.relative_submission);
            submissionText=itemView.findViewById(R.id.submission_text);

        }
    }
}
