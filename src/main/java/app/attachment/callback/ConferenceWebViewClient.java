/*
 * WebView client for the meetings screen. It hides the activity's viewFlipper whenever a page
 * finishes loading and clears isStartLive when navigation targets the conference end URL, leaving
 * the loading itself to default WebViewClient behaviour.
 */
package app.attachment.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubaVideoCallMeetings;

public class ConferenceWebViewClient extends WebViewClient {
    public final EdubaVideoCallMeetings meetings;

    public ConferenceWebViewClient(EdubaVideoCallMeetings edubaVideoCallMeetings) {
        this.meetings = edubaVideoCallMeetings;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // Runs for every finished page, including later navigations, not only the first load.
        this.meetings.viewFlipper.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Surrounding whitespace is ignored, so a padded URL still matches the resource string.
        String trim = str.trim();
        // Reaching the conference end page stops the live session
        if (trim.equalsIgnoreCase(this.meetings.getResources().getString(R.string.url_conference_end_web))) {
            this.meetings.isStartLive = Boolean.FALSE;
        }
        // The default implementation returns false, so the WebView still loads the end page
        // itself.
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
