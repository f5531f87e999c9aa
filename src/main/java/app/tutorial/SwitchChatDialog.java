/*
 * Shows a list of children read as a JSON array from the user session, either all of them or only
 * those belonging to one section. The mode given at construction picks the path in onCreate:
 * "chat" builds an adapter with the listener and filters by section, while any other mode lists
 * every entry. Both loaders rebuild the items list and then replace the adapter's contents in one
 * step, so they must run after onCreate has created items and chatAdapter.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.PagingScrollListenerAlt;
import app.adapters.StudentListAdapter;
import app.chat.model.SectionItem2;
import app.listeners.ChatSwitchListener;
import app.util.LocaleHelper;
import app.util.UserSession;

public class SwitchChatDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Context context;
    public TextStyler textHelper;
    public TextView titleText,messageText;
    public RecyclerView switchList;
    public UserSession sessionStore;
    public String mode;
    public String section;
    public ChatSwitchListener listener;
    public StudentListAdapter chatAdapter;

    public ArrayList<SectionItem2> items;

    /**
     * The two-argument form sets mode to "main", so onCreate lists all children; section and
     * listener stay null.
     */
    public SwitchChatDialog(Activity a, Context cnxt) {
        super(a);
        this.activity = a;
        this.context = cnxt;
        this.getContext().getResources().getString(R.string.app_name);
          sessionStore=new UserSession(context);
        mode="main";

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Pass mode "chat" with a section to get the filtered list and a listener forwarded to the
     * adapter.
     */
    public SwitchChatDialog(Activity a, Context cnxt,String mode,String section,
                                 ChatSwitchListener listener) {
        super(a);
        this.activity = a;
        this.context = cnxt;
        this.getContext().getResources().getString(R.string.app_name);
        sessionStore=new UserSession(context);
        this.mode=mode;
        this.section=section;
        this.listener=listener;
    }

    /**
     * Each entry needs "id", "title", "img" and a "sections" array, while "type" is optional and
     * defaults to "". A JSONException on any entry stops parsing, and the adapter keeps its
     * previous contents because it is refreshed only after the loop.
     */
    public void loadSectionItems(){
        items.clear();
        try {
            String childrenJsonArray=sessionStore.getChildren();
            JSONArray jsonArray = new JSONArray(childrenJsonArray);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String id=jsonObject.getString("id");
                String name=jsonObject.getString("title");
                String url=jsonObject.getString("img");
                String type="";
                Boolean showSection=false;
                // Section names are trimmed and compared ignoring case. Example: sections ["A ",
                // "b"] with section "B" matches on "b". Several matches still add the entry once,
                // because only a flag is set.
                for(int b=0;b<jsonObject.getJSONArray("sections").length();b++){

                    if(jsonObject.getJSONArray("sections").getString(b).trim().equalsIgnoreCase(section)){

                        showSection=true;
                    }
                }

                if(jsonObject.has("type")){
                    type=jsonObject.getString("type");
                }



                SectionItem2 chatItem = new SectionItem2(id, name,url,type);
                if(showSection){

                    items.add(chatItem);
                }

            }

            chatAdapter.items.clear();
            chatAdapter.items.addAll(items);
            // notify the list's observers of the change
            chatAdapter.notifyDataSetChanged();

        }catch (JSONException e){


        }
    }
    /**
     * Same parsing as loadSectionItems without the section check, so "sections" is not required
     * and each parsed entry is shown.
     */
    public void loadAllItems(){
        items.clear();
        try {
            String childrenJsonArray=sessionStore.getChildren();

            System.out.println("ChildrenJsonArray "+sessionStore.getChildren());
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

            chatAdapter.items.clear();
            chatAdapter.items.addAll(items);
            // notify the list's observers of the change
            chatAdapter.notifyDataSetChanged();

        }catch (JSONException e){


        }
    }


    /**
     * Both branches set up the same vertical list and scroll listener. They differ only in the
     * adapter constructor and in which loader fills the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_switch_student);
        LocaleHelper.getPersistedLanguage(getContext());
        textHelper = new TextStyler(this.context,activity);

        titleText=findViewById(R.id.switch_text);
        messageText=findViewById(R.id.switch_msg);
        textHelper.t(titleText);
        textHelper.t(messageText);
        switchList=findViewById(R.id.rv_switch);
        items= new ArrayList<>();
       Boolean isSuper=mode.equalsIgnoreCase("chat");
        try {
            if(isSuper) {
                items= new ArrayList<>();
                chatAdapter = new StudentListAdapter(isSuper, context, activity, listener);
                switchList.setAdapter(chatAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                chatAdapter.layoutManager = (linearLayoutManager);
                switchList.setLayoutManager(linearLayoutManager);
                switchList.addOnScrollListener(new PagingScrollListenerAlt(chatAdapter));
                switchList.setNestedScrollingEnabled(false);
                loadSectionItems();
            }
            else{
                items= new ArrayList<>();
                chatAdapter = new StudentListAdapter(context, activity);
                switchList.setAdapter(chatAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                chatAdapter.layoutManager = (linearLayoutManager);
                switchList.setLayoutManager(linearLayoutManager);
                switchList.addOnScrollListener(new PagingScrollListenerAlt(chatAdapter));
                switchList.setNestedScrollingEnabled(false);
                // In this branch mode is never "chat", so the condition always holds and
                // loadAllItems always runs.
                if(!mode.trim().equalsIgnoreCase("chat")){
                    loadAllItems();
                }
            }


        }catch (Exception e){

        }


    }

    @Override
    public void onClick(View view) {
    }

}
