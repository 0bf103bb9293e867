/*
 * Pairs a bitmap with a rotation in degrees. From these it derives the displayed size and a Matrix
 * that rotates the bitmap about its center into the rotated bounds.
 */
package com.evredex.drugshop.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
	public static final String TAG = "RotateBitmap"; 
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Only this constructor reduces the rotation modulo 360, so 450 becomes 90; setRotation
        // stores its value as given.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * For a 200x100 bitmap at 90 degrees, the matrix translates by (-100,-50), rotates, then
     * translates by (50,100), the center of the 100x200 display size.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            int cx = this.getBitmap().getWidth() / 2;
            int cy = this.getBitmap().getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(this.rotation);
            matrix.postTranslate(this.getDisplayWidth() / 2, this.getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped() {
        // For 270 the quotient is 3, which is odd, so width and height swap; 180 gives 2 and 45
        // gives 0, so they do not.
        return this.rotation / 90 % 2 != 0;
    }

    public int getDisplayHeight() {
        if (this.isSwapped()) {
            return this.getBitmap().getWidth();
        } else {
            return this.getBitmap().getHeight();
        }
    }

    public int getDisplayWidth() {
        if (this.isSwapped()) {
            return this.getBitmap().getHeight();
        } else {
            return this.getBitmap().getWidth();
        }
    }

    public void recycle() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
