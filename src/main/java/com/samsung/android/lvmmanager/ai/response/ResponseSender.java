/*
 * Contract for delivering an AI result to a callback, with one method per incoming payload form:
 * plain strings, base64 image responses and byte-string image responses.
 */
package com.samsung.android.lvmmanager.ai.response;

import com.samsung.android.lvmmanager.ai.AIDelegate;

import java.util.ArrayList;

public interface ResponseSender {
    void sendString(ArrayList<String> result, AIDelegate.Callback callback, long startTime);
    void sendBase64(ArrayList<ImageResponse> result, AIDelegate.Callback callback, long startTime);
    void sendByteString(ArrayList<ImageResponse> result, AIDelegate.Callback callback, long startTime);
}
