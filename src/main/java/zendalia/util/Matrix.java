/*
 * Keeps a matrix of doubles in one flat array, row by row, with row and column counts fixed at
 * construction. A Vector becomes a column vector, and squareSym then builds a new symmetric square
 * matrix from those values. No method changes a matrix after it is built; the getters only read.
 */
package zendalia.util;

import java.util.Vector;

/**
 * A matrix of doubles, as loaded by FileLoader
 */
public class Matrix {
	
	private final int iRowCount;
	private final int iColumnCount;
	// The values, row by row
	private final double[] adValues;
	
	/**
	 * Creates a column vector, one row for each value
	 * 
	 * @param oVector The values, in the order of the rows
	 */
	public Matrix(Vector<Double> oVector) {
		this(oVector.size(), 1);
		for (int i = 0; i < iRowCount; i++)
			adValues[i] = oVector.get(i);
	}
	
	/**
	 * Every cell starts at zero, so callers must fill the array themselves.
	 */
	private Matrix(int iRowCount, int iColumnCount) {
		this.iRowCount = iRowCount;
		this.iColumnCount = iColumnCount;
		adValues = new double[iRowCount * iColumnCount];
	}
	
	/**
	 * Creates the symmetric matrix whose lower triangle, read row by row as (1,1), (2,1), (2,2), (3,1) ...,
	 * holds the values of this matrix in order
	 * 
	 * @return The n x n symmetric matrix, where n(n+1)/2 is the number of values
	 * @throws IllegalStateException if the number of values is not n(n+1)/2 for any n
	 */
	public Matrix squareSym() {
		// Finds the smallest n with n(n+1)/2 at least the number of values; for 6 values n goes 0,
		// 1, 2 and stops at 3, since 3*4/2 = 6.
		int iSize = 0;
		while (iSize * (iSize + 1) / 2 < adValues.length)
			iSize++;
		// For 2 values the loop stops at n = 2, and 3 ≠ 2 throws; with no values at all n stays 0
		// and a 0x0 matrix is returned.
		if (iSize * (iSize + 1) / 2 != adValues.length)
			throw new IllegalStateException("Matrix.squareSym() : " + adValues.length + " values cannot fill the lower triangle of a square matrix");
		
		Matrix oSquare = new Matrix(iSize, iSize);
		int k = 0;
		for (int i = 0; i < iSize; i++) {
			// k walks the values in order while (i, j) walks the lower triangle; writing (j, i) as
			// well mirrors each value, and a diagonal cell is simply written twice.
			for (int j = 0; j <= i; j++, k++) {
				oSquare.adValues[i * iSize + j] = adValues[k];
				oSquare.adValues[j * iSize + i] = adValues[k];
			}
		}
		return oSquare;
	}
	
	/**
	 * @return The number of rows
	 */
	public int getRowCount() {
		return iRowCount;
	}
	
	/**
	 * @return The number of columns
	 */
	public int getColumnCount() {
		return iColumnCount;
	}
	
	/**
	 * @param iRow The row, from 0
	 * @param iColumn The column, from 0
	 * @return The value at this row and column
	 */
	public double getValue(int iRow, int iColumn) {
		return adValues[iRow * iColumnCount + iColumn];
	}
	
}
