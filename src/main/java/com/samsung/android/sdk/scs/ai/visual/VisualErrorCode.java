package com.samsung.android.sdk.scs.ai.visual;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error codes of the visual services, carried by VisualResultErrorException.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VisualErrorCode {
    /**
     * The service would not generate from this content.
     */
    int SAFETY_FILTER_ERROR = 1;
    /**
     * The account token was refused.
     */
    int AUTH_SA_ERROR = 2;
}
