/*
 * Shows a paged list of assignments in a RecyclerView. A null entry in items stands for a loading
 * row, and every other entry gets an assignment card. onBindViewHolder compares each due date with
 * today to pick a status message, fills the card text and sends card, attachment and
 * options-button clicks to fileActionListener or to an OptionsMenuListener popup. setLoading
 * appends or drops the trailing null entry. OptionsMenuListener reads items, activity,
 * sectionTitle and fileActionListener straight from this adapter's public fields.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import app.adapters.TextResourceUtils;
import app.chat.model.ParcelItem;
import app.listeners.FileActionListener;

public class AssignmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null entries mark the loading row. getItemViewType and onCreateViewHolder both decide the
     * row type from that null check.
     */
    public ArrayList<ParcelItem> items;
    public Callback callback;
    public TextStyler styler;
    public Activity activity;
    public ViewGroup container;
    public PopupMenu popupMenu;
    public FileActionListener fileActionListener;
    public String sectionTitle;
    public int pastVisiblesItems, visibleItemCount, totalItemCount;
    public int pageSize = 1;
    public boolean isLoading = false;
    public LinearLayoutManager linearLayoutManager;

    /**
     * items starts empty and is filled by the owner. context and activity both go to TextStyler,
     * and activity is kept for string resources, the popup menu and starting the edit screen.
     */
    public AssignmentAdapter(Callback callback, Context context, Activity activity, FileActionListener fileActionListener, String sectionTitle) {
        this.callback = callback;
        this.items = new ArrayList<>();
        this.activity = activity;
        styler = new TextStyler(context, activity);
        this.fileActionListener = fileActionListener;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a real item, which gets an assignment card, and 0 for a null entry, which
        // gets the progress row. onCreateViewHolder uses the same two numbers.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AssignmentViewHolder) {
            // The due timestamp becomes a yyyy-MM-dd string in the default time zone, so the
            // comparison below is by calendar day and ignores the time of day.
            String assignmentDueDate = formatDate(items.get(position).dueDateTimestamp);
            // check is 0 when the assignment is due today or later and 1 once the due day has
            // passed. If either date fails to parse, check stays 0 and the item is treated as not
            // yet due.
            int check = 0;

            try {
                LocalDate dateTime = LocalDate.now();
                // Today is formatted as yyyy-MM-dd and parsed back, so both sides are midnight
                // dates built the same way. A due date on today's date therefore compares equal
                // and gives check 0.
                String today = LocalDate.of(dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(today);
                Date assignmentDateTime = new SimpleDateFormat("yyyy-MM-dd").parse(assignmentDueDate);
                if (assignmentDateTime.after(date1)) {
                    check = 0;
                } else if (assignmentDateTime.before(date1)) {
                    check = 1;
                } else if (assignmentDateTime.equals(date1)) {
                    check = 0;
                }
            } catch (ParseException e) {
            }

            // When allowed is false, the item always shows not_allowed, whatever the due date or
            // upload flag.
            if (!items.get(position).allowed) {
                ((AssignmentViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                TextView statusText = ((AssignmentViewHolder) holder).statusText;
                TextResourceUtils.setTextFromResource(activity, R.string.not_allowed, statusText);
            } else {
                // With uploads on, check 0 shows allowed_beforeDate and check 1 shows
                // allowed_late_assignment. With uploads off, a past due date shows
                // not_allowed_afterDate. Uploads off and not yet due hides the status row, so a
                // recycled card drops any old status.
                if (check == 0 && items.get(position).canStudentUpload) {
                    ((AssignmentViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                    TextView statusText = ((AssignmentViewHolder) holder).statusText;
                    TextResourceUtils.setTextFromResource(activity, R.string.allowed_beforeDate, statusText);
                } else if (check != 0 && items.get(position).canStudentUpload) {
                    ((AssignmentViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                    TextView statusText = ((AssignmentViewHolder) holder).statusText;
                    TextResourceUtils.setTextFromResource(activity, R.string.allowed_late_assignment, statusText);
                } else if (check != 0 && !items.get(position).canStudentUpload && items.get(position).allowed) {
                    ((AssignmentViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                    TextView statusText = ((AssignmentViewHolder) holder).statusText;
                    TextResourceUtils.setTextFromResource(activity, R.string.not_allowed_afterDate, statusText);
                } else {
                    ((AssignmentViewHolder) holder).statusLayout.setVisibility(View.GONE);
                }
            }

            ((AssignmentViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position from this binding and passes that item to
                    // onParcelAction.
                    fileActionListener.onParcelAction(items.get(position));
                }
            });

            ((AssignmentViewHolder) holder).courseTitle.setText(items.get(position).title);
            ((AssignmentViewHolder) holder).noteTitle.setText(items.get(position).title);
            ((AssignmentViewHolder) holder).noteBody.setText(items.get(position).body);
            ((AssignmentViewHolder) holder).noteDueDate.setText(formatDate(items.get(position).dueDateTimestamp));
            ((AssignmentViewHolder) holder).settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built again on each tap, so it always uses the position from
                    // the latest binding.
                    setReportButtonClick(holder, ((AssignmentViewHolder) holder).settingsButton, position);
                }
            });

            ((AssignmentViewHolder) holder).noteAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap the attachments JSON is parsed again and the link's visibility
                    // refreshed. The raw string goes to onTextAction only when the array has at
                    // least one element. If parsing throws, the tap does nothing.
                    String attachment = items.get(position).attachments;
                    try {
                        JSONArray jsonArray = new JSONArray(attachment);
                        if (jsonArray.length() == 0) {
                            ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.GONE);
                        } else if (jsonArray.length() == 1) {
                            ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.VISIBLE);
                            ((AssignmentViewHolder) holder).noteAttach.setText(activity.getResources().getString(R.string.attachments_title));
                        } else if (jsonArray.length() > 1) {
                            ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.VISIBLE);
                            ((AssignmentViewHolder) holder).noteAttach.setText(activity.getResources().getString(R.string.attachments_title));
                        }

                        if (jsonArray.length() >= 1) {
                            fileActionListener.onTextAction(items.get(position).attachments);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // At bind time an empty array hides the attachment link, and one or more elements show
            // it with the same title. If parsing throws, the visibility stays as the recycled view
            // last had it.
            try {
                String attachment = items.get(position).attachments;
                JSONArray jsonArray = new JSONArray(attachment);
                if (jsonArray.length() == 0) {
                    ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.GONE);
                } else if (jsonArray.length() == 1) {
                    ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.VISIBLE);
                    ((AssignmentViewHolder) holder).noteAttach.setText(activity.getResources().getString(R.string.attachments_title));
                } else if (jsonArray.length() > 1) {
                    ((AssignmentViewHolder) holder).noteAttach.setVisibility(View.VISIBLE);
                    ((AssignmentViewHolder) holder).noteAttach.setText(activity.getResources().getString(R.string.attachments_title));
                }
            } catch (Exception e) {
            }

            styler.r(((AssignmentViewHolder) holder).courseTitle);
            styler.t(((AssignmentViewHolder) holder).noteTitle);
            styler.t(((AssignmentViewHolder) holder).noteBody);
            styler.t(((AssignmentViewHolder) holder).noteAttach);
            styler.t(((AssignmentViewHolder) holder).statusText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the assignment card layout, and any other value inflates the progress
        // row.
        if (viewType == 1) {
            return new AssignmentViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_notebook_employee, parent, false));
        } else {
            return new ProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to reuse a view whose transient state blocked
        // recycling.
        return false;
    }

    /**
     * value is in seconds since the epoch and is widened to long before multiplying by 1000. In
     * int arithmetic, anything above 2,147,483 seconds (about 24.8 days) would overflow. For
     * example, 86400 becomes 86,400,000 ms, one day after the epoch.
     */
    public final String formatDate(int value) {
        Date jobDateTime = new Date(((long) value) * 1000);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getDefault());
        String jobTime = timeFormat.format(jobDateTime);

        return String.valueOf(jobTime);
    }

    /**
     * Each call replaces the stored popupMenu with a new menu anchored on the options button. Its
     * item clicks go to a new OptionsMenuListener holding this adapter, the bound position and the
     * holder.
     */
    private void setReportButtonClick(RecyclerView.ViewHolder holder, ImageView optionsBtn, final int position) {
        this.popupMenu = new PopupMenu(activity, optionsBtn);
        MenuInflater inflater = this.popupMenu.getMenuInflater();
        inflater.inflate(R.menu.instructor_assignment_options, this.popupMenu.getMenu());

        this.popupMenu.setOnMenuItemClickListener(new OptionsMenuListener(this, position, holder));

        this.popupMenu.show();
    }

    /**
     * For true, the null entry and its insert notice are posted through a Handler on the calling
     * thread's looper, so they land after the current call returns. For false, the last entry is
     * removed at once, so a setLoading(true) must already have added it. With 5 entries, index 4
     * is removed and notifyItemRemoved(4) matches the old last index.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    items.add(null);
                    notifyItemInserted(items.size() - 1);
                }
            });
        } else {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());

        }
    }

    /**
     * Declares no methods. The adapter only stores the instance it is given.
     */
    public interface Callback {
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ProgressBar pBar = v.findViewById(R.id.pBar);
            // Tints the indeterminate spinner with a fixed color using SRC_IN, so the drawable's
            // own color is replaced.
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Looks up each child view once per inflated card, so binding does not repeat the findViewById
     * calls.
     */
    public class AssignmentViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout statusLayout;
        public TextView courseTitle, noteTitle, noteBody, noteAttach, noteDueDate, statusText;
        public ImageView settingsButton;

        public AssignmentViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.root);
            courseTitle = itemView.findViewById(R.id.course_title);
            noteTitle = itemView.findViewById(R.id.note_title);
            noteBody = itemView.findViewById(R.id.note_body);
            noteAttach = itemView.findViewById(R.id.note_attach);
            noteDueDate = itemView.findViewById(R.id.note_duedate);
            settingsButton = itemView.findViewById(R.id.setting_options);
            statusLayout = itemView.findViewById(R.id.relative_status);
            statusText = itemView.findViewById(R.id.status_text);
        }
    }
}
