/*
 * Maps each strength constant to the int that messages write on the wire; STRONG is the only
 * constant.
 */
package app.vision.data;

/**
 * How closely a generated image follows the sketch; messages write the number, and STRONG (0) is
 * the value left out on the wire.
 */
public enum Strength {
    STRONG(0);

    private final int number;

    Strength(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }
}
