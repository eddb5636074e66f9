package com.samsung.android.sdk.scs.ai.language.service;

import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver;

/**
 * Receiver side of ILlmServiceObserver that the runnables subclass to complete their task.
 */
public abstract class LlmServiceObserver extends ILlmServiceObserver.Stub {
}
