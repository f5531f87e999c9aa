/*
 * Handles the Volley reply to the conversation tabs request for an InstructorMessagesFragment. A
 * success reply empties the fragment's tab list, schedules its loading flipper to be hidden one
 * second later, and parses each tab into a ConversationTab before passing the refilled list to
 * setupTabs. A network error shows the error state instead.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.ErrorLog;
import app.conversation.model.ConversationTab;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ConversationsResponseHandler implements Response.Listener, Response.ErrorListener {
  public final InstructorMessagesFragment fragment;

  @Override
  public void onResponse(Object object) {
    InstructorMessagesFragment fragment = this.fragment;
    String response = (String) object;
    // The list is cleared before parsing, so a reply with error true or malformed JSON leaves it
    // empty and setupTabs is not called.
    fragment.getTabsMessages().clear();
    System.out.println("get_user_conversations_page_data " + response);
    // The hide is posted before parsing, so the loader disappears one second later whether or not
    // the JSON is valid.
    new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideRunnable(fragment), 1000L);
    try {
      JSONObject jsonObject = new JSONObject(response);
      if (!jsonObject.getBoolean("error") && jsonObject.has("message")) {
        JSONArray tabs = jsonObject.getJSONObject("message").getJSONArray("tabs");
        int length = tabs.length();
        for (int i = 0; i < length; ++i) {
          JSONObject tab = tabs.getJSONObject(i);
          String id = tab.getString("id");
          String type = tab.getString("type");
          String title = tab.getString("title");
          ConversationTab conversationTab = new ConversationTab(id, type, title);
          fragment.getTabsMessages().add(conversationTab);
        }
        fragment.setupTabs(fragment.getTabsMessages());
      }
    } catch (Exception e) {
      ErrorLog.log(e, "error ", System.out);
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    InstructorMessagesFragment fragment = this.fragment;
    fragment.getBinding().stateFlipper.setVisibility(0);
    fragment.getBinding().errorInclude.errorLayout.setVisibility(8);
    fragment.getBinding().errorInclude.errorText.setVisibility(0);
    // Visibility 0 is VISIBLE and 8 is GONE: stateFlipper shows child 1 with the error text, while
    // errorLayout stays hidden.
    fragment.getBinding().stateFlipper.setDisplayedChild(1);
  }

  public ConversationsResponseHandler(InstructorMessagesFragment fragment, int kind) {
    this.fragment = fragment;
  }
}
