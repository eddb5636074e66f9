/*
 * Turns one string key and string value into writes on a shared Parcel, picking the writer by a
 * fixed operation code. The code and the Parcel are set once in the constructor, and each accept
 * call then hands its pair to one static helper on a service proxy's Stub.Proxy class. Because
 * every call writes into the same Parcel, the order of accept calls decides the order of entries
 * in it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ProxyCallConsumer implements BiConsumer {
    /**
     * Selects the writer in accept: 0 to 25 each map to one helper, and any other value, negative
     * or above 25, takes the default branch.
     */
    public final int opCode;
    /**
     * Held, not copied; every pair is written into this same Parcel, so callers must finish
     * feeding pairs before they read or send it.
     */
    public final Parcel parcel;

    /**
     * Argument order is Parcel then code, the reverse of the field order.
     */
    public ProxyCallConsumer(Parcel parcel, int opCode) {
        this.opCode = opCode;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object key, Object value) {
        // The interface is used raw, so nothing checks types at compile time; a key or value that
        // is not a String fails here with ClassCastException before anything is written.
        String entryKey = (String) key;
        String entryValue = (String) value;
        Parcel parcel = this.parcel;
        // Each case returns at once, so exactly one helper runs per pair; for example opCode 11
        // sends the pair to ISuggestionServiceForExternal's writeRequestPair.
        switch (this.opCode) {
            case 0:
                ISmartCoverService.Stub.Proxy.writePair3(parcel, entryKey, entryValue);
                return;
            case 1:
                ISmartCoverService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 2:
                ISmartCoverService.Stub.Proxy.writePair4(parcel, entryKey, entryValue);
                return;
            case 3:
                ISmartReplyService.Stub.Proxy.writePair4(parcel, entryKey, entryValue);
                return;
            case 4:
                ISmartReplyService.Stub.Proxy.writePair3(parcel, entryKey, entryValue);
                return;
            case 5:
                ISmartReplyService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 6:
                ISmartReplyService.Stub.Proxy.writePair2(parcel, entryKey, entryValue);
                return;
            case 7:
                ISuggestionService.Stub.Proxy.writePair3(parcel, entryKey, entryValue);
                return;
            case 8:
                ISuggestionService.Stub.Proxy.writePair2(parcel, entryKey, entryValue);
                return;
            case 9:
                ISuggestionService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 10:
                ISuggestionServiceForExternal.Stub.Proxy.writeHeaderPair(parcel, entryKey, entryValue);
                return;
            case 11:
                ISuggestionServiceForExternal.Stub.Proxy.writeRequestPair(parcel, entryKey, entryValue);
                return;
            case 12:
                ISuggestionServiceForExternal.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 13:
                ISummarizationService.Stub.Proxy.writeHeader3Pair(parcel, entryKey, entryValue);
                return;
            case 14:
                ISummarizationService.Stub.Proxy.writeHeader3PairAlt(parcel, entryKey, entryValue);
                return;
            case 15:
                ISummarizationService.Stub.Proxy.writeHeaderPair(parcel, entryKey, entryValue);
                return;
            case 16:
                ISummarizationService.Stub.Proxy.writeHeader2Pair(parcel, entryKey, entryValue);
                return;
            case 17:
                IToneConvertService.Stub.Proxy.writeHeaderPair1(parcel, entryKey, entryValue);
                return;
            case 18:
                IToneConvertService.Stub.Proxy.writeHeaderPair2(parcel, entryKey, entryValue);
                return;
            case 19:
                IToneConvertService.Stub.Proxy.writeHeaderPair4(parcel, entryKey, entryValue);
                return;
            case 20:
                IToneConvertService.Stub.Proxy.writeHeaderPair3(parcel, entryKey, entryValue);
                return;
            case 21:
                ITranslationService.Stub.Proxy.writeHeaderPair2(parcel, entryKey, entryValue);
                return;
            case 22:
                ITranslationService.Stub.Proxy.writeHeaderPair1(parcel, entryKey, entryValue);
                return;
            case 23:
                ITranslationService.Stub.Proxy.writeHeaderPair3(parcel, entryKey, entryValue);
                return;
            case 24:
                IUsageService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 25:
                IWritingComposerService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            // Catches every code other than 0 to 25, so an out-of-range code still writes, through
            // IWritingComposerService's writePair2, instead of failing.
            default:
                IWritingComposerService.Stub.Proxy.writePair2(parcel, entryKey, entryValue);
                return;
        }
    }
}
