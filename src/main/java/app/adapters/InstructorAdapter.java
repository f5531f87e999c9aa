/*
 * Binds a list of name and tag cards to RecyclerView rows, shows a dot on unseen ones, and
 * attaches a fresh ClickHandler on every bind. ClickHandler receives the adapter itself, so it
 * reaches the context, activity, root view, session and message helper through these public
 * fields. Callers fill items directly and must notify the adapter themselves.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

/**
 * The instructor's dashboard cards: one row per card, titled by its name; a tap goes through
 * ClickHandler, which opens the screen that the card's tag names (the tags are the CARD_inst*
 * strings the server sends).
 */
public class InstructorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One dashboard card. */
    public static class Card {
        public final String name;
        public final String tag;
        public boolean unseen;

        public Card(String name, String tag, boolean unseen) {
            this.name = name;
            this.tag = tag;
            this.unseen = unseen;
        }
    }

    /**
     * Filled by callers and read on every bind, so a change shows only after a notify call.
     */
    public final ArrayList<Card> items = new ArrayList<>();
    public final Context context;
    public final Activity activity;
    public final View rootView;
    public final UserSession sharedInfo;
    public final MessageHelper messenger;
    /** Shared by all cards, so taps on different cards within a second are one tap. */
    public long lastClickTime = 0;

    public InstructorAdapter(Context context, Activity activity, View rootView) {
        this.context = context;
        this.activity = activity;
        this.rootView = rootView;
        // Each adapter builds its own session and message helper from the context and activity it
        // is given.
        this.sharedInfo = new UserSession(context);
        this.messenger = new MessageHelper(context, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored. attachToRoot is false because
        // RecyclerView adds the view itself.
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_main, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder card = (CardHolder) holder;
        card.title.setText(items.get(position).name);
        // GONE instead of INVISIBLE, so a seen card's dot takes no space.
        card.unseenDot.setVisibility(items.get(position).unseen ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind, carrying this adapter, the bound position and the
        // holder, so a recycled row never keeps the previous card's listener.
        card.itemView.setOnClickListener(new ClickHandler(this, position, holder));
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View unseenDot;

        public CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_title);
            unseenDot = itemView.findViewById(R.id.unseen_dot);
        }
    }
}
