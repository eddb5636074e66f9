/*
 * Implements CscFeatureInterface by passing each getBoolean lookup to the SemCscFeature singleton,
 * with the caller's default passed on unchanged.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.spen.libinterface.CscFeatureInterface;

public class SeCscFeature implements CscFeatureInterface {
    public SeCscFeature() {
        
    }
    
    public boolean getBoolean(String tag, boolean defaultValue) 
        throws Exception {
        return SemCscFeature.getInstance().getBoolean(tag, defaultValue);
    }
}
