/*
 * Holds one shared, volatile gRPC method descriptor for the token create call.
 */
package app.session;

import io.grpc.MethodDescriptor;

/**
 * The token service's methods, made on first use and kept here.
 */
public final class ScsTokenMethods {
    public static volatile MethodDescriptor scsTokenCreateMethod;
}
