/*
 * Defines a binder interface with five calls that send a query string and an observer callback to
 * another process; later calls add a header map, a type string and, in the last, a metadata map.
 * Stub.asInterface returns the local implementation when the binder lives in this process and
 * otherwise wraps it in a Proxy. The Proxy marshals the token and arguments into a Parcel,
 * transacts under the method's code and checks the reply for an exception. Stub.onTransact
 * verifies the token, unmarshals the same fields in the same order and dispatches to the abstract
 * method. Parcels carry no field names, so the write sequence in each Proxy method and the read
 * sequence in its onTransact case must change together.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.RemoteException;

import java.util.Map;

public interface INotesOrganizationService extends android.os.IInterface
{
  /** Default implementation for INotesOrganizationService. */
  class Default implements INotesOrganizationService
  {
    /**
     * Default ignores every organize request and reports no binder, giving callers a placeholder
     * that never contacts a service.
     */
    @Override public void organize(String query, ILlmServiceObserver callback) throws RemoteException
    {
    }
    @Override public void organizeWithHeader(Map<String,String> headers, String query, ILlmServiceObserver callback) throws RemoteException
    {
    }
    @Override public void organizeWithType(Map<String,String> headers, String query, String type, ILlmServiceObserver callback) throws RemoteException
    {
    }
    @Override public void organizeWithType2(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback) throws RemoteException
    {
    }
    @Override public void organizeWithType3(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A null binder means this placeholder cannot be sent to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements INotesOrganizationService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // After this call, queryLocalInterface(DESCRIPTOR) on this binder returns this object,
      // letting asInterface skip the Proxy for callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService interface,
     * generating a proxy if needed.
     */
    public static INotesOrganizationService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null match means the binder's owner is in this process, so the object is returned
      // and no marshalling happens; a binder from another process yields null here and is wrapped
      // in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof INotesOrganizationService))) {
        return ((INotesOrganizationService)iin);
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
      // Calls in the user range must begin with the interface token; a mismatched descriptor makes
      // enforceInterface throw before any argument is touched.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Answers the descriptor query used to identify the interface, returning before the
        // dispatch switch.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        // Reads only the query and the callback binder, the two fields Proxy.organize writes.
        case TRANSACTION_organize:
        {
          String _arg0;
          _arg0 = data.readString();
          ILlmServiceObserver _arg1;
          _arg1 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
          this.organize(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_organizeWithHeader:
        {
          java.util.Map<String,String> _arg0;
{
  // A count of -1 yields a null map and no reads, because IntStream.range(0, -1) is empty; a count
  // of 0 yields an empty HashMap. For a count of 3, the EntryReader runs for indexes 0, 1 and 2.
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 23));
}
          String _arg1;
          _arg1 = data.readString();
          ILlmServiceObserver _arg2;
          _arg2 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
          this.organizeWithHeader(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_organizeWithType:
        {
          java.util.Map<String,String> _arg0;
{
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 24));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver _arg3;
          _arg3 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
          // The type string sits between the query and the callback binder, in the order
          // organizeWithType writes it.
          this.organizeWithType(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_organizeWithType2:
        {
          java.util.Map<String,String> _arg0;
{
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 25));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver2 _arg3;
          // This case converts the binder to an ILlmServiceObserver2, matching organizeWithType2's
          // callback type; the earlier cases use ILlmServiceObserver.
          _arg3 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
          this.organizeWithType2(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_organizeWithType3:
        {
          java.util.Map<String,String> _arg0;
{
  int _entryCount =  data.readInt();
  _arg0 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg0, 26));
}
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          ILlmServiceObserver2 _arg3;
          _arg3 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
          java.util.Map<String,String> _arg4;
{
  // Metadata comes after the callback binder, the last field Proxy.organizeWithType3 writes, and
  // -1 again means null.
  int _entryCount =  data.readInt();
  _arg4 = (_entryCount < 0) ? null : new java.util.HashMap<String, String>();
  java.util.stream.IntStream.range(0, _entryCount).forEach(new EntryReader(data, _arg4, 27));
}
          this.organizeWithType3(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Any code outside the five defined calls and the descriptor query is left to Binder's
          // own handling, whose result is returned.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // True tells the binder layer the transaction was handled and the filled reply should be
      // returned.
      return true;
    }
    /**
     * Each readEntry method delegates to one of the putPair helpers, which all read a key and then
     * a value and put them into dst; pos is not used.
     */
    public static void readEntry(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair2(data, dst, pos);
    }
    public static void readEntry2(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair(data, dst, pos);
    }
    public static void readEntry3(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair5(data, dst, pos);
    }
    public static void readEntry4(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair3(data, dst, pos);
    }
    public static void readEntry5(android.os.Parcel data, java.util.Map dst, int pos) {
      putPair4(data, dst, pos);
    }
    private static void putPair(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      // Arguments are evaluated left to right, so the first readString is the key; a duplicate key
      // replaces the value read earlier.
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
    private static void putPair5(android.os.Parcel data, java.util.Map<String,String> dst, int pos) {
      dst.put(data.readString(), data.readString());
    }
    /**
     * Client side of the interface: each method packs its arguments into a Parcel and blocks on
     * mRemote.transact until the service replies.
     */
    public static class Proxy implements INotesOrganizationService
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
      @Override public void organize(String query, ILlmServiceObserver callback) throws RemoteException
      {
        // The parcels are pooled objects; the finally block recycles both even if transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(query);
          // Sends the callback as a binder so the service can call methods on it in this process.
          _data.writeStrongInterface(callback);
          // Flags 0 requests a two-way call, so this returns only after the service has run
          // onTransact and written _reply.
          mRemote.transact(Stub.TRANSACTION_organize, _data, _reply, 0);
          // Rethrows an exception the service recorded in the reply; a reply from writeNoException
          // passes silently.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void organizeWithHeader(Map<String,String> headers, String query, ILlmServiceObserver callback) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Writing -1 for null keeps null distinct from an empty map, which is sent as count 0
          // followed by no pairs.
          if ((headers==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((headers.size()));
            // One EntryWriter call per pair follows the count; the count must match the pairs
            // written, or the reader would consume the following fields as map entries.
            headers.forEach(new EntryWriter(_data, 23));
          }
          _data.writeString(query);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_organizeWithHeader, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void organizeWithType(Map<String,String> headers, String query, String type, ILlmServiceObserver callback) throws RemoteException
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
            headers.forEach(new EntryWriter(_data, 24));
          }
          _data.writeString(query);
          // Type follows query, matching the read order in the organizeWithType case.
          _data.writeString(type);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_organizeWithType, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void organizeWithType2(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback) throws RemoteException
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
            // The entries of headers are written before query, type and the callback, as the
            // organizeWithType2 case reads them.
            headers.forEach(new EntryWriter(_data, 27));
          }
          _data.writeString(query);
          _data.writeString(type);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_organizeWithType2, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void organizeWithType3(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException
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
            headers.forEach(new EntryWriter(_data, 25));
          }
          _data.writeString(query);
          _data.writeString(type);
          _data.writeStrongInterface(callback);
          // Metadata is written after the callback, so it must remain the final field, where
          // onTransact reads it.
          if ((metadata==null)) {
            _data.writeInt(-1);
          }
          else {
            _data.writeInt((metadata.size()));
            metadata.forEach(new EntryWriter(_data, 26));
          }
          // The code selects which onTransact case decodes the parcel; a wrong code would read the
          // fields with the wrong layout.
          mRemote.transact(Stub.TRANSACTION_organizeWithType3, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * All writeStrings methods, and the writePair methods that forward to them, write a then b,
       * the key-then-value order putPair expects.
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
      private static void writeStrings5(android.os.Parcel data, String a, String b) {
        data.writeString(a);
        data.writeString(b);
      }
      public static void writePair(android.os.Parcel data, String a, String b) {
        writeStrings2(data, a, b);
      }
      public static void writePair2(android.os.Parcel data, String a, String b) {
        writeStrings4(data, a, b);
      }
      public static void writePair3(android.os.Parcel data, String a, String b) {
        writeStrings(data, a, b);
      }
      public static void writePair4(android.os.Parcel data, String a, String b) {
        writeStrings5(data, a, b);
      }
      public static void writePair5(android.os.Parcel data, String a, String b) {
        writeStrings3(data, a, b);
      }
    }
    /**
     * Codes follow method declaration order from FIRST_CALL_TRANSACTION; adding a method anywhere
     * but the end shifts the codes of later ones for every existing caller.
     */
    static final int TRANSACTION_organize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_organizeWithHeader = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_organizeWithType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_organizeWithType2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_organizeWithType3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  /**
   * Every Proxy call writes this token and enforceInterface checks it; attachInterface and
   * queryLocalInterface also use it to find the local object.
   */
  public static final String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService";
  /**
   * Each method may throw RemoteException because a call through a Proxy can fail in transit or
   * rethrow an exception reported by the service.
   */
  public void organize(String query, ILlmServiceObserver callback) throws RemoteException;
  public void organizeWithHeader(Map<String,String> headers, String query, ILlmServiceObserver callback) throws RemoteException;
  public void organizeWithType(Map<String,String> headers, String query, String type, ILlmServiceObserver callback) throws RemoteException;
  public void organizeWithType2(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback) throws RemoteException;
  public void organizeWithType3(Map<String,String> headers, String query, String type, ILlmServiceObserver2 callback, Map<String,String> metadata) throws RemoteException;
}
