/*
 * Encodes a bitmap to a raw file off the main thread, then collects text from a smart-clip
 * repository to return with the file path. doInBackground only writes the file. onPostExecute, on
 * the main thread, reads the plain_text, html and html_text meta tags and strips markup from the
 * HTML. It skips any source of 5000 characters or more and passes the path and text to the
 * SaveRawInterface. setSaveRawInterface must be called before execution, because onPostExecute
 * calls it without a null check.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTag;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;
import com.samsung.android.ocr.OcrUtils;

class SaveRawImageFileAsyncTask extends AsyncTask {
    /**
     * Applied to html text after stripping and to the joined html_text values; sources of 5000
     * characters or more are skipped entirely, not truncated.
     */
    private static final int MAX_PARSABLE_HTML_TEXT_LEN = 5000;
    private static final String REGEX = "(?i)<[^/bpd][^>]*>|<p[a-z][^>]*>|<br[a-z][^>]*>|<d[^i][^v][^>]*>|<div[a-z][^>]*>|</[^bpd>]+>|</p[a-z]+>|</br[a-z]+>|</d[^i>][^v>]+>|</div[a-z]+>";
    /**
     * Used with replaceFirst, so only one leading "\n\n" or "\n" is removed.
     */
    private static final String UNEXPECTED_CHARS = "(^(\\n\\n)|^(\\n))";
    /**
     * Non-breaking space U+00A0, replaced by an ordinary space.
     */
    private static final String WHITE_CHARS = "(\\u00A0)";
    private SaveRawInterface mSaveRawInterface;
    private SemSmartClipDataRepository mRepository;
    private final String TAG = "SaveRawImageFileAsyncTask";
    /**
     * Set in doInBackground and read in onPostExecute to log the elapsed time.
     */
    private long mStartTime = 0;

    public interface SaveRawInterface {
        void onSaveRawComplete(String filePath, String ocrText);
    }

    public SaveRawImageFileAsyncTask(SemSmartClipDataRepository repository) {
        this.mRepository = repository;
    }

    public void setSaveRawInterface(SaveRawInterface rawInterface) {
        this.mSaveRawInterface = rawInterface;
    }

    @Override // android.os.AsyncTask
    public String doInBackground(Object... params) {
        Log.d(this.TAG, "doInBackground");
        this.mStartTime = System.currentTimeMillis();
        // Params are positional: index 0 is the bitmap and index 1 the target path.
        Bitmap image = (Bitmap) params[0];
        String filePath = (String) params[1];
        Assert.e(image != null);
        Assert.e(filePath != null);
        // A false result from the encoder returns null, which reaches the listener as the file
        // path.
        boolean result = ImageUtils.encodeImageToRawFile(image, filePath);
        if (!result) {
            return null;
        }
        return filePath;
    }

    private String getTextFromHtml(String fullHtmlText) {
        String plainText = null;
        if (fullHtmlText != null) {
            // Each matched tag becomes a space before Html.fromHtml parses the rest, so words on
            // either side of a removed tag stay separated.
            String htmlText = fullHtmlText.replaceAll(REGEX, " ");
            Spanned spanned = Html.fromHtml(htmlText);
            String spannedText = spanned.toString();
            String strTrim = spannedText.replaceAll(WHITE_CHARS, " ");
            plainText = strTrim.replaceFirst(UNEXPECTED_CHARS, "");
        }
        return plainText;
    }

    private String getTextToAnalysis(SemSmartClipDataRepository repository) {
        // Only the first plain_text tag is used, while all html tags are joined in order.
        SemSmartClipMetaTagArray metaTagArray = repository.getMetaTag("plain_text");
        SemSmartClipMetaTagArray htmlArray = repository.getMetaTag("html");
        String strOCRText = "";
        String htmlText = "";
        if (!metaTagArray.isEmpty()) {
            SemSmartClipMetaTag metaTag = metaTagArray.get(0);
            strOCRText = metaTag.getValue();
        }
        if (!htmlArray.isEmpty()) {
            StringBuilder strHtmlTextBuffer = new StringBuilder();
            for (int i = 0; i < htmlArray.size(); i++) {
                SemSmartClipMetaTag metaTag2 = htmlArray.get(i);
                strHtmlTextBuffer.append(metaTag2.getValue());
            }
            String strHtmlTextTmp = getTextFromHtml(strHtmlTextBuffer.toString());
            if (strHtmlTextTmp != null) {
                if (strHtmlTextTmp.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                    htmlText = strHtmlTextTmp;
                    // HTML text is appended to the plain text with OcrUtils.concat only when it is
                    // under the length limit.
                    strOCRText = OcrUtils.concat(strOCRText, htmlText);
                } else {
                    Log.e(this.TAG, "getTextToAnalysis : Html text is too long! Len=" + strHtmlTextTmp.length() + " -> Skipping html text..");
                }
            }
        }
        // The html_text fallback runs whenever the HTML gave nothing but blanks, including when it
        // was skipped for length.
        if (TextUtils.getTrimmedLength(htmlText) <= 0) {
            Log.d(this.TAG, "getTextToAnalysis : There is no text on HTML tag. Checking HTML_TEXT tag..");
            SemSmartClipMetaTagArray tmArrayHtmlText = repository.getMetaTag("html_text");
            StringBuilder strHtmlTextBuffer2 = new StringBuilder();
            for (int i = 0; i < tmArrayHtmlText.size(); i++) {
                SemSmartClipMetaTag tmTextPart = tmArrayHtmlText.get(i);
                strHtmlTextBuffer2.append(tmTextPart.getValue());
            }
            String strHtmlTextTmp2 = strHtmlTextBuffer2.toString();
            if (strHtmlTextTmp2.length() < MAX_PARSABLE_HTML_TEXT_LEN) {
                strOCRText = OcrUtils.concat(strOCRText, strHtmlTextTmp2);
            } else {
                Log.e(this.TAG, "getTextToAnalysis : HTML_TEXT is too long! Len=" + strHtmlTextTmp2.length() + " -> Skipping HTML_TEXT..");
            }
        }
        // Whitespace-only results collapse to "" so the listener gets an empty string rather than
        // blanks.
        if (TextUtils.getTrimmedLength(strOCRText) <= 0) {
            return "";
        }
        return strOCRText;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        long latency = System.currentTimeMillis() - this.mStartTime;
        Log.d(this.TAG, "onPostExecute : elapsed = " + latency);
        // The text is gathered here on the main thread after the file write; a null repository
        // gives "".
        String strOCRText = this.mRepository != null ? getTextToAnalysis(this.mRepository) : "";
        String filePath = (String) result;
        super.onPostExecute(result);
        // Path and text are delivered together; filePath is null when encoding failed.
        this.mSaveRawInterface.onSaveRawComplete(filePath, strOCRText);
    }
}
