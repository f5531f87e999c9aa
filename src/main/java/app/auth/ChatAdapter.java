/*
 * Shows a chat conversation in a RecyclerView, one row per message held in messages, with text,
 * image, video, audio, voice, date-divider and loading rows. getItemViewType turns each message's
 * side and category into a code, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder fills the row and wires its click and long-click handlers. Long presses go
 * through showOptionsSheet, which stores the chosen id and body on the adapter for the sheet's
 * copy and delete listeners. The chat screen reports send results through onMessageSent,
 * onAttachmentSent, removeMessage and stopUploadProgress, which rewrite priority (0 in progress, 1
 * sent, 3 failed) and refresh rows. Audio and voice rows each get an ExoPlayer;
 * attachPlayerListeners and onViewAttachedToWindow coordinate them through the shared players
 * list.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrarix.platforms.Chat.ImageViewFull;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.LogUtils;
import app.adapters.TextResourceUtils;
import app.callbacks2.LoadCallbacks;
import app.chat.listeners.ChatHolder;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.upload.UploadOptions;
import app.util.CircleCropTransform;
import app.util.UserSession;
import callbacks.ChatCallback;
import app.adapters.RetryPolicyFactory;
import app.chat.AttachmentListener;
import app.network.ChatListener;
import models.PlayerItem;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

/**
 * Adapter for the chat list. messages holds one entry per row, and a null entry stands for the
 * loading row. getItemViewType maps each entry to a view-type code and onCreateViewHolder builds the matching holder. players
 * gets one PlayerItem for every bind of an audio or voice row.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not set by the constructor. onMessageSent and onAttachmentSent call
     * findViewHolderForAdapterPosition on it, so it must be assigned before either runs;
     * onAttachmentSent swallows the resulting exception, onMessageSent does not.
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public int firstVisibleItem;
    public int visibleItemCount;
    public int totalItemCount;
    public ChatListener chatListener;
    /**
     * Built on the first showOptionsSheet call that has something to show, then reused by every
     * later call together with removeOption and copyOption.
     */
    public BottomSheetDialog optionsSheet;
    public LinearLayout removeOption;
    public LinearLayout copyOption;
    public boolean isLoading = false;
    public int currentPage = 1;
    /**
     * Written by showOptionsSheet before the sheet opens, so the sheet's listeners read the
     * message of the latest long press. Starts as "0".
     */
    public String selectedMessageId;
    public String selectedMessageBody;
    public Boolean selectionActive;
    /**
     * Reset and read again from the session on every onBindViewHolder; the long-click listeners
     * read it at press time, so they see the value from the most recent bind of any row.
     */
    public Boolean isInstructor;
    /**
     * Appended to by every audio and voice bind and scanned in full by attachPlayerListeners,
     * onViewAttachedToWindow and pauseAll; nothing in this class removes entries.
     */
    public ArrayList<PlayerItem> players;
    /**
     * Positions in this list are adapter positions, so every add or remove here must be paired
     * with the matching notify call.
     */
    public ArrayList<UploadOptions> messages;
    public Context context;
    public Activity activity;
    public ViewGroup parent;
    public AttachmentListener attachmentListener;
    /** The chat screen, which uploads a failed voice or audio message again (onBind2). */
    public LoadCallbacks playerListener;
    public UserSession session;
    /**
     * deleteMessage casts this to ChatHolder and removeMessage requires it non-null, so those
     * calls need a ChatHolder passed in here.
     */
    public ChatCallback messageCallback;

    /**
     * Starts with no selection (id "0", empty body), both flags false and empty players and
     * messages lists; a UserSession is built from context and recyclerView stays null until the
     * caller sets it.
     */
    public ChatAdapter(Context context, Activity activity, AttachmentListener attachmentListener,
            ChatCallback messageCallback) {
        new ArrayList<>();
        selectedMessageId = "0";
        selectedMessageBody = "";
        isInstructor = selectionActive = Boolean.FALSE;
        players = new ArrayList<>();
        messages = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        parent = parent;
        this.attachmentListener = attachmentListener;
        session = new UserSession(context);
        this.messageCallback = messageCallback;
    }

    /**
     * Entry point for every row long press. hideRemove and hideCopy choose which options appear;
     * for example a received text row pressed by a non-instructor passes hideRemove TRUE and
     * hideCopy FALSE, so only copy shows. The selection fields are written first even when nothing
     * is shown.
     */
    public static void showOptionsSheet(ChatAdapter adapter, String messageId, String messageBody, Boolean hideRemove,
            int position, Boolean hideCopy) {
        adapter.selectedMessageId = messageId;
        adapter.selectedMessageBody = messageBody;
        // With both flags true no sheet appears, but selectedMessageId and selectedMessageBody
        // have already been overwritten.
        if (!hideCopy || !hideRemove) {
            if (adapter.optionsSheet == null) {
                // The layout is inflated with a null parent because the view becomes the content
                // of a new BottomSheetDialog.
                View view = LayoutInflater.from(adapter.activity).inflate(R.layout.bottomcheect_chat_options, null);
                adapter.removeOption = (LinearLayout) view.findViewById(R.id.linear_bsheet_remove);
                adapter.copyOption = (LinearLayout) view.findViewById(R.id.linear_linear_bsheet_copy);
                (adapter.optionsSheet = new BottomSheetDialog(adapter.activity)).setContentView(view);
                adapter.optionsSheet.show();
                if (hideRemove) {
                    // 8 and 0 are View.GONE and View.VISIBLE.
                    adapter.removeOption.setVisibility(8);
                } else {
                    adapter.removeOption.setVisibility(0);
                }
                if (hideCopy) {
                    adapter.copyOption.setVisibility(8);
                } else {
                    adapter.copyOption.setVisibility(0);
                }
                // Listeners are attached only here, on first creation, so CopyClickListener keeps
                // the position from that first call; later calls reuse it and pass fresh data only
                // through the selected id and body fields.
                adapter.copyOption.setOnClickListener(new CopyClickListener(adapter, position));
                adapter.removeOption.setOnClickListener(new DeleteClickListener(adapter));
            } else {
                // Reuse path: only visibility is updated before showing the existing dialog again.
                if (hideRemove) {
                    adapter.removeOption.setVisibility(8);
                } else {
                    adapter.removeOption.setVisibility(0);
                }
                if (hideCopy) {
                    adapter.copyOption.setVisibility(8);
                } else {
                    adapter.copyOption.setVisibility(0);
                }
                adapter.optionsSheet.show();
            }
        }
    }

    // Pauses every other player as soon as one of them starts playing.
    public final void attachPlayerListeners() {
        // Each call adds a new listener to every player in the list, including players that
        // already got one from earlier calls. onBindViewHolder calls this on every audio or voice bind.
        for (int i = 0; i < players.size(); i++) {
            // The index is captured per listener so it knows its own slot. Example: with three
            // entries, when the player at index 1 starts playing, the entries at 0 and 2 get
            // setPlayWhenReady(false).
            int index = i;
            players.get(i).player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        Objects.requireNonNull(ChatAdapter.this);
                        ChatAdapter adapter = ChatAdapter.this;
                        int current = index;
                        for (int other = 0; other < adapter.players.size(); other++) {
                            // Null slots are skipped here, while the outer loop above dereferences
                            // every entry, so players must not hold nulls when this method runs.
                            if (other != current && adapter.players.get(other) != null) {
                                adapter.players.get(other).player.setPlayWhenReady(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared by the audio and voice branches. priority 1 gives the done icon, 0 the progress icon
     * and 3 the error icon; any other value leaves the view's current drawables, which may belong
     * to an earlier message after recycling.
     */
    public final void setStatusIcon(int position, TextView view) {
        AppCompatResources.getDrawable(context, R.drawable.sent_progress_message);
        if (messages.get(position).priority == 1) {
            setStatusDrawable(view, AppCompatResources.getDrawable(context, R.drawable.icon_sent_done));
        } else if (messages.get(position).priority == 0) {
            setStatusDrawable(view, AppCompatResources.getDrawable(context, R.drawable.sent_progress_message));
        } else if (messages.get(position).priority == 3) {
            setStatusDrawable(view, AppCompatResources.getDrawable(context, R.drawable.ic_sent_error));
        }
    }

    // Shows or hides the loading row at the top of the list.
    public void setLoading(boolean show) {
        // Showing posts the insert through a Handler, so the loading row appears only after the
        // current message-loop task ends, while hiding removes index 0 at once.
        if (show) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A null entry is what getItemViewType maps to the progress row.
                    ChatAdapter.this.messages.add(0, null);
                    ChatAdapter.this.notifyItemInserted(0);
                }
            });
        } else {
            // Precondition: index 0 holds the loading row. An empty list throws
            // IndexOutOfBoundsException, and a real message at 0 would be removed instead.
            messages.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * For language "ar" in any case the icon goes on the left, otherwise on the right.
     * getLanguaggetItemViewType must not return null.
     */
    public final void setStatusDrawable(TextView view, Drawable drawable) {
        if (session.getLanguage().equalsIgnoreCase("ar")) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Other languages put the icon in the end slot, after the text.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the null loading row when one is present.
        return messages.size();
    }

    /**
     * Maps each row to a view-type code that onCreateViewHolder turns into a layout. Sent rows: "1" and "-1" give
     * 1000, "2" gives 1002, "3" gives 1004, "5" gives 1008, "6" gives 1006 and "7" gives 1010.
     * Received rows get the matching odd code: 1001, 1003, 1005, 1009, 1007 and 1011. "4" gives 4
     * on either side. A null entry or any other type gives 0, which onCreateViewHolder renders as the progress
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position) == null) {
            return 0;
        }
        // hidden selects the sent-side codes, which onCreateViewHolder maps to the my_* layouts;
        // the else branch gives received rows the odd codes.
        if (messages.get(position).hidden) {
            // category is trimmed and compared ignoring case, so " 2 " still maps to 1002. A null
            // category throws NullPointerException here.
            if (messages.get(position).category.trim().equalsIgnoreCase("1")) {
                return 1000;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("2")) {
                return 1002;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("3")) {
                return 1004;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("4")) {
                return 4;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("-1")) {
                return 1000;
            }
            // This check and the next both return 1008, so featured does not change the
            // layout. In onBindViewHolder it only picks the media source.
            if (messages.get(position).category.trim().equalsIgnoreCase("5") && messages.get(position).featured) {
                return 1008;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("5")) {
                return 1008;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("6")) {
                return 1006;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("7")) {
                return 1010;
            }
        } else {
            if (messages.get(position).category.trim().equalsIgnoreCase("1")) {
                return 1001;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("2")) {
                return 1003;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("3")) {
                return 1005;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("4")) {
                return 4;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("-1")) {
                return 1001;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("5")) {
                return 1009;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("6")) {
                return 1007;
            }
            if (messages.get(position).category.trim().equalsIgnoreCase("7")) {
                return 1011;
            }
        }
        // Reached by an unknown category on either side, which then renders as a progress row.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Enabled before any vector drawable is loaded below so AppCompatResources can inflate
        // them on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        isInstructor = Boolean.FALSE;
        // The instructor flag comes only from the presence of the "token_instructor" key in the
        // session, not from its value.
        if (session.contains("token_instructor")) {
            isInstructor = Boolean.TRUE;
        }
        // Serves codes 1000, 1004 and 1005, so sent text, sent attachments and received
        // attachments all bind here.
        if (holder instanceof MyMessageViewHolder) {
            MyMessageViewHolder myHolder = (MyMessageViewHolder) holder;
            // title is the body text and tag is shown as the time line.
            myHolder.messageBody.setText(messages.get(position).title);
            myHolder.timeStatus.setText(messages.get(position).tag);
            AppCompatResources.getDrawable(context, R.drawable.sent_progress_message);
            // The done and progress icons need hidden, but the error icon for status 3 is set on
            // any row that reaches here.
            if (messages.get(position).priority == 1 && messages.get(position).hidden) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_sent_done);
                setStatusDrawable(myHolder.timeStatus, drawable);
            } else if (messages.get(position).priority == 0 && messages.get(position).hidden) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.sent_progress_message);
                setStatusDrawable(myHolder.timeStatus, drawable);
            } else if (messages.get(position).priority == 3) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sent_error);
                setStatusDrawable(myHolder.timeStatus, drawable);
            }
            // Only received rows (code 1005) reach this; locked decides whether the sender name is
            // shown.
            if (!messages.get(position).hidden) {
                if (messages.get(position).locked) {
                    myHolder.senderName.setText(messages.get(position).name);
                    myHolder.senderName.setVisibility(0);
                } else {
                    myHolder.senderName.setVisibility(8);
                }
            }
            // Only text-type removed rows get the removed style. removeMessage sets type to "1",
            // so every removed message qualifies. The icon side is the opposite of
            // setStatusDrawable: right for "ar", left otherwise.
            if (messages.get(position).flagged && messages.get(position).category.equalsIgnoreCase("1")) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_do_not_disturb_alt_black_24dp);
                if (session.getLanguage().equalsIgnoreCase("ar")) {
                    myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // 10 is the gap in pixels between the removed icon and the text.
                myHolder.messageBody.setCompoundDrawablePadding(10);
                TextView body = myHolder.messageBody;
                TextResourceUtils.setTextFromResource(activity, R.string.chat_message_is_removed, body);
                TextView styled = myHolder.messageBody;
                styled.setTypeface(styled.getTypeface(), Typeface.ITALIC);
                // The else branch resets colour, typeface and drawables because a recycled view
                // may still carry the removed style from another message.
                myHolder.messageBody.setTextColor(Color.parseColor("#999999"));
            } else {
                myHolder.messageBody.setTextColor(Color.parseColor("#000000"));
                myHolder.messageBody.setTypeface(null, Typeface.NORMAL);
                myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Runs after the styling above so the paperclip icon and the attachment title replace
            // whatever drawables and text were set before. Sender names are blue when starred and
            // grey otherwise.
            if (messages.get(position).category.equalsIgnoreCase("3") && !messages.get(position).flagged) {
                if (!messages.get(position).hidden) {
                    if (messages.get(position).locked) {
                        myHolder.senderName.setText(messages.get(position).name);
                        myHolder.senderName.setVisibility(0);
                        if (messages.get(position).starred) {
                            myHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                        } else {
                            myHolder.senderName.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        myHolder.senderName.setVisibility(8);
                    }
                }
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_attach_file);
                // The paperclip always goes in the start slot, regardless of language.
                myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                TextView body = myHolder.messageBody;
                TextResourceUtils.setTextFromResource(activity, R.string.attachment_msg_title, body);
            }
            // The position is read at click time, not captured at bind, so rows inserted above
            // later (such as the loading row) do not shift which message opens.
            myHolder.messageBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // Only attachments with active false download; title holds the link to fetch.
                    if (ChatAdapter.this.messages.get(adapterPosition).category.equalsIgnoreCase("3")
                            && !ChatAdapter.this.messages.get(adapterPosition).active) {
                        ChatAdapter adapter = ChatAdapter.this;
                        AttachmentListener listener = adapter.attachmentListener;
                        String link = adapter.messages.get(adapterPosition).title;
                        // attachmentListener must be a MainChat here or this cast throws
                        // ClassCastException. pendingDownloadUrl is set before downloadFile is
                        // called.
                        MainChat chat = (MainChat) listener;
                        chat.pendingDownloadUrl = link;
                        chat.downloadFile(link);
                    }
                }
            });
            myHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // A id of "0" gets no options sheet. onMessageSent replaces it only when
                    // a send succeeds.
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    // Removed rows get no sheet. Own rows, or any row when the user is an
                    // instructor, get both copy and remove.
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && (ChatAdapter.this.messages.get(adapterPosition).hidden || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, hide);
                    }
                    // Returning false leaves the long press unconsumed, so other handlers on the
                    // view can still react.
                    return false;
                }
            });
            // The body has its own click listener and so takes touches itself; it repeats the
            // root's long-press rule so a press on the text also opens the sheet.
            myHolder.messageBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && (ChatAdapter.this.messages.get(adapterPosition).hidden || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, hide);
                    }
                    return false;
                }
            });
        } else if (holder instanceof TheirMessageViewHolder) {
            // Serves only code 1001, received plain text; received attachments use code 1005 and
            // bind through the branch above.
            TheirMessageViewHolder theirHolder = (TheirMessageViewHolder) holder;
            theirHolder.messageBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    // Removed rows get nothing. A non-instructor pressing someone else's message
                    // gets copy only; an instructor or an own row gets both options.
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged) {
                        if (!ChatAdapter.this.messages.get(adapterPosition).hidden && !ChatAdapter.this.isInstructor) {
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                    ChatAdapter.this.messages.get(adapterPosition).title, Boolean.TRUE, adapterPosition,
                                    Boolean.FALSE);
                        } else {
                            Boolean hide = Boolean.FALSE;
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                    ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, hide);
                        }
                    }
                    return false;
                }
            });
            theirHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged) {
                        if (!ChatAdapter.this.messages.get(adapterPosition).hidden && !ChatAdapter.this.isInstructor) {
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                    ChatAdapter.this.messages.get(adapterPosition).title, Boolean.TRUE, adapterPosition,
                                    Boolean.FALSE);
                        } else {
                            Boolean hide = Boolean.FALSE;
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                    ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, hide);
                        }
                    }
                    return false;
                }
            });
            // Set before the removed check so a removed row can overwrite it with the
            // removed-message string.
            theirHolder.messageBody.setText(messages.get(position).title);
            if (messages.get(position).locked) {
                theirHolder.senderName.setText(messages.get(position).name);
                theirHolder.senderName.setVisibility(0);
                // Starred senders are shown in blue, others in grey.
                if (messages.get(position).starred) {
                    theirHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    theirHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                theirHolder.senderName.setVisibility(8);
            }
            if (messages.get(position).flagged && messages.get(position).category.equalsIgnoreCase("1")) {
                // The sender block here repeats the one above for received rows but does not set
                // the starred colour.
                if (!messages.get(position).hidden) {
                    if (messages.get(position).locked) {
                        theirHolder.senderName.setText(messages.get(position).name);
                        theirHolder.senderName.setVisibility(0);
                    } else {
                        theirHolder.senderName.setVisibility(8);
                    }
                }
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_do_not_disturb_alt_black_24dp);
                if (session.getLanguage().equalsIgnoreCase("ar")) {
                    theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                theirHolder.messageBody.setCompoundDrawablePadding(10);
                TextView body = theirHolder.messageBody;
                TextResourceUtils.setTextFromResource(activity, R.string.chat_message_is_removed, body);
                TextView styled = theirHolder.messageBody;
                styled.setTypeface(styled.getTypeface(), Typeface.ITALIC);
                theirHolder.messageBody.setTextColor(Color.parseColor("#999999"));
            } else {
                theirHolder.messageBody.setTextColor(Color.parseColor("#000000"));
                theirHolder.messageBody.setTypeface(null, Typeface.NORMAL);
                theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            theirHolder.timeStatus.setText(messages.get(position).tag);
            // Attachment rows also clear the time line's drawables and take the attachment title
            // in place of the link text.
            if (messages.get(position).category.equalsIgnoreCase("3") && !messages.get(position).flagged) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_attach_file);
                theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                theirHolder.timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                TextView body = theirHolder.messageBody;
                TextResourceUtils.setTextFromResource(activity, R.string.attachment_msg_title, body);
            }
        } else if (holder instanceof MyImageViewHolder) {
            // Sent images use the white status icons, presumably for contrast over the picture;
            // priority values other than 0, 1 and 3 keep whatever icon the view had.
            MyImageViewHolder imageHolder = (MyImageViewHolder) holder;
            imageHolder.timeStatus.setText(messages.get(position).tag);
            AppCompatResources.getDrawable(context, R.drawable.sent_progress_message_white);
            if (messages.get(position).priority == 1) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_sent_done_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            } else if (messages.get(position).priority == 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.sent_progress_message_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            } else if (messages.get(position).priority == 3) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sent_error_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            }
            // Local images show from notes. Remote ones load from body as a URL, with the
            // holder colour as placeholder.
            if (messages.get(position).active) {
                imageHolder.image.setImageURI(Uri.parse(messages.get(position).notes));
            } else {
                // Picasso loads the title as the image address and fills the view with
                // holder_color until it arrives.
                RequestCreator request = Picasso.get().load(messages.get(position).title);
                request.placeholder(R.color.holder_color);
                request.into(imageHolder.image, null);
            }
            imageHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    // Only own, not removed images get the sheet; the last argument hides copy, so
                    // only remove is offered.
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && ChatAdapter.this.messages.get(adapterPosition).hidden) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, Boolean.TRUE);
                        // Unlike the image's own long-click listener below, this one also
                        // refreshes the whole list after opening the sheet.
                        ChatAdapter.this.notifyDataSetChanged();
                    }
                    return false;
                }
            });
            imageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && ChatAdapter.this.messages.get(adapterPosition).hidden) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // The shared-element transition name is title plus tag, so two messages with
                    // the same title and time share a name.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ChatAdapter.this.activity, ((MyImageViewHolder) holder).image,
                            ChatAdapter.this.messages.get(adapterPosition).title
                                    + ChatAdapter.this.messages.get(adapterPosition).tag);
                    Intent intent = new Intent(ChatAdapter.this.activity, ImageViewFull.class);
                    intent.putExtra("link", ChatAdapter.this.messages.get(adapterPosition).title);
                    // Local images also pass their device URI from notes as the "device" extra,
                    // next to the "link" extra.
                    if (ChatAdapter.this.messages.get(adapterPosition).active) {
                        intent.putExtra("device", ChatAdapter.this.messages.get(adapterPosition).notes);
                    }
                    // Started for result with request code 18001, so any result comes back to the
                    // activity's onActivityResult.
                    ChatAdapter.this.activity.startActivityForResult(intent, 18001, options.toBundle());
                }
            });
        } else if (holder instanceof TheirImageViewHolder) {
            TheirImageViewHolder theirImageHolder = (TheirImageViewHolder) holder;
            theirImageHolder.timeStatus.setText(messages.get(position).tag);
            // locked decides whether the sender name shows, and starred its colour.
            if (messages.get(position).locked) {
                theirImageHolder.senderName.setText(messages.get(position).name);
                theirImageHolder.senderName.setVisibility(0);
                if (messages.get(position).starred) {
                    theirImageHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    theirImageHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                theirImageHolder.senderName.setVisibility(8);
            }
            // Received images always load remotely from title; there is no local branch as for
            // sent images.
            RequestCreator request = Picasso.get().load(messages.get(position).title);
            request.placeholder(R.color.holder_color);
            request.into(theirImageHolder.image, null);
            theirImageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ChatAdapter.this.activity, theirImageHolder.image,
                            ChatAdapter.this.messages.get(adapterPosition).title
                                    + ChatAdapter.this.messages.get(adapterPosition).tag);
                    Intent intent = new Intent(ChatAdapter.this.activity, ImageViewFull.class);
                    intent.putExtra("link", ChatAdapter.this.messages.get(adapterPosition).title);
                    // Opened with startActivity, so unlike sent images no result is expected and
                    // no "device" extra is passed.
                    ChatAdapter.this.activity.startActivity(intent, options.toBundle());
                }
            });
            theirImageHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    // These rows come from code 1003 where hidden is false, so in practice only
                    // instructors get the sheet, and copy is hidden.
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && (ChatAdapter.this.messages.get(adapterPosition).hidden || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
            theirImageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).id.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).flagged
                            && (ChatAdapter.this.messages.get(adapterPosition).hidden || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).id,
                                ChatAdapter.this.messages.get(adapterPosition).title, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
        } else if (holder instanceof DateDividerViewHolder) {
            ((DateDividerViewHolder) holder).title.setText(messages.get(position).tag);
        } else if (holder instanceof AudioViewHolder) {
            // Each bind releases the message's earlier player, builds a new one, stores it on the
            // message and appends a PlayerItem. players therefore grows on every bind of an audio or
            // voice row, including rebinds of the same message.
            AudioViewHolder audioHolder = (AudioViewHolder) holder;
            PlayerView playerView = audioHolder.playerView;
            UploadOptions message = messages.get(position);
            // A timeout of 0 keeps the playback controls on screen, and touches no longer hide
            // them.
            playerView.setControllerShowTimeoutMs(0);
            playerView.setControllerHideOnTouch(false);
            Context applicationContext = activity.getApplicationContext();
            // The message's previous player is released before a new one replaces it, so each
            // message keeps one live player; its old PlayerItem entry stays in players.
            if (message.player != null) message.player.release();
            ExoPlayer player = new ExoPlayer.Builder(applicationContext).build();
            message.player = player;
            String serverId = message.id;
            String localId = message.sequence;
            // id and sequence are stored with the player so onViewAttachedToWindow can find
            // another player for the same message.
            PlayerItem item = new PlayerItem(serverId, localId, player);
            players.add(item);
            playerView.setPlayer(player);
            Context appContext = activity.getApplicationContext();
            // The user agent is derived from the application context with "app" as the application
            // name.
            String userAgent = Util.getUserAgent(activity.getApplicationContext(), "app");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, userAgent);
            // active is a Boolean and is unboxed here, so a null value throws
            // NullPointerException. Local messages play notes, others play title (the body).
            MediaItem mediaItem = MediaItem.fromUri(message.active.booleanValue() ? message.notes : message.title);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(mediaItem));
            // Nothing plays on bind; the player is not prepared here, and onViewAttachedToWindow
            // calls prepare only when it takes over playback.
            player.setPlayWhenReady(false);
            // Drop the player's shutter view if the activity has one.
            int identifier = activity.getResources().getIdentifier("exo_shutter", "id", activity.getPackageName());
            View view = activity.findViewById(identifier);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Own rows show the status icon and the retry controls; received rows show the sender
            // name, coloured by starred.
            if (messages.get(position).hidden) {
                audioHolder.timeStatus.setText(messages.get(position).tag);
                setStatusIcon(position, audioHolder.timeStatus);
                bindRetry(holder, messages, position);
            } else {
                if (messages.get(position).starred) {
                    audioHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    audioHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                audioHolder.senderName.setText(messages.get(position).name);
                audioHolder.timeStatus.setText(messages.get(position).tag);
            }
            // Called after players.add so the new player also gets a listener.
            attachPlayerListeners();
            audioHolder.root.setOnLongClickListener(new ItemLongClickListener(this, holder));
        } else if (holder instanceof VoiceViewHolder) {
            // Voice rows mirror audio rows but also show the caption image and toggle sender-name
            // visibility by side.
            VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
            PlayerView playerView = voiceHolder.playerView;
            UploadOptions message = messages.get(position);
            playerView.setControllerShowTimeoutMs(0);
            playerView.setControllerHideOnTouch(false);
            Context applicationContext = activity.getApplicationContext();
            if (message.player != null) message.player.release();
            ExoPlayer player = new ExoPlayer.Builder(applicationContext).build();
            message.player = player;
            String serverId = message.id;
            String localId = message.sequence;
            PlayerItem item = new PlayerItem(serverId, localId, player);
            players.add(item);
            playerView.setPlayer(player);
            Context appContext = activity.getApplicationContext();
            String userAgent = Util.getUserAgent(activity.getApplicationContext(), "app");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, userAgent);
            // Voice rows choose notes by featured, not by active.
            MediaItem mediaItem = MediaItem.fromUri(message.featured ? message.notes : message.title);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(mediaItem));
            player.setPlayWhenReady(false);
            // Drop the player's shutter view if the activity has one.
            int identifier = activity.getResources().getIdentifier("exo_shutter", "id", activity.getPackageName());
            View view = activity.findViewById(identifier);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (messages.get(position).hidden) {
                voiceHolder.senderName.setVisibility(8);
                voiceHolder.timeStatus.setText(messages.get(position).tag);
                // caption is loaded as a circle-cropped picture into typeIcon on both sides.
                RequestCreator request = Picasso.get().load(messages.get(position).caption);
                request.transform(new CircleCropTransform());
                request.into(voiceHolder.typeIcon, null);
                setStatusIcon(position, voiceHolder.timeStatus);
                // Retry controls appear only for own voice messages.
                bindRetry(voiceHolder, messages, position);
            } else {
                voiceHolder.senderName.setVisibility(0);
                if (messages.get(position).starred) {
                    voiceHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    voiceHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                voiceHolder.senderName.setText(messages.get(position).name);
                RequestCreator request = Picasso.get().load(messages.get(position).caption);
                request.transform(new CircleCropTransform());
                request.into(voiceHolder.typeIcon, null);
                voiceHolder.timeStatus.setText(messages.get(position).tag);
            }
            attachPlayerListeners();
            voiceHolder.root.setOnLongClickListener(new ItemLongClickListener(this, holder));
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // tag is shown as the time line.
            videoHolder.timeStatus.setText(messages.get(position).tag);
            // A thumbnail bitmap on the message wins over link.
            if (messages.get(position).icon != null) {
                videoHolder.thumbnail.setImageBitmap(messages.get(position).icon);
            } else {
                RequestCreator request = Picasso.get().load(messages.get(position).link);
                request.placeholder(R.color.video_place_holder_color);
                request.into(videoHolder.thumbnail, null);
            }
            // Own videos hide the sender name and use the white status icons; received ones show
            // the name coloured by starred.
            if (messages.get(position).hidden) {
                videoHolder.senderName.setVisibility(8);
                TextView timeStatus = videoHolder.timeStatus;
                AppCompatResources.getDrawable(context, R.drawable.sent_progress_message);
                if (messages.get(position).priority == 1) {
                    setStatusDrawable(timeStatus, AppCompatResources.getDrawable(context, R.drawable.icon_sent_done_white));
                } else if (messages.get(position).priority == 0) {
                    setStatusDrawable(timeStatus, AppCompatResources.getDrawable(context, R.drawable.sent_progress_message_white));
                } else if (messages.get(position).priority == 3) {
                    setStatusDrawable(timeStatus, AppCompatResources.getDrawable(context, R.drawable.ic_sent_error_white));
                }
            } else {
                videoHolder.senderName.setVisibility(0);
                if (messages.get(position).starred) {
                    videoHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    videoHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                videoHolder.senderName.setText(messages.get(position).name);
            }
            ImageView thumbnail = videoHolder.thumbnail;
            UploadOptions message = messages.get(position);
            // The message object is captured at bind time instead of a position, so the click
            // keeps the message that was bound even if positions shift.
            thumbnail.setOnClickListener(new VideoClickListener(this, message));
            videoHolder.thumbnail.setOnLongClickListener(new MessageLongClickListener(this, holder));
        }
    }

    /**
     * Builds the holder for a code from getItemViewType. Code 1004 reuses the sent text layout. Code 1005
     * inflates the received text layout but wraps it in MyMessageViewHolder, so received
     * attachments bind through the MyMessageViewHolder branch of onBindViewHolder and not the
     * TheirMessageViewHolder branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // The codes here are the ones getItemViewType returns; changing one side without the other
        // sends rows to the progress layout.
        if (viewType == 1000) {
            return new MyMessageViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.my_message, group, false));
        }
        if (viewType == 1001) {
            return new TheirMessageViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.their_message, group, false));
        }
        if (viewType == 1002) {
            return new MyImageViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.my_message_image, group, false));
        }
        if (viewType == 1003) {
            return new TheirImageViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.their_message_image, group, false));
        }
        if (viewType == 1004) {
            return new MyMessageViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.my_message, group, false));
        }
        if (viewType == 1005) {
            return new MyMessageViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.their_message, group, false));
        }
        if (viewType == 4) {
            return new DateDividerViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.layout_date_chat_devider, group, false));
        }
        // 1006 and 1007 both use AudioViewHolder, and 1008 and 1009 both use VoiceViewHolder, so
        // their bind branches serve both sides.
        if (viewType == 1006) {
            return new AudioViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.my_audio_layout, group, false));
        }
        if (viewType == 1007) {
            return new AudioViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.their_audio_layout, group, false));
        }
        if (viewType == 1008) {
            return new VoiceViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.my_voice_record_layout, group, false));
        }
        if (viewType == 1009) {
            return new VoiceViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.their_voice_record_layout, group, false));
        }
        if (viewType == 1010) {
            return new VideoViewHolder(
                    app.util.RowInflater.inflate(group, R.layout.my_message_video, group, false));
        }
        if (viewType == 1011) {
            return new VideoViewHolder(app.util.RowInflater.inflate(group,
                    R.layout.their_message_video, group, false));
        }
        // Code 0, which getItemViewType gives the null loading row and unknown categories, and any
        // other code end up here.
        return new ProgressViewHolder(
                app.util.RowInflater.inflate(group, R.layout.item_progress, group, false));
    }

    // Hands playback over to the new player when the same audio is already playing elsewhere.
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The view type is read from the holder, so it matches the code used when the row was
        // created.
        int viewType = holder.getItemViewType();
        // Only the audio and voice codes from getItemViewType take part.
        if (viewType == 1008 || viewType == 1009 || viewType == 1006 || viewType == 1007) {
            // The message is looked up by the holder's current adapter position; both its id and
            // its sequence must be non-null for the matching below.
            UploadOptions message = messages.get(holder.getAdapterPosition());
            String serverId = message.id;
            String localId = message.sequence;
            for (int i = 0; i < players.size(); i++) {
                String itemServerId = players.get(i).messageId;
                String itemLocalId = players.get(i).localId;
                ExoPlayer player = players.get(i).player;
                // Prints the message's id and sequence to standard output on every pass of the
                // loop.
                System.out.println("Info: " + serverId + " " + localId);
                // A sequence of "0" makes the match go by id. Any other value matches by
                // sequence.
                if (localId.equalsIgnoreCase("0")) {
                    if (itemServerId.equalsIgnoreCase(serverId) && player.isPlaying()) {
                        // Example: a message with sequence "0" and id "55" finds an entry with
                        // messageId "55" whose player is playing. 200 ms later on the main thread
                        // the newly bound player prepares, seeks to that player's position and
                        // starts; its listener from attachPlayerListeners then pauses every other
                        // player, including the old one.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                message.player.prepare();
                                message.player.seekTo(player.getCurrentPosition());
                                message.player.setPlayWhenReady(true);
                            }
                        }, 200L);
                        // Stops at the first playing match, so only one handover is scheduled per
                        // attach.
                        return;
                    }
                } else if (itemLocalId.equalsIgnoreCase(localId) && player.isPlaying()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            message.player.prepare();
                            message.player.seekTo(player.getCurrentPosition());
                            message.player.setPlayWhenReady(true);
                        }
                    }, 200L);
                    return;
                }
            }
        }
    }

    /**
     * Marks every message with this sequence as sent (1) or failed (3); the compare trims the
     * stored id and ignores case. id is replaced only on success. index ends at the last
     * match, or -1 when nothing matched.
     */
    public void onMessageSent(String localId, Boolean failed, String serverId) {
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            // Null entries such as the loading row are skipped. sequence is trimmed but localId is
            // not, so localId must carry no surrounding spaces to match.
            if (messages.get(i) != null && messages.get(i).sequence.trim().equalsIgnoreCase(localId)) {
                messages.get(i).priority = 1;
                // failed is unboxed here, so a null value throws NullPointerException.
                if (failed) {
                    messages.get(i).priority = 3;
                } else {
                    messages.get(i).id = serverId;
                }
                // Called once per match, so several matches refresh the list several times.
                notifyDataSetChanged();
                index = i;
            }
        }
        // With no match index stays -1, and the index check below keeps the block from running.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
        // Only a visible MyMessageViewHolder, codes 1000, 1004 or 1005, gets its icon set at once.
        // The icon goes straight into the end slot, not through setStatusDrawable, so "ar" layouts
        // show it on the right until the queued rebind redraws the row.
        if (!(viewHolder instanceof TheirMessageViewHolder) && !(viewHolder instanceof DateDividerViewHolder)
                && !(viewHolder instanceof TheirImageViewHolder) && viewHolder instanceof MyMessageViewHolder
                && index != -1) {
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_sent_done);
            Drawable statusDrawable = failed.booleanValue() ? AppCompatResources.getDrawable(context, R.drawable.ic_sent_error) : drawable;
            ((MyMessageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    statusDrawable, null);
            // priority is rewritten with the same values the loop already set for this index.
            messages.get(index).priority = 1;
            if (failed) {
                messages.get(index).priority = 3;
            }
        }
    }

    /**
     * Same matching and status rules as onMessageSent, but the list is refreshed once at the end
     * rather than on each match, and any exception, including a null recyclerView or a null failed
     * flag, is swallowed.
     */
    public void onAttachmentSent(String localId, Boolean failed, String serverId) {
        int index = -1;
        int i = 0;
        try {
            for (; i < messages.size(); i++) {
                if (messages.get(i) != null && messages.get(i).sequence.trim().equalsIgnoreCase(localId)) {
                    messages.get(i).priority = 1;
                    if (failed) {
                        messages.get(i).priority = 3;
                    } else {
                        messages.get(i).id = serverId;
                    }
                    index = i;
                }
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            // Sent images are checked before text rows. Other row types, such as video or audio,
            // get only the priority change and the final refresh.
            if (viewHolder instanceof MyImageViewHolder) {
                messages.get(index).priority = 1;
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_sent_done);
                if (failed) {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sent_error);
                    messages.get(index).priority = 3;
                }
                ((MyImageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            } else if (viewHolder instanceof MyMessageViewHolder) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_sent_done);
                messages.get(index).priority = 1;
                if (failed) {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sent_error);
                    messages.get(index).priority = 3;
                }
                ((MyMessageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    /**
     * New messages go to the end. Example: with 10 rows and a list of 5, size becomes 15 and rows
     * 10 to 14 are announced as inserted; an empty list announces a range of 0.
     */
    public void addMessages(ArrayList<UploadOptions> list) {
        messages.addAll(list);
        int size = messages.size();
        notifyItemRangeInserted(size - list.size(), list.size());
    }

    /**
     * Turns every message with this id into a removed text row instead of deleting it, so
     * positions stay the same. The ids are compared trimmed on both sides. Any player attached to
     * the message gets stop() called.
     */
    public void removeMessage(String serverId) {
        for (int i = 0; i < messages.size(); i++) {
            // A null serverId throws NullPointerException here. Null entries are skipped.
            if (messages.get(i) != null && messages.get(i).id.trim().equalsIgnoreCase(serverId.trim())) {
                messages.get(i).category = "1";
                messages.get(i).flagged = Boolean.TRUE;
                if (messages.get(i).player != null) {
                    // The player is stopped but not released; the next bind of this row releases
                    // it.
                    messages.get(i).player.stop();
                }
            }
        }
        // Throws NullPointerException when messageCallback is null, before the list is refreshed,
        // though the messages above are already changed.
        Objects.requireNonNull(messageCallback);
        notifyDataSetChanged();
    }

    /**
     * Stops at the first match and does not refresh the list, so the retry views change only on
     * the next bind. sequence must not be null.
     */
    public void stopUploadProgress(String localId) {
        for (int i = 0; i < messages.size(); i++) {
            // The comparison is not trimmed and localId must be non-null.
            if (messages.get(i) != null && localId.equalsIgnoreCase(messages.get(i).sequence)) {
                messages.get(i).isUploading = false;
                return;
            }
        }
    }

    /**
     * Asks the server to set the message to status "3". It does not change messages; the removed
     * row is shown only through removeMessage. The address is the main_api string plus the query
     * built by RequestQuery.
     */
    public void deleteMessage(String id) throws JSONException {
        String url = activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(context);
        JSONObject params = new JSONObject();
        params.put("status", "3");
        params.put("id", id);
        // type "2" marks a course chat and "1" any other; messageCallback must be a ChatHolder for
        // this cast.
        if (((ChatHolder) messageCallback).chat.isCourseChat) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        // params go under the key "param", next to a "name" string taken from resources.
        JSONObject request = JsonHelper.wrap("param", params);
        request.put("name", activity.getResources().getString(R.string.edit_conversation_message_all));
        String body = request.toString();
        // A new RequestQueue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(context);
        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                LogUtils.log("ResponseDelete ", response, System.out);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a response with error true shows the server's error_message as a long
                    // toast; parse failures, including a missing "error" key, are ignored.
                    if (Boolean.valueOf(json.getBoolean("error"))) {
                        String string = json.getJSONObject("message").getString("error_message");
                        Toast.makeText(ChatAdapter.this.context, string, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ignored) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = null;
                try {
                    String content = body;
                    if (content != null) {
                        bytes = content.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException ignored) {}
                return bytes;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Content-Type is sent as JSON and ContentHelper adds the Authorization header
                // from the session, building on the "Bearer " prefix.
                HashMap map = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(ChatAdapter.this.session, builder, map, "Authorization");
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The request is configured with a 30000 ms value, 1 and a multiplier of 1.0 before it is
        // queued.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 30000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Calls setPlayWhenReady(false) on every non-null entry. A null players list is skipped.
     */
    public void pauseAll() {
        // Pauses rather than stops, so each player keeps its position.
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).player.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * Sets the retry controls of an own audio or voice row. Any holder that is not a
     * VoiceViewHolder is cast to AudioViewHolder, so only those two types may be passed.
     */
    public final void bindRetry(RecyclerView.ViewHolder holder, ArrayList<UploadOptions> list, int position) {
        RelativeLayout retryButton;
        ImageView retryIcon;
        ProgressBar retryProgress;
        if (holder instanceof VoiceViewHolder) {
            VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
            retryButton = voiceHolder.retryButton;
            retryIcon = voiceHolder.retryIcon;
            retryProgress = voiceHolder.retryProgress;
        } else {
            AudioViewHolder audioHolder = (AudioViewHolder) holder;
            retryButton = audioHolder.retryButton;
            retryIcon = audioHolder.retryIcon;
            retryProgress = audioHolder.retryProgress;
        }
        // While isUploading is true the spinner replaces the retry icon.
        if (!list.get(position).isUploading) {
            retryIcon.setVisibility(0);
            retryProgress.setVisibility(8);
        } else {
            retryIcon.setVisibility(8);
            retryProgress.setVisibility(0);
        }
        // priority 1 hides the retry button and 3 shows it; 0 leaves the visibility a recycled
        // view already had.
        if (list.get(position).priority == 1) {
            retryButton.setVisibility(8);
        } else if (list.get(position).priority == 3) {
            retryButton.setVisibility(0);
            // The listener captures this bind's position and both retry views so a tap can swap
            // the icon for the spinner.
            retryButton.setOnClickListener(new DownloadClickListener(this, position, retryIcon, retryProgress));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever rows are inserted above it,
        // such as the loading row.
        return position;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false means a holder with transient state is not recycled and is dropped
        // instead.
        return false;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {}

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            // SRC_IN tints the spinner's indeterminate drawable with a single colour while keeping
            // its shape.
            super(view);
            ((ProgressBar) view.findViewById(R.id.pBar)).getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Used for codes 1010 and 1011; the thumbnail view is the click and long-click target.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView timeStatus;
        public TextView senderName;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.message_body_image);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            senderName = (TextView) view.findViewById(R.id.namesender);
            RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        }
    }

    /**
     * Used for codes 1008 and 1009; the retry fields are read by bindRetry.
     */
    public static class VoiceViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public TextView timeStatus;
        public TextView senderName;
        public RelativeLayout root;
        public ImageView typeIcon;
        public RelativeLayout retryButton;
        public ImageView retryIcon;
        public ProgressBar retryProgress;

        public VoiceViewHolder(View view) {
            super(view);
            playerView = (PlayerView) view.findViewById(R.id.playerView);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            ImageButton playButton = (ImageButton) view.findViewById(R.id.exo_play);
            senderName = (TextView) view.findViewById(R.id.namesender);
            root = (RelativeLayout) view.findViewById(R.id.root_audio);
            typeIcon = (ImageView) view.findViewById(R.id.icon_type);
            retryButton = (RelativeLayout) view.findViewById(R.id.retry_btn);
            retryIcon = (ImageView) view.findViewById(R.id.retry_icon);
            retryProgress = (ProgressBar) view.findViewById(R.id.progress_retry);
        }
    }

    /**
     * Used for codes 1006 and 1007; like VoiceViewHolder it exposes the retry views that bindRetry
     * needs.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public TextView timeStatus;
        public TextView senderName;
        public RelativeLayout root;
        public RelativeLayout retryButton;
        public ImageView retryIcon;
        public ProgressBar retryProgress;

        public AudioViewHolder(View view) {
            super(view);
            playerView = (PlayerView) view.findViewById(R.id.playerView);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            ImageButton playButton = (ImageButton) view.findViewById(R.id.exo_play);
            senderName = (TextView) view.findViewById(R.id.namesender);
            CardView card = (CardView) view.findViewById(R.id.card_audio_root);
            RelativeLayout audioRoot = (RelativeLayout) view.findViewById(R.id.audio_root);
            root = (RelativeLayout) view.findViewById(R.id.root_audio);
            retryButton = (RelativeLayout) view.findViewById(R.id.retry_btn);
            retryIcon = (ImageView) view.findViewById(R.id.retry_icon);
            retryProgress = (ProgressBar) view.findViewById(R.id.progress_retry);
        }
    }

    /**
     * Used for code 4, which getItemViewType returns for category "4" on either side.
     */
    public class DateDividerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public DateDividerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_devider);
        }
    }

    /**
     * Used only for code 1001, received plain text.
     */
    public class TheirMessageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public TextView messageBody;
        public TextView timeStatus;
        public TextView senderName;

        public TheirMessageViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.root);
            messageBody = (TextView) view.findViewById(R.id.message_body);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            senderName = (TextView) view.findViewById(R.id.namesender);
        }
    }

    /**
     * Used for code 1003; root and image both carry long-click handlers.
     */
    public class TheirImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView timeStatus;
        public TextView senderName;
        public RelativeLayout root;

        public TheirImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.message_body_image);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            senderName = (TextView) view.findViewById(R.id.namesender);
            root = (RelativeLayout) view.findViewById(R.id.root);
        }
    }

    /**
     * Used for code 1002; it has no sender-name field, since only own images use it.
     */
    public class MyImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView timeStatus;
        public RelativeLayout root;

        public MyImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.message_body_image);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            TextView senderName = (TextView) view.findViewById(R.id.namesender);
            root = (RelativeLayout) view.findViewById(R.id.root);
        }
    }

    /**
     * Used for codes 1000, 1004 and 1005, so it must find the same view ids in both my_message and
     * their_message.
     */
    public class MyMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageBody;
        public TextView timeStatus;
        public RelativeLayout root;
        public TextView senderName;

        public MyMessageViewHolder(View view) {
            super(view);
            messageBody = (TextView) view.findViewById(R.id.message_body);
            timeStatus = (TextView) view.findViewById(R.id.time_status);
            root = (RelativeLayout) view.findViewById(R.id.root);
            senderName = (TextView) view.findViewById(R.id.namesender);
        }
    }
}
