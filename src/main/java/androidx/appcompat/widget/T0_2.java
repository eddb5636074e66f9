package androidx.appcompat.widget;

/**
 * Shared helpers the app's shrinker placed in this package. Enum values are passed as ints: the
 * constant's ordinal plus one, with 0 standing for null.
 */
public final class T0_2 {
    private T0_2() {
    }

    /**
     * Ordinal of an enum value passed as an int; 0 (null) throws NullPointerException.
     */
    public static int k(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
