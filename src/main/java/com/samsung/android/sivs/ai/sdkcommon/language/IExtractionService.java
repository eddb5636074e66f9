/*
 * Sends text, instruction strings, optional string maps and a callback object across processes
 * through a binder interface with three call shapes. Stub.asInterface hands a caller either the
 * local object or a Proxy. Each Proxy method writes the interface token and its arguments into a
 * Parcel and makes a blocking transact call. Stub.onTransact verifies the token, reads the
 * arguments in the same order and dispatches to the abstract method. Because the methods return
 * void, any extraction result can only travel back through the observer that is passed in.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

public interface IExtractionService extends android.os.IInterface
{
	/**
	 * Proxy writes this token at the front of every call, and the Stub verifies it, so a mismatch
	 * on either side makes enforceInterface reject the call.
	 */
	public static final java.lang.String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService";
	/** Default implementation for IExtractionService. */
	public static class Default implements IExtractionService
	{
		/**
		 * Each Default method does nothing and never calls the observer.
		 */
		@Override public void extractor(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String taskVariables, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
		{
		}
		@Override public void extractor2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException
		{
		}
		@Override public void extractor3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException
		{
		}
		@Override
		public android.os.IBinder asBinder() {
			// With no binder behind it, a Default placed into a Parcel goes out as a null binder.
			return null;
		}
	}
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IExtractionService
	{
		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			// Attaching under DESCRIPTOR is what makes queryLocalInterface find this object, so
			// same-process callers get it directly instead of a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an IExtractionService interface,
		 * generating a proxy if needed.
		 */
		public static IExtractionService asInterface(android.os.IBinder obj)
		{
			// A null binder maps to a null interface.
			if ((obj==null)) {
				return null;
			}
			// The binder answers with a local interface only when it belongs to this process and
			// carries a matching descriptor.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IExtractionService))) {
				return ((IExtractionService)iin);
			}
			// For any other binder, calls are parceled through a Proxy.
			return new IExtractionService.Stub.Proxy(obj);
		}
		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}
		/**
		 * extractor is +0, extractor2 is +1 and extractor3 is +2 above FIRST_CALL_TRANSACTION, and
		 * both sides must keep this numbering in step.
		 */
		static final int TRANSACTION_extractor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_extractor2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_extractor3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			String descriptor = DESCRIPTOR;
			// The token check is limited to user call codes, because system transactions are sent
			// without a token.
			if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				data.enforceInterface(descriptor);
			}
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					// The descriptor query is answered before any dispatch and needs no token.
					reply.writeString(descriptor);
					return true;
				}
			}
			switch (code)
			{
				case TRANSACTION_extractor:
				{
					// A count of -1 means the caller passed null headers. Any other value is the
					// number of key/value string pairs that follow.
					int size = data.readInt();
					// A negative count produces null and skips the read loop, while 0 produces an
					// empty map, so for example -1 arrives as null and 0 arrives as {}.
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					// Each step consumes exactly two strings. If the caller's map held the same
					// key twice it could not, and a repeated key here would keep the later value.
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap2(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					java.lang.String taskVariables;
					// The second string is read positionally after inputText, matching the order
					// in Proxy.extractor.
					taskVariables = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback;
					// A null binder turns into a null observer here.
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
					this.extractor(headers, inputText, taskVariables, callback);
					// Writing no exception lets the Proxy's readException finish without throwing.
					reply.writeNoException();
					break;
				}
				case TRANSACTION_extractor2:
				{
					int size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap3(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					java.lang.String taskVariables;
					// This value lands in a variable named taskVariables but is passed as
					// extractor2's instructions argument, because position, not name, ties Proxy
					// and Stub together.
					taskVariables = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback;
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
					this.extractor2(headers, inputText, taskVariables, callback);
					reply.writeNoException();
					break;
				}
				case TRANSACTION_extractor3:
				{
					// This uses the same header layout as the other two calls; extractor3 differs
					// only by the tags map that comes after the callback.
					int size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap4(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					java.lang.String taskVariables;
					taskVariables = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback;
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
					// The tags count follows the callback binder, matching Proxy.extractor3. The
					// earlier size value has already been used, so overwriting it is harmless.
					size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> tags = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap(data, tags); });

					this.extractor3(headers, inputText, taskVariables, callback, tags);
					reply.writeNoException();
					break;
				}
				default:
				{
					// Unrecognised codes fall through to Binder.onTransact, whose result is
					// returned unchanged.
					return super.onTransact(code, data, reply, flags);
				}
			}
			// Reports to the framework that the transaction was handled.
			return true;
		}
		/**
		 * Forwards every call to the remote binder held in mRemote.
		 */
		public static class Proxy implements IExtractionService
		{
			private android.os.IBinder mRemote;
			public Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			@Override
			public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			@Override public void extractor(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String taskVariables, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
			{
				// Pooled Parcels are recycled in finally, whether the call succeeds or throws.
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// -1 encodes a null map so that the Stub can tell it apart from an empty one.
					// For example, {"k":"v"} becomes 1, "k", "v".
					if (headers == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(headers.size());
						headers.forEach((k, v) -> { writeStringPair2(data, (java.lang.String)k, (java.lang.String)v); });}
					data.writeString(inputText);
					// taskVariables goes out right after inputText, which is the slot the Stub
					// reads it from.
					data.writeString(taskVariables);
					// The observer's binder is sent so that the service can call back; a null
					// observer becomes a null binder.
					data.writeStrongInterface(callback);
					// Flag 0 requests a two-way call, so this blocks until the Stub replies.
					mRemote.transact(Stub.TRANSACTION_extractor, data, reply, 0);
					// Any exception the service recorded in the reply is rethrown here.
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			@Override public void extractor2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (headers == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(headers.size());
						headers.forEach((k, v) -> { writeStringPair3(data, (java.lang.String)k, (java.lang.String)v); });}
					data.writeString(inputText);
					data.writeString(instructions);
					data.writeStrongInterface(callback);
					mRemote.transact(Stub.TRANSACTION_extractor2, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			@Override public void extractor3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (headers == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(headers.size());
						headers.forEach((k, v) -> { writeStringPair4(data, (java.lang.String)k, (java.lang.String)v); });}
					data.writeString(inputText);
					data.writeString(instructions);
					data.writeStrongInterface(callback);
					// tags is written last, after the callback, and is encoded with the same -1
					// convention as headers.
					if (tags == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(tags.size());
						tags.forEach((k, v) -> { writeStringPair(data, (java.lang.String)k, (java.lang.String)v); });}
					mRemote.transact(Stub.TRANSACTION_extractor3, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
		/**
		 * Each call consumes one key and one value string. A null string read back stays null, and
		 * HashMap stores it.
		 */
		static void readStringPairIntoMap(android.os.Parcel parcel, java.util.Map map)
		{
			String k;
			k = parcel.readString();
			String v;
			v = parcel.readString();
			map.put(k, v);
		}
		static void readStringPairIntoMap2(android.os.Parcel parcel, java.util.Map map)
		{
			String k;
			k = parcel.readString();
			String v;
			v = parcel.readString();
			map.put(k, v);
		}
		static void readStringPairIntoMap3(android.os.Parcel parcel, java.util.Map map)
		{
			String k;
			k = parcel.readString();
			String v;
			v = parcel.readString();
			map.put(k, v);
		}
		static void readStringPairIntoMap4(android.os.Parcel parcel, java.util.Map map)
		{
			String k;
			k = parcel.readString();
			String v;
			v = parcel.readString();
			map.put(k, v);
		}
	}
	/**
	 * Writes the key and then the value. writeStringPair2, writeStringPair3 and writeStringPair4
	 * write the same two-string layout.
	 */
	static void writeStringPair(android.os.Parcel parcel, java.lang.String k, java.lang.String v)
	{
		parcel.writeString(k);
		parcel.writeString(v);
	}
	static void writeStringPair2(android.os.Parcel parcel, java.lang.String k, java.lang.String v)
	{
		parcel.writeString(k);
		parcel.writeString(v);
	}
	static void writeStringPair3(android.os.Parcel parcel, java.lang.String k, java.lang.String v)
	{
		parcel.writeString(k);
		parcel.writeString(v);
	}
	static void writeStringPair4(android.os.Parcel parcel, java.lang.String k, java.lang.String v)
	{
		parcel.writeString(k);
		parcel.writeString(v);
	}
	/**
	 * Implementations receive these calls on the Stub side after unparceling. Both map arguments
	 * can be null, and the observer can be null.
	 */
	public void extractor(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String taskVariables, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException;
	public void extractor2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException;
	public void extractor3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, java.lang.String instructions, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException;
}
