/*
 * Rebuilds the conversation tab list of a MessagesFragment from a Volley string response and falls
 * back to an error view when the request fails. On success the fragment's tab list is emptied,
 * then filled with one ConversationTab per entry of message.tabs, and handed to setupTabs. On a
 * network error the content layout is hidden and the flipper shows its second child.
 */
package app.home2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ErrorLog;
import kotlin.jvm.internal.Intrinsics;
import app.conversation.model.ConversationTab;
import app.home.DelayedHideRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ConversationTabsHandler implements Response.Listener<String>, Response.ErrorListener {
    public final MessagesFragment fragment;

    @Override
    public void onResponse(String response) {
        MessagesFragment fragment = this.fragment;
        int i = MessagesFragment.initialTabIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The list is cleared before parsing, so each response replaces the tabs instead of
        // appending to them. A response that fails to parse leaves the list empty.
        fragment.getArray_tabs_msgs().clear();
        System.out.println(Intrinsics.stringPlus("get_user_conversations_page_dataStudent ", response));
        // This is posted one second later whether or not the parse below succeeds.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideRunnable(fragment), 1000);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Tabs are read only when error is false and message exists. A response without an
            // error key throws JSONException, which the catch below logs.
            if (!jsonObject.getBoolean("error") && jsonObject.has("message")) {
                JSONArray tabJsonArray = jsonObject.getJSONObject("message").getJSONArray("tabs");
                int len = tabJsonArray.length();
                for (int index = 0; index < len; index++) {
                    JSONObject tabObject = tabJsonArray.getJSONObject(index);
                    // getString throws if id, type or title is missing. The loop then stops, the
                    // tabs parsed so far stay in the list, and setupTabs is never reached.
                    String id = tabObject.getString("id");
                    String type = tabObject.getString("type");
                    String title = tabObject.getString("title");
                    Intrinsics.checkNotNullExpressionValue(id, "id");
                    Intrinsics.checkNotNullExpressionValue(type, "type");
                    Intrinsics.checkNotNullExpressionValue(title, "title");
                    ConversationTab tab = new ConversationTab(id, type, title);
                    fragment.getArray_tabs_msgs().add(tab);
                }
                // setupTabs runs once, with the complete list, after every tab has been added.
                fragment.setupTabs(fragment.getArray_tabs_msgs());
            }
        } catch (Exception e) {
            ErrorLog.log(e, "error ", System.out);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        MessagesFragment fragment = this.fragment;
        int i = MessagesFragment.initialTabIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // 0 and 8 are View.VISIBLE and View.GONE. Child index 1 of the flipper is shown in place
        // of the content.
        fragment.getBinding().flipper.setVisibility(0);
        fragment.getBinding().contentLayout.setVisibility(8);
        fragment.getBinding().viewPager.setVisibility(0);
        fragment.getBinding().flipper.setDisplayedChild(1);
    }

    /**
     * The int argument is ignored.
     */
    public ConversationTabsHandler(MessagesFragment messagesFragment, int i) {
        this.fragment = messagesFragment;
    }
}
