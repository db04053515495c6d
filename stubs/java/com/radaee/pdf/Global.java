/*
 * Stand-in for the Radaee PDF SDK's Global drawing calls. Its DIBs and locked bitmaps are plain
 * Android bitmaps behind int handles; drawScroll composes the page turn as a straight wipe at the
 * touch point instead of a curl.
 */
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class Global {
    public static boolean darkMode = false;
    public static float maxZoom = 3;
    /** The selection colour, ARGB. */
    public static int selColor = 0x400000C0;

    private static final Map<Integer, Bitmap> handles = new HashMap<Integer, Bitmap>();
    private static int next = 1;

    private static synchronized int register(Bitmap bitmap) {
        handles.put(next, bitmap);
        return next++;
    }

    private static synchronized Bitmap get(int handle) {
        return handles.get(handle);
    }

    /** A DIB of the size given: the one passed when it already has that size, else a new one. */
    public static synchronized int dibGet(int dib, int width, int height) {
        Bitmap old = handles.get(dib);
        if (old != null && old.getWidth() == width && old.getHeight() == height) return dib;
        handles.remove(dib);
        return register(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
    }

    public static int lockBitmap(Bitmap bitmap) {
        return register(bitmap);
    }

    public static synchronized void unlockBitmap(Bitmap bitmap, int bmp) {
        handles.remove(bmp);
    }

    private static void fill(int handle, int color, int x, int y, int width, int height) {
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(get(handle)).drawRect(x, y, x + width, y + height, paint);
    }

    public static void drawRectToDIB(int dib, int color, int x, int y, int width, int height, int mode) {
        fill(dib, color, x, y, width, height);
    }

    public static void drawRect(int bmp, int color, int x, int y, int width, int height, int mode) {
        fill(bmp, color, x, y, width, height);
    }

    public static void drawToBmp(int bmp, int dib, int x, int y) {
        new Canvas(get(bmp)).drawBitmap(get(dib), x, y, null);
    }

    /** Draws an Android bitmap into a DIB or a locked bitmap. */
    public static void drawBitmap(int target, Bitmap bitmap, int x, int y) {
        new Canvas(get(target)).drawBitmap(bitmap, x, y, null);
    }

    public static void invertBmp(int bmp) {
        Bitmap bitmap = get(bmp);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 })));
        new Canvas(bitmap).drawBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), 0, 0, paint);
    }

    /** The page under the touch: the first DIB left of x, the second right of it. */
    public static void drawScroll(Bitmap target, int dib1, int dib2, int x, int y, int style) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(get(dib2), 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, Math.max(x, 0), target.getHeight());
        canvas.drawBitmap(get(dib1), 0, 0, null);
        canvas.restore();
    }
}
