/*
 * Shows a list of SectionItem2 entries as name-and-photo rows, with null entries drawn as progress
 * rows. Tapping a row records that entry in UserSession as the chosen institution, then opens
 * OwnerMainActivity and finishes the current activity. Picasso loads the photos with
 * CircleCropTransform applied. StudentScrollListener updates the paging fields.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.owner.OwnerMainActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.chat.model.SectionItem2;
import app.util.CircleCropTransform;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.Objects;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public TextStyler fontHelper;
    /**
     * Created from the constructor's Context and written to when a row is tapped.
     */
    public UserSession session;
    public Activity activity;
    public LinearLayoutManager layoutManager;
    public boolean loading = false;
    public int visibleCount, totalCount, firstVisible;
    public int threshold = 1;
    public ArrayList<SectionItem2> items = new ArrayList<>();

    public StudentAdapter(Context con, Activity activity) {
        this.activity = activity;
        fontHelper = new TextStyler(con, activity);
        session = new UserSession(con);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for a student row, 0 for a null placeholder that shows a spinner.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StudentHolder) {
            StudentHolder stateholder = (StudentHolder) holder;
            stateholder.nameText.setText(items.get(position).name);
            stateholder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any exception inside the handler, including one from this null check or
                        // from the session writes, is caught and dropped, so a failed tap leaves
                        // the user on the current screen.
                        Objects.requireNonNull(items.get(position));
                        // name becomes the institution title and key the institution id; both are
                        // written before the new activity is started.
                        session.setInstitutionTitle(items.get(position).name);
                        session.setInstitutionId(items.get(position).key);
                        // The logo is replaced only when the session's inst_profile flag is true;
                        // otherwise the previously stored logo stays.
                        if (session.getBoolean("inst_profile")) {
                            session.setLogo(items.get(position).image);
                        }
                        Intent i = new Intent(activity, OwnerMainActivity.class);
                        // The current activity is finished right after the start, which removes
                        // this list from the back stack.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
            });
            fontHelper.t(stateholder.nameText);
            // The request is built in steps: the circle crop is added before into starts the load,
            // and the null callback ignores the result.
            RequestCreator creator = Picasso.get().load(items.get(position).image);
            creator.transform(new CircleCropTransform());
            creator.into(stateholder.imageView, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new StudentHolder(RowInflater.inflate(parent, R.layout.item_std_list, parent, false));
        } else {
            return new ProgressHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    public class StudentHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView nameText;
        public ImageView imageView;

        public StudentHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.std_image);
            nameText = itemView.findViewById(R.id.std_name);
        }
    }
}
