package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import androidx.appcompat.widget.c1_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrarix.platforms.Chat.ImageViewFull;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

import g5.c0_2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConfig;
import callbacks.MessageCallback;
import common.MapHelper;
import handlers.ChatMessageCallback;
import helpers.LogHelper;
import app.adapters.SpacingFactory;
import helpers.TextHelper;
import app.chat.AttachmentListener;
import app.network.ChatListener;
import models.ChatMessage;
import models.PlayerItem;
import p3.e1_2;
import p3.g1_2;
import p3.h0_2;
import p3.i0_2;
import p3.q0_2;
import p3.s0_2;
import p3.t0_2;
import p3.u0_2;
import p3.v0_2;
import utils.IconTransformation;
import utils.SessionManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

/**
 * Adapter for the chat list. messages holds one entry per row, and a null entry stands for the
 * loading row. e() maps each entry to a view-type code and l() builds the matching holder. players
 * gets one PlayerItem for every bind of an audio or voice row.
 */
public class ChatAdapter extends RecyclerView.e_2<RecyclerView.b0_2> {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public int firstVisibleItem;
    public int visibleItemCount;
    public int totalItemCount;
    public ChatListener chatListener;
    public BottomSheetDialog optionsSheet;
    public LinearLayout removeOption;
    public LinearLayout copyOption;
    public boolean isLoading = false;
    public int currentPage = 1;
    public String selectedMessageId;
    public String selectedMessageBody;
    public Boolean selectionActive;
    public Boolean isInstructor;
    public ArrayList<PlayerItem> players;
    public ArrayList<ChatMessage> messages;
    public Context context;
    public Activity activity;
    public ViewGroup parent;
    public AttachmentListener attachmentListener;
    public SessionManager session;
    public MessageCallback messageCallback;

    /**
     * selectedMessageId starts at "0", the same value that blocks the long-press options.
     */
    public ChatAdapter(Context context, Activity activity, AttachmentListener attachmentListener,
            MessageCallback messageCallback) {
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
        session = new SessionManager(context);
        this.messageCallback = messageCallback;
    }

    /**
     * The sheet is inflated once per adapter and then reused. selectedMessageId and
     * selectedMessageBody change on every call, even when both options are hidden and nothing is
     * shown. The arguments come in the order hideRemove, position, hideCopy.
     */
    public static void showOptionsSheet(ChatAdapter adapter, String messageId, String messageBody, Boolean hideRemove,
            int position, Boolean hideCopy) {
        adapter.selectedMessageId = messageId;
        adapter.selectedMessageBody = messageBody;
        // With both options hidden the sheet is never shown, yet the selection fields above have
        // already changed.
        if (!hideCopy || !hideRemove) {
            if (adapter.optionsSheet == null) {
                View view = LayoutInflater.from(adapter.activity).inflate(R.layout.bottomcheect_chat_options, null);
                adapter.removeOption = (LinearLayout) view.findViewById(R.id.linear_bsheet_remove);
                adapter.copyOption = (LinearLayout) view.findViewById(R.id.linear_linear_bsheet_copy);
                (adapter.optionsSheet = new BottomSheetDialog(adapter.activity)).setContentView(view);
                // On first build the sheet is shown before the option visibility is set. On reuse
                // the visibility is set first.
                adapter.optionsSheet.show();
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
                // These listeners are attached only when the sheet is first built. The copy
                // listener therefore keeps the position from that first call, and later calls only
                // change visibility.
                adapter.copyOption.setOnClickListener(new CopyClickListener(adapter, position));
                adapter.removeOption.setOnClickListener(new RemoveClickListener(adapter));
            } else {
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
        // already got one from earlier calls. k() calls this on every audio or voice bind.
        for (int i = 0; i < players.size(); i++) {
            // Each listener captures its own index. This class only ever appends to players, so a
            // captured index keeps naming the same entry.
            int index = i;
            players.get(i).player.D(new t0_2.e_2() {
                @Override
                public void i0(boolean isPlaying) {
                    if (isPlaying) {
                        Objects.requireNonNull(ChatAdapter.this);
                        ChatAdapter adapter = ChatAdapter.this;
                        int current = index;
                        for (int other = 0; other < adapter.players.size(); other++) {
                            // Skips only the player that fired and any null entries.
                            if (other != current && adapter.players.get(other) != null) {
                                adapter.players.get(other).player.e(false);
                            }
                        }
                    }
                }

                // Every override from here on passes its arguments unchanged to the static
                // helpers. Only i0 adds behaviour.
                @Override
                public void A(q0_2 error) {
                    v0_2.o(this, error);
                }

                @Override
                public void G(h0_2 mediaItem, int reason) {
                    v0_2.h(this, mediaItem, reason);
                }

                @Override
                public void I(int state) {
                    v0_2.m(this, state);
                }

                @Override
                public void J(boolean playWhenReady, int reason) {
                    v0_2.k(this, playWhenReady, reason);
                }

                @Override
                public void L(t0_2.b_2 commands) {
                    v0_2.a(this, commands);
                }

                @Override
                public void M(i0_2 metadata) {
                    v0_2.i(this, metadata);
                }

                @Override
                public void O(t3.a_2 deviceInfo) {
                    v0_2.c(this, deviceInfo);
                }

                @Override
                public void S(boolean enabled) {
                    v0_2.t(this, enabled);
                }

                @Override
                public void U(int width, int height) {
                    v0_2.v(this, width, height);
                }

                @Override
                public void V(p4.h0_2 trackGroups, d5.i_2 trackSelections) {
                    v0_2.x(this, trackGroups, trackSelections);
                }

                @Override
                public void X(s0_2 parameters) {
                    v0_2.l(this, parameters);
                }

                @Override
                public void Y(q0_2 error) {
                    v0_2.p(this, error);
                }

                @Override
                public void a() {
                    v0_2.r(this);
                }

                @Override
                public void a0(t0_2 player, t0_2.d_2 events) {
                    v0_2.e(this, player, events);
                }

                @Override
                public void b() {
                    u0_2.o(this);
                }

                @Override
                public void c(boolean enabled) {
                    v0_2.u(this, enabled);
                }

                @Override
                public void d(h5.t_2 videoSize) {
                    v0_2.y(this, videoSize);
                }

                @Override
                public void e(int state) {
                    v0_2.n(this, state);
                }

                @Override
                public void f(boolean playWhenReady, int state) {
                    u0_2.k(this, playWhenReady, state);
                }

                @Override
                public void g(boolean loading) {
                    u0_2.d(this, loading);
                }

                @Override
                public void h(t0_2.f_2 oldPosition, t0_2.f_2 newPosition, int reason) {
                    v0_2.q(this, oldPosition, newPosition, reason);
                }

                @Override
                public void h0(int volume, boolean muted) {
                    v0_2.d(this, volume, muted);
                }

                @Override
                public void i(int reason) {
                    u0_2.l(this, reason);
                }

                @Override
                public void l(int width, int height, int rotation, float ratio) {
                    h5.n_2.a(this, width, height, rotation, ratio);
                }

                @Override
                public void m(List list) {
                    u0_2.q(this, list);
                }

                @Override
                public void s(int mode) {
                    v0_2.s(this, mode);
                }

                @Override
                public void t(g1_2 timeline, int reason) {
                    v0_2.w(this, timeline, reason);
                }

                @Override
                public void v(boolean loading) {
                    v0_2.f(this, loading);
                }

                @Override
                public void w(h4.a_2 metadata) {
                    v0_2.j(this, metadata);
                }

                @Override
                public void y(List list) {
                    v0_2.b(this, list);
                }
            });
        }
    }

    /**
     * Status 1 shows the done icon, 0 the progress icon and 3 the error icon. Any other status
     * keeps the previous drawable, which on a recycled view may belong to another message.
     */
    public final void setStatusIcon(int position, TextView view) {
        f.a_2.b(context, R.drawable.sent_progress_message);
        if (messages.get(position).status == 1) {
            setStatusDrawable(view, f.a_2.b(context, R.drawable.icon_sent_done));
        } else if (messages.get(position).status == 0) {
            setStatusDrawable(view, f.a_2.b(context, R.drawable.sent_progress_message));
        } else if (messages.get(position).status == 3) {
            setStatusDrawable(view, f.a_2.b(context, R.drawable.ic_sent_error));
        }
    }

    // Shows or hides the loading row at the top of the list.
    public void setLoading(boolean show) {
        // The insert is posted to the calling thread's looper and runs later, but the removal
        // below runs at once. If setLoading(false) runs before the posted insert, it removes
        // whatever entry sits at index 0.
        if (show) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A null entry is what e() maps to the progress row.
                    ChatAdapter.this.messages.add(0, null);
                    ChatAdapter.this.h(0);
                }
            });
        } else {
            // Assumes index 0 holds the null loading row. On an empty list this throws
            // IndexOutOfBoundsException.
            messages.remove(0);
            i(0);
        }
    }

    /**
     * For language "ar" in any case the icon goes on the left, otherwise on the right.
     * getLanguage() must not return null.
     */
    public final void setStatusDrawable(TextView view, Drawable drawable) {
        if (session.getLanguage().equalsIgnoreCase("ar")) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public int c() {
        return messages.size();
    }

    /**
     * Maps each row to a view-type code that l() turns into a layout. Sent rows: "1" and "-1" give
     * 1000, "2" gives 1002, "3" gives 1004, "5" gives 1008, "6" gives 1006 and "7" gives 1010.
     * Received rows get the matching odd code: 1001, 1003, 1005, 1009, 1007 and 1011. "4" gives 4
     * on either side. A null entry or any other type gives 0, which l() renders as the progress
     * row.
     */
    @Override
    public int e(int position) {
        // Null entries are the loading placeholder that setLoading(true) inserts.
        if (messages.get(position) == null) {
            return 0;
        }
        if (messages.get(position).isMine) {
            // type is trimmed before the compare, so " 2" still counts. A null type throws
            // NullPointerException here.
            if (messages.get(position).type.trim().equalsIgnoreCase("1")) {
                return 1000;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("2")) {
                return 1002;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("3")) {
                return 1004;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("4")) {
                return 4;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("-1")) {
                return 1000;
            }
            // This check and the next both return 1008, so isLocalVoice does not change the
            // layout. In k() it only picks the media source.
            if (messages.get(position).type.trim().equalsIgnoreCase("5") && messages.get(position).isLocalVoice) {
                return 1008;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("5")) {
                return 1008;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("6")) {
                return 1006;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("7")) {
                return 1010;
            }
        } else {
            if (messages.get(position).type.trim().equalsIgnoreCase("1")) {
                return 1001;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("2")) {
                return 1003;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("3")) {
                return 1005;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("4")) {
                return 4;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("-1")) {
                return 1001;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("5")) {
                return 1009;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("6")) {
                return 1007;
            }
            if (messages.get(position).type.trim().equalsIgnoreCase("7")) {
                return 1011;
            }
        }
        return 0;
    }

    /**
     * Binds one row according to its holder class. Holders are recycled, so any view styled on one
     * path has to be reset on the other. Otherwise a removed or attachment style stays on the next
     * message shown in that view.
     */
    @Override
    public void k(RecyclerView.b0_2 holder, int position) {
        l0.c_2<WeakReference<e.k_2>> delegates = e.k_2.a;
        c1_2.b = true;
        // Read again on every bind, so a change to the session's "token_instructor" entry shows on
        // the next bind.
        isInstructor = Boolean.FALSE;
        if (session.contains("token_instructor")) {
            isInstructor = Boolean.TRUE;
        }
        if (holder instanceof MyMessageViewHolder) {
            MyMessageViewHolder myHolder = (MyMessageViewHolder) holder;
            myHolder.messageBody.setText(messages.get(position).body);
            myHolder.timeStatus.setText(messages.get(position).time);
            f.a_2.b(context, R.drawable.sent_progress_message);
            // The done and progress icons need isMine, but the error icon for status 3 is set on
            // any row that reaches here.
            if (messages.get(position).status == 1 && messages.get(position).isMine) {
                Drawable drawable = f.a_2.b(context, R.drawable.icon_sent_done);
                setStatusDrawable(myHolder.timeStatus, drawable);
            } else if (messages.get(position).status == 0 && messages.get(position).isMine) {
                Drawable drawable = f.a_2.b(context, R.drawable.sent_progress_message);
                setStatusDrawable(myHolder.timeStatus, drawable);
            } else if (messages.get(position).status == 3) {
                Drawable drawable = f.a_2.b(context, R.drawable.ic_sent_error);
                setStatusDrawable(myHolder.timeStatus, drawable);
            }
            if (!messages.get(position).isMine) {
                if (messages.get(position).showSender) {
                    myHolder.senderName.setText(messages.get(position).senderName);
                    myHolder.senderName.setVisibility(0);
                } else {
                    myHolder.senderName.setVisibility(8);
                }
            }
            // Only text-type removed rows get the removed style. removeMessage sets type to "1",
            // so every removed message qualifies. The icon side is the opposite of
            // setStatusDrawable: right for "ar", left otherwise. Typeface style 2 is italic.
            if (messages.get(position).isRemoved && messages.get(position).type.equalsIgnoreCase("1")) {
                Drawable drawable = f.a_2.b(context, R.drawable.ic_do_not_disturb_alt_black_24dp);
                if (session.getLanguage().equalsIgnoreCase("ar")) {
                    myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                myHolder.messageBody.setCompoundDrawablePadding(10);
                TextView body = myHolder.messageBody;
                TextHelper.setText(activity, R.string.chat_message_is_removed, body);
                TextView styled = myHolder.messageBody;
                styled.setTypeface(styled.getTypeface(), 2);
                myHolder.messageBody.setTextColor(Color.parseColor("#999999"));
            } else {
                // Resets the colour, typeface and icons a recycled view may carry over from a
                // removed row.
                myHolder.messageBody.setTextColor(Color.parseColor("#000000"));
                myHolder.messageBody.setTypeface(null, 0);
                myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Attachments show a paperclip and a fixed title instead of the body. The body still
            // holds the link that the click handler below uses.
            if (messages.get(position).type.equalsIgnoreCase("3") && !messages.get(position).isRemoved) {
                if (!messages.get(position).isMine) {
                    if (messages.get(position).showSender) {
                        myHolder.senderName.setText(messages.get(position).senderName);
                        myHolder.senderName.setVisibility(0);
                        if (messages.get(position).highlighted) {
                            myHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                        } else {
                            myHolder.senderName.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        myHolder.senderName.setVisibility(8);
                    }
                }
                Drawable drawable = f.a_2.b(context, R.drawable.ic_attach_file);
                myHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                TextView body = myHolder.messageBody;
                TextHelper.setText(activity, R.string.attachment_msg_title, body);
            }
            myHolder.messageBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // Only attachments that are not local download on click. Local ones ignore it.
                    if (ChatAdapter.this.messages.get(adapterPosition).type.equalsIgnoreCase("3")
                            && !ChatAdapter.this.messages.get(adapterPosition).isLocal) {
                        ChatAdapter adapter = ChatAdapter.this;
                        AttachmentListener listener = adapter.attachmentListener;
                        String link = adapter.messages.get(adapterPosition).body;
                        // attachmentListener must be a MainChat, or this cast throws
                        // ClassCastException.
                        MainChat chat = (MainChat) listener;
                        chat.selectedAttachment = link;
                        chat.downloadAttachment(link);
                    }
                }
            });
            myHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // A serverId of "0" gets no options sheet. onMessageSent replaces it only when
                    // a send succeeds.
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    // The sender and instructors get both copy and remove.
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && (ChatAdapter.this.messages.get(adapterPosition).isMine || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, hide);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            myHolder.messageBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && (ChatAdapter.this.messages.get(adapterPosition).isMine || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, hide);
                    }
                    return false;
                }
            });
        } else if (holder instanceof TheirMessageViewHolder) {
            TheirMessageViewHolder theirHolder = (TheirMessageViewHolder) holder;
            theirHolder.messageBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved) {
                        // When a non-instructor presses someone else's message, remove is hidden
                        // and copy is shown.
                        if (!ChatAdapter.this.messages.get(adapterPosition).isMine && !ChatAdapter.this.isInstructor) {
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                    ChatAdapter.this.messages.get(adapterPosition).body, Boolean.TRUE, adapterPosition,
                                    Boolean.FALSE);
                        } else {
                            Boolean hide = Boolean.FALSE;
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                    ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, hide);
                        }
                    }
                    return false;
                }
            });
            theirHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved) {
                        if (!ChatAdapter.this.messages.get(adapterPosition).isMine && !ChatAdapter.this.isInstructor) {
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                    ChatAdapter.this.messages.get(adapterPosition).body, Boolean.TRUE, adapterPosition,
                                    Boolean.FALSE);
                        } else {
                            Boolean hide = Boolean.FALSE;
                            ChatAdapter adapter = ChatAdapter.this;
                            ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                    ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, hide);
                        }
                    }
                    return false;
                }
            });
            theirHolder.messageBody.setText(messages.get(position).body);
            if (messages.get(position).showSender) {
                theirHolder.senderName.setText(messages.get(position).senderName);
                theirHolder.senderName.setVisibility(0);
                if (messages.get(position).highlighted) {
                    theirHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    theirHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                theirHolder.senderName.setVisibility(8);
            }
            if (messages.get(position).isRemoved && messages.get(position).type.equalsIgnoreCase("1")) {
                if (!messages.get(position).isMine) {
                    if (messages.get(position).showSender) {
                        theirHolder.senderName.setText(messages.get(position).senderName);
                        theirHolder.senderName.setVisibility(0);
                    } else {
                        theirHolder.senderName.setVisibility(8);
                    }
                }
                Drawable drawable = f.a_2.b(context, R.drawable.ic_do_not_disturb_alt_black_24dp);
                if (session.getLanguage().equalsIgnoreCase("ar")) {
                    theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                theirHolder.messageBody.setCompoundDrawablePadding(10);
                TextView body = theirHolder.messageBody;
                TextHelper.setText(activity, R.string.chat_message_is_removed, body);
                TextView styled = theirHolder.messageBody;
                styled.setTypeface(styled.getTypeface(), 2);
                theirHolder.messageBody.setTextColor(Color.parseColor("#999999"));
            } else {
                theirHolder.messageBody.setTextColor(Color.parseColor("#000000"));
                theirHolder.messageBody.setTypeface(null, 0);
                theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            theirHolder.timeStatus.setText(messages.get(position).time);
            // Received attachments also lose the icon next to the time.
            if (messages.get(position).type.equalsIgnoreCase("3") && !messages.get(position).isRemoved) {
                Drawable drawable = f.a_2.b(context, R.drawable.ic_attach_file);
                theirHolder.messageBody.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                theirHolder.timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                TextView body = theirHolder.messageBody;
                TextHelper.setText(activity, R.string.attachment_msg_title, body);
            }
        } else if (holder instanceof MyImageViewHolder) {
            MyImageViewHolder imageHolder = (MyImageViewHolder) holder;
            imageHolder.timeStatus.setText(messages.get(position).time);
            f.a_2.b(context, R.drawable.sent_progress_message_white);
            if (messages.get(position).status == 1) {
                Drawable drawable = f.a_2.b(context, R.drawable.icon_sent_done_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            } else if (messages.get(position).status == 0) {
                Drawable drawable = f.a_2.b(context, R.drawable.sent_progress_message_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            } else if (messages.get(position).status == 3) {
                Drawable drawable = f.a_2.b(context, R.drawable.ic_sent_error_white);
                setStatusDrawable(imageHolder.timeStatus, drawable);
            }
            // Local images show from devicePath. Remote ones load from body as a URL, with the
            // holder colour as placeholder.
            if (messages.get(position).isLocal) {
                imageHolder.image.setImageURI(Uri.parse(messages.get(position).devicePath));
            } else {
                com.squareup.picasso.o_2 request = com.squareup.picasso.l_2.d().e(messages.get(position).body);
                request.c(R.color.holder_color);
                request.b(imageHolder.image, null);
            }
            imageHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && ChatAdapter.this.messages.get(adapterPosition).isMine) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        // Images never offer copy, because hideCopy is TRUE.
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, Boolean.TRUE);
                        ChatAdapter.this.a.b();
                    }
                    return false;
                }
            });
            imageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && ChatAdapter.this.messages.get(adapterPosition).isMine) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    // The transition name is body plus time, so two images with the same body and
                    // time share one name.
                    w0.c_2 options = w0.c_2.a(ChatAdapter.this.activity, ((MyImageViewHolder) holder).image,
                            ChatAdapter.this.messages.get(adapterPosition).body
                                    + ChatAdapter.this.messages.get(adapterPosition).time);
                    Intent intent = new Intent(ChatAdapter.this.activity, ImageViewFull.class);
                    intent.putExtra("link", ChatAdapter.this.messages.get(adapterPosition).body);
                    // The "device" extra is added only for local images. The viewer always gets
                    // the link.
                    if (ChatAdapter.this.messages.get(adapterPosition).isLocal) {
                        intent.putExtra("device", ChatAdapter.this.messages.get(adapterPosition).devicePath);
                    }
                    // Own images start the viewer with request code 18001. Received images below
                    // start it without asking for a result.
                    ChatAdapter.this.activity.startActivityForResult(intent, 18001, options.b());
                }
            });
        } else if (holder instanceof TheirImageViewHolder) {
            TheirImageViewHolder theirImageHolder = (TheirImageViewHolder) holder;
            theirImageHolder.timeStatus.setText(messages.get(position).time);
            if (messages.get(position).showSender) {
                theirImageHolder.senderName.setText(messages.get(position).senderName);
                theirImageHolder.senderName.setVisibility(0);
                if (messages.get(position).highlighted) {
                    theirImageHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    theirImageHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                theirImageHolder.senderName.setVisibility(8);
            }
            com.squareup.picasso.o_2 request = com.squareup.picasso.l_2.d().e(messages.get(position).body);
            request.c(R.color.holder_color);
            request.b(theirImageHolder.image, null);
            theirImageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    w0.c_2 options = w0.c_2.a(ChatAdapter.this.activity, theirImageHolder.image,
                            ChatAdapter.this.messages.get(adapterPosition).body
                                    + ChatAdapter.this.messages.get(adapterPosition).time);
                    Intent intent = new Intent(ChatAdapter.this.activity, ImageViewFull.class);
                    intent.putExtra("link", ChatAdapter.this.messages.get(adapterPosition).body);
                    ChatAdapter.this.activity.startActivity(intent, options.b());
                }
            });
            theirImageHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && (ChatAdapter.this.messages.get(adapterPosition).isMine || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
            theirImageHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (ChatAdapter.this.messages.get(adapterPosition).serverId.trim().equalsIgnoreCase("0")) {
                        return false;
                    }
                    if (!ChatAdapter.this.messages.get(adapterPosition).isRemoved
                            && (ChatAdapter.this.messages.get(adapterPosition).isMine || ChatAdapter.this.isInstructor)) {
                        Boolean hide = Boolean.FALSE;
                        ChatAdapter adapter = ChatAdapter.this;
                        ChatAdapter.showOptionsSheet(adapter, adapter.messages.get(adapterPosition).serverId,
                                ChatAdapter.this.messages.get(adapterPosition).body, hide, adapterPosition, Boolean.TRUE);
                    }
                    return false;
                }
            });
        } else if (holder instanceof DateDividerViewHolder) {
            ((DateDividerViewHolder) holder).title.setText(messages.get(position).time);
        } else if (holder instanceof AudioViewHolder) {
            // Each bind builds a new player, stores it on the message and appends a PlayerItem.
            // players therefore grows on every bind of an audio or voice row, including rebinds of
            // the same message.
            AudioViewHolder audioHolder = (AudioViewHolder) holder;
            PlayerView playerView = audioHolder.playerView;
            ChatMessage message = messages.get(position);
            playerView.setControllerShowTimeoutMs(0);
            playerView.setControllerHideOnTouch(false);
            Context applicationContext = activity.getApplicationContext();
            e1_2 player = new e1_2.b_2(applicationContext).a();
            message.player = player;
            String serverId = message.serverId;
            String localId = message.localId;
            PlayerItem item = new PlayerItem(serverId, localId, player);
            players.add(item);
            playerView.setPlayer(player);
            Context appContext = activity.getApplicationContext();
            String userAgent = c0_2.w(activity.getApplicationContext(), "app");
            f5.q_2 dataSourceFactory = new f5.q_2(appContext, userAgent);
            // isLocal is a Boolean and is unboxed here, so a null value throws
            // NullPointerException. Local messages play localPath, others play body.
            h0_2 mediaItem = h0_2.a(message.isLocal.booleanValue() ? message.localPath : message.body);
            v3.g_2 extractorsFactory = new v3.g_2();
            q.a0_2 extractorFactory = new q.a0_2(extractorsFactory);
            u3.c_2 drmProvider = new u3.c_2();
            f5.s_2 loadErrorPolicy = new f5.s_2();
            // Throws NullPointerException if the media item has no properties.
            Objects.requireNonNull(mediaItem.b);
            h0_2.g_2 properties = mediaItem.b;
            Object tag = properties.h;
            h0_2.e_2 drmConfiguration = properties.c;
            u3.i_2 drmManager;
            if (drmConfiguration != null && c0_2.a >= 18) {
                synchronized (drmProvider.a) {
                    if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                        drmProvider.b = drmConfiguration;
                        drmProvider.c = drmProvider.a(drmConfiguration);
                    }
                    drmManager = drmProvider.c;
                    Objects.requireNonNull(drmManager);
                }
            } else {
                drmManager = u3.i_2.a;
            }
            player.k0(new p4.y_2(mediaItem, dataSourceFactory, extractorFactory, drmManager, loadErrorPolicy, 1048576,
                    null));
            player.e(false);
            // Drop the player's shutter view if the activity has one.
            int identifier = activity.getResources().getIdentifier("exo_shutter", "id", activity.getPackageName());
            // The lookup runs over the whole activity, not this row. Each bind removes at most the
            // first view with that id, whichever row it sits in.
            View view = activity.findViewById(identifier);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Only sent audio shows status and retry. Received audio shows the sender name, and
            // this branch never hides it.
            if (messages.get(position).isMine) {
                audioHolder.timeStatus.setText(messages.get(position).time);
                setStatusIcon(position, audioHolder.timeStatus);
                bindRetry(holder, messages, position);
            } else {
                if (messages.get(position).highlighted) {
                    audioHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    audioHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                audioHolder.senderName.setText(messages.get(position).senderName);
                audioHolder.timeStatus.setText(messages.get(position).time);
            }
            // Must run after this row's player is appended, so the new player gets a listener too.
            attachPlayerListeners();
            audioHolder.root.setOnLongClickListener(new AudioLongClickListener(this, holder));
        } else if (holder instanceof VoiceViewHolder) {
            VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
            PlayerView playerView = voiceHolder.playerView;
            ChatMessage message = messages.get(position);
            playerView.setControllerShowTimeoutMs(0);
            playerView.setControllerHideOnTouch(false);
            Context applicationContext = activity.getApplicationContext();
            e1_2 player = new e1_2.b_2(applicationContext).a();
            message.player = player;
            String serverId = message.serverId;
            String localId = message.localId;
            PlayerItem item = new PlayerItem(serverId, localId, player);
            players.add(item);
            playerView.setPlayer(player);
            Context appContext = activity.getApplicationContext();
            String userAgent = c0_2.w(activity.getApplicationContext(), "app");
            f5.q_2 dataSourceFactory = new f5.q_2(appContext, userAgent);
            // Voice rows choose localPath by isLocalVoice, not by isLocal.
            h0_2 mediaItem = h0_2.a(message.isLocalVoice ? message.localPath : message.body);
            v3.g_2 extractorsFactory = new v3.g_2();
            q.a0_2 extractorFactory = new q.a0_2(extractorsFactory);
            u3.c_2 drmProvider = new u3.c_2();
            f5.s_2 loadErrorPolicy = new f5.s_2();
            Objects.requireNonNull(mediaItem.b);
            h0_2.g_2 properties = mediaItem.b;
            Object tag = properties.h;
            h0_2.e_2 drmConfiguration = properties.c;
            u3.i_2 drmManager;
            if (drmConfiguration != null && c0_2.a >= 18) {
                synchronized (drmProvider.a) {
                    if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                        drmProvider.b = drmConfiguration;
                        drmProvider.c = drmProvider.a(drmConfiguration);
                    }
                    drmManager = drmProvider.c;
                    Objects.requireNonNull(drmManager);
                }
            } else {
                drmManager = u3.i_2.a;
            }
            player.k0(new p4.y_2(mediaItem, dataSourceFactory, extractorFactory, drmManager, loadErrorPolicy, 1048576,
                    null));
            player.e(false);
            // Drop the player's shutter view if the activity has one.
            int identifier = activity.getResources().getIdentifier("exo_shutter", "id", activity.getPackageName());
            View view = activity.findViewById(identifier);
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (messages.get(position).isMine) {
                voiceHolder.senderName.setVisibility(8);
                voiceHolder.timeStatus.setText(messages.get(position).time);
                com.squareup.picasso.o_2 request = com.squareup.picasso.l_2.d().e(messages.get(position).iconUrl);
                request.d(new IconTransformation());
                request.b(voiceHolder.typeIcon, null);
                setStatusIcon(position, voiceHolder.timeStatus);
                // Voice rows use the same retry rules as audio rows; see bindRetry.
                bindRetry(voiceHolder, messages, position);
            } else {
                voiceHolder.senderName.setVisibility(0);
                if (messages.get(position).highlighted) {
                    voiceHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    voiceHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                voiceHolder.senderName.setText(messages.get(position).senderName);
                com.squareup.picasso.o_2 request = com.squareup.picasso.l_2.d().e(messages.get(position).iconUrl);
                request.d(new IconTransformation());
                request.b(voiceHolder.typeIcon, null);
                voiceHolder.timeStatus.setText(messages.get(position).time);
            }
            attachPlayerListeners();
            voiceHolder.root.setOnLongClickListener(new AudioLongClickListener(this, holder));
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.timeStatus.setText(messages.get(position).time);
            // A thumbnail bitmap on the message wins over thumbnailUrl.
            if (messages.get(position).thumbnail != null) {
                videoHolder.thumbnail.setImageBitmap(messages.get(position).thumbnail);
            } else {
                com.squareup.picasso.o_2 request = com.squareup.picasso.l_2.d().e(messages.get(position).thumbnailUrl);
                request.c(R.color.video_place_holder_color);
                request.b(videoHolder.thumbnail, null);
            }
            if (messages.get(position).isMine) {
                videoHolder.senderName.setVisibility(8);
                TextView timeStatus = videoHolder.timeStatus;
                f.a_2.b(context, R.drawable.sent_progress_message);
                if (messages.get(position).status == 1) {
                    setStatusDrawable(timeStatus, f.a_2.b(context, R.drawable.icon_sent_done_white));
                } else if (messages.get(position).status == 0) {
                    setStatusDrawable(timeStatus, f.a_2.b(context, R.drawable.sent_progress_message_white));
                } else if (messages.get(position).status == 3) {
                    setStatusDrawable(timeStatus, f.a_2.b(context, R.drawable.ic_sent_error_white));
                }
            } else {
                videoHolder.senderName.setVisibility(0);
                if (messages.get(position).highlighted) {
                    videoHolder.senderName.setTextColor(Color.parseColor("#4285F4"));
                } else {
                    videoHolder.senderName.setTextColor(Color.parseColor("#999999"));
                }
                videoHolder.senderName.setText(messages.get(position).senderName);
            }
            ImageView thumbnail = videoHolder.thumbnail;
            ChatMessage message = messages.get(position);
            thumbnail.setOnClickListener(new VideoClickListener(this, message));
            videoHolder.thumbnail.setOnLongClickListener(new VideoLongClickListener(this, holder));
        }
    }

    /**
     * Builds the holder for a code from e(). Code 1004 reuses the sent text layout. Code 1005
     * inflates the received text layout but wraps it in MyMessageViewHolder, so received
     * attachments bind through the MyMessageViewHolder branch of k() and not the
     * TheirMessageViewHolder branch.
     */
    @Override
    public RecyclerView.b0_2 l(ViewGroup group, int viewType) {
        if (viewType == 1000) {
            return new MyMessageViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.my_message, group, false));
        }
        if (viewType == 1001) {
            return new TheirMessageViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.their_message, group, false));
        }
        if (viewType == 1002) {
            return new MyImageViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.my_message_image, group, false));
        }
        if (viewType == 1003) {
            return new TheirImageViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.their_message_image, group, false));
        }
        if (viewType == 1004) {
            return new MyMessageViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.my_message, group, false));
        }
        if (viewType == 1005) {
            return new MyMessageViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.their_message, group, false));
        }
        if (viewType == 4) {
            return new DateDividerViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.layout_date_chat_devider, group, false));
        }
        if (viewType == 1006) {
            return new AudioViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.my_audio_layout, group, false));
        }
        if (viewType == 1007) {
            return new AudioViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.their_audio_layout, group, false));
        }
        if (viewType == 1008) {
            return new VoiceViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.my_voice_record_layout, group, false));
        }
        if (viewType == 1009) {
            return new VoiceViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.their_voice_record_layout, group, false));
        }
        if (viewType == 1010) {
            return new VideoViewHolder(
                    com.google.android.material.datepicker.f_2.a(group, R.layout.my_message_video, group, false));
        }
        if (viewType == 1011) {
            return new VideoViewHolder(com.google.android.material.datepicker.f_2.a(group,
                    R.layout.their_message_video, group, false));
        }
        // Any code not listed above, including 0, gets the progress row.
        return new ProgressViewHolder(
                com.google.android.material.datepicker.f_2.a(group, R.layout.item_progress, group, false));
    }

    // Hands playback over to the new player when the same audio is already playing elsewhere.
    @Override
    public void o(RecyclerView.b0_2 holder) {
        int viewType = holder.f;
        // Only the audio and voice codes from e() take part.
        if (viewType == 1008 || viewType == 1009 || viewType == 1006 || viewType == 1007) {
            ChatMessage message = messages.get(holder.getAdapterPosition());
            String serverId = message.serverId;
            String localId = message.localId;
            for (int i = 0; i < players.size(); i++) {
                String itemServerId = players.get(i).messageId;
                String itemLocalId = players.get(i).localId;
                e1_2 player = players.get(i).player;
                // Prints once for every entry in players.
                System.out.println("Info: " + serverId + " " + localId);
                // A localId of "0" makes the match go by serverId. Any other value matches by
                // localId.
                if (localId.equalsIgnoreCase("0")) {
                    if (itemServerId.equalsIgnoreCase(serverId) && player.p()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // message.player is read when the runnable runs, 200 ms later. A
                                // rebind in between changes which player gets the state.
                                message.player.b();
                                message.player.a0(player.S());
                                message.player.e(true);
                            }
                        }, 200L);
                        // Only the first matching entry is handled, because the return ends the
                        // scan.
                        return;
                    }
                } else if (itemLocalId.equalsIgnoreCase(localId) && player.p()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            message.player.b();
                            message.player.a0(player.S());
                            message.player.e(true);
                        }
                    }, 200L);
                    return;
                }
            }
        }
    }

    /**
     * Marks every message with this localId as sent (1) or failed (3); the compare trims the
     * stored id and ignores case. serverId is replaced only on success. index ends at the last
     * match, or -1 when nothing matched.
     */
    public void onMessageSent(String localId, Boolean failed, String serverId) {
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) != null && messages.get(i).localId.trim().equalsIgnoreCase(localId)) {
                messages.get(i).status = 1;
                if (failed) {
                    messages.get(i).status = 3;
                } else {
                    messages.get(i).serverId = serverId;
                }
                // Runs once per matching message.
                a.b();
                index = i;
            }
        }
        RecyclerView.b0_2 viewHolder = recyclerView.G(index);
        // Only MyMessageViewHolder passes, and the other checks do not change the result. Here the
        // icon always goes on the right, whatever the language, unlike setStatusDrawable.
        if (!(viewHolder instanceof TheirMessageViewHolder) && !(viewHolder instanceof DateDividerViewHolder)
                && !(viewHolder instanceof TheirImageViewHolder) && viewHolder instanceof MyMessageViewHolder
                && index != -1) {
            Drawable drawable = f.a_2.b(context, R.drawable.icon_sent_done);
            Drawable statusDrawable = failed.booleanValue() ? f.a_2.b(context, R.drawable.ic_sent_error) : drawable;
            ((MyMessageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    statusDrawable, null);
            // Repeats the status already set in the loop, for the last match only.
            messages.get(index).status = 1;
            if (failed) {
                messages.get(index).status = 3;
            }
        }
    }

    /**
     * Same status update as onMessageSent, for attachments. Any exception during the update or
     * refresh is caught and dropped, so the steps after it are skipped.
     */
    public void onAttachmentSent(String localId, Boolean failed, String serverId) {
        int index = -1;
        int i = 0;
        try {
            for (; i < messages.size(); i++) {
                if (messages.get(i) != null && messages.get(i).localId.trim().equalsIgnoreCase(localId)) {
                    messages.get(i).status = 1;
                    if (failed) {
                        messages.get(i).status = 3;
                    } else {
                        messages.get(i).serverId = serverId;
                    }
                    index = i;
                }
            }
            RecyclerView.b0_2 viewHolder = recyclerView.G(index);
            // Image and text holders get the same done and error icons, always on the right side.
            if (viewHolder instanceof MyImageViewHolder) {
                messages.get(index).status = 1;
                Drawable drawable = f.a_2.b(context, R.drawable.icon_sent_done);
                if (failed) {
                    drawable = f.a_2.b(context, R.drawable.ic_sent_error);
                    messages.get(index).status = 3;
                }
                ((MyImageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            } else if (viewHolder instanceof MyMessageViewHolder) {
                Drawable drawable = f.a_2.b(context, R.drawable.icon_sent_done);
                messages.get(index).status = 1;
                if (failed) {
                    drawable = f.a_2.b(context, R.drawable.ic_sent_error);
                    messages.get(index).status = 3;
                }
                ((MyMessageViewHolder) viewHolder).timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
            }
            a.b();
        } catch (Exception ignored) {}
    }

    /**
     * Appends after the existing rows, including a loading row at index 0 if one is present.
     */
    public void addMessages(ArrayList<ChatMessage> list) {
        messages.addAll(list);
        int size = messages.size();
        a.d(0, size);
    }

    /**
     * Turns every message with this serverId into a removed text row instead of deleting it, so
     * positions stay the same. The ids are compared trimmed on both sides. Any player attached to
     * the message gets h0() called.
     */
    public void removeMessage(String serverId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) != null && messages.get(i).serverId.trim().equalsIgnoreCase(serverId.trim())) {
                messages.get(i).type = "1";
                messages.get(i).isRemoved = Boolean.TRUE;
                if (messages.get(i).player != null) {
                    messages.get(i).player.h0();
                }
            }
        }
        // Throws NullPointerException when messageCallback is null, before the refresh.
        Objects.requireNonNull(messageCallback);
        a.b();
    }

    /**
     * Stops at the first match and does not refresh the list, so the retry views change only on
     * the next bind. localId must not be null.
     */
    public void stopUploadProgress(String localId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) != null && localId.equalsIgnoreCase(messages.get(i).localId)) {
                messages.get(i).isUploading = false;
                return;
            }
        }
    }

    /**
     * Sends status "3" for the message. type is "2" for group chats and "1" otherwise.
     * messageCallback must be a ChatMessageCallback, or the cast throws.
     */
    public void deleteMessage(String id) throws JSONException {
        String url = activity.getResources().getString(R.string.main_api) + ApiConfig.getSuffix(context);
        JSONObject params = new JSONObject();
        params.put("status", "3");
        params.put("id", id);
        if (((ChatMessageCallback) messageCallback).chat.isGroup) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        JSONObject request = JsonHelper.wrap("param", params);
        request.put("name", activity.getResources().getString(R.string.edit_conversation_message_all));
        String body = request.toString();
        RequestQueue queue = Volley.newRequestQueue(context);
        Request stringRequest = new StringRequest(1, url, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                LogHelper.print("ResponseDelete ", response, System.out);
                try {
                    JSONObject json = new JSONObject(response);
                    // A toast appears only when the response reports an error. Bad JSON is
                    // ignored, and the error listener below does nothing.
                    if (Boolean.valueOf(json.getBoolean("error"))) {
                        String string = json.getJSONObject("message").getString("error_message");
                        Toast.makeText(ChatAdapter.this.context, string, 1).show();
                    }
                } catch (Exception ignored) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON built above, encoded as UTF-8.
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
                HashMap map = MapHelper.singleEntry("Content-Type", "application/json");
                StringBuilder builder = android.support.v4.media.c_2.a("Bearer ");
                // Adds the Authorization header from the session.
                AuthHelper.addToken(ChatAdapter.this.session, builder, map, "Authorization");
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        stringRequest.setRetryPolicy(SpacingFactory.create(queue, 30000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Calls e(false) on every non-null entry. A null players list is skipped.
     */
    public void pauseAll() {
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).player.e(false);
                }
            }
        }
    }

    /**
     * holder must be a VoiceViewHolder or an AudioViewHolder, or the cast throws
     * ClassCastException.
     */
    public final void bindRetry(RecyclerView.b0_2 holder, ArrayList<ChatMessage> list, int position) {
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
        // While uploading, the spinner shows in place of the retry icon.
        if (!list.get(position).isUploading) {
            retryIcon.setVisibility(0);
            retryProgress.setVisibility(8);
        } else {
            retryIcon.setVisibility(8);
            retryProgress.setVisibility(0);
        }
        // Status 1 hides retry, and status 3 shows it with a listener for this position. Any other
        // status, such as 0, leaves the visibility the recycled view already had.
        if (list.get(position).status == 1) {
            retryButton.setVisibility(8);
        } else if (list.get(position).status == 3) {
            retryButton.setVisibility(0);
            retryButton.setOnClickListener(new RetryClickListener(this, position, retryIcon, retryProgress));
        }
    }

    /**
     * Uses the position itself as the item id. Ids therefore shift whenever rows move, for example
     * when setLoading inserts at index 0.
     */
    @Override
    public long d(int position) {
        return position;
    }

    @Override
    public boolean n(RecyclerView.b0_2 holder) {
        return false;
    }

    @Override
    public void p(RecyclerView.b0_2 holder) {}

    /**
     * Holder for the loading row. The spinner is tinted once, when the holder is created.
     */
    public static class ProgressViewHolder extends RecyclerView.b0_2 {
        public ProgressViewHolder(View view) {
            super(view);
            ((ProgressBar) view.findViewById(R.id.pBar)).getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public static class VideoViewHolder extends RecyclerView.b0_2 {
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

    public static class VoiceViewHolder extends RecyclerView.b0_2 {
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

    public static class AudioViewHolder extends RecyclerView.b0_2 {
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

    public class DateDividerViewHolder extends RecyclerView.b0_2 {
        public TextView title;

        public DateDividerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_devider);
        }
    }

    public class TheirMessageViewHolder extends RecyclerView.b0_2 {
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

    public class TheirImageViewHolder extends RecyclerView.b0_2 {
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

    public class MyImageViewHolder extends RecyclerView.b0_2 {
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
     * Used for codes 1000, 1004 and 1005. senderName is read only for received rows, which here
     * means code 1005.
     */
    public class MyMessageViewHolder extends RecyclerView.b0_2 {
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
