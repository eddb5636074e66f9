/*
 * Shows open source license text inside a WebView. The license asset is read as UTF-8 and wrapped
 * in a small HTML page that centers a left-aligned preformatted block colored from a theme
 * resource. The page is then URL-encoded and loaded as data. The WebView is set to allow pinch
 * zoom without on-screen controls and to ignore long presses, and the toolbar home button acts as
 * back.
 */
package com.samsung.android.app.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.samsung.android.app.settings.widget.RoundedCornerLinearLayout;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class OpenSourceLicensesActivity extends BaseScreenshotSettingsActivity {
    private static final String TAG = "OpenSourceLicensesActivity";

    /**
     * Reads the asset into a buffer sized by available() with a single read. An empty asset or an
     * IOException yields an empty string, which leaves the pre block empty.
     */
    private String readTextFromAsset(String fileName) {
        try (InputStream is = getAssets().open(fileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer, 0, size) > 0) {
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "readTextFromAsset : " + e.getMessage());
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutpage_open_source_license);

        initAppBar(this, getString(R.string.about_page_link_open_source_license));

        RoundedCornerLinearLayout layout = findViewById(R.id.open_source_container);
        layout.setRoundedCornerColor(15,
                getResources().getColor(R.color.settings_default_bg_color));
        layout.setRoundedCorners(15);

        WebView mWebView = (WebView) findViewById(R.id.open_source_license_view);
        if (mWebView == null) {
            return;
        }

        // Masks off the alpha byte so the color becomes a CSS hex value; e.g. 0xFF336699 gives
        // "#336699".
        String color = "#"
                + Integer.toHexString(getResources().getColor(R.color.about_page_open_source_button_text_color) & 0x00ffffff);

        try {
            // The license text is passed as the %s argument, so percent signs inside it are not
            // read as format specifiers.
            String html = String.format("<html><head></head>"
                    + "<meta name='viewport' content='width=device-width, user-scalable=yes'/>"
                    + "<body style='color:"+color+";text-align:center;'>"
                    + "<div style='display: inline-block; text-align:left;'>"
                    + "<br></br><pre>%s</pre>"
                    + "<br></br></div></body></html>", readTextFromAsset("aboutpage_open_source_license_smartcapture.html"));

            // URLEncoder turns spaces into "+", which would show literally in the page, so they
            // are replaced with "%20". Real plus signs were already encoded as "%2B".
            mWebView.loadData(URLEncoder.encode(html, "utf-8").replaceAll("\\+", "%20"),
                    "text/html", "utf-8");

            final int backgroundColor = getResources().getColor(R.color.about_page_background_color, null);
            mWebView.setBackgroundColor(backgroundColor);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "onCreate : " + e);
        }

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setDefaultFontSize(13);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Consuming long clicks and turning off haptics stops text selection and the vibration
        // that would come with it.
        mWebView.setOnLongClickListener(view -> true);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setLongClickable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home acts as back, and the event still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
