/*
 * Wraps a row-first double[][]. The array constructor keeps the caller's array itself, so changes
 * through either show in both.
 */
package matrix;

/**
 * A dense matrix of doubles, rows first.
 */
public class DoubleMatrix {
    public double[][] data;

    public DoubleMatrix(double[][] data) {
        this.data = data;
    }

    public DoubleMatrix(int rows, int columns) {
        data = new double[rows][columns];
    }

    public double get(int row, int column) {
        return data[row][column];
    }
}
