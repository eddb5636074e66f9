/*
 * Defines a binder interface with four calls. Each call passes an event string, a data string and
 * an observer callback to another process; three also pass a header map and the last also a
 * metadata map. A caller wraps an IBinder with Stub.asInterface and gets either the local object
 * or a Proxy. The Proxy writes the interface token and the arguments into a Parcel, sends it under
 * a fixed transaction code and rethrows any exception carried by the reply. Stub.onTransact checks
 * the token, reads the arguments back, invokes the abstract method and writes a no-exception
 * reply, so each Proxy method's write order must match the read order of its onTransact case
 * exactly.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.RemoteException;

import java.util.Map;

public interface IGenericService extends android.os.IInterface
{
  /** Default implementation for IGenericService. */
  class Default implements IGenericService
  {
    /**
     * Every Default method returns without acting, giving callers a non-null service that ignores
     * each request.
     */
    @Override public void generic(String event, String data, ILlmServiceObserver callback) throws RemoteException
    {
    }
    @Override public void genericWithHeader(Map<String,String> headers, String event, String data, ILlmServiceObserver callback) throws RemoteException
    {
    }
    @Override public void genericWithHeader2(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback) throws RemoteException
    {
    }
    @Override public void genericWithHeader3(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // With a null binder, a Default cannot be handed across processes or compared by binder
      // identity.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IGenericService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Attaching under DESCRIPTOR makes queryLocalInterface on this binder return this object,
      // which asInterface relies on to skip the Proxy in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.samsung.android.sivs.ai.sdkcommon.language.IGenericService interface,
     * generating a proxy if needed.
     */
    public static IGenericService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from this process that was attached under DESCRIPTOR yields the real object, so
      // calls are direct method calls; any other binder gets a Proxy that marshals each call
      // through transact.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IGenericService))) {
        return ((IGenericService)iin);
      }
      return new Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only codes in the user call range carry an interface token. enforceInterface reads it and
      // throws on a different descriptor, so a parcel meant for another interface is rejected
      // before any argument is read.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Lets a client ask the binder which interface it implements; no token is checked for this
        // code.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        // Reads event, data and the callback binder in the order Proxy.generic wrote them.
        case TRANSACTION_generic:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          ILlmServiceObserver _arg2;
          _arg2 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
          this.generic(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_genericWithHeader:
        {
          java.util.Map<String,String> _arg0;
{
  // A count of -1 marks a null map: the map stays null and IntStream.range(0, -1) is empty, so no
  // entry is read. A count of 2 creates a HashMap and runs the EntryReader for indexes 0 and 1.
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 19));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver _arg3;
          _arg3 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
          this.genericWithHeader(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_genericWithHeader2:
        {
          java.util.Map<String,String> _arg0;
{
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 20));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver2 _arg3;
          // This case converts the binder to an ILlmServiceObserver2, unlike the first two cases,
          // matching genericWithHeader2's signature.
          _arg3 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
          this.genericWithHeader2(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_genericWithHeader3:
        {
          java.util.Map<String,String> _arg0;
{
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 21));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver2 _arg3;
          _arg3 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
          java.util.Map<String,String> _arg4;
{
  // Metadata is read last, after the callback binder, because Proxy.genericWithHeader3 writes it
  // last; the same -1-means-null rule applies.
  int _entryCount =  data.readInt();
  _arg4 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg4, 22));
}
          this.genericWithHeader3(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define are passed to Binder's own handling, and its
          // result is returned.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true reports the call as handled so the reply parcel goes back to the caller.
      return true;
    }
    /**
     * Each readEntry method reads one key and then one value from the parcel into dst through a
     * putPair helper; the helpers ignore pos.
     */
    public static void readEntry(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair(data, dst, pos);
    }
    public static void readEntry2(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair4(data, dst, pos);
    }
    public static void readEntry3(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair3(data, dst, pos);
    }
    public static void readEntry4(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair2(data, dst, pos);
    }
    private static void putPair(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      // Java evaluates arguments left to right, so the first string read becomes the key and the
      // second the value; a repeated key overwrites the earlier value.
      dst.put(data.readString(), data.readString());
    }
    private static void putPair2(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      dst.put(data.readString(), data.readString());
    }
    private static void putPair3(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      dst.put(data.readString(), data.readString());
    }
    private static void putPair4(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      dst.put(data.readString(), data.readString());
    }
    /**
     * Client side: each call becomes a synchronous transact on the remote binder kept in mRemote.
     */
    public static class Proxy implements IGenericService
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void generic(String event, String data, ILlmServiceObserver callback) throws RemoteException
      {
        // Both parcels come from the shared pool and are recycled in finally, so they return to it
        // even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(event);
          _data.writeString(data);
          // Writes the callback's binder so the service side can call back into this process.
          _data.writeStrongInterface(callback);
          // Flags 0 makes this a two-way call: the thread waits until the remote onTransact
          // finishes and fills _reply.
          mRemote.transact(Stub.TRANSACTION_generic, _data, _reply, 0);
          // Throws here if the service wrote an exception instead of writeNoException.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void genericWithHeader(Map<String,String> headers, String event, String data, ILlmServiceObserver callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // -1 lets the receiver tell a null map from an empty one, which is sent as a count of 0.
          if ((headers==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((headers.size()));
            // The count written just above must equal the number of pairs the EntryWriter emits,
            // because the reader loops exactly that many times.
            headers.forEach(new EntryWriter(_data, 21));
          }
          _data.writeString(event);
          _data.writeString(data);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_genericWithHeader, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void genericWithHeader2(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((headers==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((headers.size()));
            headers.forEach(new EntryWriter(_data, 22));
          }
          _data.writeString(event);
          _data.writeString(data);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_genericWithHeader2, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void genericWithHeader3(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((headers==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((headers.size()));
            headers.forEach(new EntryWriter(_data, 19));
          }
          _data.writeString(event);
          _data.writeString(data);
          _data.writeStrongInterface(callback);
          // Metadata follows the callback on the wire; moving it would desynchronise the reads in
          // onTransact.
          if ((metadata==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((metadata.size()));
            metadata.forEach(new EntryWriter(_data, 20));
          }
          mRemote.transact(Stub.TRANSACTION_genericWithHeader3, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * The writeStrings methods and the writePair methods that wrap them each write a and then b,
       * the same key-then-value order that putPair reads.
       */
      private static void writeStrings(android.os.Parcel data, String a, String b) {
        data.writeString(a);
        data.writeString(b);
      }
      private static void writeStrings2(android.os.Parcel data, String a, String b) {
        data.writeString(a);
        data.writeString(b);
      }
      private static void writeStrings3(android.os.Parcel data, String a, String b) {
        data.writeString(a);
        data.writeString(b);
      }
      private static void writeStrings4(android.os.Parcel data, String a, String b) {
        data.writeString(a);
        data.writeString(b);
      }
      public static void writePair(android.os.Parcel data, String a, String b) {
        writeStrings4(data, a, b);
      }
      public static void writePair2(android.os.Parcel data, String a, String b) {
        writeStrings(data, a, b);
      }
      public static void writePair3(android.os.Parcel data, String a, String b) {
        writeStrings3(data, a, b);
      }
      public static void writePair4(android.os.Parcel data, String a, String b) {
        writeStrings2(data, a, b);
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and both sides must
     * agree on them, so inserting or reordering a method changes the codes older callers send.
     */
    static final int TRANSACTION_generic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_genericWithHeader = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_genericWithHeader2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_genericWithHeader3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  /**
   * Serves as the token every Proxy call writes and enforceInterface checks, and as the key for
   * attachInterface and queryLocalInterface.
   */
  public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IGenericService";
  /**
   * Both Proxy and Stub implement these methods; each declares RemoteException because a call
   * through a Proxy can fail in transit or rethrow the service's exception.
   */
  public void generic(String event, String data, ILlmServiceObserver callback) throws RemoteException;
  public void genericWithHeader(Map<String,String> headers, String event, String data, ILlmServiceObserver callback) throws RemoteException;
  public void genericWithHeader2(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback) throws RemoteException;
  public void genericWithHeader3(Map<String,String> headers, String event, String data, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException;
}
