/*
 * Stub.Proxy holds static writers that append one map entry to a Parcel as two strings, the key
 * and then the value. All four produce the same layout. A reader that takes the key string and
 * then the value string, as the default case of MapEntryReader does, therefore decodes the output
 * of any of them.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder interface of a language service whose calls this app does not make; only the map pair
 * writers that ProxyCallConsumer uses are here.
 */
public interface ISmartReplyService extends IInterface {
    public static abstract class Stub extends Binder implements ISmartReplyService {
        public static class Proxy {
            public static void writePair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writePair2(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writePair3(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writePair4(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }
        }
    }
}
