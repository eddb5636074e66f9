/*
 * Predicate whose test is picked by the kind fixed at construction, with the target and the
 * argument cast to match that kind. Kind 0 checks a map entry against an
 * AspectRatioTextController's rounded ratio, kind 2 calls CommandProvider.a with a String, and
 * kind 1 and every kind above 2 call BTCLocaleInfo.a with a TtsPackageInfo.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import com.samsung.android.scs.ai.sdkcommon.asr.BTCLocaleInfo;
import com.samsung.android.scs.ai.sdkcommon.tts.TtsPackageInfo;
import com.samsung.android.sdk.command.provider.CommandProvider;

import java.util.Map;
import java.util.function.Predicate;

public final class AspectRatioPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public AspectRatioPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object argument) {
        switch (this.kind) {
            case 0:
                return AspectRatioTextController.isRoundedRatioEntry((AspectRatioTextController) this.target, (Map.Entry) argument);
            case 1:
                return BTCLocaleInfo.a((BTCLocaleInfo) this.target, (TtsPackageInfo) argument);
            case 2:
                return CommandProvider.a((CommandProvider) this.target, (String) argument);
            // Kinds 3 and above take the same path as kind 1.
            default:
                return BTCLocaleInfo.a((BTCLocaleInfo) this.target,
                        (TtsPackageInfo) argument);
        }
    }
}
