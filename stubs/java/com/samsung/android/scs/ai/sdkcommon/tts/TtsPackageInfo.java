// Stand-in for the speech SDK's TTS package info: the locales the package serves.
package com.samsung.android.scs.ai.sdkcommon.tts;

import java.util.ArrayList;
import java.util.List;

public class TtsPackageInfo {
    public final List<String> locales = new ArrayList<>();
}
