/*
 * Lists students as RecyclerView rows with a name and a circle-cropped photo loaded through
 * Picasso; null entries are shown as a progress footer. A tap works in one of two modes. In select
 * mode it writes the student's name and key into the host of the StudentSwitchHandler listener and
 * hides its picker. Otherwise it stores the student in UserSession and replaces the current screen
 * with the parent or student home screen, chosen by the item's type.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.SectionItem2;
import app.listeners.ChatSwitchListener;
import app.students.StudentSwitchHandler;
import app.util.CircleCropTransform;
import app.util.UserSession;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

public class StudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isLoading = false;
    public LinearLayoutManager layoutManager;
    public int previousTotal;
    public int pageNumber = 1;
    public int visibleThreshold;
    public int visibleCount;
    /**
     * Filled by the caller; a null element is allowed and becomes the footer.
     */
    public ArrayList<SectionItem2> items;

    public ChatSwitchListener listener;
    public Activity activity;
    public TextStyler textStyler;
    public UserSession session;
    /**
     * Boxed and unboxed by the click handler, so it must not be null when a row is tapped. The
     * two-argument constructor sets it to false.
     */
    public Boolean isSelectMode;
    public ViewGroup container;

    /**
     * Select-mode constructor. When isSelectMode is true, the listener must be a
     * StudentSwitchHandler, because the click handler casts it.
     */
    public StudentListAdapter(Boolean isSelectMode,final Context context,final Activity activity,ChatSwitchListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
        this.activity = activity;
        this.container = container;
        textStyler = new TextStyler(context,activity);
        session = new UserSession(context);
        this.isSelectMode = isSelectMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a student row and type 0 a footer for a null item, matching the switch in
        // onCreateViewHolder.
        return (items.get(position) != null) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                //list row
                return new StudentHolder(app.util.RowInflater.inflate(parent, R.layout.item_std_list, parent, false));
            default:
                //footer
                return new ProgressHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StudentHolder) {
            ((StudentHolder)holder).name.setText(items.get(position).name);
            ((StudentHolder)holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, not bind time, so changing isSelectMode also affects rows
                    // already bound.
                    if (isSelectMode) {
                        ChatSwitchListener switchListener = listener;
                        String key = items.get(position).key;
                        String name = items.get(position).name;
                        // This cast runs outside any try, so a listener of another type throws
                        // here. The name view, selected id and picker written below all belong to
                        // handler.host.
                        StudentSwitchHandler handler = (StudentSwitchHandler) switchListener;
                        handler.host.studentNameView.setText(name);
                        handler.host.selectedStudentId = key;
                        LogUtils.log("Called00000", key, System.out);
                        handler.host.studentPicker.hide();
                    } else {
                        try {
                            // A null item throws here, and the catch ends the tap with nothing
                            // saved and nothing opened.
                            Objects.requireNonNull(items.get(position));
                            session.saveStudentName(items.get(position).name);
                            session.saveStudentId(items.get(position).key);
                            // The photo is saved only when the img_std flag is enabled; the name
                            // and id are saved first on every tap that gets this far.
                            if (session.isEnabled("img_std")) {
                                session.saveStudentImage(items.get(position).image);
                            }
                            //type
                            System.out.println("Typeee "+ items.get(position).type);
                            // Routing by type: "P" in any case opens the parent home with user
                            // type P. Any other type, including the empty one, opens the student
                            // tabs with user type S. A null type throws from equalsIgnoreCase, and
                            // the catch drops the tap after the name and id were already saved.
                            if (!items.get(position).type.equalsIgnoreCase("")){
                                if (items.get(position).type.equalsIgnoreCase("P")) {
                                    //parent
                                    Intent intent = new Intent(activity, MainActivityParents.class);
                                    // NEW_TASK is added, and the current activity is finished
                                    // right after the launch so it is not left behind on the back
                                    // stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    session.setUserType("P");
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    //student
                                    Intent intent1 = new Intent(activity, MainActivityStudentsTabs.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Only the student paths call clearStudentSession, and they
                                    // call it after the name, id and image were saved above.
                                    session.clearStudentSession();
                                    session.setUserType("S");
                                    activity.startActivity(intent1);
                                    activity.finish();
                                }
                            } else {
                                //student
                                Intent intent1 = new Intent(activity, MainActivityStudentsTabs.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                session.clearStudentSession();
                                session.setUserType("S");
                                activity.startActivity(intent1);
                                activity.finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
            textStyler.t(((StudentHolder)holder).name);
                // Each bind starts a new Picasso request for the item's image. The circle crop is
                // added before into(), since the request only runs when into() is called.
                RequestCreator rq = Picasso.get().load(items.get(position).image);

            rq.transform(new CircleCropTransform());
                rq.into(((StudentHolder)holder).photo, null);
        }
    }

    /**
     * Returning false tells RecyclerView not to reuse a holder it reports as unrecyclable.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {

        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Footer row: the spinner's indeterminate drawable is tinted with a fixed colour through
     * SRC_IN, keeping its shape and replacing its colour.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View v) {
            super(v);
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.pBar);
            pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Holds the row's clickable root, photo and name views, found once per inflated view; the root
     * receives the click listener set in onBindViewHolder.
     */
    public  class StudentHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RelativeLayout root;
        public ImageView photo;

        public StudentHolder(View convertView) {
            super(convertView);
            root = (RelativeLayout) convertView.findViewById(R.id.root);
            photo = (ImageView) convertView.findViewById(R.id.std_image);
            name = (TextView) convertView.findViewById(R.id.std_name);
        }

    }

    /**
     * Plain constructor with no listener and select mode off, so taps take the save-and-navigate
     * path unless isSelectMode is changed later.
     */
    public StudentListAdapter(Context context,Activity activity) {
        items = new ArrayList<>();
        this.activity = activity;
        textStyler = new TextStyler(context,activity);
        session = new UserSession(context);
        this.isSelectMode = false;
    }

}
