/*
 * Declares the accessors that describe a message: name, description, options and default instance.
 */
package app.proto2;

public abstract class MessageInfo {
    public abstract String getName();

    public abstract String getDescription();

    public abstract FileDescriptor2 getOptions();

    public abstract MessageDefaults getDefaultInstance();
}
