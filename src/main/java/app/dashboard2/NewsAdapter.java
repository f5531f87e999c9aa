/*
 * Feeds a RecyclerView from the items list and picks one of two row layouts from each item's type
 * string: "redirect_card" gets a row of three cards, and any other type gets a news card.
 * getItemViewType maps the type to 1 or 2. onCreateViewHolder inflates the matching layout into a
 * NewsViewHolder or a RedirectCardViewHolder, and onBindViewHolder fills in and wires up the
 * holder. News rows of type "1", "2" or "3" each get their own button look and open a different
 * screen when tapped. All news-card taps share one lastClickTime stamp.
 */
package app.dashboard2;

import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IntentExtrasUtil;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import app.util.RowInflater;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.NewsDesc;
import com.squareup.picasso.Picasso;


import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.chat.model.NewsItem;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps context for building intents and activity for reading resources and starting screens.
     * The TextStyler is built once here and reused for every row that is bound.
     */
    public NewsAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.parentView = parentView;
        toolbarTitleHelper = new TextStyler(context, activity);
    }

    public TextStyler toolbarTitleHelper;

    public Context context;
    public Activity activity;
    public ViewGroup parentView;
    /**
     * Rows in display order, and every position passed to the methods below indexes straight into
     * this list. An empty list shows no rows. Every element needs a non-null type, because each
     * method here calls equalsIgnoreCase on it.
     */
    public ArrayList<NewsItem> items = new ArrayList();
    /**
     * Elapsed-realtime stamp of the last accepted card tap, in milliseconds. There is one value
     * for the whole adapter, so a tap on one card also blocks taps on every other card for the
     * next second.
     */
    public long lastClickTime = 0;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of the news_main_parent layout, looked up once per inflated row so that
     * binding does not search the view tree again.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView readMoreText;
        public TextView info;
        public ImageView image;
        public CardView rootCard;
        public RoundRectView readMoreButton;
        public View gradientBackground;

        public NewsViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.news_image);
            title = (TextView) v.findViewById(R.id.news_title);
            date = (TextView) v.findViewById(R.id.news_date);
            info = (TextView) v.findViewById(R.id.news_info);
            readMoreButton = (RoundRectView) v.findViewById(R.id.read_more_btn);
            readMoreText = (TextView) v.findViewById(R.id.read_more_btn_text);
            gradientBackground = (View) v.findViewById(R.id.gradient_bg);
            ImageView hintImage = (ImageView) v.findViewById(R.id.hint_image);
            rootCard = (CardView) v.findViewById(R.id.root_card);

        }

    }

    /**
     * Holds the three cards of the card_redirect layout, and onBindViewHolder gives each one a
     * click listener.
     */
    public class RedirectCardViewHolder extends RecyclerView.ViewHolder {

        public CardView activitiesCard;
        public CardView notificationCard;
        public CardView edubaCard;

        public RedirectCardViewHolder(View v) {
            super(v);

            activitiesCard = (CardView) v.findViewById(R.id.activities_card);
            notificationCard = (CardView) v.findViewById(R.id.notification_card);
            edubaCard = (CardView) v.findViewById(R.id.eduba_card);

        }

    }

    /**
     * Dispatches on the holder's class rather than on the view type. It sets content and listeners
     * again on every bind, because RecyclerView hands back holders that were last used for other
     * positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Static set-up performed before each bind
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Any exception thrown while binding is caught and dropped, for example from an item with
        // a null type. The row then stays as far as binding got, and the app does not stop.
        try {
            if (holder instanceof NewsAdapter.NewsViewHolder) {

                toolbarTitleHelper.r(((NewsViewHolder) holder).title);

                toolbarTitleHelper.q(((NewsViewHolder) holder).date);

                toolbarTitleHelper.t(((NewsViewHolder) holder).info);

                ((NewsViewHolder) holder).rootCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }

                        // Worked example: with lastClickTime at 5000, a tap at 5600 is 600 ms
                        // later and is dropped above. A tap at 6100 is 1100 ms later, so it passes
                        // and moves the stamp to 6100. The starting value of 0 lets the first tap
                        // through once the device has been up for a second.
                        lastClickTime = SystemClock.elapsedRealtime();

                        // position is the value captured when this listener was bound, so the tap
                        // reads whatever item sits at that index at tap time. Type "2" opens
                        // NewsDesc with the item's text, id, image and images.
                        if (items.get(position).type.equalsIgnoreCase("2")) {

                            Intent intent = new Intent(context, NewsDesc.class);
                            intent.putExtra("title", items.get(position).title);
                            intent.putExtra("body", items.get(position).body);
                            intent.putExtra("date", items.get(position).date);
                            intent.putExtra("from", "lastnews");
                            intent.putExtra("id", items.get(position).id);
                            intent.putExtra("image", items.get(position).image);
                            intent.putExtra("images", items.get(position).images);
                            activity.startActivity(intent);

                        } else if (items.get(position).type.equalsIgnoreCase("1")) {

                            // For the notification screen the body is sent under the key "desc"
                            // instead of "body", together with the files and the three sender
                            // fields.
                            Intent intent = new Intent(context, MainNotificationActivity.class);
                            intent.putExtra("title", items.get(position).title);
                            intent.putExtra("desc", items.get(position).body);
                            intent.putExtra("date", items.get(position).date);
                            intent.putExtra("id", items.get(position).id);
                            intent.putExtra("files", items.get(position).files);
                            intent.putExtra("sender_profile", items.get(position).senderProfile);
                            intent.putExtra("sender_name", items.get(position).senderName);
                            intent.putExtra("sender_desc", items.get(position).senderDesc);
                            intent.putExtra("from", "lastnews");

                            activity.startActivity(intent);

                        } else if (items.get(position).type.equalsIgnoreCase("3")) {

                            // Type "3" opens MainChat without any of the item's fields. It carries
                            // only the act_eduba_family string, which is resolved here and handed
                            // with its resource id to IntentExtrasUtil.
                            Intent intent = new Intent(context, MainChat.class);
                            String familyTitle = activity.getResources().getString(R.string.act_eduba_family);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.act_eduba_family, intent, familyTitle);
                            activity.startActivity(intent);

                        }

                    }
                });

                // The three type blocks below differ only in the read-more button's background and
                // label, and type "3" also makes the image visible. A news row of any other type
                // gets no text, image or backgrounds from this method.
                if (items.get(position).type.equalsIgnoreCase("1")) {

                    ((NewsViewHolder) holder).gradientBackground.setBackground(activity.getResources().getDrawable(R.drawable.news_gradient_bg));
                    ((NewsViewHolder) holder).readMoreButton.setBackground(activity.getResources().getDrawable(R.drawable.news_gradient_bg));
                    ((NewsViewHolder) holder).readMoreText.setText(activity.getResources().getString(R.string.string_read_more));

                    ((NewsViewHolder) holder).title.setText(items.get(position).title);
                    ((NewsViewHolder) holder).date.setText(items.get(position).date);
                    ((NewsViewHolder) holder).info.setText(items.get(position).body);

                    //Load image with picasso
                    Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image, null);

                    ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }

                // Type "2" keeps the shared gradient but gives the read-more button the
                // more_notification_bg background.
                if (items.get(position).type.equalsIgnoreCase("2")) {

                    ((NewsViewHolder) holder).gradientBackground.setBackground(activity.getResources().getDrawable(R.drawable.news_gradient_bg));
                    ((NewsViewHolder) holder).readMoreButton.setBackground(activity.getResources().getDrawable(R.drawable.more_notification_bg));
                    ((NewsViewHolder) holder).readMoreText.setText(activity.getResources().getString(R.string.string_read_more));

                    ((NewsViewHolder) holder).title.setText(items.get(position).title);
                    ((NewsViewHolder) holder).date.setText(items.get(position).date);
                    ((NewsViewHolder) holder).info.setText(items.get(position).body);

                    //Load image with picasso
                    Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image, null);

                    ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }

                // Only this type sets the image to VISIBLE explicitly, and it uses its own button
                // background and read-more label.
                if (items.get(position).type.equalsIgnoreCase("3")) {

                    ((NewsViewHolder) holder).gradientBackground.setBackground(activity.getResources().getDrawable(R.drawable.news_gradient_bg));
                    ((NewsViewHolder) holder).readMoreButton.setBackground(activity.getResources().getDrawable(R.drawable.more_edubafamily_bg));
                    ((NewsViewHolder) holder).readMoreText.setText(activity.getResources().getString(R.string.string_read_more_edubafamily));

                    ((NewsViewHolder) holder).image.setVisibility(View.VISIBLE);
                    ((NewsViewHolder) holder).title.setText(items.get(position).title);
                    ((NewsViewHolder) holder).date.setText(items.get(position).date);
                    ((NewsViewHolder) holder).info.setText(items.get(position).body);

                    //Load image with picasso
                    Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image, null);

                    ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }

            } else if (holder instanceof RedirectCardViewHolder) {

                ((RedirectCardViewHolder) holder).activitiesCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                ((RedirectCardViewHolder) holder).edubaCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                ((RedirectCardViewHolder) holder).notificationCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        } catch (Exception e) {
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder is never assigned, so a viewType other than 1 or 2 returns null. getItemViewType
        // below yields only those two values.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            return new NewsViewHolder(RowInflater.inflate(parent, R.layout.news_main_parent, parent, false));
        } else if (viewType == 2) {
            return new NewsAdapter.RedirectCardViewHolder(RowInflater.inflate(parent, R.layout.card_redirect, parent, false));
        }

        return holder;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to reuse a holder whose view still has transient
        // state, so that view is discarded instead of being bound again.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, so "Redirect_Card" also maps to 2. Every other type, including
        // the news types "1" to "3", maps to 1. A null type throws here, outside the catch in
        // onBindViewHolder.
        if (items.get(position).type.equalsIgnoreCase("redirect_card")) {
            return 2;
        } else {
            return 1;
        }

    }

}
