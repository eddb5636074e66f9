/*
 * Names five dictation modes; declaration order fixes each constant's ordinal.
 */
package com.samsung.android.sdk.scs.ai.asr;

public enum DictationType {
    TYPING,
    EMOJI,
    TRANSLATION,
    CALL,
    LISTENING
}
