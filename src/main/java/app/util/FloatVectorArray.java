/*
 * Holds a float array whose capacity is fixed at construction; the array sits in an Object field,
 * and each method casts it back.
 */
package app.util;

/**
 * A float vector of a fixed capacity, as the ART2 net stores patterns and cluster weights. The
 * vector length in use is the same for all vectors of the net, so it is kept in the static length,
 * set by setSize.
 */
public class FloatVectorArray {
    public static int length = 0;

    public Object data;

    public FloatVectorArray(int capacity) {
        data = new float[capacity];
    }

    public void setSize(int size) {
        // Because the field is static, calling this on any one vector changes the length in use
        // for every vector.
        length = size;
    }

    public void copyFrom(FloatVectorArray other) {
        float[] source = (float[]) other.data;
        // Copies up to the smaller capacity. Example: a source of capacity 8 into one of capacity
        // 5 copies 5 floats, and length is ignored.
        System.arraycopy(source, 0, (float[]) data, 0, Math.min(source.length, ((float[]) data).length));
    }
}
