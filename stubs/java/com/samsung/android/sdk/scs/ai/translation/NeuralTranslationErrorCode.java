// Stand-in for the AI service SDK's translation error (com.samsung.android.sdk.scs.ai.translation).
package com.samsung.android.sdk.scs.ai.translation;

public enum NeuralTranslationErrorCode {
    SERVICE_NOT_AVAILABLE(-1);

    private final int code;

    NeuralTranslationErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
