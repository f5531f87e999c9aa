/*
 * Lists conference sections, chosen with radio buttons when SectionItem.mode is 1 and with check
 * boxes otherwise. setSections replaces the contents. Each bind shows the item and attaches
 * ConferenceCheckListener, SectionCheckListener and RootClickListener, which write the user's
 * choice back into sections and report it to listener. Bound radio buttons are collected in
 * radioButtons so that a checked one can clear the others.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.SectionItem;
import app.listeners.ConferenceListener;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ConferenceListener listener;
    /**
     * Owned by the adapter; each SectionItem's checked flag is the selection state that the
     * listeners update, and a null entry marks a loading row.
     */
    public ArrayList<SectionItem> sections;
    public LinearLayoutManager layoutManager;
    public boolean isLoading = false;
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_PROG = 0;
    /**
     * Threshold in items used by SectionLoadMoreListener, which also writes the three count
     * fields.
     */
    public int visibleThreshold = 1;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Every radio button bound in single-choice mode is appended on each bind, so a recycled
     * button can appear more than once.
     */
    public ArrayList<MaterialRadioButton> radioButtons;

    public SectionAdapter(ConferenceListener adapterListener, Context context, Activity activity) {

        this.radioButtons= new ArrayList<>();
        this.sections = new ArrayList<>();
        SharedPreferences sPref = context.getSharedPreferences("login.conf", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sPref.edit();

        this.listener = adapterListener;

    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (sections.get(position) != null) ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof SectionHolder) {

            SectionHolder sectionHolder = (SectionHolder) holder;

            try{
            // mode is static on SectionItem, so it applies to every row of every adapter.
            if(SectionItem.mode == 1){ //single choice
                sectionHolder.radioButton.setVisibility(View.VISIBLE);
                sectionHolder.checkBox.setVisibility(View.GONE);
                sectionHolder.radioButton.setChecked(sections.get(position).checked);
                // The item id is parsed to an int and used as the view id, which
                // UncheckOtherRadioTask compares. A non-numeric id throws NumberFormatException,
                // which the catch below handles.
                sectionHolder.radioButton.setId(Integer.parseInt(sections.get(position).id));
                this.radioButtons.add(sectionHolder.radioButton);
                sectionHolder.radioButton.setOnCheckedChangeListener(new ConferenceCheckListener(this, sectionHolder));
            }else{ //multiple choice
                sectionHolder.radioButton.setVisibility(View.GONE);
                sectionHolder.checkBox.setVisibility(View.VISIBLE);
            }

            this.bindSection(sectionHolder, position);

            // This listener is attached after bindSection, so setting the check box state there
            // does not fire the listener created here.
            sectionHolder.checkBox.setOnCheckedChangeListener(new SectionCheckListener(this, (SectionHolder) holder));

            // RootClickListener keeps the position from this bind, while the two check listeners
            // read the holder's position only when they fire.
            sectionHolder.root.setOnClickListener(new RootClickListener(this, position, (SectionHolder) holder));

            }catch(Exception ex) {

                // Any exception ends the bind for this row and leaves the later steps undone; only
                // its cause is printed.
                System.out.println("CatchError "+ex.getCause());

            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == VIEW_ITEM) ? new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eduba_conference_sections, parent, false))
                : new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);

            ((ProgressBar) itemView.findViewById(R.id.pBar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Views of one section row, looked up once; the layout holds both a check box and a radio
     * button, and binding shows only one of them.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CheckBox checkBox;
        public MaterialRadioButton radioButton;
        public TextView section;
        public LinearLayout root;

        public SectionHolder(View itemView) {
            super(itemView);

            this.root = (LinearLayout) itemView.findViewById(R.id.root);

            this.title = (TextView) itemView.findViewById(R.id.course_title);

            this.section = (TextView) itemView.findViewById(R.id.course_section);

            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_section);

            this.radioButton = (MaterialRadioButton) itemView.findViewById(R.id.radioButton_section);
        }
    }

    /**
     * Copies data into the existing list instead of keeping the caller's list, then redraws all
     * rows.
     */
    public void setSections(ArrayList<SectionItem> data) {

        this.sections.clear();

        this.sections.addAll(data);

        this.notifyDataSetChanged();

    }

    /**
     * Sets the text and the check box state from the item; the radio button is handled in
     * onBindViewHolder.
     */
    public final void bindSection(SectionHolder holder, int position) {


        holder.title.setText(sections.get(position).title);

        holder.section.setText(sections.get(position).subtitle);

        holder.checkBox.setChecked(sections.get(position).checked);

    }

}
