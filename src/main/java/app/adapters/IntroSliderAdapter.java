/*
 * Drives a three-page intro slider. The constructor loads one image, title and heading per page
 * from resources, and onBindViewHolder fills a page and wires its buttons. The first page shows a
 * language button that opens ChangeLanguage. Later pages show a skip button that asks for
 * confirmation and then moves on to LoginActivity, finishing the current activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ChangeLanguage;
import com.jalrarix.platforms.school.LoginActivity;

public class IntroSliderAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    /**
     * Parallel arrays indexed by adapter position, each filled with three entries in the
     * constructor.
     */
    public int[] images;
    public String [] titles;
    public String [] headings;
     public TextStyler textStyler;

    public IntroSliderAdapter(Context context, Activity activity){
        this.activity = activity;
        this.context = context;

        this.textStyler = new TextStyler(context,activity);

        // The order of entries sets the page order: index 0 is the first slide.
        images = new int[]{R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};

    // The strings are read from the activity's resources, so they follow the locale of its current
    // configuration.
    titles = new String [] {
            activity.getResources().getString(R.string.title_slide_one),
            activity.getResources().getString(R.string.title_slide_two),
            activity.getResources().getString(R.string.title_slide_three)};

    headings = new String [] {
            activity.getResources().getString(R.string.head_slide_one) ,
            activity.getResources().getString(R.string.head_slide_two),
            activity.getResources().getString(R.string.head_slide_three)};

}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntroHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_modern,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.textStyler.r(((IntroHolder)holder).title);
        this.textStyler.t(((IntroHolder)holder).description);
        this.textStyler.t(((IntroHolder)holder).skipButton);

        ((IntroHolder)holder).image.setImageResource(images[position]);

        this.textStyler.t(((IntroHolder)holder).languageButton);

        ((IntroHolder)holder).skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built with activity so that it attaches to that activity's window.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                String message = activity.getResources().getString(R.string.alert_skip_intro_page);

                builder.setMessage(message);

                builder.setPositiveButton(activity.getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Yes opens the login screen and finishes this activity, so Back does not
                        // return to the intro.
                        Intent intent = new Intent(activity, LoginActivity.class);

                        activity.startActivity(intent);

                        activity.finish();

                    }
                });

                // A null listener makes No simply close the dialog.
                builder.setNegativeButton(activity.getResources().getString(R.string.confirmation_no), null);

                builder.show();

            }
        });

        ((IntroHolder)holder).languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangeLanguage.class);

                // Passes the extra "from" with the value "intro"; the intro activity is not
                // finished and stays beneath the new screen.
                intent.putExtra("from","intro");

                activity.startActivity(intent);

            }
        });

        ((IntroHolder)holder).title.setText(titles[position]);

        ((IntroHolder)holder).description.setText(headings[position]);
        // Both branches set all three views because holders are reused across pages; a holder
        // first bound at page 0 and later at page 2 must hide the language button again.
        if(position > 0){

            ((IntroHolder)holder).image.setVisibility(View.VISIBLE);
            ((IntroHolder)holder).languageButton.setVisibility(View.GONE);
            ((IntroHolder)holder).skipButton.setVisibility(View.VISIBLE);

        }else{

            ((IntroHolder)holder).image.setVisibility(View.VISIBLE);
            ((IntroHolder)holder).languageButton.setVisibility(View.VISIBLE);
            ((IntroHolder)holder).skipButton.setVisibility(View.GONE);

        }

    }



    @Override
    public int getItemCount() {
        // titles decides the page count; images and headings are indexed by the same position, so
        // they need at least as many entries.
        return titles.length;
    }

    /**
     * Holds the slide's image and its four text views, looked up once when the holder is created.
     */
    public class IntroHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView title , description, languageButton,skipButton;

        public IntroHolder (View v){
            super(v);

            languageButton = (TextView)v.findViewById(R.id.changlangue_head);
            image = (ImageView)v.findViewById(R.id.image);
            title = (TextView)v.findViewById(R.id.title_head);
            skipButton = (TextView)v.findViewById(R.id.skip_btn);
            description = (TextView)v.findViewById(R.id.desc_head);
        }
    }

}
