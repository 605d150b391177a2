/*
 * Pools reusable scratch objects: three vectors, a matrix and a 16-float buffer. get takes an
 * instance from a shared pool and release returns it, so each get needs a matching release, and
 * the instance shouldn't be used afterwards.
 */
package com.bralevo.ngm.uicore.common;

import playn.core.TinyPool;

public class TempVars {

    private static TinyPool<TempVars> pool = new TinyPool<TempVars>() {
        @Override
        protected TempVars[] createBuffer(int size) {
            return new TempVars[size];
        }

        @Override
        protected TempVars createNew() {
            return new TempVars();
        }
    };

    public Point3D vect1 = new Point3D();
    public Point3D vect2 = new Point3D();
    public Point3D vect3 = new Point3D();
    public Matrix4f mat4 = new Matrix4f();
    public float[] matrixWrite = new float[16];

    public static TempVars get() {
        return pool.take();
    }

    public void release() {
        pool.release(this);
    }

}
