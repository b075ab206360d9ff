package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Paints soft shadow pieces as a three-step alpha ramp of one base color: a radial gradient for
 * corners and a linear gradient for straight edges.
 */
public class ShadowPainter {

    /**
     * Shared by all instances and refilled on every draw call just before its gradient is built,
     * so draws must not overlap across threads.
     */
    private static final int[] edgeColors = new int[3];
    private static final int[] cornerColors = new int[4];

    private static final float[] edgePositions = new float[]{0f, .5f, 1f};
    /**
     * Index 0 stays 0. Indices 1 and 2 are overwritten on each corner draw from the corner radius.
     */
    private static final float[] cornerPositions = new float[]{0f, 0f, .5f, 1f};

    private final Path arcPath = new Path();
    private final Paint arcPaint;
    private final Paint rectPaint;
    private Paint clipPaint = new Paint();


    private int innerColor;
    private int outerColor;
    private int middleColor;

    private final Paint cornerPaint = new Paint();

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int baseColor) {
        // Runs before arcPaint and rectPaint are assigned. setBaseColor must therefore only touch
        // cornerPaint, which the field initializer has already created.
        setBaseColor(baseColor);

        clipPaint.setColor(Color.TRANSPARENT);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style, so both paints render alike.
        rectPaint = new Paint(arcPaint);
    }

    public void drawCornerShadow(final Canvas canvas, final Matrix transform, final RectF bounds,
                                 final int cornerRadius, final float startAngle, final float sweepAngle) {
        // The corner shadow is drawn as an arc filled by arcPaint with a radial gradient shader.

        // A negative sweep means the shadow is drawn flipped.
        final boolean flipped = sweepAngle < 0;

        if (flipped) {
            // The shadow is flipped, so the color stops are reversed.
            cornerColors[0] = Color.TRANSPARENT;
            cornerColors[1] = outerColor;
            cornerColors[2] = middleColor;
            cornerColors[3] = innerColor;
        } else {
            // Build the closed arc path that is later cut out of the shadow.
            arcPath.rewind();
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, sweepAngle);
            arcPath.close();

            // Grow the bounds so they include the outer fading area of the shadow.
            bounds.inset(-cornerRadius, -cornerRadius);

            cornerColors[0] = Color.TRANSPARENT;
            cornerColors[1] = innerColor;
            cornerColors[2] = middleColor;
            cornerColors[3] = outerColor;
        }

        final float radius = bounds.width() / 2;
        // A zero or negative width would divide by zero below and give a degenerate gradient.
        if (radius <= 0) {
            return;
        }

        // Fraction of the radius where the gradient starts; the middle stop lies halfway to the edge.
        final float start = 1f - cornerRadius / radius;

        cornerPositions[1] = start;
        cornerPositions[2] = start + (1f - start) / 2f;

        final RadialGradient gradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                cornerColors, cornerPositions, Shader.TileMode.CLAMP);

        arcPaint.setShader(gradient);

        // Paired with restore so the transform, scale and clip do not carry over into later
        // drawing.
        canvas.save();

        canvas.concat(transform);
        // Squash the rounded corner to an oval.
        canvas.scale(1, bounds.height() / bounds.width());

        if (!flipped) {
            // Remove the existing arc so it doesn't overlap with the fill.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);

            canvas.drawPath(arcPath, clipPaint);
        }

        // Draw the arc with the gradient shadow in one call.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);

        canvas.restore();
    }

    /**
     * Draw the straight drop shadow along the edge of the given bounds.
     */
    public void drawEdgeShadow(final Canvas canvas, final Matrix transform, final RectF bounds,
                               final int cornerRadius) {
        // Extend the bounds downwards and shift them up by the radius.
        bounds.bottom += cornerRadius;
        // Net effect: the top moves up by cornerRadius and the bottom stays put. Top 0 and bottom
        // 10 with radius 4 become top -4 and bottom 10. The caller's rect is changed.
        bounds.offset(0, -cornerRadius);

        // Vertical ramp from transparent at the top to the darkest tone at the bottom, with the
        // middle tone at the halfway point.
        edgeColors[0] = outerColor;
        edgeColors[1] = middleColor;
        edgeColors[2] = innerColor;

        final Shader shader =
                new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, edgeColors,
                        edgePositions, Shader.TileMode.CLAMP);
        rectPaint.setShader(shader);

        canvas.save();

        canvas.concat(transform);

        canvas.drawRect(bounds, rectPaint);

        canvas.restore();
    }

    public Paint getCornerPaint() {
        return cornerPaint;
    }

    public void setBaseColor(final int baseColor) {
        // All three keep the RGB of baseColor and differ only in alpha: 68 darkest, 20 middle, 0
        // fully transparent.
        this.innerColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.middleColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.outerColor = ColorUtils.setAlphaComponent(baseColor, 0);

        // Keeps cornerPaint in step with the current base color.
        cornerPaint.setColor(innerColor);
    }
}
