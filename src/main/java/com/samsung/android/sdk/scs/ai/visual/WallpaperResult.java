package com.samsung.android.sdk.scs.ai.visual;

import android.net.Uri;
import android.os.Bundle;

/**
 * Represents a Wallpaper generation result.
 *
 */
public class WallpaperResult {
    /**
     * Holds whatever code the setter was given; defaults to 0 until setResult is called.
     */
    int status;
    /**
     * Uri and bundle stay null until their setters run, so getters may return null.
     */
    Uri uri;
    Bundle retBundle;

    /**
     * Gets the additional information of a generated wallpaper.
     *
     * @return bundle
     */
    public Bundle getBundle() {
        return retBundle;
    }

    /**
     * Get generated wallpaper status.
     *
     * @return status result code
     */
    public int getResult() { return status; }

    /**
    * Gets the wallpaper URI.
    *
    * @return wallpaper URI
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Constructs a WallpaperResult
     */
    public WallpaperResult() {
    }

    /**
     * Sets the additional information of a generated wallpaper
     * @param retBundle bundle wallpaper additional information
     */
    public void setBundle(Bundle retBundle) {
        // Stores the reference as passed, so later changes to that bundle show through getBundle.
        this.retBundle = retBundle;
    }

    /**
     * Set the result status for generated wallpaper.
     *
     * @param status result code
     */
    public void setResult(int status) {
        this.status = status;
    }

    /**
     * Sets the wallpaper URI.
     *
     * @param mUri wallpaper URI
     */
    public void setUri(Uri mUri) { this.uri = mUri; }
}
