// Stand-in for the speech SDK's locale info; only the filter AspectRatioPredicate's merged kind
// calls: whether a TTS package serves this locale.
package com.samsung.android.scs.ai.sdkcommon.asr;

import com.samsung.android.scs.ai.sdkcommon.tts.TtsPackageInfo;

public class BTCLocaleInfo {
    public String locale;

    public static boolean a(BTCLocaleInfo info, TtsPackageInfo packageInfo) {
        return packageInfo.locales.contains(info.locale);
    }
}
