// Stand-in for the on-device neural translator of the AI service SDK
// (com.samsung.android.sdk.scs.ai.translation), which the device's AI service runs over binder.
// No translation service is here: no language pack is installed, and every request fails with
// SERVICE_NOT_AVAILABLE.
package com.samsung.android.sdk.scs.ai.translation;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class NeuralTranslator {
    public NeuralTranslator(Context context) {
    }

    public List<String> getInstalledLanguages() {
        return Collections.emptyList();
    }

    public void translate(String text, String sourceLanguage, String targetLanguage,
            Consumer<NeuralTranslationResult> onSuccess, Consumer<NeuralTranslationErrorCode> onFailure) {
        onFailure.accept(NeuralTranslationErrorCode.SERVICE_NOT_AVAILABLE);
    }
}
