/*
 * Lists the institutions stored as a JSON array under the "inst" preference of the user session.
 * onCreate binds the views, creates the adapter and the vertical list, then calls loadSchools.
 * loadSchools turns each entry into an item and replaces the adapter contents in one step, using
 * the items list and schoolAdapter that onCreate created.
 */
package app.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.owner.adapters.StudentScrollListener;
import app.owner.adapters.StudentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.model.SectionItem2;

import app.util.LocaleHelper;
import app.util.UserSession;

public class SwitchSchoolDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Context context;
    public TextStyler textHelper;
    public TextView titleText,messageText;
    public RecyclerView schoolList;
    public UserSession sessionStore;

    public StudentAdapter schoolAdapter;

    public ArrayList<SectionItem2> items;

    /**
     * Creates the session store that loadSchools reads; the views and the adapter are built only
     * in onCreate.
     */
    public SwitchSchoolDialog(Activity a, Context cnxt) {
        super(a);
        this.activity = a;
        this.context = cnxt;
        this.getContext().getResources().getString(R.string.app_name);
        sessionStore=new UserSession(context);

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Each entry needs "id", "title" and "img", while "type" is optional and defaults to "". When
     * the preference is missing, the default "" is not valid JSON, so the JSONArray constructor
     * throws and the list stays empty. A bad entry likewise stops parsing before the adapter is
     * touched.
     */
    public void loadSchools(){
        items.clear();
        try {
            String childrenJsonArray=sessionStore.prefs.getString(
                    "inst", "").trim();
            JSONArray jsonArray = new JSONArray(childrenJsonArray);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String id=jsonObject.getString("id");
                String name=jsonObject.getString("title");
                String url=jsonObject.getString("img");
                String type="";


                if(jsonObject.has("type")){
                    type=jsonObject.getString("type");
                }
                SectionItem2 chatItem = new SectionItem2(id, name,url,type);
                items.add(chatItem);

            }

            schoolAdapter.items.clear();
            schoolAdapter.items.addAll(items);
            // notify the list's observers of the change
            schoolAdapter.notifyDataSetChanged();

        }catch (JSONException e){


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_switch_school);
        LocaleHelper.getPersistedLanguage(getContext());
        textHelper = new TextStyler(this.context,activity);

        titleText=findViewById(R.id.switch_text);
        messageText=findViewById(R.id.switch_msg);
        textHelper.t(titleText);
        textHelper.t(messageText);
        schoolList=findViewById(R.id.rv_switch);
        try {
            items = new ArrayList<>();

                schoolAdapter = new StudentAdapter(context, activity);
                schoolList.setAdapter(schoolAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                schoolAdapter.layoutManager = (linearLayoutManager);
                schoolList.setLayoutManager(linearLayoutManager);
                // The scroll listener gets the same adapter that loadSchools refills.
                schoolList.addOnScrollListener(new StudentScrollListener(schoolAdapter));
                schoolList.setNestedScrollingEnabled(false);
                loadSchools();


        }catch (Exception e){

        }


    }

    /**
     * Empty handler; nothing in this class registers the dialog as a click listener.
     */
    @Override
    public void onClick(View view) {
    }

}
