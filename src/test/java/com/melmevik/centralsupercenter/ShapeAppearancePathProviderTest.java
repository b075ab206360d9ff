/*
 * Builds a path for a 100 by 60 rect that has a cut corner, a rounded corner, a square corner and
 * an outward triangle on the top edge. Points are then sampled in a Region made from that path to
 * check each feature.
 */
package com.melmevik.centralsupercenter;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.shape.ShapeAppearancePathProvider;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.TriangleEdgeTreatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeAppearancePathProviderTest {

    @Test
    public void cornersAndEdgesShapeTheOutline() {
        RectF bounds = new RectF(10, 20, 110, 80);
        ShapeAppearanceModel model = new ShapeAppearanceModel.Builder()
                .setTopLeftCorner(CornerFamily.CUT, 10)
                .setTopRightCorner(CornerFamily.ROUNDED, 20)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0)
                .setTopEdge(new TriangleEdgeTreatment(10, false))
                .build();
        Path path = new Path();
        new ShapeAppearancePathProvider().createPath(model, 1f, bounds, path);

        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        // The top is 10 rather than the rect's 20 because the triangle stands 10 above the edge.
        assertEquals(new RectF(10, 10, 110, 80), pathBounds);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 200, 200));
        assertTrue(region.contains(60, 50));
        // The cut runs from (10, 30) to (20, 20), so (13, 23), 3 in on each axis, is cut away
        // while (18, 28) is kept. The rounded corner is centred at (90, 40), so (107, 23), about
        // 24 away, lies outside radius 20, and (101, 29), about 16 away, lies inside.
        assertTrue(region.contains(18, 28));
        assertFalse(region.contains(13, 23));
        assertTrue(region.contains(101, 29));
        assertFalse(region.contains(107, 23));
        assertTrue(region.contains(108, 78));
        assertTrue(region.contains(11, 78));
        // The tip is at (60, 10). (52, 13), 8 to its left, must fall outside the triangle's flank.
        assertTrue(region.contains(60, 13));
        assertFalse(region.contains(52, 13));
    }
}
