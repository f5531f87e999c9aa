/*
 * Shows language choices in a RecyclerView with two kinds of rows: top-level rows and child rows.
 * getItemViewType picks a row's kind from its OptionsRecord, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. Tapping a top-level row that is not locked
 * opens a confirmation dialog. Confirming saves the choice through LocaleHelper and UserSession,
 * then starts the screen named by screenTarget, falling back to the user type or isInstructor
 * where needed. Locked rows instead open and close a nested list served by a new LanguageAdapter.
 * The items list starts empty, and rows appear only once a caller fills it and notifies the
 * adapter.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.OptionsRecord;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.school.IntroActivity;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.school.SettingActivity;
import com.jalrarix.platforms.school.SplashScreen;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The class is also used inside itself: every locked row's nested list gets its own instance,
 * built with a null listener but the same context, activity, screenTarget and isInstructor.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LanguageListener listener;
    /**
     * Row data indexed by adapter position; a null entry maps to view type 0.
     */
    public ArrayList<OptionsRecord> items;
    public Context context;
    public Activity activity;
    public ViewGroup parentView;
    public TextStyler textStyler;
    public UserSession preferences;
    /**
     * Both arrow animations are loaded once per adapter and shared by every top-level row; they
     * are played on the arrow icon when a locked row opens or closes.
     */
    public Animation expandAnimation;
    public Animation collapseAnimation;
    public int viewType = 1;

    public boolean expandedAny =false;
    /**
     * Compared trimmed and case-insensitively against default, login, intro and student_settings
     * to choose where the app goes after a language change; any other value leads to the splash
     * screen.
     */
    public String screenTarget="default";
    /**
     * Set by the parent adapter when it builds a nested list, and given to the child RecyclerView
     * as its layout manager.
     */
    public LinearLayoutManager layoutManager;
    public int firstVisibleIndex =0,lastVisibleIndex=0,itemCount=0;

    public Boolean isInstructor;


    /**
     * Builds the TextStyler, the UserSession and both arrow animations from context, so context
     * must be able to load resources and preferences; no rows exist until items is filled.
     */
    public LanguageAdapter(LanguageListener carListener,Context context,Activity activity,String screenTarget,Boolean isInstructor) {
        this.listener = carListener;
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.parentView = parentView;
        this.textStyler = new TextStyler(context, activity);
        this.preferences = new UserSession(context);
        this.expandAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_down);
        this.collapseAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_up);
        this.screenTarget = screenTarget;
        this.isInstructor = isInstructor;
    }



    /**
     * Example: an item with isHidden set gives 2 and is bound as a ChildLangHolder; a visible item
     * gives 1 and is bound as a ParentLangHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) == null) {
            return 0;
        }

        if (this.items.get(position).isHidden) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Type 1 inflates country_list_item and type 2 inflates child_item_lang; both are inflated
     * against parent without attaching, because RecyclerView adds row views itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;

        if (viewType == 1) {
            v = app.util.RowInflater.inflate(parent, R.layout.country_list_item, parent, false);
            return new ParentLangHolder(v);
        }

        if (viewType == 2) {
            v = app.util.RowInflater.inflate(parent, R.layout.child_item_lang, parent, false);
            return new ChildLangHolder(v);
        }


        return null;
    }


    /**
     * Returning false tells RecyclerView not to reuse a holder whose view is still in a transient
     * state, such as mid-animation, so that view is dropped instead of recycled.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * A top-level holder gets its title, a selection mark, a click handler and, for locked items,
     * a nested list; a child holder is filled only when its item is not locked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ParentLangHolder) {
            ParentLangHolder parentHolder = (ParentLangHolder) holder;
            parentHolder.nameText.setText(this.items.get(position).title);
            // The flag stays hidden on top-level rows even though a drawable is still assigned to
            // it further down.
            parentHolder.flagImage.setVisibility(View.GONE);
            this.textStyler.t(parentHolder.nameText);

            if(this.items.get(position).isSelected){
                parentHolder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                parentHolder.selectedIcon.setVisibility(View.GONE);
            }

            // The handler captures position at bind time, so every items.get(position) inside it
            // reads whatever item sits at that index when the row is tapped.
            parentHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A locked item expands instead of selecting, and isEnabled serves as its open
                    // flag. The bind step below reads that flag to restore the open or closed
                    // state after a rebind.
                    if (items.get(position).isLocked) {
                        if (items.get(position).isEnabled) {
                            expandAnimation.setFillAfter(true);
                            ((ParentLangHolder) holder).arrowIcon.startAnimation(collapseAnimation);
                            items.get(position).isEnabled = false;
                            ((ParentLangHolder) holder).childList.setVisibility(View.GONE);
                        } else {
                            expandAnimation.setFillAfter(true);
                            ((ParentLangHolder) holder).arrowIcon.startAnimation(expandAnimation);
                            items.get(position).isEnabled = true;
                            ((ParentLangHolder) holder).childList.setVisibility(View.VISIBLE);
                            // The fall layout animation is set once the list is visible, so its
                            // rows animate in on the next layout pass.
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall);
                            ((ParentLangHolder) holder).childList.setLayoutAnimation(controller);
                        }
                    } else {
                        // The dialog is built on the activity rather than on context because an
                        // AlertDialog needs an activity window and theme.
                        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        String title = activity.getResources().getString(R.string.confirmation_change_language);
                        adb.setTitle(title);

                        adb.setPositiveButton(activity.getResources().getString(R.string.confirmation_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The trimmed subtitle goes to LocaleHelper together with
                                        // the item's key. The same string is also stored in
                                        // UserSession under lang_parameter_selected, so the choice
                                        // outlives the activity restart that follows.
                                        LocaleHelper.persistLanguage(context, items.get(position).subtitle.trim(), items.get(position).key);
                                        String selectedLanguage = items.get(position).subtitle.trim();



                                        UserSession userSession = preferences;
                                        userSession.editor.putString("lang_parameter_selected", selectedLanguage);

                                        userSession.editor.apply();
                                        userSession.editor.commit();


                                        // Every possible destination intent is built up front; the
                                        // screenTarget branches below decide which ones are
                                        // started.
                                        Intent splash = new Intent(context, SplashScreen.class);
                                        Intent login = new Intent(context, LoginActivity.class);
                                        Intent intro = new Intent(context, IntroActivity.class);
                                        Intent students_tabs = new Intent(context, MainActivityStudentsTabs.class);
                                        Intent instructor_tabs = new Intent(context, MainActivityInstructorTabs.class);
                                        Intent parents_tabs = new Intent(context, MainActivityParents.class);
                                        Intent setting = new Intent(context, SettingActivity.class);

                                        System.out.println("CalledSwitchLan "+screenTarget +" "+isInstructor);

                                        // Each branch adds FLAG_ACTIVITY_CLEAR_TOP and then
                                        // finishes the current activity, so the user lands on a
                                        // newly started screen rather than returning to the
                                        // language list.
                                        if (screenTarget.trim().equalsIgnoreCase("default")) {
                                            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(splash);
                                            activity.finish();

                                        } else if (screenTarget.trim().equalsIgnoreCase("login")) {
                                            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(login);
                                            activity.finish();
                                        } else if (screenTarget.trim().equalsIgnoreCase("intro")) {
                                            intro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(intro);
                                            activity.finish();

                                        }else if (screenTarget.trim().equalsIgnoreCase("student_settings")) {
                                            System.out.println("Calleddddd "+screenTarget +" "+preferences.getUserType());
                                            if(preferences.getUserType()!=null){
                                                if(preferences.getUserType().equalsIgnoreCase("P")){
                                                    parents_tabs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    activity.startActivity(parents_tabs);
                                                    activity.finish();
                                                }else{
                                                    students_tabs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    activity.startActivity(students_tabs);
                                                    activity.finish();
                                                }
                                            }else{
                                                if(isInstructor){
                                                    instructor_tabs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    activity.startActivity(instructor_tabs);
                                                    activity.finish();
                                                }else{
                                                    students_tabs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    activity.startActivity(students_tabs);
                                                    activity.finish();
                                                }

                                                setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(setting);
                                                activity.finish();
                                            }

                                        }else {
                                            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(splash);
                                            activity.finish();
                                        }

                                    }
                                });

                        // A null listener on the negative button just dismisses the dialog without
                        // changing anything.
                        adb.setNegativeButton(activity.getResources().getString(R.string.confirmation_no), null);
                        adb.show();
                    }
                }
            });
            // Each bind of a locked row creates a new nested LanguageAdapter and attaches it, with
            // its own LinearLayoutManager and an EndlessScrollListener2, to the row's childList.
            if (this.items.get(position).isLocked) {
                parentHolder.arrowIcon.setVisibility(View.VISIBLE);
                ArrayList<OptionsRecord> adapterItems = new ArrayList<>();
                LanguageListener onArrowClickListener2 = this.listener;
                Context context = this.context;
                Activity activity = this.activity;
                LanguageAdapter adapter = new LanguageAdapter(null, context, activity, screenTarget,isInstructor);
                parentHolder.childList.setAdapter(adapter);
                adapter.layoutManager = new LinearLayoutManager(context);
                parentHolder.childList.setLayoutManager(adapter.layoutManager);
                parentHolder.childList.addOnScrollListener(new EndlessScrollListener2(adapter));
                Objects.requireNonNull(this.items.get(position));
                adapter.items.clear();
                adapter.items.addAll(adapterItems);
                adapter.notifyDataSetChanged();
                parentHolder.arrowIcon.setVisibility(View.VISIBLE);
                // Visibility follows isEnabled, so a recycled or rebound row shows the same open
                // or closed state that the click handler left.
                if (this.items.get(position).isEnabled) {
                    parentHolder.childList.setVisibility(View.VISIBLE);
                } else {
                    parentHolder.childList.setVisibility(View.GONE);
                }
            } else {
                parentHolder.arrowIcon.setVisibility(View.GONE);
            }

            // getIdentifier looks up a drawable named by the item's value in this app's package
            // and returns 0 when no drawable has that name.
            int drawable = this.context.getResources().getIdentifier(this.items.get(position).value, "drawable", this.context.getPackageName());

            parentHolder.flagImage.setImageResource(drawable);
        } else if ((holder instanceof ChildLangHolder) && !this.items.get(position).isLocked) {

            if(this.items.get(position).isSelected){
                ((ChildLangHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
            }else{
                ((ChildLangHolder) holder).selectedIcon.setVisibility(View.GONE);
            }

            ((ChildLangHolder) holder).nameText.setText(this.items.get(position).title);
            int drawable = this.context.getResources().getIdentifier(this.items.get(position).value, "drawable", this.context.getPackageName());
            ((ChildLangHolder) holder).flagImage.setImageResource(drawable);
            this.textStyler.t(((ChildLangHolder) holder).nameText);
        }
    }

    /**
     * Null and hidden items are counted too, because each one occupies a row position.
     */
    @Override
    public int getItemCount() {


        return this.items.size();
    }

    /**
     * Finds the row views once, when the holder is created; childList hosts the nested language
     * list that locked items show.
     */
    public class ParentLangHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView flagImage;
        public TextView nameText;
        public ImageView arrowIcon;
        public RecyclerView childList;
        public ImageView selectedIcon;

        public ParentLangHolder(View itemView) {
            super(itemView);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_lang);
            this.flagImage = (ImageView) itemView.findViewById(R.id.imgViewFlag);
            this.nameText = (TextView) itemView.findViewById(R.id.txtViewCountryName);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_drop_down);
            this.childList = (RecyclerView) itemView.findViewById(R.id.rv_child_lang);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.image_selected);

        }
    }

    /**
     * Uses the same view ids as a top-level row, but without the arrow and the nested list.
     */
    public class ChildLangHolder extends RecyclerView.ViewHolder {
        public ImageView flagImage;
        public TextView nameText;

        public ImageView selectedIcon;

        public ChildLangHolder(View v) {
            super(v);
            RelativeLayout root = (RelativeLayout) v.findViewById(R.id.root_lang);
            this.flagImage = (ImageView) v.findViewById(R.id.imgViewFlag);
            this.nameText = (TextView) v.findViewById(R.id.txtViewCountryName);
            this.selectedIcon = (ImageView) v.findViewById(R.id.image_selected);

        }
    }

    /**
     * Declares no methods, so it only serves as the type of the listener field.
     */
    public interface LanguageListener {

    }



}
