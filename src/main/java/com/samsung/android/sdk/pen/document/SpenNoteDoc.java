/*
 * Holds a note's fixed page size and orientation, an ordered list of pages and a string map of app
 * data, and owns one temporary working file. Each constructor checks its arguments and creates
 * that file; appendPage builds every page at the note's size, so all pages match. close() closes
 * every page, empties the list and deletes the file; afterwards appending fails while the getters
 * still answer.
 */
package com.samsung.android.sdk.pen.document;

import android.content.Context;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A note: pages of one size, the orientation they were made for and the data an app attaches. A
 * note keeps a working file in the pen SDK's cache folder while it is open; close() removes it.
 */
public class SpenNoteDoc {
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;

    private final int mOrientation;
    private final int mWidth;
    private final int mHeight;
    private final File mWorkFile;
    private final ArrayList<SpenPageDoc> mPages = new ArrayList<SpenPageDoc>();
    private final HashMap<String, String> mExtraString = new HashMap<String, String>();
    private boolean mClosed = false;

    public SpenNoteDoc(Context context, int width, int height) throws IOException {
        // Landscape only when width is strictly greater, so 800x600 is landscape and a square
        // 600x600 is portrait.
        this(context, width > height ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT, width, height);
    }

    public SpenNoteDoc(Context context, int orientation, int width, int height) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("note size " + width + "x" + height);
        }
        mOrientation = orientation;
        mWidth = width;
        mHeight = height;
        // File.createTempFile makes an empty file whose name starts with note and ends with .spd;
        // an IOException here ends construction, so no note exists without its file.
        mWorkFile = File.createTempFile("note", ".spd", Spen.getCacheFolder(context));
    }

    /**
     * Guards only appendPage; the getters, getPage, removePage and the extra data still work on a
     * closed note.
     */
    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("the note is closed");
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getPageCount() {
        return mPages.size();
    }

    /**
     * A new empty white page at the end of the note.
     */
    public SpenPageDoc appendPage() {
        checkOpen();
        SpenPageDoc page = new SpenPageDoc(mWidth, mHeight);
        mPages.add(page);
        return page;
    }

    /**
     * A new page at the end of the note with that background: a color, and an image file (none
     * when null) drawn with the given background image mode.
     */
    public SpenPageDoc appendPage(int backgroundColor, String backgroundImagePath, int backgroundImageMode) {
        // appendPage() already checks that the note is open and adds the page, so if
        // setBackgroundImage throws for a file that is not an image, the page stays in the note
        // with its color set.
        SpenPageDoc page = appendPage();
        page.setBackgroundColor(backgroundColor);
        if (backgroundImagePath != null) {
            page.setBackgroundImage(backgroundImagePath);
        }
        page.setBackgroundImageMode(backgroundImageMode);
        return page;
    }

    /**
     * The page at index, or null when there is none.
     */
    public SpenPageDoc getPage(int index) {
        if (index < 0 || index >= mPages.size()) {
            return null;
        }
        return mPages.get(index);
    }

    public void removePage(int index) {
        if (index >= 0 && index < mPages.size()) {
            // The removed page is closed, so a reference kept elsewhere then reports isValid()
            // false; an index out of range is ignored.
            mPages.remove(index).close();
        }
    }

    public void setExtraDataString(String key, String value) {
        mExtraString.put(key, value);
    }

    public String getExtraDataString(String key) {
        return mExtraString.get(key);
    }

    public void close() throws IOException {
        if (mClosed) {
            return;
        }
        // Set before the pages are closed, so a second call returns at once.
        mClosed = true;
        for (SpenPageDoc page : mPages) {
            page.close();
        }
        mPages.clear();
        if (mWorkFile.exists() && !mWorkFile.delete()) {
            throw new IOException("cannot delete " + mWorkFile);
        }
    }
}
