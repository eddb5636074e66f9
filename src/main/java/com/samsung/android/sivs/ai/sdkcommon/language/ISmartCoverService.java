/*
 * Defines a Binder interface for sending a prompt with an observer to a cover service, and
 * marshals each call between processes. It has four variants that add a header map, then a second
 * observer type, and finally a second map. Stub.asInterface returns the in-process object or wraps
 * a remote binder in a Proxy. Each Proxy method writes the interface token and its arguments in
 * declaration order, encoding a map as a count followed by key/value strings, or -1 for null. It
 * then sends a blocking transaction and rethrows any exception from the reply. Stub.onTransact
 * reads the same fields in the same order and dispatches by transaction code, so writer and reader
 * must change in step.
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

public interface ISmartCoverService extends IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService";

    void cover(String prompt, ILlmServiceObserver observer) throws RemoteException;

    void coverWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException;

    /**
     * Same wire layout as coverWithHeader; only the observer type differs, so the service wraps
     * the binder as ILlmServiceObserver2.
     */
    void coverWithHeader2(Map<String, String> option, String prompt, ILlmServiceObserver2 observer) throws RemoteException;

    /**
     * The second map is written after the observer, so it sits last in the parcel.
     */
    void coverWithHeader3(Map<String, String> option, String prompt, ILlmServiceObserver2 observer, Map<String, String> sysOption) throws RemoteException;

    public static abstract class Stub extends Binder implements ISmartCoverService {
        /**
         * Codes 1 to 4 all lie at or above FIRST_CALL_TRANSACTION, so every call here must carry
         * the interface token; reusing a code would send a parcel to a branch that reads a
         * different layout.
         */
        static final int TRANSACTION_cover = 1;
        static final int TRANSACTION_coverWithHeader = 2;
        static final int TRANSACTION_coverWithHeader2 = 3;
        static final int TRANSACTION_coverWithHeader3 = 4;

        public Stub() {
            attachInterface(this, ISmartCoverService.DESCRIPTOR);
        }

        public static ISmartCoverService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISmartCoverService.DESCRIPTOR);
            if (iin == null || !(iin instanceof ISmartCoverService)) {
                return new Proxy(obj);
            }
            return (ISmartCoverService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(ISmartCoverService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(ISmartCoverService.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_cover) {
                // cover carries no map, only the prompt string followed by the observer binder.
                cover(data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_coverWithHeader) {
                // Example: for {"k": "v"} the Proxy wrote 1, "k", "v", so one pair is read; a
                // count of -1 leaves the map null, and range(0, -1) reads nothing.
                int _count = data.readInt();
                // a negative count marks a null map
                Map<String, String> _arg0 = _count < 0 ? null : new HashMap<>();
                // The key is read first because Java evaluates put's arguments left to right; a
                // duplicate key in the parcel keeps its later value.
                IntStream.range(0, _count).forEach(index -> _arg0.put(data.readString(), data.readString()));
                coverWithHeader(_arg0, data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_coverWithHeader2) {
                int _count2 = data.readInt();
                Map<String, String> _arg0 = _count2 < 0 ? null : new HashMap<>();
                IntStream.range(0, _count2).forEach(index -> _arg0.put(data.readString(), data.readString()));
                // Identical to the previous branch except that the observer binder is wrapped as
                // ILlmServiceObserver2.
                coverWithHeader2(_arg0, data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_coverWithHeader3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                int _count3 = data.readInt();
                Map<String, String> _arg0 = _count3 < 0 ? null : new HashMap<>();
                IntStream.range(0, _count3).forEach(index -> _arg0.put(data.readString(), data.readString()));
                // Prompt and observer are read between the two maps, mirroring the Proxy, which
                // writes the second map after the observer.
                String _arg1 = data.readString();
                ILlmServiceObserver2 _arg2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // Each map has its own count, so the two are decoded independently; for example,
                // option null and sysOption {"x": "y"} arrive as -1, prompt, observer, 1, "x",
                // "y".
                int _count4 = data.readInt();
                Map<String, String> _arg3 = _count4 < 0 ? null : new HashMap<>();
                IntStream.range(0, _count4).forEach(index -> _arg3.put(data.readString(), data.readString()));
                // All four arguments are fully decoded before the call, so the service receives
                // finished maps rather than reading the parcel itself.
                coverWithHeader3(_arg0, _arg1, _arg2, _arg3);
                // The reply carries only the no-exception marker, since none of these calls
                // returns a value.
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements ISmartCoverService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISmartCoverService.DESCRIPTOR;
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
            public void cover(String prompt, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCoverService.DESCRIPTOR);
                    _data.writeString(prompt);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_cover, _data, _reply, 0);
                    // readException rethrows any exception the service recorded, and a normal
                    // reply returns silently.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool whatever transact
                    // does.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
            public void coverWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCoverService.DESCRIPTOR);
                    // The value -1 encodes null; an empty map writes 0 and comes back as an empty
                    // map, not null.
                    if (option == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(option.size());
                        option.forEach((_k, _v) -> {
                            _data.writeString(_k);
                            _data.writeString(_v);
                        });
                    }
                    // Prompt and observer follow the map, the order in which onTransact reads
                    // them.
                    _data.writeString(prompt);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_coverWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
            public void coverWithHeader2(Map<String, String> option, String prompt, ILlmServiceObserver2 observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCoverService.DESCRIPTOR);
                    if (option == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(option.size());
                        option.forEach((_k, _v) -> {
                            _data.writeString(_k);
                            _data.writeString(_v);
                        });
                    }
                    _data.writeString(prompt);
                    // The observer is written as a strong binder, and the receiving side wraps it
                    // as ILlmServiceObserver2.
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(TRANSACTION_coverWithHeader2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
            public void coverWithHeader3(Map<String, String> option, String prompt, ILlmServiceObserver2 observer, Map<String, String> sysOption) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISmartCoverService.DESCRIPTOR);
                    if (option == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(option.size());
                        option.forEach((_k, _v) -> {
                            _data.writeString(_k);
                            _data.writeString(_v);
                        });
                    }
                    _data.writeString(prompt);
                    _data.writeStrongInterface(observer);
                    // sysOption uses the same count-then-pairs encoding, placed after the
                    // observer; option null with sysOption {"x": "y"} writes token, -1, prompt,
                    // observer, 1, "x", "y".
                    if (sysOption == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(sysOption.size());
                        sysOption.forEach((_k, _v) -> {
                            _data.writeString(_k);
                            _data.writeString(_v);
                        });
                    }
                    // Code 4 selects the onTransact branch that reads two maps.
                    this.mRemote.transact(TRANSACTION_coverWithHeader3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Pair writers that ProxyCallConsumer calls.
            public static void writePair(Parcel data, String key, String value) {
                // Writes the key before the value, the same layout as one entry of the map
                // encoding above, so pairs written here line up with the reading loops only when
                // preceded by a matching count.
                data.writeString(key);
                data.writeString(value);
            }

            /**
             * writePair3 and writePair4 have the same body as writePair: key first, then value.
             */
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

    /**
     * Each of the four calls is a no-op and asBinder returns null.
     */
    public static class Default implements ISmartCoverService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
        public void cover(String prompt, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
        public void coverWithHeader(Map<String, String> option, String prompt, ILlmServiceObserver observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
        public void coverWithHeader2(Map<String, String> option, String prompt, ILlmServiceObserver2 observer) throws RemoteException {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService
        public void coverWithHeader3(Map<String, String> option, String prompt, ILlmServiceObserver2 observer, Map<String, String> sysOption) throws RemoteException {
        }
    }
}
