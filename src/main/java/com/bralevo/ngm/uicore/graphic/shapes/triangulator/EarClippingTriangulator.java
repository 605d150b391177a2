package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

/**
 * Ear clipping: repeatedly cuts off a convex corner whose triangle holds no other polygon point,
 * until three points are left. Works for simple polygons (no self crossings), O(n^2) per ear.
 */
public class EarClippingTriangulator implements ITriangulator {

    @Override
    public IntArray computeTriangles(FloatArray vertices) {
        // vertices holds x, y pairs. An odd trailing value is ignored.
        int n = vertices.size / 2;
        IntArray triangles = new IntArray(Math.max(0, n - 2) * 3);
        if (n < 3) {
            return triangles;
        }
        float[] v = vertices.items;
        // Remaining points, kept counter-clockwise so that "convex" means a left turn.
        int[] idx = new int[n];
        // Clockwise input is walked in reverse, and the indices still refer to the original
        // vertices.
        boolean ccw = signedArea(v, n) >= 0;
        for (int i = 0; i < n; i++) {
            idx[i] = ccw ? i : n - 1 - i;
        }
        int left = n;
        int guard = 0;
        int pos = 0;
        while (left > 3) {
            // Wraps pos back to the start after a removal shortens the list.
            pos %= left;
            int prev = idx[(pos + left - 1) % left];
            int cur = idx[pos];
            int next = idx[(pos + 1) % left];
            // With no ear in a whole turn the polygon is degenerate; the corner is cut anyway.
            if (isEar(v, idx, left, prev, cur, next) || guard >= left) {
                triangles.add(prev);
                triangles.add(cur);
                triangles.add(next);
                // Removes cur. pos then points at the former next corner.
                System.arraycopy(idx, pos + 1, idx, pos, left - pos - 1);
                left--;
                guard = 0;
            } else {
                pos++;
                guard++;
            }
        }
        triangles.add(idx[0]);
        triangles.add(idx[1]);
        triangles.add(idx[2]);
        return triangles;
    }

    private static float signedArea(float[] v, int n) {
        float area = 0;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            area += v[j * 2] * v[i * 2 + 1] - v[i * 2] * v[j * 2 + 1];
        }
        return area / 2;
    }

    private static float cross(float[] v, int a, int b, int c) {
        return (v[b * 2] - v[a * 2]) * (v[c * 2 + 1] - v[a * 2 + 1])
                - (v[b * 2 + 1] - v[a * 2 + 1]) * (v[c * 2] - v[a * 2]);
    }

    private static boolean isEar(float[] v, int[] idx, int left, int prev, int cur, int next) {
        if (cross(v, prev, cur, next) <= 0) {
            return false; // reflex or flat corner
        }
        for (int k = 0; k < left; k++) {
            int p = idx[k];
            // Points on the triangle edges also block the ear. Only the three corner indices are
            // skipped, so a duplicate point elsewhere blocks it too.
            if (p != prev && p != cur && p != next
                    && cross(v, prev, cur, p) >= 0 && cross(v, cur, next, p) >= 0 && cross(v, next, prev, p) >= 0) {
                return false;
            }
        }
        return true;
    }
}
