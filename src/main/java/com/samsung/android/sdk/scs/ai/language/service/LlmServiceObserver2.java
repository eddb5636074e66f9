package com.samsung.android.sdk.scs.ai.language.service;

import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2;

/**
 * Receiver side of ILlmServiceObserver2 that the runnables subclass to complete their task.
 */
public abstract class LlmServiceObserver2 extends ILlmServiceObserver2.Stub {
}
