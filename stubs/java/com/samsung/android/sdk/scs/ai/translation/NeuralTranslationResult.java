// Stand-in for the AI service SDK's translation result (com.samsung.android.sdk.scs.ai.translation).
package com.samsung.android.sdk.scs.ai.translation;

public class NeuralTranslationResult {
    private final String translatedText;

    public NeuralTranslationResult(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getTranslatedText() {
        return translatedText;
    }
}
