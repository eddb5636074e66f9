/*
 * Carries three configuration requests across a Binder boundary, each made of an optional
 * string-keyed map and an ILlmServiceObserver callback. A caller turns an IBinder into an
 * IConfigurationService through Stub.asInterface, which returns the local object in the same
 * process and a Proxy otherwise. Proxy packs the interface token, a map count (or -1 for null),
 * the entries and the observer binder into a Parcel and sends it under a transaction code.
 * Stub.onTransact on the receiving side checks the token, rebuilds the map and observer in that
 * same order and calls the matching abstract method. All three methods return void, so a reply
 * carries only the exception status.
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

public interface IConfigurationService extends IInterface {
    public static abstract class Stub extends Binder implements IConfigurationService {
        /**
         * These codes are the wire contract with the Proxy below, and both sides must agree on
         * them; they start at FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_getConfig = 2;
        static final int TRANSACTION_getLlmSupportLanguage = 3;
        static final int TRANSACTION_getTranslateSupportLanguage = 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on this
            // binder returns it, which lets asInterface skip the Proxy for callers in the same
            // process.
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads one map entry as two consecutive strings, key first and then value, the same order
         * the Proxy write*Pair helpers use.
         */
        public static void readTranslateSupportPair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static void readConfigPair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static void readLlmSupportPair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        /**
         * A null binder gives null; a binder in this process that registered this descriptor
         * yields the object itself, and any other binder is wrapped in a Proxy so that calls go
         * through transact.
         */
        public static IConfigurationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IConfigurationService.DESCRIPTOR);
            if (iin == null || !(iin instanceof IConfigurationService)) {
                return new Proxy(obj);
            }
            return (IConfigurationService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token, so system codes such as
            // INTERFACE_TRANSACTION are not checked; enforceInterface throws SecurityException
            // when the token differs.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IConfigurationService.DESCRIPTOR);
            }
            if (code != IBinder.INTERFACE_TRANSACTION) {
                Map _arg0 = null;
                ILlmServiceObserver _arg1;
                int _arg0_length, _arg0_size;
                switch (code) {
                    case TRANSACTION_getTranslateSupportLanguage /*1*/:
                        // The map arrives as an int count followed by the entries: a count of 3
                        // reads three entries, while the -1 the Proxy writes for a null map leaves
                        // _arg0 null and reads none.
                        _arg0_length = data.readInt();
                        if (_arg0_length < 0) {
                            _arg0_size = 0;
                        } else {
                            _arg0_size = _arg0_length;
                        }
                        // A negative length marks a null map
                        if (_arg0_length >= 0) {
                            _arg0 = new HashMap<>();
                        }
                        IntStream.range(0, _arg0_size).forEach(new EntryReader(data, _arg0, 4));
                        // The observer binder comes after the entries, so the map must be fully
                        // consumed first or this read would land inside the entry data.
                        _arg1 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                        getTranslateSupportLanguage(_arg0, _arg1);
                        // Only an empty exception header is written, because the called method
                        // returns nothing.
                        reply.writeNoException();
                        break;
                    case TRANSACTION_getConfig /*2*/:
                        _arg0_length = data.readInt();
                        if (_arg0_length < 0) {
                            _arg0_size = 0;
                        } else {
                            _arg0_size = _arg0_length;
                        }
                        if (_arg0_length >= 0) {
                            _arg0 = new HashMap<>();
                        }
                        IntStream.range(0, _arg0_size).forEach(new EntryReader(data, _arg0, 5));
                        _arg1 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                        getConfig(_arg0, _arg1);
                        reply.writeNoException();
                        break;
                    case TRANSACTION_getLlmSupportLanguage /*3*/:
                        _arg0_length = data.readInt();
                        if (_arg0_length < 0) {
                            _arg0_size = 0;
                        } else {
                            _arg0_size = _arg0_length;
                        }
                        if (_arg0_length >= 0) {
                            _arg0 = new HashMap<>();
                        }
                        IntStream.range(0, _arg0_size).forEach(new EntryReader(data, _arg0, 6));
                        _arg1 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                        getLlmSupportLanguage(_arg0, _arg1);
                        reply.writeNoException();
                        break;
                    default:
                        // Unknown codes go to Binder, which handles its own system transactions
                        // and otherwise returns false.
                        return super.onTransact(code, data, reply, flags);
                }
                return true;
            }
            // INTERFACE_TRANSACTION asks for the descriptor, which is answered without any token
            // check.
            reply.writeString(IConfigurationService.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IConfigurationService {
            /**
             * The remote end that every call is sent to; asBinder also exposes it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IConfigurationService.DESCRIPTOR;
            }

            @Override
            public void getTranslateSupportLanguage(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
                // Both parcels come from the pool and are given back in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because Stub.onTransact checks it before it
                    // reads any argument.
                    _data.writeInterfaceToken(IConfigurationService.DESCRIPTOR);
                    if (parameter != null)
                    {
                        _data.writeInt(parameter.size());
                        parameter.forEach(new EntryWriter(_data, 5));
                    } else {
                        // -1 stands for a null map, while an empty map writes 0 and is rebuilt as
                        // an empty HashMap, so the receiver can tell null from empty.
                        _data.writeInt(-1);
                    }
                    _data.writeStrongInterface(listener);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.mRemote.transact(TRANSACTION_getTranslateSupportLanguage, _data, _reply, 0);
                    // Rethrows an exception recorded by the remote side; a normal reply holds only
                    // the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one entry as key then value, the order the Stub read*Pair helpers read.
             */
            public static void writeTranslateSupportPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            @Override
            public void getConfig(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IConfigurationService.DESCRIPTOR);
                    if (parameter != null)
                    {
                        _data.writeInt(parameter.size());
                        parameter.forEach(new EntryWriter(_data, 6));
                    } else {
                        _data.writeInt(-1);
                    }
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_getConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static void writeConfigPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            @Override
            public void getLlmSupportLanguage(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IConfigurationService.DESCRIPTOR);
                    if (parameter != null)
                    {
                        _data.writeInt(parameter.size());
                        parameter.forEach(new EntryWriter(_data, 4));
                    } else {
                        _data.writeInt(-1);
                    }

                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_getLlmSupportLanguage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static void writeLlmSupportPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

        }
    }
    /**
     * Each call does nothing and asBinder returns null, so this object has no binder to send to
     * another process.
     */
    public static class Default implements IConfigurationService {
        public void getTranslateSupportLanguage(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
        }

        public void getConfig(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
        }

        public void getLlmSupportLanguage(Map<String, String> parameter, ILlmServiceObserver listener) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Written as the interface token by Proxy, checked by Stub.onTransact and returned for
     * INTERFACE_TRANSACTION, so both ends must use the same string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IConfigurationService";

    void getConfig(Map<String, String> map, ILlmServiceObserver iLlmServiceObserver) throws RemoteException;

    void getLlmSupportLanguage(Map<String, String> map, ILlmServiceObserver iLlmServiceObserver) throws RemoteException;

    void getTranslateSupportLanguage(Map<String, String> map, ILlmServiceObserver iLlmServiceObserver) throws RemoteException;
}
