/*
 * Shared base for connectors that chooses how response images are sent back to callers and
 * requires subclasses to implement image editing and sketch-guided editing. getResponseStrategy
 * maps the response image encoding to a ResponseSender, and the two abstract methods declare the
 * same checked security exceptions as ConnectorSource.request.
 */
package com.samsung.android.lvmmanager.ai.connector;

import android.content.Context;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.response.Base64Sender;
import com.samsung.android.lvmmanager.ai.response.ByteArrayJpegEncodedSender;
import com.samsung.android.lvmmanager.ai.response.ResponseSender;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public abstract class ConnectorSourceBase implements ConnectorSource {

    private static final String TAG = "LVM_ConnectorSourceBase";

    /**
     * Only BASE64 and BYTE_ARRAY_JPEG_ENCODED have a sender, built fresh on each call; BITMAP or
     * null logs an error and returns null, so callers must check the result before using it.
     */
    public ResponseSender getResponseStrategy(AIDelegate.RESPONSE_IMAGE_TYPE inputType) {
        if (inputType == AIDelegate.RESPONSE_IMAGE_TYPE.BASE64) {
            return new Base64Sender();
        } else if (inputType == AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED ){
            return new ByteArrayJpegEncodedSender();
        } else {
            LogFilter.e(TAG, "@getResponseStrategy, input type is unknown or null. " + inputType);
            return null;
        }
    }

    public abstract void runEditImage(Context context, EditImageRequestContent editImageRequestContent, AIDelegate.Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;
    /**
     * The mask arrives separately as a Base64 string alongside the sketch request content.
     */
    public abstract void runSketchGuidedEditing(Context context, SketchGuidedEditingRequestContent editImageRequestContent, String base64MaskImage, AIDelegate.Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;

}
