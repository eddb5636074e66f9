/*
 * Defines a Binder IPC contract with two calls that carry a string-map header, a query string and
 * an ILlmServiceObserver2 callback. The second call also carries an extra string map. A client
 * gets an implementation from Stub.asInterface: inside the process this is the service's own Stub,
 * and across processes it is a Proxy that flattens the arguments into a Parcel and calls transact.
 * On the service side, Stub.onTransact reads the arguments back in the same order Proxy wrote them
 * and passes them to the abstract methods. Each map travels as its size, or -1 for null, followed
 * by its entries.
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

public interface ISuggestionServiceForExternal extends IInterface {
    /**
     * Proxy writes this token on every call and Stub checks it. Stub also registers itself under
     * it for local lookup, so both sides must hold the same string.
     */
    static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal";

    public void suggestionForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer) throws RemoteException;

    public void suggestionWithHeaderForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer, Map<String, String> extra) throws RemoteException;

    /**
     * This implementation does nothing for either call, and asBinder returns null, so it has no
     * Binder to hand to another process.
     */
    public static class Default implements ISuggestionServiceForExternal {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void suggestionForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer) throws RemoteException {
        }

        @Override
        public void suggestionWithHeaderForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer, Map<String, String> extra) throws RemoteException {
        }
    }

    /**
     * This is the service-side base class: a subclass implements the two calls, and Binder
     * delivers incoming transactions to onTransact.
     */
    public static abstract class Stub extends Binder implements ISuggestionServiceForExternal {
        /**
         * The codes are 1 and 2, which equal FIRST_CALL_TRANSACTION and the value after it. Both
         * therefore fall in the range where onTransact enforces the interface token.
         */
        static final int TRANSACTION_suggestionForExternal = 1;
        static final int TRANSACTION_suggestionWithHeaderForExternal = 2;

        /**
         * A null binder gives null. A binder registered in this process under DESCRIPTOR gives the
         * Stub itself, so calls skip marshalling. Any other binder gets a new Proxy.
         */
        public static ISuggestionServiceForExternal asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ISuggestionServiceForExternal)) ? new Proxy(obj) : (ISuggestionServiceForExternal) localInterface;
        }

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
            // this object instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // This throws when the caller's token does not match DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_suggestionForExternal) {
                // A size of -1 marks a null map. IntStream.range with a negative end is empty, so
                // the reader never runs and header stays null. For a size of 2, the reader runs
                // for indexes 0 and 1.
                int headerSize = data.readInt();
                HashMap<String, String> header = headerSize < 0 ? null : new HashMap<>();
                IntStream.range(0, headerSize).forEach(new MapEntryReader(data, header, 10));
                // Java evaluates arguments left to right, so the query is read before the observer
                // binder, which matches the Proxy write order.
                suggestionForExternal(header, data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_suggestionWithHeaderForExternal) {
                // Codes other than the two calls and INTERFACE_TRANSACTION fall through to
                // Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                int headerSize = data.readInt();
                HashMap<String, String> header = headerSize < 0 ? null : new HashMap<>();
                IntStream.range(0, headerSize).forEach(new MapEntryReader(data, header, 11));
                String query = data.readString();
                ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // The extra map follows the observer on the wire, so it can only be read after
                // header, query and observer have been consumed.
                int extraSize = data.readInt();
                HashMap<String, String> extra = null;
                if (extraSize >= 0) {
                    extra = new HashMap<>();
                }
                IntStream.range(0, extraSize).forEach(new MapEntryReader(data, extra, 12));
                suggestionWithHeaderForExternal(header, query, observer, extra);
                reply.writeNoException();
                return true;
            }
        }

        /**
         * This client-side implementation forwards each call over mRemote and sends back no return
         * value beyond exceptions.
         */
        public static class Proxy implements ISuggestionServiceForExternal {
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
            public void suggestionForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (header == null) {
                        // Writing -1 instead of a size lets the service tell a null map from an
                        // empty one, which has size 0.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(header.size());
                        header.forEach(new ProxyCallConsumer(_data, 12));
                    }
                    _data.writeString(query);
                    _data.writeStrongInterface(observer);
                    // Flags 0 makes this a two-way call that blocks until the service has run the
                    // method and replied.
                    this.mRemote.transact(TRANSACTION_suggestionForExternal, _data, _reply, 0);
                    // This rethrows any exception the service recorded in the reply. After
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void suggestionWithHeaderForExternal(Map<String, String> header, String query, ILlmServiceObserver2 observer, Map<String, String> extraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (header == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(header.size());
                        header.forEach(new ProxyCallConsumer(_data, 10));
                    }
                    _data.writeString(query);
                    _data.writeStrongInterface(observer);
                    // The extra map goes last, after the observer, to match the read order in
                    // onTransact.
                    if (extraInfo == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(extraInfo.size());
                        extraInfo.forEach(new ProxyCallConsumer(_data, 11));
                    }
                    this.mRemote.transact(TRANSACTION_suggestionWithHeaderForExternal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Pair writers that ProxyCallConsumer calls for the header and extra maps.
            public static void writeHeaderPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writeRequestPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public static void writePair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }
        }
    }
}
