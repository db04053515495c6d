/*
 * Stand-in for the Radaee PDF SDK's Matrix: the page-to-bitmap transform x' = sx * x + dx,
 * y' = sy * y + dy.
 */
package com.radaee.pdf;

public class Matrix {
    final float sx, sy, dx, dy;

    public Matrix(float sx, float sy, float dx, float dy) {
        this.sx = sx;
        this.sy = sy;
        this.dx = dx;
        this.dy = dy;
    }

    /** Nothing native is held. */
    public void Destroy() {
    }
}
