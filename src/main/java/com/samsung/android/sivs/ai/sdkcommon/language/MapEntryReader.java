/*
 * Decodes one map entry per accept call from a Parcel and chooses the decoding by kind. Kinds 17
 * to 20 go to the IToneConvertService Stub helpers and 21 to 23 to the ITranslationService ones,
 * and each helper receives the parcel, the map and the index. Any other kind reads the key string
 * and then the value string from the parcel's current position into map and leaves index unused.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Reads one key and value pair from the Parcel into map for the Stubs whose Proxies write through
 * ProxyCallConsumer; kind is the number the Stub passes.
 */
public final class MapEntryReader implements IntConsumer {
    public final Parcel parcel;
    public final Map map;
    public final int kind;

    public MapEntryReader(Parcel parcel, Map map, int kind) {
        this.parcel = parcel;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void accept(int index) {
        // Because kind is fixed at construction, one reader decodes every entry it is given in the
        // same way.
        switch (kind) {
            case 17:
                IToneConvertService.Stub.readHeaderPair1(parcel, map, index);
                return;
            case 18:
                IToneConvertService.Stub.readHeaderPair2(parcel, map, index);
                return;
            case 19:
                IToneConvertService.Stub.readHeaderPair3(parcel, map, index);
                return;
            case 20:
                IToneConvertService.Stub.readHeaderPair4(parcel, map, index);
                return;
            case 21:
                ITranslationService.Stub.readHeaderPair1(parcel, map, index);
                return;
            case 22:
                ITranslationService.Stub.readHeaderPair2(parcel, map, index);
                return;
            case 23:
                ITranslationService.Stub.readHeaderPair3(parcel, map, index);
                return;
            default:
                // Kinds 10 to 16 (suggestion for external, summarization) have no Stub helper.
                map.put(parcel.readString(), parcel.readString());
                return;
        }
    }
}
