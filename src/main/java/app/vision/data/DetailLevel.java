/*
 * Defines a one-value enum whose constant carries its protobuf wire number, which getNumber()
 * reads back.
 */
package app.vision.data;

/**
 * How much detail the server puts into the prompt it makes from an image; messages write the
 * number, and IN_DETAIL (0) is the value left out on the wire.
 */
public enum DetailLevel {
    IN_DETAIL(0);

    private final int number;

    DetailLevel(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
