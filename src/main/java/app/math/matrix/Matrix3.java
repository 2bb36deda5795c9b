/*
 * Holds a 3x3 matrix of doubles in a flat row-major array, with in-place edits, inversion,
 * transposition, and static products and sums that write into a caller-supplied result instead of
 * allocating one. Entry (row, col) always lives at index row*3+col. The combining methods read all
 * their inputs before writing, so a result argument may be the same object as an input.
 */
package app.math.matrix;

/**
 * A 3x3 matrix stored in row-major order:
 * <pre>
 * |-                                  -|
 * |  values[0]  values[1]  values[2]  |
 * |  values[3]  values[4]  values[5]  |
 * |  values[6]  values[7]  values[8]  |
 * </pre>
 * @see Vector3
 */
public final class Matrix3 {
    /**
     * Public and mutable; every method indexes it directly, so it must keep exactly nine entries.
     */
    public double[] values = new double[9];

    /**
     * Cofactor expansion along the first row; for the identity this gives 1*(1*1-0*0) - 0 + 0 = 1.
     */
    private double determinant() {
        return get(0,0) * (get(1,1)*get(2,2) - get(2,1)*get(1,2))
                - get(0,1) * (get(1,0)*get(2,2) - get(1,2)*get(2,0))
                + get(0,2) * (get(1,0)*get(2,1) - get(1,1)*get(2,0));
    }

    /**
     * Writes nine values in row-major order; callers compute every argument before this call,
     * which lets their result alias an input.
     */
    private void setAll(double val0, double val1, double val2,
                        double val4, double val5, double val6,
                        double val8, double val9, double val10)
    {
        values[0] = val0; values[1] = val1; values[2] = val2;
        values[3] = val4; values[4] = val5; values[5] = val6;
        values[6] = val8; values[7] = val9; values[8] = val10;
    }

    public final double get(int row, int col) {
        // For example (1,2) maps to index 5; an index outside 0..8 throws
        // ArrayIndexOutOfBoundsException.
        return values[row * 3 +col];
    }

    public final void set(int row, int col, double val)
    {
        values[row * 3 +col] = val;
    }

    public final void setIdentity()
    {
        values[0] = 1.0f; values[1] = 0.0f; values[2] = 0.0f;
        values[3] = 0.0f; values[4] = 1.0f; values[5] = 0.0f;
        values[6] = 0.0f; values[7] = 0.0f; values[8] = 1.0f;
    }
    /**
     * Only the three diagonal entries change; off-diagonal entries keep their current values.
     */
    public final void setDiagonal(double val)
    {
        values[0] = val;
        values[4] = val;
        values[8] = val;
    }
    /**
     * index is the column (0..2); its entries sit three apart at index, index+3 and index+6.
     */
    public final void setColumn(int index, Vector3 value3)
    {
        values[index]     = value3.x;
        values[index + 3] = value3.y;
        values[index + 6] = value3.z;
    }
    /**
     * Writes the adjugate scaled by 1/det into invertedMat and returns true, or returns false and
     * leaves invertedMat unchanged when the determinant is exactly zero. With 2 on the diagonal,
     * det is 8 and each diagonal entry becomes (2*2)/8 = 0.5.
     */
    public final boolean invert(Matrix3 invertedMat) {
        double det = determinant();
        if (det == 0) return false;
        // The reciprocal is taken once so each cofactor needs only a multiply.
        det = 1.0f / det;
        invertedMat.setAll(
                det * (values[4] * values[8] - values[7] * values[5]),
                det * -(values[1] * values[8] - values[7] * values[2]),
                det * (values[1] * values[5] - values[4] * values[2]),

                det * -(values[3] * values[8] - values[6] * values[5]),
                det * (values[0] * values[8] - values[6] * values[2]),
                det * -(values[0] * values[5] - values[3] * values[2]),

                det * (values[3] * values[7] - values[6] * values[4]),
                det * -(values[0] * values[7] - values[6] * values[1]),
                det * (values[0] * values[4] - values[3] * values[1])
        );
        return true;
    }
    public final void transposeInto(Matrix3 other) {
        // When other is this, these three upper entries would be overwritten before being read, so
        // they are saved first.
        double val1 = values[1], val2 = values[2], val5 = values[5];
        other.values[0] = values[0]; other.values[1] = values[3]; other.values[2] = values[6];
        other.values[3] = val1; other.values[4] = values[4]; other.values[5] = values[7];
        other.values[6] = val2; other.values[7] = val5; other.values[8] = values[8];
    }
    public final void transposeInPlace()
    {
        // Swaps each pair mirrored across the diagonal: indices (1,3), (2,6) and (5,7).
        double val = values[1]; values[1] = values[3]; values[3] = val;
        val = values[2]; values[2] = values[6]; values[6] = val;
        val = values[5]; values[5] = values[7]; values[7] = val;
    }
    public final void copyFrom(Matrix3 other) {
        values[0] = other.values[0]; values[1] = other.values[1]; values[2] = other.values[2];
        values[3] = other.values[3]; values[4] = other.values[4]; values[5] = other.values[5];
        values[6] = other.values[6]; values[7] = other.values[7]; values[8] = other.values[8];
    }
    public final void setZero() {
        values[0] = 0.0f; values[1] = 0.0f; values[2] = 0.0f;
        values[3] = 0.0f; values[4] = 0.0f; values[5] = 0.0f;
        values[6] = 0.0f; values[7] = 0.0f; values[8] = 0.0f;
    }
    /**
     * Computes mat1 * mat2, rows of mat1 against columns of mat2. resultMat may be either input
     * because setAll runs only after every sum is formed.
     */
    public static void multiply(Matrix3 mat1, Matrix3 mat2, Matrix3 resultMat)
    {
        resultMat.setAll(
                (mat1.values[0] * mat2.values[0] + mat1.values[1] * mat2.values[3] + mat1.values[2] * mat2.values[6]),
                (mat1.values[0] * mat2.values[1] + mat1.values[1] * mat2.values[4] + mat1.values[2] * mat2.values[7]),
                (mat1.values[0] * mat2.values[2] + mat1.values[1] * mat2.values[5] + mat1.values[2] * mat2.values[8]),

                (mat1.values[3] * mat2.values[0] + mat1.values[4] * mat2.values[3] + mat1.values[5] * mat2.values[6]),
                (mat1.values[3] * mat2.values[1] + mat1.values[4] * mat2.values[4] + mat1.values[5] * mat2.values[7]),
                (mat1.values[3] * mat2.values[2] + mat1.values[4] * mat2.values[5] + mat1.values[5] * mat2.values[8]),

                (mat1.values[6] * mat2.values[0] + mat1.values[7] * mat2.values[3] + mat1.values[8] * mat2.values[6]),
                (mat1.values[6] * mat2.values[1] + mat1.values[7] * mat2.values[4] + mat1.values[8] * mat2.values[7]),
                (mat1.values[6] * mat2.values[2] + mat1.values[7] * mat2.values[5] + mat1.values[8] * mat2.values[8])
        );
    }

    public static void multiply(Matrix3 matrix, Vector3 vect, Vector3 resultVect)
    {
        // Components and row sums are buffered, so resultVect may be the same object as vect.
        double x = vect.x;
        double y = vect.y;
        double z = vect.z;
        double row1 = matrix.values[0] * x + matrix.values[1] * y + matrix.values[2] * z;
        double row2 = matrix.values[3] * x + matrix.values[4] * y + matrix.values[5] * z;
        double row3 = matrix.values[6] * x + matrix.values[7] * y + matrix.values[8] * z;
        resultVect.x = row1;
        resultVect.y = row2;
        resultVect.z = row3;
    }
    /**
     * Element-wise; each index is read before it is written, so resultMat may alias either input.
     */
    public static void add(Matrix3 mat1, Matrix3 mat2, Matrix3 resultMat)
    {
        resultMat.values[0] = mat1.values[0] + mat2.values[0];
        resultMat.values[1] = mat1.values[1] + mat2.values[1];
        resultMat.values[2] = mat1.values[2] + mat2.values[2];
        resultMat.values[3] = mat1.values[3] + mat2.values[3];
        resultMat.values[4] = mat1.values[4] + mat2.values[4];
        resultMat.values[5] = mat1.values[5] + mat2.values[5];
        resultMat.values[6] = mat1.values[6] + mat2.values[6];
        resultMat.values[7] = mat1.values[7] + mat2.values[7];
        resultMat.values[8] = mat1.values[8] + mat2.values[8];
    }

    /**
     * Adds mat2 entry by entry into this matrix; mat2 is not changed.
     */
    public final void addInPlace(Matrix3 mat2)
    {
        for (int i = 0; i < 9; ++i) {
            values[i] += mat2.values[i];
        }
    }

    public final void subtractInPlace(Matrix3 mat2)
    {
        for (int i = 0; i < 9; ++i) {
            values[i] -= mat2.values[i];
        }
    }

    /**
     * Multiplies every entry by scale; a scale of 0 gives the zero matrix.
     */
    public final void scaleInPlace(double scale)
    {
        for (int i = 0; i < 9; ++i) {
            values[i] *= scale;
        }
    }

    @Override
    public final String toString()
    {
        StringBuilder rep = new StringBuilder();
        rep.append("{ ");
        // Prints all nine entries in row-major order, such as { 1.0, 0.0, ... }, with a separator
        // after each entry except the last.
        for (int i = 0; i <9; ++i) {
            rep.append(Double.toString(values[i]));
            if (i < 8) rep.append(", ");
        }
        rep.append(" }");
        return rep.toString();
    }

}
