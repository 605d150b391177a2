package com.bralevo.ngm.uicore.common;

/**
 * 4x4 float matrix stored column-major, like {@link Matrix3f}: element (row i, column j) is at
 * index j * 4 + i, so the translation is at indices 12, 13 and 14.
 */
public class Matrix4f {

    private final float[] m = new float[16];

    public Matrix4f() {
        loadIdentity();
    }

    public void loadIdentity() {
        for (int i = 0; i < 16; i++) {
            // i % 5 == 0 picks indices 0, 5, 10 and 15, the diagonal, which is set to 1; every
            // other element is set to 0.
            m[i] = (i % 5 == 0) ? 1 : 0;
        }
    }

    /**
     * Backing array, column-major; writes to it change the matrix.
     */
    public float[] floats() {
        return m;
    }

    /**
     * Loads sixteen values, read row by row when rowMajor, else column by column.
     */
    public Matrix4f set(float[] matrix, boolean rowMajor) {
        // Any length other than 16 is rejected before a value is written, so the matrix stays
        // unchanged.
        if (matrix.length != 16) {
            throw new IllegalArgumentException("Array must be of size 16.");
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // For row-major input, matrix[1] (row 0, column 1) goes to m[4].
                m[j * 4 + i] = rowMajor ? matrix[i * 4 + j] : matrix[j * 4 + i];
            }
        }
        return this;
    }

    /**
     * Writes the sixteen elements into data from offset, row by row when rowMajor, else column by
     * column.
     */
    public void get(float[] data, boolean rowMajor, int offset) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // data must hold offset + 16 values. Row 0, column 1 lands at offset + 1 when
                // rowMajor, at offset + 4 otherwise.
                data[offset + (rowMajor ? i * 4 + j : j * 4 + i)] = m[j * 4 + i];
            }
        }
    }

    /**
     * Transforms the point in place as (x, y, z, 1), dividing by the resulting w.
     */
    public IPoint3D mult(IPoint3D vec) {
        return mult(vec, vec);
    }

    /**
     * Transforms vec as the point (x, y, z, 1) with perspective divide; the result goes to store
     * (a new point when store is null), which may be vec itself.
     */
    public IPoint3D mult(IPoint3D vec, IPoint3D store) {
        if (store == null) {
            store = new Point3D();
        }
        // All three coordinates are read before store is written, which is what lets store be vec
        // itself.
        float x = vec.x();
        float y = vec.y();
        float z = vec.z();
        // w is the fourth row of the product with (x, y, z, 1).
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        // A zero w is treated as 1, so such points skip the perspective divide rather than
        // dividing by zero.
        if (w == 0) {
            w = 1;
        }
        store.set((m[0] * x + m[4] * y + m[8] * z + m[12]) / w,
                (m[1] * x + m[5] * y + m[9] * z + m[13]) / w,
                (m[2] * x + m[6] * y + m[10] * z + m[14]) / w);
        return store;
    }

    /**
     * Length of the longest of the three basis columns, i.e. the largest axis scale.
     */
    public double getMaxScaleOnAxis() {
        // Squared lengths are compared first, so only one square root is taken.
        float sx = m[0] * m[0] + m[1] * m[1] + m[2] * m[2];
        float sy = m[4] * m[4] + m[5] * m[5] + m[6] * m[6];
        float sz = m[8] * m[8] + m[9] * m[9] + m[10] * m[10];
        return Math.sqrt(Math.max(sx, Math.max(sy, sz)));
    }

    /**
     * Copies the upper-left 3x3 part into mat.
     */
    public Matrix3f toRotationMatrix(Matrix3f mat) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // mat.set(i, j) receives row i, column j of this matrix.
                mat.set(i, j, m[j * 4 + i]);
            }
        }
        return mat;
    }

}
