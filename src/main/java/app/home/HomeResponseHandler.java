/*
 * One object serves several callbacks of HomeInstructorFragment, and the kind it was built with
 * decides how onResponse reads a reply. The token success callback stores the token on the
 * fragment and calls sendMobileToken. With kind 1, onResponse parses the home page reply and fills
 * the screen. Any other kind treats the reply as the answer to the token upload and saves the
 * token only when error is false. A network error shows the retry state, and a swipe refresh calls
 * requestHomePage again.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.DelayedRefreshTask;
import app.callbacks.ErrorLog;
import kotlin.text.StringsKt;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;

public final class HomeResponseHandler implements OnSuccessListener<String>, Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
  public final int kind;

  public final HomeInstructorFragment fragment;

  @Override
  public void onSuccess(String token) {
    HomeInstructorFragment fragment = this.fragment;
    fragment.mobileToken = token;
    try {
      fragment.sendMobileToken();
    } catch (JSONException e) {
      System.out.println("Catchherrorrrr " + e.getMessage());
    }
  }

  @Override
  public void onResponse(String response) {
    switch (this.kind) {
      case 1: {
        HomeInstructorFragment fragment = this.fragment;
        // The loading UI is reset and all three card lists are cleared before parsing, so a reply
        // that fails to parse leaves them empty.
        fragment.getBinding().includedLayout.progressBar.setVisibility(8);
        fragment.getBinding().includedLayout.retryButton.setVisibility(0);
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
        fragment.getArrayList_last_news().clear();
        fragment.getArrayList_otherItem().clear();
        fragment.getArrayList_mainitem().clear();
        // Log the response in chunks of 4000 characters
        int chunkCount = response.length() / 4000;
        for (int i = 0; i <= chunkCount; ++i) {
          int start = i * 4000;
          int end = (i + 1) * 4000;
          if (end > response.length()) {
            end = response.length();
          }
          String chunk = response.substring(start, end);
          Log.v("RESSSSSSSSSS", chunk);
        }
        // The refresh task is posted before parsing, so it runs one second later whether or not
        // the JSON is valid.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshTask(fragment), 1000L);
        try {
          JSONObject jsonObject = new JSONObject(response);
          // Each getString and getJSONObject below throws JSONException on a missing key. That
          // jumps to the catch and skips every later UI update, so only keys guarded by has or
          // isNull may be absent.
          if (!jsonObject.getBoolean("error")) {
            if (jsonObject.getJSONObject("message").has("notifications_log_count")) {
              jsonObject.getJSONObject("message").getString("notifications_log_count");
            }
            jsonObject.getJSONObject("message").getString("unread_messages_count");
            String liveSessionTitle = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("title");
            String liveSessionUrl = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("url");
            String coverImage = jsonObject.getJSONObject("message").getString("cover_image");
            System.out.println("Imageee " + coverImage);
            Picasso.get().load(coverImage).into(fragment.getBinding().includedBottom.icon, null);
            String userName = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("title");
            String userSubtitle = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("subtitle");
            fragment.getBinding().includedBottom.subtitleText.setText(userSubtitle.toString());
            // news, home_cards and shortcut1_cards are passed on as strings. If a value is a
            // nested array or object, getString returns its JSON text.
            fragment.showLastNews(jsonObject.getJSONObject("message").getString("news"));
            String homeCards = jsonObject.getJSONObject("message").getString("home_cards");
            fragment.showMainCards(homeCards);
            String shortcutCards = jsonObject.getJSONObject("message").getString("shortcut1_cards");
            fragment.showOtherCards(shortcutCards);
            fragment.cardTitle = "";
            String subtitle = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("subtitle");
            fragment.cardTitle = subtitle;
            // cardTitle mirrors user_data.subtitle and is written to shared info along with the
            // user image and user name.
            fragment.getSharedInfo().setUserSubtitle(fragment.cardTitle);
            String userImage = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("image");
            fragment.getSharedInfo().setUserImage(userImage);
            fragment.loadProfileImage(userImage, false);
            fragment.getSharedInfo().setUserName(userName);
            fragment.getBinding().titleLastNotf.setText(jsonObject.getJSONObject("message").getJSONObject("section_titles").getString("home_cards"));
            fragment.getBinding().otherShortcut.setText(jsonObject.getJSONObject("message").getJSONObject("section_titles").getString("shortcut1_cards"));
            // Trim characters up to ' ' from both ends of the live session title
            int end = liveSessionTitle.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
              boolean blank = liveSessionTitle.charAt(!startFound ? start : end) <= ' ';
              if (!startFound) {
                if (!blank) {
                  startFound = true;
                  continue;
                }
                start++;
                continue;
              }
              if (!blank) {
                break;
              }
              end--;
            }
            // A blank title hides loadingConnection. Otherwise the card shows the untrimmed title
            // and the session url is kept in cardSubtitle.
            if (StringsKt.equals(liveSessionTitle.subSequence(start, end + 1).toString(), "", true)) {
              fragment.getBinding().loadingConnection.setVisibility(8);
            } else {
              fragment.getBinding().loadingConnection.setVisibility(0);
              fragment.getBinding().titleMain.setText(liveSessionTitle);
              fragment.cardSubtitle = liveSessionUrl;
              fragment.cardImage = liveSessionTitle;
            }
            // isNull is true both for a missing key and for a JSON null, so the banner is hidden
            // in either case.
            if (jsonObject.getJSONObject("message").isNull("home_banner")) {
              fragment.getBinding().includedToolbar.getRoot().setVisibility(8);
            } else if (jsonObject.getJSONObject("message").has("home_banner")) {
              fragment.getBinding().includedToolbar.getRoot().setVisibility(0);
              // home_banner is read with getString and parsed again, so it works whether it
              // arrives as a nested object or as a JSON-encoded string.
              JSONObject banner = new JSONObject(jsonObject.getJSONObject("message").getString("home_banner"));
              int type = banner.getInt("type");
              int redirectType = banner.getInt("redirect_type");
              String redirectTarget = banner.getString("redirect_target");
              String mainText = banner.getString("main_text");
              String bottomText = banner.getString("bottom_text");
              String liveIndicator = banner.getString("live_indicator");
              String image = banner.getString("image");
              fragment.singleExam = false;
              fragment.showBanner(liveIndicator, bottomText, image, mainText);
              fragment.applyBannerAction(type, banner, redirectType, redirectTarget);
            }
            // A null or missing ramadan_banner hides its card and ends the method here, after all
            // other sections are filled.
            if (jsonObject.getJSONObject("message").isNull("ramadan_banner")) {
              fragment.getBinding().includedNoData.card.setVisibility(8);
              return;
            }
            JSONObject ramadanBanner = new JSONObject(jsonObject.getJSONObject("message").getString("ramadan_banner"));
            String title = ramadanBanner.getString("title");
            String bannerSubtitle = ramadanBanner.getString("subtitle");
            String url = ramadanBanner.getString("url");
            String pageTitle = ramadanBanner.getString("page_title");
            // StringsKt.equals with ignoreCase true against "" serves as the emptiness test for
            // each banner field.
            if (StringsKt.equals(title, "", true)) {
              fragment.getBinding().includedNoData.titleText.setVisibility(8);
            } else {
              fragment.getBinding().includedNoData.titleText.setText(title);
            }
            // The card becomes clickable, opening url with pageTitle through WebViewClickListener,
            // only when both subtitle and url are non-empty. Otherwise its container is hidden.
            if (!StringsKt.equals(bannerSubtitle, "", true) && !StringsKt.equals(url, "", true)) {
              fragment.getBinding().includedNoData.titleText.setText(bannerSubtitle);
              fragment.getBinding().includedNoData.card.setOnClickListener(new WebViewClickListener(fragment, url, pageTitle));
              return;
            }
            fragment.getBinding().includedNoData.container.setVisibility(8);
            return;
          }
        } catch (Exception e) {
          ErrorLog.log(e, "error ", System.out);
        }
        return;
      }
      default: {
        HomeInstructorFragment fragment = this.fragment;
        try {
          // The token is persisted only when the server reports no error. Any parse failure is
          // swallowed and leaves it unsaved.
          if (!new JSONObject(response).getBoolean("error")) {
            fragment.getSharedInfo().saveMobileToken(fragment.mobileToken);
          }
        } catch (Exception e) {
        }
        return;
      }
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    HomeInstructorFragment fragment = this.fragment;
    // An empty image with true is passed to loadProfileImage, then viewFlipper shows child 1 with
    // retry visible and the progress bar gone.
    fragment.loadProfileImage("", true);
    fragment.getBinding().viewFlipper.setVisibility(0);
    fragment.getBinding().includedLayout.progressBar.setVisibility(8);
    fragment.getBinding().includedLayout.retryButton.setVisibility(0);
    fragment.getBinding().viewFlipper.setDisplayedChild(1);
  }

  @Override
  public void onRefresh() {
    HomeInstructorFragment fragment = this.fragment;
    try {
      // A JSONException thrown while building the home request is only printed.
      fragment.requestHomePage();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * kind 1 selects home page parsing in onResponse, and any other value selects token reply
   * handling. The other callbacks ignore kind.
   */
  public HomeResponseHandler(HomeInstructorFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
