/*
 * Casts an untyped parent to protobuf's BuilderParent; a non-null argument of another type throws
 * ClassCastException, and null passes through.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Hands a message's builder parent on to the builders, which are top-level classes here and so
 * cannot name the parent type protobuf keeps to its message classes.
 */
public abstract class BuilderParents extends GeneratedMessageV3 {
    public static GeneratedMessageV3.BuilderParent of(Object parent) {
        return (GeneratedMessageV3.BuilderParent) parent;
    }
}
