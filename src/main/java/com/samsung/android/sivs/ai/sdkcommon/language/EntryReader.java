package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Reads one key and value pair of a header or option map from the Parcel into map, through the
 * Stub helper that kind names; the kinds are the ones the Stubs pass in onTransact.
 */
public final class EntryReader implements IntConsumer {
    public final Parcel parcel;
    public final Map map;
    public final int kind;

    public EntryReader(Parcel parcel, Map map, int kind) {
        this.parcel = parcel;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void accept(int index) {
        switch (kind) {
            case 4:
                IConfigurationService.Stub.readTranslateSupportPair(parcel, map, index);
                return;
            case 5:
                IConfigurationService.Stub.readConfigPair(parcel, map, index);
                return;
            case 6:
                IConfigurationService.Stub.readLlmSupportPair(parcel, map, index);
                return;
            case 7:
                ICorrectionService.Stub.readCorrectWithHeaderPair(parcel, map, index);
                return;
            case 8:
                ICorrectionService.Stub.readCorrectWithHeader2Pair(parcel, map, index);
                return;
            case 9:
                ICorrectionService.Stub.readCorrectWithHeader3Pair(parcel, map, index);
                return;
            case 10:
                ICorrectionService.Stub.readCorrectPair(parcel, map, index);
                return;
            case 19:
                IGenericService.Stub.readEntry(parcel, map, index);
                return;
            case 20:
                IGenericService.Stub.readEntry2(parcel, map, index);
                return;
            case 21:
                IGenericService.Stub.readEntry3(parcel, map, index);
                return;
            case 22:
                IGenericService.Stub.readEntry4(parcel, map, index);
                return;
            case 23:
                INotesOrganizationService.Stub.readEntry(parcel, map, index);
                return;
            case 24:
                INotesOrganizationService.Stub.readEntry2(parcel, map, index);
                return;
            case 25:
                INotesOrganizationService.Stub.readEntry3(parcel, map, index);
                return;
            case 26:
                INotesOrganizationService.Stub.readEntry4(parcel, map, index);
                return;
            default:
                INotesOrganizationService.Stub.readEntry5(parcel, map, index);
                return;
        }
    }
}
