package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

/**
 * Writes one key and value pair of a header or option map into the Parcel, through the Proxy
 * helper that kind names; the kinds are the ones the Proxies pass.
 */
public final class EntryWriter implements BiConsumer {
    public final Parcel parcel;
    public final int kind;

    public EntryWriter(Parcel parcel, int kind) {
        this.parcel = parcel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object key, Object value) {
        String entryKey = (String) key;
        String entryValue = (String) value;
        switch (kind) {
            case 4:
                IConfigurationService.Stub.Proxy.writeLlmSupportPair(parcel, entryKey, entryValue);
                return;
            case 5:
                IConfigurationService.Stub.Proxy.writeTranslateSupportPair(parcel, entryKey, entryValue);
                return;
            case 6:
                IConfigurationService.Stub.Proxy.writeConfigPair(parcel, entryKey, entryValue);
                return;
            case 7:
                ICorrectionService.Stub.Proxy.writeCorrectWithHeader2Pair(parcel, entryKey, entryValue);
                return;
            case 8:
                ICorrectionService.Stub.Proxy.writeCorrectWithHeaderPair(parcel, entryKey, entryValue);
                return;
            case 9:
                ICorrectionService.Stub.Proxy.writeCorrectWithHeader3Pair(parcel, entryKey, entryValue);
                return;
            case 10:
                ICorrectionService.Stub.Proxy.writeCorrectWithHeader3SecondPair(parcel, entryKey, entryValue);
                return;
            case 19:
                IGenericService.Stub.Proxy.writePair3(parcel, entryKey, entryValue);
                return;
            case 20:
                IGenericService.Stub.Proxy.writePair4(parcel, entryKey, entryValue);
                return;
            case 21:
                IGenericService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 22:
                IGenericService.Stub.Proxy.writePair2(parcel, entryKey, entryValue);
                return;
            case 23:
                INotesOrganizationService.Stub.Proxy.writePair(parcel, entryKey, entryValue);
                return;
            case 24:
                INotesOrganizationService.Stub.Proxy.writePair2(parcel, entryKey, entryValue);
                return;
            case 25:
                INotesOrganizationService.Stub.Proxy.writePair4(parcel, entryKey, entryValue);
                return;
            case 26:
                INotesOrganizationService.Stub.Proxy.writePair5(parcel, entryKey, entryValue);
                return;
            default:
                INotesOrganizationService.Stub.Proxy.writePair3(parcel, entryKey, entryValue);
                return;
        }
    }
}
