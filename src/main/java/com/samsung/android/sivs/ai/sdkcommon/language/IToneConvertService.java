/*
 * Defines a Binder IPC contract for sending text and an output format to a remote tone-conversion
 * service. Each method returns void and hands the service an observer binder. Stub runs on the
 * receiving side: onTransact checks the interface token, decodes the arguments from the incoming
 * Parcel in a fixed order and calls the abstract methods. Proxy runs in the caller and writes the
 * same fields in the same order before a synchronous transact. Maps travel as a count followed by
 * key/value string pairs, with -1 marking null, and Default is a do-nothing implementation.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Callers get an implementation through Stub.asInterface; every method may throw RemoteException
 * when the binder transaction fails.
 */
public interface IToneConvertService extends IInterface {
    /**
     * Every Proxy call writes this token first and Stub.onTransact checks it, so both sides must
     * hold the same string or enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService";

    void toneConverter(String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException;

    void toneConverterWithHeader(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException;

    void toneConverterWithHeader2(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver2 observer) throws RemoteException;

    void toneConverterWithHeader3(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver2 observer, Map<String, String> statEventDataMap) throws RemoteException;

    public static abstract class Stub extends Binder implements IToneConvertService {
        /**
         * Codes start at 1, which equals FIRST_CALL_TRANSACTION, so all four fall inside the range
         * where onTransact enforces the token. Proxy and Stub share these constants, so
         * renumbering one side alone would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_toneConverter = 1;
        static final int TRANSACTION_toneConverterWithHeader = 2;
        static final int TRANSACTION_toneConverterWithHeader2 = 3;
        static final int TRANSACTION_toneConverterWithHeader3 = 4;

        /**
         * Each public reader forwards to a private one that consumes one key and one value at the
         * parcel's current position. The index argument is passed along but not read, so entries
         * land in the order they are read.
         */
        public static void readHeaderPair1(Parcel parcel, Map map, int index) {
            putHeaderEntry1(parcel, map, index);
        }

        public static void readHeaderPair2(Parcel parcel, Map map, int index) {
            putHeaderEntry2(parcel, map, index);
        }

        public static void readHeaderPair3(Parcel parcel, Map map, int index) {
            putHeaderEntry3(parcel, map, index);
        }

        public static void readHeaderPair4(Parcel parcel, Map map, int index) {
            putHeaderEntry4(parcel, map, index);
        }

        /**
         * The key is read before the value, matching the Proxy writers; a key that arrives twice
         * keeps the later value, since HashMap.put replaces it.
         */
        private static void putHeaderEntry3(Parcel parcel, Map map, int index) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        private static void putHeaderEntry4(Parcel parcel, Map map, int index) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        private static void putHeaderEntry2(Parcel parcel, Map map, int index) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        private static void putHeaderEntry1(Parcel parcel, Map map, int index) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this object
         * when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder is local, so
         * calls skip parceling. Otherwise wraps the binder in a Proxy that marshals each call.
         */
        public static IToneConvertService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IToneConvertService)) {
                return (IToneConvertService) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is only checked for user codes, 1 to 0x00ffffff; system codes such as
            // INTERFACE_TRANSACTION carry no token and skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is a descriptor query. It is answered
            // with DESCRIPTOR and no method runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_toneConverter) {
                if (code == TRANSACTION_toneConverterWithHeader) {
                    // A map arrives as a count and then that many key/value pairs. For a count of
                    // -1 the map stays null and IntStream.range(0, -1) is empty, so nothing more
                    // is read; a count of 2 consumes four strings. Parcel reads are positional, so
                    // the map must be decoded before the text fields.
                    int _arg0_length = data.readInt();
                    Map _arg0 = _arg0_length < 0 ? null : new HashMap();
                    IntStream.range(0, _arg0_length).forEach(new MapEntryReader(data, _arg0, 17));
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The observer is rebuilt from its binder through asInterface, giving either a
                    // local object or a proxy to the binder the caller wrote.
                    ILlmServiceObserver _arg3 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                    toneConverterWithHeader(_arg0, _arg1, _arg2, _arg3);
                    // This marker tells Proxy's readException that the call succeeded; an
                    // exception thrown by the implementation leaves onTransact before it is
                    // written.
                    reply.writeNoException();
                    return true;
                } else if (code == TRANSACTION_toneConverterWithHeader2) {
                    int _arg0_length2 = data.readInt();
                    Map _arg02 = _arg0_length2 < 0 ? null : new HashMap();
                    IntStream.range(0, _arg0_length2).forEach(new MapEntryReader(data, _arg02, 18));
                    String _arg12 = data.readString();
                    String _arg22 = data.readString();
                    ILlmServiceObserver2 _arg32 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    toneConverterWithHeader2(_arg02, _arg12, _arg22, _arg32);
                    reply.writeNoException();
                    return true;
                } else if (code != TRANSACTION_toneConverterWithHeader3) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    int _arg0_length3 = data.readInt();
                    Map _arg03 = _arg0_length3 < 0 ? null : new HashMap();
                    IntStream.range(0, _arg0_length3).forEach(new MapEntryReader(data, _arg03, 19));
                    String _arg13 = data.readString();
                    String _arg23 = data.readString();
                    ILlmServiceObserver2 _arg33 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    // The second map is read after the observer, mirroring Proxy's write order;
                    // reading it any earlier would misalign every later field.
                    int _arg4_length = data.readInt();
                    Map _arg4 = _arg4_length < 0 ? null : new HashMap();
                    IntStream.range(0, _arg4_length).forEach(new MapEntryReader(data, _arg4, 20));
                    toneConverterWithHeader3(_arg03, _arg13, _arg23, _arg33, _arg4);
                    reply.writeNoException();
                    return true;
                }
            } else {
                // Code 1 carries no maps: two strings and then the observer binder.
                String _arg04 = data.readString();
                String _arg14 = data.readString();
                ILlmServiceObserver _arg24 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                toneConverter(_arg04, _arg14, _arg24);
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Wraps the remote binder and turns each interface call into one transact with flags 0, so
         * the caller blocks until the receiving onTransact returns.
         */
        public static class Proxy implements IToneConvertService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IToneConvertService.DESCRIPTOR;
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
            public void toneConverter(String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back to
                // the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IToneConvertService.DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeString(outputFormat);
                    // writeStrongInterface sends the observer's binder, or a null binder for a
                    // null observer, which Stub picks up with readStrongBinder.
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_toneConverter, _data, _reply, 0);
                    // Rethrows an exception reported in the reply; a successful reply holds only
                    // the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
            public void toneConverterWithHeader(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IToneConvertService.DESCRIPTOR);
                    // Writing -1 lets the receiver tell a null map from an empty one: an empty map
                    // writes 0 and no pairs, and the receiver then builds an empty HashMap.
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        // Pairs follow the map's iteration order; the receiver depends only on the
                        // count and on key-before-value order within each pair.
                        headers.forEach(new ProxyCallConsumer(_data, 20));
                    }
                    _data.writeString(text);
                    _data.writeString(outputFormat);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_toneConverterWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Each public writer forwards to a private one that writes key then value, the order
             * putHeaderEntry reads them on the Stub side.
             */
            public static void writeHeaderPair1(Parcel parcel, String key, String value) {
                writeHeaderEntry4(parcel, key, value);
            }

            public static void writeHeaderPair2(Parcel parcel, String key, String value) {
                writeHeaderEntry2(parcel, key, value);
            }

            public static void writeHeaderPair3(Parcel parcel, String key, String value) {
                writeHeaderEntry3(parcel, key, value);
            }

            public static void writeHeaderPair4(Parcel parcel, String key, String value) {
                writeHeaderEntry1(parcel, key, value);
            }

            private static void writeHeaderEntry3(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            private static void writeHeaderEntry4(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            private static void writeHeaderEntry2(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            private static void writeHeaderEntry1(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
            public void toneConverterWithHeader2(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver2 observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IToneConvertService.DESCRIPTOR);
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ProxyCallConsumer(_data, 17));
                    }
                    _data.writeString(text);
                    _data.writeString(outputFormat);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_toneConverterWithHeader2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
            public void toneConverterWithHeader3(Map<String, String> map, String text, String outputFormat, ILlmServiceObserver2 observer, Map<String, String> statEventDataMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IToneConvertService.DESCRIPTOR);
                    if (map == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map.size());
                        map.forEach(new ProxyCallConsumer(_data, 18));
                    }
                    _data.writeString(text);
                    _data.writeString(outputFormat);
                    _data.writeStrongInterface(observer);
                    // Encoded like the header map, but placed after the observer, the position
                    // Stub reads it from for code 4.
                    if (statEventDataMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(statEventDataMap.size());
                        statEventDataMap.forEach(new ProxyCallConsumer(_data, 19));
                    }
                    this.mRemote.transact(TRANSACTION_toneConverterWithHeader3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every call returns without doing anything, and asBinder returns null, so this object has no
     * binder to pass to another process.
     */
    public static class Default implements IToneConvertService {
        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
        public void toneConverter(String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
        public void toneConverterWithHeader(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
        public void toneConverterWithHeader2(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver2 observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService
        public void toneConverterWithHeader3(Map<String, String> headers, String text, String outputFormat, ILlmServiceObserver2 observer, Map<String, String> statEventDataMap) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
