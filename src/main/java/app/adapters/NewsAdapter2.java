/*
 * Lists NewsItem2 entries as news cards, or as a card of three shortcut cards when an item's type
 * is redirect_card. Binding copies title, date and body into the card, loads its image with
 * Picasso and picks the read-more text by type. A tap on a card starts a screen chosen by the same
 * type string, passing the item's fields as intent extras. setItems replaces the whole list, and
 * one lastClickTime shared by all rows keeps accepted taps at least one second apart.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.NewsItem2;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import app.util.RowInflater;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.NewsDesc;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Built in the constructor from the context and activity; its r, q and t methods are applied to
   * the card's text views on every bind.
   */
  public TextStyler helper;
  public Activity activity;
  public ViewGroup parent;
  public Context context;

  public ArrayList<NewsItem2> items = new ArrayList<>();


  public NewsAdapter2(Context context, Activity activity) {
    this.context = context;
    this.activity = activity;
    this.helper = new TextStyler(context, activity);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // Assumes every item has a non-null type; redirect_card in any letter case becomes view type
    // 2, and every other value becomes type 1.
    if (items.get(position).type.equalsIgnoreCase("redirect_card")) {
      return 2;
    }
    return 1;
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    // Lets vector drawables load from resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    // Any exception during binding is caught and dropped, so a failing row stays bound only as far
    // as it got.
    try {

      if (holder instanceof NewsViewHolder) {
        helper.r(((NewsViewHolder) holder).title);
        helper.q(((NewsViewHolder) holder).date);
        helper.t(((NewsViewHolder) holder).info);
        ((NewsViewHolder) holder).rootCard.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Taps within 1000 ms of the last accepted tap on any row are ignored; example: last
            // tap at 5 000 ms, a tap at 5 600 gives 600 < 1000 and returns.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
              return;
            }
            // Stamped before the type check, so a tap on a card whose type is not 1, 2 or 3 still
            // starts the one-second window.
            lastClickTime = SystemClock.elapsedRealtime();
            // Type strings are compared ignoring case; type 2 opens the article screen with body,
            // image and images, and from set to lastnews.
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
              // Type 1 opens the notification screen with the attached files and the sender's
              // picture, title and subtitle in place of images.
              Intent intent1 = new Intent(context, MainNotificationActivity.class);
              intent1.putExtra("title", items.get(position).title);
              intent1.putExtra("desc", items.get(position).body);
              intent1.putExtra("date", items.get(position).date);
              intent1.putExtra("id", items.get(position).id);
              intent1.putExtra("files", items.get(position).files);
              intent1.putExtra("sender_profile", items.get(position).senderPicture);
              intent1.putExtra("sender_name", items.get(position).senderTitle);
              intent1.putExtra("sender_desc", items.get(position).senderSubtitle);
              intent1.putExtra("from", "lastnews");
              activity.startActivity(intent1);
            } else {
              if (items.get(position).type.equalsIgnoreCase("3")) {
                Intent intent1 = new Intent(context, MainChat.class);
                // For type 3 the only extras are whatever IntentExtrasUtil adds from this resource
                // id and its looked-up string.
                String currentTitle =
                    activity.getResources().getString(R.string.act_eduba_family);
                IntentExtrasUtil.putStringResourceExtra(activity,
                    R.string.act_eduba_family, intent1, currentTitle);
                activity.startActivity(intent1);
              }
            }
          }
        });
        // Types 1 and 2 bind alike; a type other than 1, 2 or 3 sets no text or image, so a
        // recycled holder keeps what it last showed.
        if (items.get(position).type.equalsIgnoreCase("1")) {
          ((NewsViewHolder) holder).readMoreText.setText(activity.getResources()
              .getString(R.string.string_read_more));
          ((NewsViewHolder) holder).title.setText(items.get(position).title);
          ((NewsViewHolder) holder).date.setText(items.get(position).date);
          ((NewsViewHolder) holder).info.setText(items.get(position).body);
          Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image);
          ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
          });
        }
        if (items.get(position).type.equalsIgnoreCase("2")) {
          ((NewsViewHolder) holder).readMoreText.setText(activity.getResources()
              .getString(R.string.string_read_more));
          ((NewsViewHolder) holder).title.setText(items.get(position).title);
          ((NewsViewHolder) holder).date.setText(items.get(position).date);
          ((NewsViewHolder) holder).info.setText(items.get(position).body);
          Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image);
          ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
          });
        }
        // Type 3 forces the image visible and uses the family read-more text instead of the plain
        // one.
        if (items.get(position).type.equalsIgnoreCase("3")) {
          ((NewsViewHolder) holder).image.setVisibility(View.VISIBLE);
          ((NewsViewHolder) holder).readMoreText.setText(activity.getResources()
              .getString(R.string.string_read_more_edubafamily));
          ((NewsViewHolder) holder).title.setText(items.get(position).title);
          ((NewsViewHolder) holder).date.setText(items.get(position).date);
          ((NewsViewHolder) holder).info.setText(items.get(position).body);
          Picasso.get().load(items.get(position).image).into(((NewsViewHolder) holder).image);
          ((NewsViewHolder) holder).readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
          });
        }
      } else if (holder instanceof RedirectViewHolder) {
        ((RedirectViewHolder) holder).activitiesCard.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
              }
            });

        ((RedirectViewHolder) holder).notificationCard.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
              }
            });

        ((RedirectViewHolder) holder).edubaCard.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
          }
        });
      }
    } catch (Exception e) {
    }
  }

  /**
   * Declared here but shared by all rows through the click listeners above.
   */
  public long lastClickTime = 0;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only returns 1 or 2, so the null branch below is not reached for items in
    // this list.
    if (viewType == 1) {
      return new NewsViewHolder(RowInflater.inflate(parent, R.layout.news_main, parent, false));
    } else if (viewType == 2) {
      return new RedirectViewHolder(
          RowInflater.inflate(parent, R.layout.card_redirect, parent, false));
    } else {
      return null;
    }
  }

  /**
   * Caches the card's views once per inflated row so binding does not search the layout again.
   */
  public class NewsViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView date;
    public TextView readMoreText;
    public RoundRectView readMoreButton;

    public CardView rootCard;

    public TextView info;

    public NewsViewHolder(View itemView) {
      super(itemView);
      image = (ImageView) itemView.findViewById(R.id.news_image);
      title = (TextView) itemView.findViewById(R.id.news_title);
      date = (TextView) itemView.findViewById(R.id.news_date);
      info = (TextView) itemView.findViewById(R.id.news_info);
      readMoreButton = itemView.findViewById(R.id.read_more_btn);
      readMoreText = itemView.findViewById(R.id.read_more_btn_text);
      itemView.findViewById(R.id.gradient_bg);
      ImageView hintImage = (ImageView) itemView.findViewById(R.id.hint_image);
      rootCard = itemView.findViewById(R.id.root_card);
    }
  }

  /**
   * Copies the given entries into the adapter's own list, so later changes to the caller's list
   * are not seen, then rebinds every row.
   */
  public void setItems(ArrayList<NewsItem2> newsitems) {
    items.clear();
    items.addAll(newsitems);
    notifyDataSetChanged();
  }

  /**
   * Returning false drops a holder RecyclerView could not recycle instead of reusing it.
   */
  @Override public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return false;
  }

  /**
   * Holds the three shortcut cards shown for a redirect_card item.
   */
  public class RedirectViewHolder extends RecyclerView.ViewHolder {

    public CardView activitiesCard;
    public CardView notificationCard;
    public CardView edubaCard;

    public RedirectViewHolder(View itemView) {
      super(itemView);

      activitiesCard = (CardView) itemView.findViewById(R.id.activities_card);
      notificationCard = (CardView) itemView.findViewById(R.id.notification_card);
      edubaCard = (CardView) itemView.findViewById(R.id.eduba_card);
    }
  }
}
