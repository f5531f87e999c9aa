/*
 * Binds a list of UploadResult entries to RecyclerView rows. Each row shows a title, an
 * unseen-count badge, an avatar, status icons, a date and a last-message preview read from the
 * entry's extras JSON. getItemViewType gives 1 for a present entry and 0 for a null one, and
 * onCreateViewHolder turns that into a ChatItemHolder or a ProgressHolder. onBindViewHolder fills
 * only ChatItemHolder rows. addAllLists appends entries and updateItemStatus edits one in place,
 * and both then call notifyDataSetChanged; setLoaded and setMoreLoading only change isLoading. Row
 * taps, long presses and avatar taps go to listener objects that are handed this adapter.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ResultListener;
import app.owner.adapters.ColorHelper;
import app.upload.UploadResult;
import app.util.CircleCropTransform;
import app.util.UserSession;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONException;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    public Context context;
    public long lastClickTime = 0;
    public Activity activity;
    public ViewGroup parentView;
    public UserSession preferences;
    /**
     * Set false by setLoaded and to the caller's value by setMoreLoading.
     */
    public boolean isLoading = false;
    /**
     * Starts empty and grows only through addAllLists; a null entry is drawn as a loading row
     * (view type 0). Binding a non-null entry needs non-null filePath, errorMessage and extras,
     * and for instructor sessions a non-null responseBody, because each is dereferenced without a
     * check.
     */
    public ArrayList<UploadResult> items;
    public ResultListener course;

    public LinearLayoutManager layoutManager;
    public int lastOffset;
    public int viewType = 1;
    public int lastPosition;
    public int lastSection;
    public TextStyler textStyler;


    /**
     * The item list starts empty. textStyler and the session are built once here and shared by
     * every bound row.
     */
    public ChatListAdapter(ResultListener course, Context context, Activity activity) {
        this.course = course;
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.parentView = parentView;
        this.textStyler = new TextStyler(context, activity);
        this.preferences = new UserSession(context);

    }

    /**
     * Holder for the loading row inflated from item_progress for null entries. Its spinner
     * drawable is tinted with the parsed colour using SRC_IN, which keeps the drawable's shape and
     * replaces its colours. The layout must hold a ProgressBar with id pBar, or the lookup fails.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View view) {
            super(view);
            ProgressBar pBar = (ProgressBar) view.findViewById(R.id.pBar);
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Holds the views of one item_chat_list_sections row, found once when the holder is created so
     * each rebind only sets values. It is an inner class, so every holder keeps a reference to
     * this adapter.
     */
    public class ChatItemHolder extends RecyclerView.ViewHolder {


        public RelativeLayout root;
        public TextView courseTitle;
        public TextView dateText;
        public TextView courseSection;
        public ImageView iconImage;
        public RelativeLayout unseenContainer;
        public TextView unseenCount;
        public LinearLayout iconsContainer;
        public ImageView voiceIcon;
        public ImageView chatIcon;
        public TextView senderTextLastMsg;
        public ImageView typeIconLastMsg;
        public TextView lastMsgText;



        public ChatItemHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            courseTitle = (TextView) view.findViewById(R.id.course_title);
            courseSection = (TextView) view.findViewById(R.id.course_section);
            iconImage = (ImageView) view.findViewById(R.id.icon_image);
            LinearLayout contentLinear = (LinearLayout) view.findViewById(R.id.linear_content);
            unseenContainer = (RelativeLayout) view.findViewById(R.id.relative_unseen_count);
            unseenCount = (TextView) view.findViewById(R.id.unseen_count);
            iconsContainer = (LinearLayout) view.findViewById(R.id.icons_relative);
            voiceIcon = (ImageView) view.findViewById(R.id.voice_icon);
            chatIcon = (ImageView) view.findViewById(R.id.chat_icon);
            dateText = (TextView) view.findViewById(R.id.chat_date);
            senderTextLastMsg = (TextView) view.findViewById(R.id.sender_text_last_msg);
            typeIconLastMsg = (ImageView) view.findViewById(R.id.icon_type_last_msg);
            lastMsgText = (TextView) view.findViewById(R.id.last_msg_text);
        }
    }

    /**
     * A present entry gives 1 and a null entry gives 0. onCreateViewHolder receives this number
     * and picks the layout from it, so the two methods must stay in step.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ChatItemHolder) {

            final ChatItemHolder viewHolder = (ChatItemHolder) holder;

            textStyler.t(viewHolder.courseTitle);
            textStyler.t(viewHolder.courseSection);
            textStyler.t(viewHolder.lastMsgText);
            textStyler.t(viewHolder.senderTextLastMsg);
            textStyler.t(viewHolder.dateText);

            // An empty filePath shows just the file name; otherwise the two are joined, so
            // fileName "Algebra" with filePath "Section B" shows "Algebra - Section B".
            if(items.get(position).filePath.equalsIgnoreCase("")) {
                viewHolder.courseTitle.setText( items.get(position).fileName);
            }
            else {
                viewHolder.courseTitle.setText(items.get(position).fileName + " - " + items.get(position).filePath);

            }
            // The section line always shows filePath, even when it is empty or is already part of
            // the title.
            viewHolder.courseSection.setText(items.get(position).filePath);

            final UploadResult feedItem = items.get(position);

            final TextView txtView = viewHolder.courseTitle;
            // The icon_verfied drawable is attached to the title only when errorMessage is not
            // empty. With is_RTL true it goes on the left edge, otherwise on the right, each time
            // with 20 px between icon and text.
            Drawable check = activity.getResources().getDrawable(R.drawable.icon_verfied);
            if (!feedItem.errorMessage.equalsIgnoreCase("")) {
                if (activity.getResources().getBoolean(R.bool.is_RTL)) {
                    txtView.setCompoundDrawablePadding(20);
                    txtView.setCompoundDrawablesWithIntrinsicBounds(check, null, null, null);
                } else {

                    txtView.setCompoundDrawablePadding(20);
                    txtView.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);

                }
            } else {
                // Clearing all four compound drawables removes any icon a recycled holder still
                // carries from another row.
                txtView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }

            final RelativeLayout itemLayout = viewHolder.unseenContainer;
            final TextView number = viewHolder.unseenCount;
           final  int mPosition = holder.getAdapterPosition();
            // message holds the unseen count as text: "0" hides the whole badge, while "3" shows
            // it with the text 3. A null message leaves the badge exactly as the recycled view had
            // it.
            if (items.get(mPosition).message != null) {
                if (items.get(mPosition).message.equalsIgnoreCase("0")) {
                    itemLayout.setVisibility(View.GONE);
                } else {
                    itemLayout.setVisibility(View.VISIBLE);
                    number.setVisibility(View.VISIBLE);

                    number.setText(items.get(mPosition).message);
                }
            }

            final  int mPosition1 = holder.getAdapterPosition();
            ImageView imageView = viewHolder.iconImage;

            // token is given to Picasso as the avatar's source. The circle_load placeholder shows
            // until the image arrives, and CircleCropTransform is applied to the loaded image. A
            // null token hides the avatar with GONE, which frees its space.
            if (items.get(mPosition1).token != null) {
                imageView.setVisibility(View.VISIBLE);
                RequestCreator creator = Picasso.get().load(items.get(mPosition1).token);
                creator.placeholder(R.drawable.circle_load);
                creator.transform(new CircleCropTransform());
                creator.into(imageView, null);
            } else {
                imageView.setVisibility(View.GONE);
            }


            final int mPosition2 = holder.getAdapterPosition();
            RelativeLayout view= viewHolder.root;

            RelativeLayout relativeLayout = viewHolder.unseenContainer;
            // A tap on the row passes this adapter, the adapter position, the unseen badge
            // container and the holder to ConversationClickListener.
            view.setOnClickListener(new ConversationClickListener(this,mPosition2,relativeLayout,viewHolder));

            final int mPosition3 = holder.getAdapterPosition();
            final RelativeLayout view2= viewHolder.root;
            // Long-press delete is offered only to instructor sessions and only on
            // course_conversation rows (the item_type, kept in responseBody). For instructors it must
            // be non-null. Other rows clear the listener so a recycled view does not keep it.
            if (preferences.getBoolean("token_instructor")) {
                if (items.get(mPosition3).responseBody.equalsIgnoreCase("course_conversation")) {
                    // ItemDeleteLongClickListener gets this adapter and the adapter position taken
                    // when the row was bound.
                    view2.setOnLongClickListener(new ItemDeleteLongClickListener(this,mPosition3));

                } else {
                    view2.setOnLongClickListener(null);
                }
            }


            UploadResult messageLast = items.get(position);
            LinearLayout layout1 = viewHolder.iconsContainer;
            ImageView deletedIcon = viewHolder.chatIcon;
            ImageView voiceIcon = viewHolder.voiceIcon;
            // Three upload states map to icons. Not uploaded shows the container and both icons.
            // Uploaded and not failed shows the container and voiceIcon, with chatIcon removed
            // (GONE). Uploaded and failed hides all three with INVISIBLE, which keeps their space
            // in the layout.
            if (messageLast.uploaded) {
                if (messageLast.failed || !messageLast.uploaded) {
                    layout1.setVisibility(View.INVISIBLE);
                    deletedIcon.setVisibility(View.INVISIBLE);
                    voiceIcon.setVisibility(View.INVISIBLE);
                } else {
                    layout1.setVisibility(View.VISIBLE);
                    deletedIcon.setVisibility(View.GONE);
                    voiceIcon.setVisibility(View.VISIBLE);
                }
            } else {
                layout1.setVisibility(View.VISIBLE);
                deletedIcon.setVisibility(View.VISIBLE);
                voiceIcon.setVisibility(View.VISIBLE);
            }

            UploadResult  createdAt = items.get(position);
            // The date label shows errorCode exactly as stored, with no formatting.
            viewHolder.dateText.setText(createdAt.errorCode);

            UploadResult messageFeed = items.get(position);

            // A count of "0" greys the sender, the icon and the text with chat_time, then
            // textStyler.t is reapplied. Any other count leaves the colouring to
            // ColorRefreshTask, posted to the main thread 100 ms later.
            if (messageFeed.message != null) {

                if (messageFeed.message.equalsIgnoreCase("0")) {
                    ColorHelper.setTextColorRes(activity, R.color.chat_time, viewHolder.senderTextLastMsg);
                    viewHolder.typeIconLastMsg.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.chat_time));
                    ColorHelper.setTextColorRes(activity, R.color.chat_time, viewHolder.lastMsgText);
                    textStyler.t(viewHolder.senderTextLastMsg);
                    textStyler.t(viewHolder.lastMsgText);
                }
                else {

                    System.out.println("CalledColorrrrrrrrr "+messageFeed.message);
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    // A new main-thread Handler is made on each bind. ColorRefreshTask, given this
                    // adapter and the holder, therefore runs on the UI thread 100 ms later, after
                    // this bind has returned.
                    handler.postDelayed(new ColorRefreshTask(this, viewHolder), 100);
                }
            }

            try {

                // The "type" string in extras picks the preview icon: "0" deleted_icon_last_msg
                // with italic text, "1" no icon (GONE), "2" photo_icon_last_msg, "3" and "6"
                // document_icon_last_msg, "5" voice_icon_last_msg, "7" video_icon_last_msg. Each
                // of these branches sets sender_text and text and makes both views visible. Any
                // other value, such as "4", changes none of these views, so they keep what the
                // recycled holder showed.
                String type = messageFeed.extras.getString("type");
                if (type.equalsIgnoreCase("0")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.deleted_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    // Passing the current typeface keeps its family while adding the italic style.
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.ITALIC);
                }
                else if(type.equalsIgnoreCase("1")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.GONE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);

                }
                else if(type.equalsIgnoreCase("2")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.photo_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);

                }
                else if(type.equalsIgnoreCase("3")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.document_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);
                }
                else if(type.equalsIgnoreCase("5")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.voice_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);
                }

                else if(type.equalsIgnoreCase("6")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.document_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);
                }
                else if(type.equalsIgnoreCase("7")) {
                    String senderName = messageFeed.extras.getString("sender_text");
                    String text = messageFeed.extras.getString("text");
                    viewHolder.senderTextLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.lastMsgText.setVisibility(View.VISIBLE);
                    viewHolder.typeIconLastMsg.setVisibility(View.VISIBLE);
                    viewHolder.senderTextLastMsg.setText(senderName);
                    viewHolder.typeIconLastMsg.setImageResource(R.drawable.video_icon_last_msg);
                    viewHolder.lastMsgText.setText(text);
                    viewHolder.lastMsgText.setTypeface(viewHolder.lastMsgText.getTypeface(), Typeface.NORMAL);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

                UploadResult feedItem1 = items.get(position);
            // The avatar tap passes the entry itself, not its position, to ProfileClickListener.
            viewHolder.iconImage.setOnClickListener(new ProfileClickListener(this,feedItem1));


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter carries the view type from getItemViewType, not a position: 1
        // inflates the item_chat_list_sections row and any other value inflates the item_progress
        // row.
        if (position == 1) {
            return new ChatItemHolder(RowInflater.inflate(viewGroup, R.layout.item_chat_list_sections, viewGroup, false));
        }
        return new ProgressHolder(RowInflater.inflate(viewGroup, R.layout.item_progress, viewGroup, false));
    }


    /**
     * Updates only the first item whose id matches the given id ignoring case, then stops. If nothing
     * matches, the list is unchanged. id must not be null.
     */
    public void updateItemStatus(String id, boolean uploaded, boolean failed) {
        for (int i = 0; i < items.size(); i++) {
            if (id.equalsIgnoreCase(items.get(i).id)) {
                items.get(i).uploaded = uploaded;
                items.get(i).failed = failed;
                // notifyDataSetChanged rebinds every visible row, which reruns the upload icon
                // logic for the edited entry.
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {

    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to reuse a holder it could not recycle, such as
        // one with transient state, so that holder is discarded.
        return false;
    }

    /** The instructor's conversations page: the load in progress is done. */
    public void setLoaded() {
        isLoading = false;
    }

    /** Marks whether a further page is being waited for. */
    public void setMoreLoading(boolean loading) {
        isLoading = loading;
    }

    /** Appends a page of conversations. */
    public void addAllLists(java.util.List<UploadResult> list) {
        // A null list throws from addAll. Null entries inside the list are kept and show as
        // loading rows.
        items.addAll(list);
        notifyDataSetChanged();
    }
}
