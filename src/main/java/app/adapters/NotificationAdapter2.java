/*
 * Shows notification rows in a RecyclerView, with an optional loading row at the end. items starts
 * empty and is filled by the caller; a null entry stands for the loading row, which setLoading
 * appends or removes. Binding fills the text fields and loads the avatar with Picasso, cropped to
 * a circle.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.NotificationItem;
import app.listeners.FileActionListener;
import app.util.CircleCropTransform;

import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class NotificationAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ViewGroup container;
    /**
     * Callback supplied by the owner; the interface declares no methods.
     */
    public NotificationCallback listener;
    /**
     * Created empty by the adapter; callers who add to it directly must then call a notify method
     * so the list redraws.
     */
    public ArrayList<NotificationItem> items;
    public LinearLayoutManager layoutManager;
    public boolean isLoading = false;
    public int currentPage = 1;
    public TextStyler textStyler;
    public int visibleItemCount,totalItemCount, firstVisibleItem;
    public FileActionListener actionListener;
    private static final int EVENT = 1;
    private static final int LOADING = 0;

    public interface NotificationCallback{
    }

    public NotificationAdapter2(NotificationCallback callback ,Context context,Activity activity,
                                FileActionListener actionListener){
        this.listener = callback;
        this.items = new ArrayList<>();
        this.container = container;
        this.textStyler = new TextStyler(context, activity);
        this.actionListener = actionListener;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading placeholders added by setLoading.
        return (this.items.get(position) != null) ? EVENT : LOADING;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof NotificationHolder) {

            NotificationHolder notificationHolder =(NotificationHolder)holder;

            notificationHolder.description.setText(this.items.get(position).description);

            notificationHolder.title.setText(this.items.get(position).title);

            notificationHolder.date.setText(this.items.get(position).date);

            notificationHolder.sourceTitle.setText(this.items.get(position).sourceTitle);

            notificationHolder.sourceDescription.setText(this.items.get(position).sourceDesc);

            // The listener is replaced on every bind. It reports the row's adapter position and
            // true to actionListener.
            notificationHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    actionListener.onDeleteRequested(holder.getAdapterPosition(), true);

                }
            });



            this.textStyler.t(notificationHolder.sourceTitle);

            this.textStyler.t(notificationHolder.sourceDescription);

            this.textStyler.t(notificationHolder.title);

            this.textStyler.t(notificationHolder.description);



            // Any exception in the avatar block, including a null photoUrl, is swallowed, and the
            // rest of the row stays bound.
            try {

                // An empty URL takes the else branch, because Picasso rejects an empty path.
                if (!this.items.get(position).photoUrl.isEmpty()) {

                    RequestCreator picasso = Picasso.get().load(this.items.get(position).photoUrl);

                    picasso.placeholder(R.color.holder_color);

                    picasso.transform(new CircleCropTransform());

                    // No callback is passed, so load failures are not reported.
                    picasso.into(((NotificationHolder) holder).avatar, null);

                } else {

                    // A reused holder may still have a request pending from an earlier row;
                    // cancelling it and clearing the drawable stops that row's photo from
                    // appearing here.
                    Picasso.get().cancelRequest(notificationHolder.avatar);

                    notificationHolder.avatar.setImageDrawable(null);

                }

            }catch(Exception e){}

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than EVENT gets the progress layout.
        return (viewType == EVENT)
                ? new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout_employee, parent, false))
                : new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));


    }

    /**
     * Passing true appends a null item and notifies the insert. Passing false removes the last
     * item, so that item must be the placeholder and the list must not be empty.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            // The insert is posted to a Handler on the calling thread's looper, so it happens
            // after the current callback returns, for example after a scroll callback, during
            // which RecyclerView rejects adapter changes.
            new Handler().post(new Runnable() {
                public void run() {
                    items.add(null);
                    notifyItemInserted(items.size() - 1);
                }
            });
        } else {
            // Removal happens at once, not posted. With 6 items, the null at index 5 is removed
            // and notifyItemRemoved(5) uses the new size.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }


    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false means a holder whose view is in a transient state is not recycled.
        return false;
    }



    /**
     * Loading row; its spinner is tinted with a fixed colour.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View v) {
            super(v);
            ((ProgressBar) v.findViewById(R.id.pBar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder{
        public TextView title ,description, date, sourceTitle,sourceDescription;
        public ImageView avatar,deleteButton;
        public NotificationHolder (View hv){
            super(hv);

           CardView rootLayout = (CardView) hv.findViewById(R.id.root_notf);
            sourceTitle = (TextView) hv.findViewById(R.id.src_title);
            title = (TextView) hv.findViewById(R.id.notf_title);
            description = (TextView)hv.findViewById(R.id.notf_desc);
            sourceDescription = (TextView) hv.findViewById(R.id.src_desc);
            date = (TextView) hv.findViewById(R.id.notf_date);
            avatar = (ImageView) hv.findViewById(R.id.studentimg);
            deleteButton = (ImageView)hv.findViewById(R.id.delete_btn);

        }
    }

}
