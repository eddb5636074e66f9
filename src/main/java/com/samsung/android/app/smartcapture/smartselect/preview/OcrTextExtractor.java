/*
 * Runs on-device OCR over a bitmap on a background thread and hands the recognized text to a
 * registered listener on the main thread. The recognition language is chosen once, when the
 * extractor is built, by looking up the default locale's language code in the map. extractText
 * starts an AsyncTask whose doInBackground initializes the engine, processes the bitmap and
 * deinitializes it in a finally block. Its onPostExecute then passes the text, or null on any
 * failure, to the listener.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.ocr.MOCR;
import com.samsung.android.ocr.MOCRResult;

import java.util.HashMap;
import java.util.Locale;

public class OcrTextExtractor {
    private static final String TAG = OcrTextExtractor.class.getSimpleName();
    // Locale language code to MOCR language id
    private HashMap<String, Integer> mLanguageMap = new HashMap<String, Integer>() {
        {
            put("en", 1);
            put("fr", 11);
            put("de", 13);
            put("it", 18);
            put("es", 26);
            put("ko", 40);
            put("zh", 60);
            put("ja", 70);
            put("pt", 24);
            put("tr", 30);
            put("ca", 4);
            put("hr", 5);
            put("cs", 6);
            put("da", 7);
            put("no", 22);
            put("nl", 8);
            put("et", 9);
            put("fi", 10);
            put("hu", 14);
            put("in", 16);
            put("lv", 19);
            put("lt", 20);
            put("pl", 23);
            put("ro", 25);
            put("sk", 27);
            put("sl", 28);
            put("sv", 29);
            put("eu", 3);
            put("gl", 12);
            put("is", 15);
            put("ga", 17);
            put("ms", 21);
            put("ru", 53);
            put("bg", 51);
            put("uk", 55);
            put("sr", 54);
            put("uz", 31);
            put("sq", 2);
            put("mk", 52);
            put("ar", 80);
        }
    };

    /**
     * Initialized after mLanguageMap because Java runs field initializers in declaration order;
     * placed above the map, getLanguage would read a null map. The value is fixed for the object's
     * lifetime, so a later locale change has no effect.
     */
    private int mLanguage = getLanguage();
    private ResultListener mResultListener = null;

    private int getLanguage() {
        String defaultLocale = Locale.getDefault().getLanguage();
        Log.i(TAG, "init language : " + defaultLocale);
        // Languages missing from the map fall back to id 1, the value the map gives "en"; for
        // example a default locale of "th" yields 1.
        int language = 1;
        Integer langInfo = mLanguageMap.get(defaultLocale);
        if (langInfo != null) {
            language = langInfo.intValue();
        }

        return language;
    }

    /**
     * Each call starts a separate task on the shared thread pool, so several extractions can run
     * at once and their results may arrive in any order.
     */
    public void extractText(final Bitmap bitmap) {
        new ExtractAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }
    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    public interface ResultListener {
        void onResult(String result);
    }
    public class ExtractAsyncTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String ret = null;
            Bitmap bitmap = (Bitmap) params[0];

            MOCR mOcr = MOCR.getInstance();
            if (mOcr != null) {
                try {
                    // A nonzero status from either step leaves ret null; deinitialize still runs
                    // through the finally block even when initialize fails.
                    int ret_mocr = mOcr.initialize(mLanguage);
                    if (ret_mocr == 0) {
                        MOCRResult.Page result = new MOCRResult.Page();
                        ret_mocr = mOcr.process_ARGB_bmp(bitmap, result);
                        if (ret_mocr == 0) {
                            ret = result.getText();
                        }
                    }
                } finally {
                    mOcr.deinitialize();
                }
            } else {
                Log.e(TAG, "MOCR is null!!");
            }

            return ret;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread; setResultListener must have been called by then, since the
            // listener is used without a null check.
            mResultListener.onResult((String)o);
            super.onPostExecute(o);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }


}
