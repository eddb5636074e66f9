/*
 * Carries text, optional string maps and a callback object across processes in four call shapes,
 * using a binder interface. A caller wraps a binder with Stub.asInterface and gets back either the
 * local object or a Proxy. Proxy methods write an interface token and then the arguments, in a
 * fixed order, into a Parcel and make a blocking transact call. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * abstract method. The reply holds only the exception status, and every method returns void, so
 * the passed observer is the only return path the signatures offer.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

public interface IEmojiAugmentationService extends android.os.IInterface
{
	/**
	 * Proxy writes this token first into every call Parcel, and Stub checks it there, so both
	 * processes must use the identical string or enforceInterface rejects the call.
	 */
	public static final java.lang.String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService";
	/** Default implementation for IEmojiAugmentationService. */
	public static class Default implements IEmojiAugmentationService
	{
		/**
		 * Each Default method ignores its arguments and never invokes the callback, so a caller
		 * holding a Default gets no result at all.
		 */
		@Override public void augment(java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
		{
		}
		@Override public void augmentWithHeader(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
		{
		}
		@Override public void augmentWithHeader2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException
		{
		}
		@Override public void augmentWithHeader3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException
		{
		}
		@Override
		public android.os.IBinder asBinder() {
			// Default has no binder, so writing it into a Parcel through writeStrongInterface
			// sends a null binder rather than a live object.
			return null;
		}
	}
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IEmojiAugmentationService
	{
		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			// Registers this object under DESCRIPTOR so that queryLocalInterface on this binder
			// returns it, which lets asInterface skip the Proxy when the caller is in the same
			// process.
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an IEmojiAugmentationService interface,
		 * generating a proxy if needed.
		 */
		public static IEmojiAugmentationService asInterface(android.os.IBinder obj)
		{
			// A null binder yields a null interface rather than a Proxy wrapping nothing.
			if ((obj==null)) {
				return null;
			}
			// This is non-null only when the binder lives in this process and was attached under
			// the same descriptor.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IEmojiAugmentationService))) {
				return ((IEmojiAugmentationService)iin);
			}
			// The binder is remote, so every call goes through Proxy and is parceled.
			return new IEmojiAugmentationService.Stub.Proxy(obj);
		}
		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, running from augment at +0 to
		 * augmentWithHeader3 at +3. Proxy and Stub must agree on them, so reordering or
		 * renumbering breaks callers built against the old numbering.
		 */
		static final int TRANSACTION_augment = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_augmentWithHeader = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_augmentWithHeader2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_augmentWithHeader3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			String descriptor = DESCRIPTOR;
			// Only codes in the user call range carry the token written by Proxy. System codes
			// such as INTERFACE_TRANSACTION arrive without one, so checking them would fail.
			if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				data.enforceInterface(descriptor);
			}
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					// Answers the descriptor query without a token check and without dispatching
					// to any method.
					reply.writeString(descriptor);
					return true;
				}
			}
			switch (code)
			{
				case TRANSACTION_augment:
				{
					java.lang.String inputText;
					// Reads must follow the exact order in which Proxy.augment wrote: the text,
					// then the callback binder.
					inputText = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback;
					// A null binder becomes a null callback through asInterface, and the
					// implementation receives that null.
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
					this.augment(inputText, callback);
					// Marks success in the reply so that Proxy's readException returns normally.
					reply.writeNoException();
					break;
				}
				case TRANSACTION_augmentWithHeader:
				{
					// Proxy writes this count as -1 for a null map, otherwise as the number of
					// key/value pairs that follow.
					int size = data.readInt();
					// A negative count gives null, so null and empty maps stay distinct across the
					// call: -1 yields null and 0 yields an empty HashMap. A negative count also
					// leaves the range below empty, so no pairs are read.
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					// For example, a count of 2 reads four strings in the order k1, v1, k2, v2. A
					// repeated key keeps the later value, because put overwrites.
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback;
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
					this.augmentWithHeader(headers, inputText, callback);
					reply.writeNoException();
					break;
				}
				case TRANSACTION_augmentWithHeader2:
				{
					int size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap2(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback;
					// The layout matches augmentWithHeader, except that the callback binder is
					// wrapped as ILlmServiceObserver2.
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
					this.augmentWithHeader2(headers, inputText, callback);
					reply.writeNoException();
					break;
				}
				case TRANSACTION_augmentWithHeader3:
				{
					int size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> headers = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap3(data, headers); });

					java.lang.String inputText;
					inputText = data.readString();
					com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback;
					callback = com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
					// The tags map comes after the callback binder, matching the write order in
					// Proxy.augmentWithHeader3. Reusing size is fine because the headers count has
					// already been consumed.
					size = data.readInt();
					java.util.Map<java.lang.String, java.lang.String> tags = size >= 0 ? new java.util.HashMap<java.lang.String, java.lang.String>() : null;
					java.util.stream.IntStream
						.range(0, size)
						.forEach((i) -> { readStringPairIntoMap4(data, tags); });

					this.augmentWithHeader3(headers, inputText, callback, tags);
					reply.writeNoException();
					break;
				}
				default:
				{
					// Codes outside the four calls and the descriptor query are left to
					// Binder.onTransact, and its result is returned as is.
					return super.onTransact(code, data, reply, flags);
				}
			}
			// Returning true tells the binder framework that the code was handled.
			return true;
		}
		/**
		 * The client side holds the remote binder and turns each method call into a single Parcel
		 * transaction.
		 */
		public static class Proxy implements IEmojiAugmentationService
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
			@Override public void augment(java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
			{
				// Both Parcels are taken from the pool and recycled in finally, so they go back
				// even when transact or readException throws.
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(inputText);
					// Sends the callback's binder so that the remote side can call back into this
					// process; a null callback is written as a null binder.
					data.writeStrongInterface(callback);
					// Flag 0 makes this a two-way call that blocks until the Stub has written its
					// reply.
					mRemote.transact(Stub.TRANSACTION_augment, data, reply, 0);
					// Rethrows any exception the remote side recorded in the reply instead of
					// returning silently.
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			@Override public void augmentWithHeader(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Writing -1 lets the Stub rebuild null rather than an empty map. For example,
					// {"a":"b"} is written as 1, "a", "b".
					if (headers == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(headers.size());
						// Pairs go out in the map's iteration order. The Stub depends only on the
						// count, not on the order.
						headers.forEach((k, v) -> { writeStringPair(data, (java.lang.String)k, (java.lang.String)v); });}
					data.writeString(inputText);
					data.writeStrongInterface(callback);
					mRemote.transact(Stub.TRANSACTION_augmentWithHeader, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			@Override public void augmentWithHeader2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException
			{
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (headers == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(headers.size());
						headers.forEach((k, v) -> { writeStringPair2(data, (java.lang.String)k, (java.lang.String)v); });}
					data.writeString(inputText);
					data.writeStrongInterface(callback);
					mRemote.transact(Stub.TRANSACTION_augmentWithHeader2, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			@Override public void augmentWithHeader3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException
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
					data.writeStrongInterface(callback);
					// The tags map is written after the callback, which is the position
					// Stub.onTransact reads it from.
					if (tags == null) {
						data.writeInt(-1);
					} else {
						data.writeInt(tags.size());
						tags.forEach((k, v) -> { writeStringPair4(data, (java.lang.String)k, (java.lang.String)v); });}
					mRemote.transact(Stub.TRANSACTION_augmentWithHeader3, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
		/**
		 * Reads one key and then one value. Either can be null when a null string was written, and
		 * HashMap accepts a null key.
		 */
		static void readStringPairIntoMap(android.os.Parcel parcel, java.util.Map map)
		{
			String k;
			k = parcel.readString();
			String v;
			v = parcel.readString();
			map.put(k, v);
		}
		/**
		 * The pair format matches readStringPairIntoMap: a key string followed by a value string.
		 */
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
	 * Writes the key and then the value, the order that the Stub's readStringPairIntoMap methods
	 * expect.
	 */
	static void writeStringPair(android.os.Parcel parcel, java.lang.String k, java.lang.String v)
	{
		parcel.writeString(k);
		parcel.writeString(v);
	}
	/**
	 * Produces the same two-string layout as writeStringPair.
	 */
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
	 * On the receiving process, onTransact invokes these methods after unparceling. A header or
	 * tags argument is null whenever the caller passed null.
	 */
	public void augment(java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException;
	public void augmentWithHeader(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver callback) throws android.os.RemoteException;
	public void augmentWithHeader2(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback) throws android.os.RemoteException;
	public void augmentWithHeader3(java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String inputText, com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2 callback, java.util.Map<java.lang.String, java.lang.String> tags) throws android.os.RemoteException;
}
