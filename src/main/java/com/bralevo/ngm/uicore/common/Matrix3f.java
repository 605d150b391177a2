/*
 * Holds a 3x3 float matrix in a nine-element column-major array and provides the operations used
 * for rotations, normal matrices and 2D affine transforms: loading from other matrices,
 * quaternions, axes or arrays, exporting in row- or column-major order, multiplying by matrices,
 * vectors and scalars, and inverting, transposing and orthonormalizing. Every access goes through
 * the Iij constants or the j*3+i formula, so this storage order is the rule all methods share.
 * Most operations come in pairs: one takes a store argument and allocates a new result when it is
 * null, and a Local form writes into this instance and returns it for chaining. The multiply
 * methods compute into locals before writing, so their result may be this or the argument.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.nio.FloatBuffer;
import java.util.Arrays;

public class Matrix3f {
    // Column-major storage: Iij is the array index of row i, column j.
    public static final int I00 = 0;
    /**
     * Each step to the next column adds 3 and each step to the next row adds 1, so Iij equals 3*j
     * + i; for example I21 = I01 + 2 = 5.
     */
    public static final int I01 = I00 + 3;
    public static final int I02 = I01 + 3;

    public static final int I10 = I00 + 1;
    public static final int I11 = I01 + 1;
    public static final int I12 = I02 + 1;

    public static final int I20 = I00 + 2;
    public static final int I21 = I01 + 2;
    public static final int I22 = I02 + 2;

    private static final Log logger = Logger.getLogger(Matrix3f.class);

    /**
     * Both constants are ordinary mutable instances shared by every user of the class; a mutator
     * such as set or zero called on one changes it everywhere.
     */
    public static final Matrix3f ZERO = new Matrix3f(0, 0, 0, 0, 0, 0, 0, 0, 0);
    public static final Matrix3f IDENTITY = new Matrix3f();
    /**
     * Column-major backing store, allocated at construction, before any constructor body runs.
     */
    private float[] m = new float[9];

    public Matrix3f() {
        loadIdentity();
    }

    /**
     * Arguments arrive in row order (m00, m01, m02 is the first row) and are scattered into
     * column-major slots, so the parameter order does not match the array order.
     */
    public Matrix3f(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
        m[I00] = m00;
        m[I10] = m10;
        m[I20] = m20;
        m[I01] = m01;
        m[I11] = m11;
        m[I21] = m21;
        m[I02] = m02;
        m[I12] = m12;
        m[I22] = m22;
    }

    /**
     * A null argument makes this an identity matrix, because set treats null that way.
     */
    public Matrix3f(Matrix3f mat) {
        set(mat);
    }

    /**
     * Replaces each of the nine entries in place by its absolute value.
     */
    public void absoluteLocal() {
        m[I00] = MathUtils.abs(m[I00]);
        m[I10] = MathUtils.abs(m[I10]);
        m[I20] = MathUtils.abs(m[I20]);
        m[I01] = MathUtils.abs(m[I01]);
        m[I11] = MathUtils.abs(m[I11]);
        m[I21] = MathUtils.abs(m[I21]);
        m[I02] = MathUtils.abs(m[I02]);
        m[I12] = MathUtils.abs(m[I12]);
        m[I22] = MathUtils.abs(m[I22]);
    }

    /**
     * Copies entry by entry into the existing array rather than sharing it, so later changes to
     * either matrix do not affect the other.
     */
    public Matrix3f set(Matrix3f matrix) {
        if (matrix == null) {
            loadIdentity();
        } else {
            m[I00] = matrix.m[I00];
            m[I10] = matrix.m[I10];
            m[I20] = matrix.m[I20];
            m[I01] = matrix.m[I01];
            m[I11] = matrix.m[I11];
            m[I21] = matrix.m[I21];
            m[I02] = matrix.m[I02];
            m[I12] = matrix.m[I12];
            m[I22] = matrix.m[I22];
        }
        return this;
    }

    /**
     * Embeds the 2D affine transform as a homogeneous 3x3 matrix: the linear part fills the
     * top-left 2x2, the translation fills the third column, and the bottom row is forced to 0, 0,
     * 1.
     */
    public Matrix3f set(Transform2D t) {
        m[I00] = t.m00();
        m[I10] = t.m10();
        m[I20] = 0.0f;
        m[I01] = t.m01();
        m[I11] = t.m11();
        m[I21] = 0.0f;
        m[I02] = t.tx();
        m[I12] = t.ty();
        m[I22] = 1.0f;
        return this;
    }

    /**
     * The filling is done by the 4x4 matrix's toRotationMatrix with this as its target.
     */
    public Matrix3f set(Matrix4f matrix) {
        if (matrix == null) {
            loadIdentity();
        } else {
            matrix.toRotationMatrix(this);
        }
        return this;
    }

    /**
     * Any row or column outside 0..2 throws after logging a warning. The slot is j*3 + i; for
     * example get(0, 1) reads m[3], which is I01.
     */
    public float get(int i, int j) {
        if (i > 2 || i < 0 || j > 2 || j < 0) {
            logger.warn("Invalid matrix index.");
            throw new IllegalArgumentException("Invalid indices into matrix.");
        }
        return m[j * 3 + i];
    }

    public void get(float[] data, boolean rowMajor) {
        get(data, rowMajor, 0);
    }

    /**
     * A 9-element array receives the matrix packed in the chosen order. A 16-element array is
     * treated as a 4x4 layout with a stride of 4: only the upper-left 3x3 is written, so slots 3,
     * 7 and 11 through 15 keep whatever they held. Any other length throws.
     */
    public void get(float[] data, boolean rowMajor, int offset) {
        if (data.length == 9) {
            if (rowMajor) {
                data[offset + 0] = m[I00];
                data[offset + 1] = m[I01];
                data[offset + 2] = m[I02];
                data[offset + 3] = m[I10];
                data[offset + 4] = m[I11];
                data[offset + 5] = m[I12];
                data[offset + 6] = m[I20];
                data[offset + 7] = m[I21];
                data[offset + 8] = m[I22];
            } else {
                data[offset + 0] = m[I00];
                data[offset + 1] = m[I10];
                data[offset + 2] = m[I20];
                data[offset + 3] = m[I01];
                data[offset + 4] = m[I11];
                data[offset + 5] = m[I21];
                data[offset + 6] = m[I02];
                data[offset + 7] = m[I12];
                data[offset + 8] = m[I22];
            }
        } else if (data.length == 16) {
            if (rowMajor) {
                data[offset + 0] = m[I00];
                data[offset + 1] = m[I01];
                data[offset + 2] = m[I02];

                data[offset + 4] = m[I10];
                data[offset + 5] = m[I11];
                data[offset + 6] = m[I12];

                data[offset + 8] = m[I20];
                data[offset + 9] = m[I21];
                data[offset + 10] = m[I22];
            } else {
                data[offset + 0] = m[I00];
                data[offset + 1] = m[I10];
                data[offset + 2] = m[I20];

                data[offset + 4] = m[I01];
                data[offset + 5] = m[I11];
                data[offset + 6] = m[I21];

                data[offset + 8] = m[I02];
                data[offset + 9] = m[I12];
                data[offset + 10] = m[I22];
            }
        } else {
            throw new IndexOutOfBoundsException("Array size must be 9 or 16 in Matrix3f.get().");
        }
    }

    /**
     * Normalizes the first two columns by their lengths, then rebuilds the third column as the
     * cross product of the normalized first and second columns, so the original third column is
     * ignored.
     */
    public Matrix3f normalize(Matrix3f store) {
        if (store == null) {
            store = new Matrix3f();
        }

        float mag = (1f / (MathUtils.sqrt(m[I00] * m[I00] + m[I10] * m[I10] + m[I20] * m[I20])));
        store.m[I00] = m[I00] * mag;
        store.m[I10] = m[I10] * mag;
        store.m[I20] = m[I20] * mag;
        mag = (1f / (MathUtils.sqrt(m[I01] * m[I01] + m[I11] * m[I11] + m[I21] * m[I21])));
        store.m[I01] = m[I01] * mag;
        store.m[I11] = m[I11] * mag;
        store.m[I21] = m[I21] * mag;

        // These three lines are the x, y and z of column0 cross column1, read from store after its
        // first two columns are written, which is why store must be filled in this order.
        store.m[I02] = store.m[I10] * store.m[I21] - store.m[I11] * store.m[I20];
        store.m[I12] = store.m[I01] * store.m[I20] - store.m[I00] * store.m[I21];
        store.m[I22] = store.m[I00] * store.m[I11] - store.m[I01] * store.m[I10];

        return store;
    }

    /**
     * Works in place because the third column is read only from store, and store's first two
     * columns are finished before it is written.
     */
    public Matrix3f normalizeLocal() {
        return normalize(this);
    }

    public IPoint3D getColumn(int i) {
        return getColumn(i, null);
    }

    /**
     * Writes into store when one is given, else into a new Point3D; an index outside 0..2 throws.
     */
    public IPoint3D getColumn(int i, IPoint3D store) {
        if (store == null) {
            store = new Point3D();
        }
        switch (i) {
            case 0:
                store.set(m[I00], m[I10], m[I20]);
                break;
            case 1:
                store.set(m[I01], m[I11], m[I21]);
                break;
            case 2:
                store.set(m[I02], m[I12], m[I22]);
                break;
            default:
                throw new IllegalArgumentException("Invalid column index. " + i);
        }
        return store;
    }

    public IPoint3D getRow(int i) {
        return getRow(i, null);
    }

    public IPoint3D getRow(int i, IPoint3D store) {
        if (store == null) {
            store = new Point3D();
        }
        switch (i) {
            case 0:
                store.set(m[I00], m[I01], m[I02]);
                break;
            case 1:
                store.set(m[I10], m[I11], m[I12]);
                break;
            case 2:
                store.set(m[I20], m[I21], m[I22]);
                break;
            default:
                throw new IllegalArgumentException("Invalid row index. " + i);
        }
        return store;
    }

    /**
     * Fills a fresh buffer in row-major order and rewinds it so the reader starts at position 0.
     */
    public FloatBuffer toFloatBuffer() {
        FloatBuffer fb = FloatBuffer.allocate(9);
        fb.put(m[I00]).put(m[I01]).put(m[I02]);
        fb.put(m[I10]).put(m[I11]).put(m[I12]);
        fb.put(m[I20]).put(m[I21]).put(m[I22]);
        fb.rewind();
        return fb;
    }

    /**
     * Copies through the TempVars scratch array, which is released before returning; the buffer's
     * position advances by 9 and the buffer is not rewound.
     */
    public FloatBuffer fillFloatBuffer(FloatBuffer fb, boolean columnMajor) {
        TempVars vars = TempVars.get();
        fillFloatArray(vars.matrixWrite, columnMajor);
        fb.put(vars.matrixWrite, 0, 9);
        vars.release();
        return fb;
    }

    public void fillFloatArray(float[] f, boolean columnMajor) {
        if (columnMajor) {
            f[0] = m[I00];
            f[1] = m[I10];
            f[2] = m[I20];

            f[3] = m[I01];
            f[4] = m[I11];
            f[5] = m[I21];

            f[6] = m[I02];
            f[7] = m[I12];
            f[8] = m[I22];
        } else {
            f[0] = m[I00];
            f[1] = m[I01];
            f[2] = m[I02];

            f[3] = m[I10];
            f[4] = m[I11];
            f[5] = m[I12];

            f[6] = m[I20];
            f[7] = m[I21];
            f[8] = m[I22];
        }
    }

    /**
     * A null column leaves the matrix unchanged and returns without checking the index.
     */
    public Matrix3f setColumn(int i, IPoint3D column) {
        if (column != null) {
            switch (i) {
                case 0:
                    m[I00] = column.x();
                    m[I10] = column.y();
                    m[I20] = column.z();
                    break;
                case 1:
                    m[I01] = column.x();
                    m[I11] = column.y();
                    m[I21] = column.z();
                    break;
                case 2:
                    m[I02] = column.x();
                    m[I12] = column.y();
                    m[I22] = column.z();
                    break;
                default:
                    throw new IllegalArgumentException("Invalid column index. " + i);
            }
        }
        return this;
    }

    /**
     * Like setColumn, a null row is ignored before the index is checked; a bad index logs a
     * warning and throws.
     */
    public Matrix3f setRow(int i, IPoint3D row) {
        if (row != null) {
            switch (i) {
                case 0:
                    m[I00] = row.x();
                    m[I01] = row.y();
                    m[I02] = row.z();
                    break;
                case 1:
                    m[I10] = row.x();
                    m[I11] = row.y();
                    m[I12] = row.z();
                    break;
                case 2:
                    m[I20] = row.x();
                    m[I21] = row.y();
                    m[I22] = row.z();
                    break;
                default:
                    logger.warn("Invalid row index.");
                    throw new IllegalArgumentException("Invalid row index. " + i);
            }
        }
        return this;
    }

    /**
     * Uses the same j*3 + i slot formula as get(int, int), with the same range check.
     */
    public Matrix3f set(int i, int j, float value) {
        if (i > 2 || i < 0 || j > 2 || j < 0) {
            logger.warn("Invalid matrix index.");
            throw new IllegalArgumentException("Invalid indices into matrix.");
        }
        m[j * 3 + i] = value;
        return this;
    }

    /**
     * Row i of the 2D array becomes row i of the matrix; only the outer length and the length of
     * the first row are checked.
     */
    public Matrix3f set(float[][] matrix) {
        if (matrix.length != 3 || matrix[0].length != 3) {
            throw new IllegalArgumentException("Array must be of size 9.");
        }

        m[0] = matrix[0][0];
        m[3] = matrix[0][1];
        m[6] = matrix[0][2];

        m[1] = matrix[1][0];
        m[4] = matrix[1][1];
        m[7] = matrix[1][2];

        m[2] = matrix[2][0];
        m[5] = matrix[2][1];
        m[8] = matrix[2][2];

        return this;
    }

    /**
     * Each axis becomes one column: uAxis column 0, vAxis column 1, wAxis column 2.
     */
    public void fromAxes(IPoint3D uAxis, IPoint3D vAxis, IPoint3D wAxis) {
        m[0] = uAxis.x();
        m[1] = uAxis.y();
        m[2] = uAxis.z();

        m[3] = vAxis.x();
        m[4] = vAxis.y();
        m[5] = vAxis.z();

        m[6] = wAxis.x();
        m[7] = wAxis.y();
        m[8] = wAxis.z();
    }

    /**
     * A flat array without an order flag is read as row-major.
     */
    public Matrix3f set(float[] matrix) {
        return set(matrix, true);
    }

    public Matrix3f set(float[] matrix, boolean rowMajor) {
        if (matrix.length != 9) {
            throw new IllegalArgumentException("Array must be of size 9.");
        }

        if (rowMajor) {
            m[I00] = matrix[0];
            m[I01] = matrix[1];
            m[I02] = matrix[2];

            m[I10] = matrix[3];
            m[I11] = matrix[4];
            m[I12] = matrix[5];

            m[I20] = matrix[6];
            m[I21] = matrix[7];
            m[I22] = matrix[8];
        } else {
            m[I00] = matrix[0];
            m[I10] = matrix[1];
            m[I20] = matrix[2];

            m[I01] = matrix[3];
            m[I11] = matrix[4];
            m[I21] = matrix[5];

            m[I02] = matrix[6];
            m[I12] = matrix[7];
            m[I22] = matrix[8];
        }

        return this;
    }

    public void fromStartEndVectors(IPoint3D start, IPoint3D end) {
    }

    /**
     * Builds the inverse-transpose of the 3x3 that set(Matrix4f) extracts. If that part is
     * singular, invertLocal leaves zeros, so the result is the zero matrix.
     */
    public Matrix3f toNormalMatrix(Matrix4f matrix4) {
        return set(matrix4).invertLocal().transposeLocal();
    }

    public Matrix3f set(Quaternion quaternion) {
        return quaternion.toRotationMatrix(this);
    }

    /**
     * The diagonal sits at slots 0, 4 and 8 in either storage order, so this needs no index
     * constants.
     */
    public void loadIdentity() {
        m[1] = 0;
        m[2] = 0;
        m[3] = 0;
        m[5] = 0;
        m[6] = 0;
        m[7] = 0;
        m[0] = 1;
        m[4] = 1;
        m[8] = 1;
    }

    /**
     * Compares entries exactly; equalIdentity is the tolerance-based check.
     */
    public boolean isIdentity() {
        return ((m[I00] == 1.0f) && (m[I01] == 0.0f) && (m[I02] == 0.0f)
                && (m[I10] == 0.0f) && (m[I11] == 1.0f) && (m[I12] == 0.0f)
                && (m[I20] == 0.0f) && (m[I21] == 0.0f) && (m[I22] == 1.0f));
    }

    /**
     * Normalizes the axis into a new Point3D first, so the rotation formula below always gets a
     * unit axis.
     */
    public void fromAngleAxis(float angle, IPoint3D axis) {
        fromAngleNormalAxis(angle, PointUtils.normalize(axis, new Point3D()));
    }

    /**
     * Axis-angle rotation matrix built from cos, sin and 1 - cos terms; the axis must already have
     * unit length. For example, angle pi/2 about (0, 0, 1) gives m00 = 0, m01 = -1, m10 = 1, m11 =
     * 0, m22 = 1, which maps (1, 0, 0) to (0, 1, 0).
     */
    public void fromAngleNormalAxis(float angle, IPoint3D axis) {
        float fCos = MathUtils.cos(angle);
        float fSin = MathUtils.sin(angle);
        float fOneMinusCos = 1.0f - fCos;
        float fX2 = axis.x() * axis.x();
        float fY2 = axis.y() * axis.y();
        float fZ2 = axis.z() * axis.z();
        float fXYM = axis.x() * axis.y() * fOneMinusCos;
        float fXZM = axis.x() * axis.z() * fOneMinusCos;
        float fYZM = axis.y() * axis.z() * fOneMinusCos;
        float fXSin = axis.x() * fSin;
        float fYSin = axis.y() * fSin;
        float fZSin = axis.z() * fSin;

        m[I00] = fX2 * fOneMinusCos + fCos;
        m[I01] = fXYM - fZSin;
        m[I02] = fXZM + fYSin;
        m[I10] = fXYM + fZSin;
        m[I11] = fY2 * fOneMinusCos + fCos;
        m[I12] = fYZM - fXSin;
        m[I20] = fXZM - fYSin;
        m[I21] = fYZM + fXSin;
        m[I22] = fZ2 * fOneMinusCos + fCos;
    }

    public Matrix3f mult(Matrix3f mat) {
        return mult(mat, null);
    }

    /**
     * Computes this * mat: each product entry (i, j) is row i of this dotted with column j of mat.
     * All nine results go into temporaries first, so product may be this or mat without corrupting
     * operands still being read.
     */
    public Matrix3f mult(Matrix3f mat, Matrix3f product) {
        if (product == null) {
            product = new Matrix3f();
        }
        float temp00 = m[I00] * mat.m[I00] + m[I01] * mat.m[I10]
                + m[I02] * mat.m[I20];
        float temp01 = m[I00] * mat.m[I01] + m[I01] * mat.m[I11]
                + m[I02] * mat.m[I21];
        float temp02 = m[I00] * mat.m[I02] + m[I01] * mat.m[I12]
                + m[I02] * mat.m[I22];

        float temp10 = m[I10] * mat.m[I00] + m[I11] * mat.m[I10]
                + m[I12] * mat.m[I20];
        float temp11 = m[I10] * mat.m[I01] + m[I11] * mat.m[I11]
                + m[I12] * mat.m[I21];
        float temp12 = m[I10] * mat.m[I02] + m[I11] * mat.m[I12]
                + m[I12] * mat.m[I22];

        float temp20 = m[I20] * mat.m[I00] + m[I21] * mat.m[I10]
                + m[I22] * mat.m[I20];
        float temp21 = m[I20] * mat.m[I01] + m[I21] * mat.m[I11]
                + m[I22] * mat.m[I21];
        float temp22 = m[I20] * mat.m[I02] + m[I21] * mat.m[I12]
                + m[I22] * mat.m[I22];

        product.m[I00] = temp00;
        product.m[I01] = temp01;
        product.m[I02] = temp02;

        product.m[I10] = temp10;
        product.m[I11] = temp11;
        product.m[I12] = temp12;

        product.m[I20] = temp20;
        product.m[I21] = temp21;
        product.m[I22] = temp22;

        return product;
    }

    public IPoint3D mult(IPoint3D vec) {
        return mult(vec, null);
    }

    /**
     * x, y and z are read before product is written, so product may be vec itself.
     */
    public IPoint3D mult(IPoint3D vec, IPoint3D product) {
        if (product == null) {
            product = new Point3D();
        }

        float x = vec.x();
        float y = vec.y();
        float z = vec.z();

        product.set(m[I00] * x + m[I01] * y + m[I02] * z, m[I10] * x + m[I11] * y + m[I12] * z, m[I20] * x + m[I21] * y + m[I22] * z);
        return product;
    }

    /**
     * Multiplies column j by the j-th scale component, which equals this times diag(sx, sy, sz).
     */
    public void scale(IPoint3D scale) {
        float sx = scale.x(), sy = scale.y(), sz = scale.z();
        m[I00] *= sx;
        m[I10] *= sx;
        m[I20] *= sx;

        m[I01] *= sy;
        m[I11] *= sy;
        m[I21] *= sy;

        m[I02] *= sz;
        m[I12] *= sz;
        m[I22] *= sz;
    }

    public Matrix3f multLocal(float scalar) {
        m[I00] *= scalar;
        m[I10] *= scalar;
        m[I20] *= scalar;
        m[I01] *= scalar;
        m[I11] *= scalar;
        m[I21] *= scalar;
        m[I02] *= scalar;
        m[I12] *= scalar;
        m[I22] *= scalar;

        return this;
    }

    /**
     * Returns null for a null vector; otherwise overwrites vec with this * vec, all components
     * being evaluated before the set call.
     */
    public IPoint3D multLocal(IPoint3D vec) {
        if (vec == null) {
            vec = null;
        } else {
            float x = vec.x();
            float y = vec.y();
            vec.set((m[I00] * x + m[I01] * y + m[I02] * vec.z()),
                    (m[I10] * x + m[I11] * y + m[I12] * vec.z()),
                    (m[I20] * x + m[I21] * y + m[I22] * vec.z()));
        }
        return vec;
    }

    /**
     * Stores this * mat into this, which works because mult uses temporaries.
     */
    public Matrix3f multLocal(Matrix3f mat) {
        return mult(mat, this);
    }

    /**
     * Swaps the three off-diagonal pairs; the diagonal stays where it is.
     */
    public Matrix3f transposeLocal() {
        float tmp = m[I01];
        m[I01] = m[I10];
        m[I10] = tmp;
        tmp = m[I02];
        m[I02] = m[I20];
        m[I20] = tmp;

        tmp = m[I12];
        m[I12] = m[I21];
        m[I21] = tmp;
        return this;
    }

    public Matrix3f invert() {
        return invert(null);
    }

    /**
     * Stores the inverse of this matrix in store. If the determinant is zero or
     * below the float epsilon threshold, a zero matrix is stored instead.
     *
     * @param store The matrix to store the result in. If null, a new matrix is created.
     * @return The inverse of this matrix.
     */
    public Matrix3f invert(Matrix3f store) {
        if (store == null) {
            store = new Matrix3f();
        }
        float det = determinant();
        // The threshold is the float machine epsilon; a singular or nearly singular input yields
        // all zeros instead of huge or infinite values.
        if (MathUtils.abs(det) <= 1.1920929e-07F) {
            store = store.zero();
        } else {
            store.m[I00] = m[I11] * m[I22] - m[I12] * m[I21];
            store.m[I10] = -m[I10] * m[I22] + m[I12] * m[I20];
            store.m[I20] = m[I10] * m[I21] - m[I11] * m[I20];

            store.m[I01] = -m[I01] * m[I22] + m[I02] * m[I21];
            store.m[I11] = m[I00] * m[I22] - m[I02] * m[I20];
            store.m[I21] = -m[I00] * m[I21] + m[I01] * m[I20];

            store.m[I02] = m[I01] * m[I12] - m[I02] * m[I11];
            store.m[I12] = -m[I00] * m[I12] + m[I02] * m[I10];
            store.m[I22] = m[I00] * m[I11] - m[I01] * m[I10];

            store.multLocal(1 / det);
        }
        return store;
    }

    /**
     * Only a determinant of exactly zero takes the zero branch. All nine cofactors are held in
     * locals until every one is computed, since writing them straight into m would change entries
     * still needed by later cofactors.
     */
    public Matrix3f invertLocal() {
        Matrix3f result = this;
        float det = determinant();
        if (MathUtils.abs(det) <= 0.) {
            result = zero();
        } else {
            float f00 = m[I11] * m[I22] - m[I12] * m[I21];
            float f01 = -m[I10] * m[I22] + m[I12] * m[I20];
            float f02 = m[I10] * m[I21] - m[I11] * m[I20];

            float f10 = -m[I01] * m[I22] + m[I02] * m[I21];
            float f11 = m[I00] * m[I22] - m[I02] * m[I20];
            float f12 = -m[I00] * m[I21] + m[I01] * m[I20];

            float f20 = m[I01] * m[I12] - m[I02] * m[I11];
            float f21 = -m[I00] * m[I12] + m[I02] * m[I10];
            float f22 = m[I00] * m[I11] - m[I01] * m[I10];

            m[I00] = f00;
            m[I10] = f01;
            m[I20] = f02;

            m[I01] = f10;
            m[I11] = f11;
            m[I21] = f12;

            m[I02] = f20;
            m[I12] = f21;
            m[I22] = f22;
            multLocal(1 / det);
        }
        return result;
    }

    public Matrix3f adjoint() {
        return adjoint(null);
    }

    /**
     * Fills store with the adjugate, the same cofactor layout invert uses but without dividing by
     * the determinant, so this times the result equals det times the identity.
     */
    public Matrix3f adjoint(Matrix3f store) {
        if (store == null) {
            store = new Matrix3f();
        }
        store.m[I00] = m[I11] * m[I22] - m[I12] * m[I21];
        store.m[I10] = -m[I10] * m[I22] + m[I12] * m[I20];
        store.m[I20] = m[I10] * m[I21] - m[I11] * m[I20];

        store.m[I01] = -m[I01] * m[I22] + m[I02] * m[I21];
        store.m[I11] = m[I00] * m[I22] - m[I02] * m[I20];
        store.m[I21] = -m[I00] * m[I21] + m[I01] * m[I20];

        store.m[I02] = m[I01] * m[I12] - m[I02] * m[I11];
        store.m[I12] = -m[I00] * m[I12] + m[I02] * m[I10];
        store.m[I22] = m[I00] * m[I11] - m[I01] * m[I10];

        return store;
    }

    /**
     * Cofactor expansion along the first row; for the identity matrix this gives 1*1 + 0 + 0 = 1.
     */
    public float determinant() {
        float fCo00 = m[I11] * m[I22] - m[I12] * m[I21];
        float fCo10 = m[I12] * m[I20] - m[I10] * m[I22];
        float fCo20 = m[I10] * m[I21] - m[I11] * m[I20];
        return m[I00] * fCo00 + m[I01] * fCo10 + m[I02] * fCo20;
    }

    /**
     * Returns this so that invert and invertLocal can assign the zeroed matrix in a single
     * expression.
     */
    public Matrix3f zero() {
        m[8] = 0;
        m[7] = 0;
        m[6] = 0;
        m[5] = 0;
        m[4] = 0;
        m[3] = 0;
        m[2] = 0;
        m[1] = 0;
        m[0] = 0;
        return this;
    }

    /**
     * Transposes this matrix in place rather than returning a copy.
     */
    public Matrix3f transpose() {
        return transposeLocal();
    }

    /**
     * Returns the backing array itself in column-major order, so writes to it change this matrix.
     */
    public float[] floats() {
        return m;
    }

    /**
     * Passing the column-major slots as the row-order constructor arguments makes each old column
     * a new row, so the new matrix is the transpose and this one is left unchanged.
     */
    public Matrix3f transposeNew() {
        return new Matrix3f(m[0], m[1], m[2], m[3], m[4], m[5],
                m[6], m[7], m[8]);
    }

    @Override
    public String toString() {
        // Prints the rows: slots 0, 3 and 6 form row 0.
        return "Matrix3f\n[\n " + m[0] + "  " + m[3] + "  " + m[6]
                + " \n " + m[1] + "  " + m[4] + "  " + m[7]
                + " \n " + m[2] + "  " + m[5] + "  " + m[8] + " \n]";
    }

    @Override
    public int hashCode() {
        // Derived from the same array that equals compares, so matrices that are equal produce
        // equal hashes.
        return Arrays.hashCode(m) * 37;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Matrix3f) || o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        Matrix3f comp = (Matrix3f) o;
        // Arrays.equals compares floats by their bit patterns, so NaN entries match each other,
        // while 0.0 and -0.0 do not.
        return Arrays.equals(m, comp.m);
    }

    static boolean equalIdentity(Matrix3f mat) {
        // Each diagonal entry must lie within 0.00001 of 1 and each off-diagonal entry within
        // 0.00001 of 0; the first entry outside these bounds returns false.
        float tolerance = 0.00001f;
        if (Math.abs(mat.m[I00] - 1) > tolerance) return false;
        if (Math.abs(mat.m[I11] - 1) > tolerance) return false;
        if (Math.abs(mat.m[I22] - 1) > tolerance) return false;
        if (Math.abs(mat.m[I01]) > tolerance) return false;
        if (Math.abs(mat.m[I02]) > tolerance) return false;
        if (Math.abs(mat.m[I10]) > tolerance) return false;
        if (Math.abs(mat.m[I12]) > tolerance) return false;
        if (Math.abs(mat.m[I20]) > tolerance) return false;
        if (Math.abs(mat.m[I21]) > tolerance) return false;
        return true;
    }
}
