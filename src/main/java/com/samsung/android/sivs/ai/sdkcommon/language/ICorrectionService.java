/*
 * Sends text-correction requests across a Binder boundary in four forms: plain text with an
 * ILlmServiceObserver, and three variants that add a string-keyed header map and a second string,
 * the last two taking an ILlmServiceObserver2 and the last one also an option map.
 * Stub.asInterface returns the local object in the same process and a Proxy otherwise. Each Proxy
 * method writes the interface token and its arguments into a Parcel in a fixed order and
 * transacts. Stub.onTransact checks the token, reads the arguments back in that same order and
 * calls the matching method. Maps travel as an int count (or -1 for null) followed by their
 * entries, and replies carry only the exception status.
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

public interface ICorrectionService extends IInterface {
    public static abstract class Stub extends Binder implements ICorrectionService {
        /**
         * Codes 1 to 4 are shared with the Proxy below: each Proxy method sends the same constant
         * that the Stub switches on here.
         */
        static final int TRANSACTION_correct = 1;
        static final int TRANSACTION_correctWithHeader = 2;
        static final int TRANSACTION_correctWithHeader2 = 3;
        static final int TRANSACTION_correctWithHeader3 = 4;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns it and asInterface can skip the Proxy for callers in the same process.
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null; a binder in this process that registered this descriptor
         * yields the object itself, and any other binder is wrapped in a Proxy.
         */
        public static ICorrectionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ICorrectionService.DESCRIPTOR);
            if (iin == null || !(iin instanceof ICorrectionService)) {
                return new Proxy(obj);
            }
            return (ICorrectionService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Map _arg3 = null;
            int _arg0_length, _arg0_size;
            Map _arg0 = null;
            ILlmServiceObserver2 _arg3_2;
            int _arg0_length_1, _arg0_size_1, _arg3_length;
            // Only user call codes carry a token; INTERFACE_TRANSACTION is answered below without
            // one, and enforceInterface throws SecurityException on a mismatch.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(ICorrectionService.DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_correct /*1*/:
                    // Java evaluates arguments left to right, so the text is read before the
                    // observer binder, the order Proxy.correct writes them in.
                    correct(data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_correctWithHeader /*2*/:
                    // The header count comes first; the -1 written for a null header leaves _arg0
                    // null and reads no entries.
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
                    IntStream.range(0, _arg0_size).forEach(new EntryReader(data, _arg0, 7));
                    // The two strings are read in argument order, parameter then original,
                    // matching the Proxy writes, and the observer binder comes last.
                    correctWithHeader(_arg0, data.readString(), data.readString(), ILlmServiceObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_correctWithHeader2 /*3*/:
                    _arg0_length_1 = data.readInt();
                    if (_arg0_length_1 < 0) {
                        _arg0_size_1 = 0;
                    } else {
                        _arg0_size_1 = _arg0_length_1;
                    }

                    if (_arg0_length_1 >= 0) {
                        _arg0 = new HashMap<>();
                    }
                    IntStream.range(0, _arg0_size_1).forEach(new EntryReader(data, _arg0, 8));
                    // Same layout as code 2, except that the binder becomes an
                    // ILlmServiceObserver2, so callers of this code must pass that observer type.
                    correctWithHeader2(_arg0, data.readString(), data.readString(), ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_correctWithHeader3 /*4*/:
                    // Here the raw count sits in _arg0_size_1 and the clamped count in _arg0_size,
                    // the reverse of code 3, but a count of -1 still reads no entries and leaves
                    // the map null.
                    _arg0_size_1 = data.readInt();
                    if (_arg0_size_1 < 0) {
                        _arg0_size = 0;
                    } else {
                        _arg0_size = _arg0_size_1;
                    }

                    if (_arg0_size_1 >= 0) {
                        _arg0 = new HashMap<>();
                    }
                    IntStream.range(0, _arg0_size).forEach(new EntryReader(data, _arg0, 9));
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    _arg3_2 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    // The option map follows the observer binder, the last item the Proxy writes.
                    // Its count is not clamped, but IntStream.range(0, n) is empty for any n at or
                    // below 0, so -1 reads nothing and leaves _arg3 null.
                    _arg3_length = data.readInt();
                    if (_arg3_length >= 0)
                        _arg3 = new HashMap<>();

                    IntStream.range(0, _arg3_length).forEach(new EntryReader(data, _arg3, 10));
                    correctWithHeader3(_arg0, _arg1, _arg2, _arg3_2, _arg3);
                    reply.writeNoException();
                    break;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    // Answers the descriptor query without a token check.
                    reply.writeString(ICorrectionService.DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system transactions and
                    // otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        /**
         * Reads one entry as two consecutive strings, key then value, the same order the Proxy
         * write*Pair helpers use.
         */
        public static void readCorrectWithHeaderPair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static void readCorrectWithHeader2Pair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static void readCorrectWithHeader3Pair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static void readCorrectPair(Parcel data, Map map, int i) {
            map.put(data.readString(), data.readString());
        }

        public static class Proxy implements ICorrectionService {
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
                return ICorrectionService.DESCRIPTOR;
            }

            /**
             * Layout: token, text, observer binder; flags 0 make transact block until the reply
             * returns, and readException rethrows anything recorded remotely.
             */
            public void correct(String parameter, ILlmServiceObserver listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICorrectionService.DESCRIPTOR);
                    _data.writeString(parameter);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_correct, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void correctWithHeader(Map<String, String> header, String parameter, String original, ILlmServiceObserver listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICorrectionService.DESCRIPTOR);
                    // A null header is sent as -1 and an empty one as 0, so the receiver gets null
                    // or an empty HashMap to match.
                    if (header != null) {
                        _data.writeInt(header.size());
                        header.forEach(new EntryWriter(_data, 8));
                    } else {
                        _data.writeInt(-1);
                    }

                    // parameter goes before original; writing them the other way round would hand
                    // each string to the wrong argument on the receiving side.
                    _data.writeString(parameter);
                    _data.writeString(original);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_correctWithHeader, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one entry as key then value, the order the Stub read*Pair helpers read.
             */
            public static void writeCorrectWithHeaderPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public void correctWithHeader2(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICorrectionService.DESCRIPTOR);
                    if (header != null) {
                        _data.writeInt(header.size());
                        header.forEach(new EntryWriter(_data, 7));
                    } else {
                        _data.writeInt(-1);
                    }

                    _data.writeString(parameter);
                    _data.writeString(original);
                    // Writes an ILlmServiceObserver2, which the Stub reads for code 3 through
                    // ILlmServiceObserver2.Stub.asInterface.
                    _data.writeStrongInterface(listener2);
                    this.mRemote.transact(TRANSACTION_correctWithHeader2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static void writeCorrectWithHeader2Pair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            public void correctWithHeader3(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2, Map<String, String> option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICorrectionService.DESCRIPTOR);
                    if (header != null) {
                        _data.writeInt(header.size());
                        header.forEach(new EntryWriter(_data, 9));
                    } else {
                        _data.writeInt(-1);
                    }

                    _data.writeString(parameter);
                    _data.writeString(original);
                    // The observer goes before the option map, so the option count and entries are
                    // the last items in the parcel, where Stub reads them for code 4.
                    _data.writeStrongInterface(listener2);
                    if (option != null)
                    {
                        _data.writeInt(option.size());
                        option.forEach(new EntryWriter(_data, 10));
                    } else {
                        _data.writeInt(-1);
                    }
                    this.mRemote.transact(TRANSACTION_correctWithHeader3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both pooled parcels are given back even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static void writeCorrectWithHeader3Pair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            /**
             * Same key-then-value layout as the other pair writers.
             */
            public static void writeCorrectWithHeader3SecondPair(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

        }
    }
    /**
     * Each call does nothing and asBinder returns null, so this object has no binder to send to
     * another process.
     */
    public static class Default implements ICorrectionService {
        public void correct(String parameter, ILlmServiceObserver listener) throws RemoteException {
        }

        public void correctWithHeader(Map<String, String> header, String parameter, String original, ILlmServiceObserver listener) throws RemoteException {
        }

        public void correctWithHeader2(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2) throws RemoteException {
        }

        public void correctWithHeader3(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2, Map<String, String> option) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
    /**
     * Written as the interface token by Proxy, checked by Stub.onTransact and returned for
     * INTERFACE_TRANSACTION, so both ends must use the same string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService";

    void correct(String parameter, ILlmServiceObserver listener) throws RemoteException;

    void correctWithHeader(Map<String, String> header, String parameter, String original, ILlmServiceObserver listener) throws RemoteException;

    void correctWithHeader2(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2) throws RemoteException;

    /**
     * A null option map is sent as -1 and reaches the implementation as null, while an empty one
     * arrives as an empty HashMap.
     */
    void correctWithHeader3(Map<String, String> header, String parameter, String original, ILlmServiceObserver2 listener2, Map<String, String> option) throws RemoteException;
}
