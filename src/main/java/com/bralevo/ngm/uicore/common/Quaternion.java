package com.bralevo.ngm.uicore.common;

/**
 * Rotation quaternion (x, y, z, w).
 */
public class Quaternion {

    private float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Writes the rotation into the 3x3 matrix; a non-unit quaternion is normalized on the way.
     */
    public Matrix3f toRotationMatrix(Matrix3f result) {
        float[] r = rotation();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                result.set(i, j, r[i * 3 + j]);
            }
        }
        return result;
    }

    /**
     * Writes the rotation into the upper-left 3x3 of the matrix, leaving the translation as is.
     */
    public Matrix4f toRotationMatrix(Matrix4f result) {
        float[] r = rotation();
        // Writes straight into the backing array; elements 3, 7, 11 and 12 to 15 keep their
        // values.
        float[] m = result.floats();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // r is row-major and m is column-major: r[i * 3 + j] (row i, column j) goes to m[j
                // * 4 + i].
                m[j * 4 + i] = r[i * 3 + j];
            }
        }
        return result;
    }

    // row-major 3x3 rotation
    private float[] rotation() {
        // norm is the squared length of the quaternion.
        float norm = x * x + y * y + z * z + w * w;
        // s = 2 / norm folds the normalization into the products. A unit quaternion uses 2
        // directly; the zero quaternion gives s = 0, so every product is 0 and the result is the
        // identity matrix.
        float s = (norm == 1f) ? 2f : (norm > 0f) ? 2f / norm : 0;
        float xs = x * s, ys = y * s, zs = z * s;
        float xx = x * xs, xy = x * ys, xz = x * zs, xw = w * xs;
        float yy = y * ys, yz = y * zs, yw = w * ys;
        float zz = z * zs, zw = w * zs;
        return new float[]{
                1 - (yy + zz), xy - zw, xz + yw,
                xy + zw, 1 - (xx + zz), yz - xw,
                xz - yw, yz + xw, 1 - (xx + yy)};
    }

}
