/*
 * Defines a Binder IPC contract for asking a remote service to translate text between a source and
 * a target language. Each method returns void and hands over an observer binder. Stub decodes
 * incoming Parcels on the receiving side and calls the abstract methods. Proxy encodes the same
 * fields in the same order in the caller and transacts synchronously. translateWithHeader2 carries
 * a list of input strings instead of one, plus a second string map after the observer. Maps are
 * sent as a count followed by key/value pairs, with -1 for null.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public interface ITranslationService extends IInterface {
    /**
     * The name differs from IToneConvertService's token, so a call whose Proxy wrote the other
     * interface's token fails enforceInterface here.
     */
    public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService";

    void translate(String inputText, String sourceLanguage, String targetLanguage, ILlmServiceObserver observer) throws RemoteException;

    void translateWithHeader(Map<String, String> headers, String inputText, String sourceLanguage, String targetLanguage, ILlmServiceObserver observer) throws RemoteException;

    void translateWithHeader2(Map<String, String> headers, List<String> inputTextList, String sourceLanguage, String targetLanguage, ILlmServiceObserver2 observer2, Map<String, String> statEventDataMap) throws RemoteException;

    public static abstract class Stub extends Binder implements ITranslationService {
        /**
         * The same numbers mean different methods in IToneConvertService; only the token check
         * keeps a call from one interface off the other's dispatch.
         */
        static final int TRANSACTION_translate = 1;
        static final int TRANSACTION_translateWithHeader = 2;
        static final int TRANSACTION_translateWithHeader2 = 3;

        /**
         * Each reader consumes one key and then one value at the current parcel position. The
         * index argument does not pick a slot, and a key that arrives twice keeps the later value.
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

        private static void putHeaderEntry2(Parcel parcel, Map map, int index) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        private static void putHeaderEntry3(Parcel parcel, Map map, int index) {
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
         * Registering under DESCRIPTOR lets asInterface return this object directly when the
         * caller is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds one, and
         * otherwise a Proxy that parcels every call.
         */
        public static ITranslationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ITranslationService)) {
                return (ITranslationService) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user codes, 1 to 0x00ffffff, carry a token to check; INTERFACE_TRANSACTION is
            // answered below without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_translate) {
                // Reads three strings in Proxy.translate's order, text then source then target,
                // before the observer binder.
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                ILlmServiceObserver _arg3 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                translate(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_translateWithHeader) {
                // A count of -1 yields a null map, and the empty range reads no pairs; a count of
                // 3 consumes six strings before the text fields.
                int _arg0_length = data.readInt();
                Map _arg02 = _arg0_length < 0 ? null : new HashMap();
                IntStream.range(0, _arg0_length).forEach(new MapEntryReader(data, _arg02, 21));
                String _arg1_string = data.readString();
                String _arg2_string = data.readString();
                String _arg3_string = data.readString();
                ILlmServiceObserver _arg4 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                translateWithHeader(_arg02, _arg1_string, _arg2_string, _arg3_string, _arg4);
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_translateWithHeader2) {
                // Codes outside 1 to 3, other than INTERFACE_TRANSACTION, go to Binder.onTransact.
                return super.onTransact(code, data, reply, flags);
            } else {
                int _arg0_length2 = data.readInt();
                Map _arg03 = _arg0_length2 < 0 ? null : new HashMap();
                IntStream.range(0, _arg0_length2).forEach(new MapEntryReader(data, _arg03, 22));
                // createStringArrayList reads the size and elements that writeStringList produced,
                // and a list sent as null arrives as null. The local names do not follow argument
                // positions: this list is the second argument, and the two strings after it are
                // the languages.
                List _arg2_list = data.createStringArrayList();
                String _arg1_string2 = data.readString();
                String _arg2_string2 = data.readString();
                ILlmServiceObserver2 _arg3_observer2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // The statistics map comes last, after the observer, matching
                // translateWithHeader2's write order in Proxy.
                int _arg4_map_length = data.readInt();
                Map _arg4 = _arg4_map_length < 0 ? null : new HashMap();
                IntStream.range(0, _arg4_map_length).forEach(new MapEntryReader(data, _arg4, 23));
                translateWithHeader2(_arg03, _arg2_list, _arg1_string2, _arg2_string2, _arg3_observer2, _arg4);
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Wraps the remote binder; each call is one transact with flags 0, so the caller waits for
         * the receiving onTransact to finish.
         */
        public static class Proxy implements ITranslationService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ITranslationService.DESCRIPTOR;
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
            public void translate(String inputText, String sourceLanguage, String targetLanguage, ILlmServiceObserver observer) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITranslationService.DESCRIPTOR);
                    _data.writeString(inputText);
                    _data.writeString(sourceLanguage);
                    _data.writeString(targetLanguage);
                    _data.writeStrongInterface(observer);
                    // readException below rethrows any exception the reply reports, so a failure
                    // on the receiving side surfaces here as a thrown exception.
                    this.mRemote.transact(TRANSACTION_translate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
            public void translateWithHeader(Map<String, String> headers, String inputText, String sourceLanguage, String targetLanguage, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITranslationService.DESCRIPTOR);
                    // -1 marks a null map, so the receiver can tell it from an empty map, which
                    // writes 0 and no pairs.
                    if (headers == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(headers.size());
                        headers.forEach(new ProxyCallConsumer(_data, 23));
                    }
                    _data.writeString(inputText);
                    _data.writeString(sourceLanguage);
                    _data.writeString(targetLanguage);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_translateWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Each public writer forwards to a private one that writes key before value, the order
             * the Stub's readers expect.
             */
            public static void writeHeaderPair1(Parcel parcel, String key, String value) {
                writeHeaderEntry1(parcel, key, value);
            }

            public static void writeHeaderPair2(Parcel parcel, String key, String value) {
                writeHeaderEntry2(parcel, key, value);
            }

            public static void writeHeaderPair3(Parcel parcel, String key, String value) {
                writeHeaderEntry3(parcel, key, value);
            }

            private static void writeHeaderEntry3(Parcel parcel, String key, String value) {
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

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
            public void translateWithHeader2(Map<String, String> map, List<String> inputTextList, String sourceLanguage, String targetLanguage, ILlmServiceObserver2 observer2, Map<String, String> statEventDataMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITranslationService.DESCRIPTOR);
                    if (map == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map.size());
                        map.forEach(new ProxyCallConsumer(_data, 21));
                    }
                    // writeStringList writes the size and then each element, or -1 for a null
                    // list, which createStringArrayList turns back into null.
                    _data.writeStringList(inputTextList);
                    _data.writeString(sourceLanguage);
                    _data.writeString(targetLanguage);
                    _data.writeStrongInterface(observer2);
                    // Sent after the observer in the same count-and-pairs form; moving it would
                    // desynchronize the Stub's reads.
                    if (statEventDataMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(statEventDataMap.size());
                        statEventDataMap.forEach(new ProxyCallConsumer(_data, 22));
                    }
                    this.mRemote.transact(TRANSACTION_translateWithHeader2, _data, _reply, 0);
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
     * binder to hand to another process.
     */
    public static class Default implements ITranslationService {
        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
        public void translate(String actionId, String action, String jsonPayload, ILlmServiceObserver responseCallback) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
        public void translateWithHeader(Map<String, String> headers, String actionId, String action, String jsonPayload, ILlmServiceObserver responseCallback) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService
        public void translateWithHeader2(Map<String, String> headers, List<String> inputTextList, String action, String jsonPayload, ILlmServiceObserver2 responseCallback, Map<String, String> statEventDataMap) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
