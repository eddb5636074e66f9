/*
 * Defines a Binder IPC contract with four summarization calls that pass text fields and an
 * observer callback. summarize sends four strings with an ILlmServiceObserver. summarizeWithHeader
 * adds a header map in front and a url string. summarizeWithHeader2 has the same layout but takes
 * an ILlmServiceObserver2. summarizeWithHeader3 also appends an extra map. Stub.asInterface
 * returns either the local Stub or a Proxy; Proxy writes each argument into a Parcel in
 * declaration order, and Stub.onTransact reads them back in that order before dispatching, with
 * maps sent as a size (-1 for null) followed by entries.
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

public interface ISummarizationService extends IInterface {
    /**
     * Proxy sends this as the interface token and Stub enforces it, so both sides must agree on
     * the exact string.
     */
    static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService";

    public void summarize(String sourceText, String targetApp, String locale, String model, ILlmServiceObserver observer) throws RemoteException;

    public void summarizeWithHeader(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver observer) throws RemoteException;

    public void summarizeWithHeader2(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer) throws RemoteException;

    public void summarizeWithHeader3(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer, Map<String, String> extra) throws RemoteException;

    /**
     * This implementation ignores all four calls, and asBinder returns null, so it cannot be sent
     * to another process.
     */
    public static class Default implements ISummarizationService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void summarize(String sourceText, String targetApp, String locale, String model, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override
        public void summarizeWithHeader(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override
        public void summarizeWithHeader2(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer) throws RemoteException {
        }

        @Override
        public void summarizeWithHeader3(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer, Map<String, String> extra) throws RemoteException {
        }
    }

    /**
     * This is the service-side base class: a subclass supplies the four calls, and onTransact
     * decodes each incoming transaction into one of them.
     */
    public static abstract class Stub extends Binder implements ISummarizationService {
        /**
         * The codes run from 1 to 4, starting at FIRST_CALL_TRANSACTION, so every call is inside
         * the range where the token is checked.
         */
        static final int TRANSACTION_summarize = 1;
        static final int TRANSACTION_summarizeWithHeader = 2;
        static final int TRANSACTION_summarizeWithHeader2 = 3;
        static final int TRANSACTION_summarizeWithHeader3 = 4;

        /**
         * A null binder gives null. A binder registered here under DESCRIPTOR is returned as the
         * local Stub. Any other binder is wrapped in a new Proxy.
         */
        public static ISummarizationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ISummarizationService)) ? new Proxy(obj) : (ISummarizationService) localInterface;
        }

        /**
         * Attaching under DESCRIPTOR lets asInterface find this object through queryLocalInterface
         * within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check runs before any argument is read, and a mismatch throws.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only the summarizeWithHeader3 branch assigns extra. It stays null there when the
            // caller sent -1.
            HashMap<String, String> extra = null;
            if (code == TRANSACTION_summarize) {
                // The four strings are read left to right into sourceText, targetApp, locale and
                // model, then the observer binder is read. This is the same order summarize writes
                // them in Proxy.
                summarize(data.readString(), data.readString(), data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_summarizeWithHeader) {
                // A negative size yields a null header, and IntStream.range(0, -1) is empty, so no
                // entries are read. A size of 3 runs the reader for indexes 0, 1 and 2.
                int headerSize = data.readInt();
                HashMap<String, String> header = headerSize < 0 ? null : new HashMap<>();
                IntStream.range(0, headerSize).forEach(new MapEntryReader(data, header, 13));
                // After the header come five strings, ending with url, and then the observer,
                // which is evaluated left to right in this argument list.
                summarizeWithHeader(header, data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_summarizeWithHeader2) {
                int headerSize = data.readInt();
                HashMap<String, String> header = headerSize < 0 ? null : new HashMap<>();
                IntStream.range(0, headerSize).forEach(new MapEntryReader(data, header, 14));
                // The wire layout matches summarizeWithHeader, but the observer is decoded as
                // ILlmServiceObserver2. Only the transaction code tells the two apart.
                summarizeWithHeader2(header, data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_summarizeWithHeader3) {
                // Unknown codes are handed to Binder's default onTransact.
                return super.onTransact(code, data, reply, flags);
            } else {
                int headerSize = data.readInt();
                HashMap<String, String> header = headerSize < 0 ? null : new HashMap<>();
                IntStream.range(0, headerSize).forEach(new MapEntryReader(data, header, 15));
                // Locals fix the read order explicitly, because the extra map must be read only
                // after the observer.
                String sourceText = data.readString();
                String targetApp = data.readString();
                String locale = data.readString();
                String model = data.readString();
                String url = data.readString();
                ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // When the size is -1, extra stays null and the empty range leaves the reader
                // unused.
                int extraSize = data.readInt();
                if (extraSize >= 0) {
                    extra = new HashMap<>();
                }
                IntStream.range(0, extraSize).forEach(new MapEntryReader(data, extra, 16));
                summarizeWithHeader3(header, sourceText, targetApp, locale, model, url, observer, extra);
                reply.writeNoException();
                return true;
            }
        }

        /**
         * This client-side implementation sends each call as a synchronous transaction over
         * mRemote.
         */
        public static class Proxy implements ISummarizationService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void summarize(String sourceText, String targetApp, String locale, String model, ILlmServiceObserver observer) throws RemoteException {
                // Parcels are taken from a pool and must be recycled. The finally block does that
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(sourceText);
                    _data.writeString(targetApp);
                    _data.writeString(locale);
                    _data.writeString(model);
                    // The observer goes last for summarize, so Stub reads it after the four
                    // strings.
                    _data.writeStrongInterface(observer);
                    // Flags 0 makes the call two-way: it waits for the service to run summarize
                    // and write its reply.
                    this.mRemote.transact(TRANSACTION_summarize, _data, _reply, 0);
                    // This rethrows an exception the service recorded. It returns normally after
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (header == null) {
                        // Writing -1 lets the service distinguish a null header from an empty one,
                        // whose size is 0.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(header.size());
                        header.forEach(new ProxyCallConsumer(_data, 15));
                    }
                    _data.writeString(sourceText);
                    _data.writeString(targetApp);
                    _data.writeString(locale);
                    _data.writeString(model);
                    // The url follows model here, so the service reads five strings in this order.
                    _data.writeString(url);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_summarizeWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader2(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (header == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(header.size());
                        header.forEach(new ProxyCallConsumer(_data, 16));
                    }
                    _data.writeString(sourceText);
                    _data.writeString(targetApp);
                    _data.writeString(locale);
                    _data.writeString(model);
                    _data.writeString(url);
                    // The observer is an ILlmServiceObserver2 this time, and the transaction code
                    // tells the service to decode it with that type.
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_summarizeWithHeader2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void summarizeWithHeader3(Map<String, String> header, String sourceText, String targetApp, String locale, String model, String url, ILlmServiceObserver2 observer, Map<String, String> extraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (header == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(header.size());
                        header.forEach(new ProxyCallConsumer(_data, 13));
                    }
                    _data.writeString(sourceText);
                    _data.writeString(targetApp);
                    _data.writeString(locale);
                    _data.writeString(model);
                    _data.writeString(url);
                    _data.writeStrongInterface(observer);
                    // The extra map is written after the observer, matching the sequence
                    // onTransact reads for summarizeWithHeader3, and a null map again becomes -1.
                    if (extraInfo == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extraInfo.size());
                        extraInfo.forEach(new ProxyCallConsumer(_data, 14));
                    }
                    // Only summarizeWithHeader3 carries a second map, so any change to this layout
                    // must be mirrored in the matching onTransact branch.
                    this.mRemote.transact(TRANSACTION_summarizeWithHeader3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Pair writers that ProxyCallConsumer calls for the header and extra maps.
            public static void writeHeader3Pair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writeHeader3PairAlt(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writeHeaderPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writeHeader2Pair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }
        }
    }
}
