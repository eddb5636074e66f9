/*
 * Factors a matrix in place, column by column, into a copy of its rows. For each column it first
 * applies the earlier columns' L factors, then picks the largest remaining entry as pivot and
 * swaps that row up. Finally it divides the entries below the pivot to get the L multipliers.
 */
package matrix;

/**
 * LU decomposition with partial pivoting of a rows x columns matrix: lu holds L below the
 * diagonal (its unit diagonal left out) and U on and above it, and pivot the row of the original
 * matrix each row of lu came from.
 */
public class LuDecomposition {
    public double[][] lu;
    public int rowNum;
    public int colNum;
    public int[] pivot;

    public LuDecomposition(DoubleMatrix matrix) {
        rowNum = matrix.data.length;
        colNum = rowNum == 0 ? 0 : matrix.data[0].length;
        lu = new double[rowNum][];
        for (int i = 0; i < rowNum; i++) {
            // Each row is cloned, so the input matrix is never changed. Every row needs at least
            // as many entries as the first row.
            lu[i] = matrix.data[i].clone();
        }
        pivot = new int[rowNum];
        for (int i = 0; i < rowNum; i++) {
            pivot[i] = i;
        }
        double[] column = new double[rowNum];
        for (int j = 0; j < colNum; j++) {
            for (int i = 0; i < rowNum; i++) {
                column[i] = lu[i][j];
            }
            for (int i = 0; i < rowNum; i++) {
                double[] row = lu[i];
                int kmax = Math.min(i, j);
                double s = 0.0;
                // Subtracts the dot product of row i's first min(i, j) L entries with the column's
                // already updated entries. For [[1,2],[3,4]] after the first swap, lu[1][1] = 2 −
                // (1/3)·4 = 2/3.
                for (int k = 0; k < kmax; k++) {
                    s += row[k] * column[k];
                }
                column[i] -= s;
                row[j] = column[i];
            }
            int p = j;
            // Only rows from j down are searched, so rows already fixed above are never disturbed.
            // When j reaches rowNum the loop is empty and no swap happens.
            for (int i = j + 1; i < rowNum; i++) {
                if (Math.abs(column[i]) > Math.abs(column[p])) {
                    p = i;
                }
            }
            if (p != j) {
                double[] swap = lu[p];
                lu[p] = lu[j];
                lu[j] = swap;
                int index = pivot[p];
                pivot[p] = pivot[j];
                pivot[j] = index;
                double value = column[p];
                column[p] = column[j];
                column[j] = value;
            }
            // When columns outnumber rows, columns past the last row have no diagonal entry. A
            // zero pivot skips the division, leaving the lower entries as computed. In the
            // example, lu becomes [[3,4],[1/3,2/3]] with pivot [1,0].
            if (j < rowNum && lu[j][j] != 0.0) {
                for (int i = j + 1; i < rowNum; i++) {
                    lu[i][j] /= lu[j][j];
                }
            }
        }
    }
}
