/*
 * Shows a list of news rows from items, loading each image with Picasso and opening a detail
 * screen with the item's fields when a row is tapped. A null entry in items is a loading row:
 * getItemViewType reports it as NULL, onCreateViewHolder gives it the progress layout, and
 * onBindViewHolder binds nothing to it. setLoading adds and removes that trailing null, so the
 * caller must pair the calls, since removal takes whatever item is last.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.NewsItem;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.NewsDesc;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // getItemViewType returns only NULL or ITEM.
    private final static int ITEM = 1,PROG = 2,NULL = 0;

    public boolean isLoading = false;
    // Only currentPage starts at 1; the other three counters start at 0.
    public int totalItemCount,visibleItemCount,firstVisibleItem,currentPage = 1;
    public ArrayList<NewsItem> items;
    public NewsListener listener;
    public LinearLayoutManager layoutManager;
    public Context context;
    public Activity activity;
    public TextStyler helper;

    public NewsAdapter(NewsListener listener, Context context, Activity activity) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        SharedPreferences preferences = this.context.getSharedPreferences(
                "login.conf",
                Context.MODE_PRIVATE);
        preferences.edit();
        helper = new TextStyler(context,activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder added by setLoading.
        if (items.get(position) == null) {
            return NULL;
        }
        return ITEM;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsHolder) {
            NewsHolder newsHolder = (NewsHolder) holder;
            newsHolder.date.setText(items.get(position).date);
            newsHolder.title.setText(items.get(position).title);
            helper.t(newsHolder.date);
            helper.t(newsHolder.title);

            RequestCreator requestCreator = Picasso
                    .get()
                    .load(items.get(position).image);
            // The holder color shows until the image arrives; no callback is passed for success or
            // failure.
            requestCreator.placeholder(R.color.holder_color);
            requestCreator.into(newsHolder.image, null);

            newsHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra is read from the item at the position captured when the row was
                    // bound. FLAG_ACTIVITY_NEW_TASK replaces any earlier flags on the intent.
                    Intent intent = new Intent(context, NewsDesc.class);

                    intent.putExtra("id",items.get(position).id);
                    intent.putExtra("title",items.get(position).title);
                    intent.putExtra("body",items.get(position).body);
                    intent.putExtra("images",items.get(position).images);
                    intent.putExtra("date",items.get(position).date);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
        } else if (holder instanceof NullNewsHolder) {
            NullNewsHolder nullNewsHolder = (NullNewsHolder) holder;
            String date = items.get(position).date;
            // this holder has no views to bind the date to
            throw new NullPointerException();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The NULL type falls through to the last branch and gets the progress layout.
        if (viewType == ITEM) {
            return new NewsHolder(
                    RowInflater.inflate(parent,R.layout.item_news,parent,false)
            );
        } else if (viewType == PROG) {
            return new NewsHolder(
                    RowInflater.inflate(parent,R.layout.item_news,parent,false)
            );
        } else {
            return new NewsProgressHolder(
                    RowInflater.inflate(parent,R.layout.item_progress,parent,false)
            );
        }
    }

    // Precondition for false: the last item must be the null added by a true call, and that posted
    // add must already have run.
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // The insert is deferred to a later pass of the current thread's looper rather than
            // done inside this call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    items.add(null);
                    notifyItemInserted(items.size() - 1);
                }
            });
        } else {
            // Example: 10 news items plus the placeholder make size 11; index 10 is removed, size
            // becomes 10, and 10 is the position reported as removed.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    @SuppressWarnings("unused")
    public class NullNewsHolder extends RecyclerView.ViewHolder {

        protected NullNewsHolder() {
            super(null);
        }
    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView image;
        public TextView title,date;
        public NewsHolder(View itemView) {
            super(itemView);
            ImageView blur = itemView.findViewById(R.id.item_blur);
            image = itemView.findViewById(R.id.item_small_iv);
            root = itemView.findViewById(R.id.root_small);
            title = itemView.findViewById(R.id.item_small_title);
            date = itemView.findViewById(R.id.item_small_date);
        }
    }

    // Holder for the loading row; the spinner's color is replaced while its shape and alpha are
    // kept.
    public static class NewsProgressHolder extends RecyclerView.ViewHolder {
        public NewsProgressHolder(View itemView) {
            super(itemView);
            ProgressBar bar = itemView.findViewById(R.id.pBar);
            bar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#BD2626"), PorterDuff.Mode.SRC_IN);
        }
    }

    public interface NewsListener {
        void onLoadMore();
    }

}
