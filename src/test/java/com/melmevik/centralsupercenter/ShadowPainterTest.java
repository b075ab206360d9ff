/*
 * Paints shadows onto a fresh, fully transparent 100 by 100 bitmap using Robolectric's native
 * graphics. It then reads pixel alpha to check where each gradient is strong, faint or absent.
 */
package com.melmevik.centralsupercenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.shadow.ShadowPainter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {

    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);

    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void edgeShadowFadesUpwardsFromTheEdge() {
        // The rect spans y 50 to 70 and the size is 20. Alpha must exceed 60 at y 69, sit within 3
        // of 20 at y 50, drop under 5 by y 31, and be 0 at y 75 below the rect.
        new ShadowPainter(Color.RED).drawEdgeShadow(canvas, new Matrix(), new RectF(0, 50, 100, 70), 20);

        assertEquals(Color.RED & 0xFFFFFF, bitmap.getPixel(50, 69) & 0xFFFFFF);
        assertTrue(alpha(50, 69) > 60);
        assertTrue(Math.abs(alpha(50, 50) - 20) <= 3);
        assertTrue(alpha(50, 31) < 5);
        assertEquals(0, alpha(50, 75));
    }

    @Test
    public void cornerShadowFadesOutwardsOutsideTheArc() {
        // The asserts put this shadow in the lower-right quarter around (50, 50), outside the
        // rect's radius of 10. (53, 53), about 4 out, stays clear; (58, 58), about 11 out, is
        // dark; (68, 68), about 25 out, is fainter; (30, 30) is not painted.
        new ShadowPainter().drawCornerShadow(canvas, new Matrix(), new RectF(40, 40, 60, 60), 20, 0, 90);

        assertEquals(0, alpha(53, 53));
        assertTrue(alpha(58, 58) > 50);
        assertTrue(alpha(68, 68) < alpha(58, 58));
        assertEquals(0, alpha(30, 30));
    }

    @Test
    public void flippedCornerIsDarkestAtTheRim() {
        // Here the asserts expect the upper-right quarter of the radius 30 circle, shaded inward
        // from its rim. (69, 31), about 27 out, is dark and (57, 43), about 10 out, is nearly
        // clear.
        new ShadowPainter().drawCornerShadow(canvas, new Matrix(), new RectF(20, 20, 80, 80), 20, 0, -90);

        assertTrue(alpha(69, 31) > 50);
        assertTrue(alpha(57, 43) < 10);
        assertEquals(0, alpha(69, 69));
    }

    @Test
    public void zeroRadiusCornerPaintsNothing() {
        // The test also fails if drawing an empty rect with size 0 throws.
        new ShadowPainter().drawCornerShadow(canvas, new Matrix(), new RectF(50, 50, 50, 50), 0, 0, 90);

        assertEquals(0, alpha(50, 50));
    }
}
