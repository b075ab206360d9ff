package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapePath;

/**
 * Provides {@link Path}s for the shapes described by a {@link ShapeAppearanceModel}.
 */
public class ShapeAppearancePathProvider {

  /**
   * Lazy holder: the shared instance is created on the first getInstance call, and the class
   * loader makes that creation thread-safe.
   */
  private static class SingletonHolder {
    static final ShapeAppearancePathProvider instance = new ShapeAppearancePathProvider();
  }

  /**
   * Bundles the inputs of one calculatePath call so the helper steps take one argument. The
   * listener may be null.
   */
  static final class PathParams {

      public final PathListener listener;
      public final ShapeAppearanceModel shapeAppearance;
      public final float interpolation;
      public final RectF bounds;
      public final Path path;

      PathParams(
            ShapeAppearanceModel shapeAppearance,
            float interpolation,
            RectF bounds,
            PathListener listener,
            Path path) {
      this.listener = listener;
      this.shapeAppearance = shapeAppearance;
      this.interpolation = interpolation;
      this.bounds = bounds;
      this.path = path;
    }
  }

  public interface PathListener {
    /**
     * Invoked after the corner at the given index has been appended to the path.
     *
     * @param shapePath The shapePath which was appended to path.
     * @param matrix The transformation matrix used for rendering.
     * @param cornerIndex Index of the corner which was rendered.
     */
    void onCornerPath(ShapePath shapePath, Matrix matrix, int cornerIndex);

    /**
     * Invoked after the edge at the given index has been appended to its path.
     *
     * @param shapePath The shapePath which was appended.
     * @param matrix The transformation matrix used for rendering.
     * @param edgeIndex Index of the edge which was rendered.
     */
    void onEdgePath(ShapePath shapePath, Matrix matrix, int edgeIndex);
  }

  /**
   * Scratch state reused by every call, including calls through the shared instance, so one
   * instance must not build two paths at once. Each array has one entry per corner, indexed 0 to
   * 3.
   */
  private final ShapePath[] cornerPaths = new ShapePath[4];
  private final Matrix[] cornerTransforms = new Matrix[4];
  private final Matrix[] edgeTransforms = new Matrix[4];
  private final PointF tempPoint = new PointF();

  private final Path edgePath = new Path();
  private final Path boundsPath = new Path();
  private final ShapePath tempShapePath = new ShapePath();
  private final float[] tempPoints = new float[2];
  private final float[] tempPointsNext = new float[2];
  private final Path tempEdgePath = new Path();
  private final Path tempCornerPath = new Path();

  private boolean useOps = true;

  public ShapeAppearancePathProvider() {
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new ShapePath();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  /**
   * Index 0 to 3 gives 90, 180, 270 and 360 degrees.
   */
  private float getCornerAngle(int index) {
    return (90 * (index + 1));
  }

  private void appendCornerPath(PathParams params, int index) {
    tempPoints[0] = cornerPaths[index].startX;
    tempPoints[1] = cornerPaths[index].startY;
    cornerTransforms[index].mapPoints(tempPoints);

    // Corner 0 opens the contour. Later corners join with a line from where the previous edge
    // ended.
    if (index == 0) {
      params.path.moveTo(tempPoints[0], tempPoints[1]);
    } else {
      params.path.lineTo(tempPoints[0], tempPoints[1]);
    }

    cornerPaths[index].applyToPath(cornerTransforms[index], params.path);
    if (params.listener != null) {
      params.listener.onCornerPath(cornerPaths[index], cornerTransforms[index], index);
    }
  }

  /**
   * Appends the edge that runs from the corner at index to the next corner.
   */
  private void appendEdgePath(PathParams params, int index) {
    // The edge from corner 3 wraps round to corner 0.
    int nextIndex = (index + 1) % 4;

    tempPoints[0] = cornerPaths[index].endX;
    tempPoints[1] = cornerPaths[index].endY;
    cornerTransforms[index].mapPoints(tempPoints);

    tempPointsNext[0] = cornerPaths[nextIndex].startX;
    tempPointsNext[1] = cornerPaths[nextIndex].startY;
    cornerTransforms[nextIndex].mapPoints(tempPointsNext);

    // Distance from the end of this corner to the start of the next one, less 0.001F and never negative.
    float edgeLength =
            (float)
                    Math.hypot(
                            tempPoints[0] - tempPointsNext[0], tempPoints[1] - tempPointsNext[1]);
    edgeLength = Math.max(edgeLength - 0.001F, 0);
    // Must come after the distance is taken, because computeEdgeOffset overwrites tempPoints.
    float edgeOffset = computeEdgeOffset(params.bounds, index);
    tempShapePath.reset(0, 0);

    EdgeTreatment edgeTreatment = getEdgeTreatment(index, params.shapeAppearance);
    edgeTreatment.getEdgePath(edgeLength, edgeOffset, params.interpolation, tempShapePath);
    tempEdgePath.reset();
    tempShapePath.applyToPath(edgeTransforms[index], tempEdgePath);

    Path pathToModify;
    // Path.op needs API 19 (KITKAT). Below that, every edge goes straight into the result path.
    if (useOps
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (hasIntersection(tempEdgePath, index)
                    || hasIntersection(tempEdgePath, nextIndex))) {
      // If the edge meets the current or the next corner, the edge is drawn into edgePath, which
      // is merged into the result at the end.
      tempEdgePath.op(tempEdgePath, boundsPath, Path.Op.DIFFERENCE);
      tempPoints[0] = tempShapePath.startX;
      tempPoints[1] = tempShapePath.startY;
      edgeTransforms[index].mapPoints(tempPoints);
      edgePath.moveTo(tempPoints[0], tempPoints[1]);
      pathToModify = edgePath;
    } else {
      // If the current and next corner doesn't intersect the current path bounds or if we should not
      // use Path.Op API, we should simply draw the edge without further modification.
      pathToModify = params.path;
    }
    tempShapePath.applyToPath(edgeTransforms[index], pathToModify);

    if (params.listener != null) {
      params.listener.onEdgePath(tempShapePath, edgeTransforms[index], index);
    }
  }

  /**
   * Corners run clockwise from top-right: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left.
   * Any other index falls back to corner 0.
   */
  private void computeCornerPoint(int index, RectF bounds, PointF pointF) {
    float x = 0;
    float y = 0;
    switch (index) {
      case 1:
        x = bounds.right;
        y = bounds.bottom;
        break;
      case 2:
        x = bounds.left;
        y = bounds.bottom;
        break;
      case 3:
        x = bounds.left;
        y = bounds.top;
        break;
      case 0:
      default:
        x = bounds.right;
        y = bounds.top;
        break;
    }

    pointF.set(x, y);
  }

  /**
   * Uses the same corner order as computeCornerPoint, so any other index maps to corner 0.
   */
  private CornerSize getCornerSize(int index, ShapeAppearanceModel model) {
    switch (index) {
      case 1:
        return model.getBottomRightCornerSize();
      case 2:
        return model.getBottomLeftCornerSize();
      case 3:
        return model.getTopLeftCornerSize();
      case 0:
      default:
        return model.getTopRightCornerSize();
    }
  }

  /**
   * Uses the same corner order as computeCornerPoint, so any other index maps to corner 0.
   */
  private CornerTreatment getCornerTreatment(int index, ShapeAppearanceModel model) {
    switch (index) {
      case 1:
        return model.getBottomRightCorner();
      case 2:
        return model.getBottomLeftCorner();
      case 3:
        return model.getTopLeftCorner();
      case 0:
      default:
        return model.getTopRightCorner();
    }
  }

  /**
   * Computes the offset of the edge being drawn from the center of its bounds, in the direction
   * ortogonal to the edge's direction.
   *
   * @param bounds The shape bounds.
   * @param edgeIndex Index of the edge which will rendered.
   */
  private float computeEdgeOffset(RectF bounds, int edgeIndex) {
    // Get the coordinates of the corner that starts this edge.
    tempPoints[0] = cornerPaths[edgeIndex].endX;
    tempPoints[1] = cornerPaths[edgeIndex].endY;
    cornerTransforms[edgeIndex].mapPoints(tempPoints);
    // Edges 1 and 3 use the x distance from the center, and edges 0 and 2 the y distance. Example:
    // bounds from 0 to 100 with x = 10 give 40.
    return (edgeIndex == 1 || edgeIndex == 3)
            ? Math.abs(bounds.centerX() - tempPoints[0])
            : Math.abs(bounds.centerY() - tempPoints[1]);
  }

  /**
   * Uses the same index order as the corners, so any other index maps to edge 0.
   */
  private EdgeTreatment getEdgeTreatment(int index, ShapeAppearanceModel model) {
    switch (index) {
      case 1:
        return model.getBottomEdge();
      case 2:
        return model.getLeftEdge();
      case 3:
        return model.getTopEdge();
      case 0:
      default:
        return model.getRightEdge();
    }
  }

  public static ShapeAppearancePathProvider getInstance() {
    return ShapeAppearancePathProvider.SingletonHolder.instance;
  }

  /**
   * Return true if the provided {@link Path} intersects with the corner path at index.
   *
   * @param pathToBound The reference Path.
   * @param index Index of the corner.
   * @return true if pathToBound intersects with the corner.
   */
    private boolean hasIntersection(Path pathToBound, int index) {
      tempCornerPath.reset();
      cornerPaths[index].applyToPath(cornerTransforms[index], tempCornerPath);
      RectF bounds = new RectF();
      pathToBound.computeBounds(bounds, true);
      tempCornerPath.computeBounds(bounds, true);
      // The op replaces pathToBound with the intersection, so this check changes the caller's
      // path.
      pathToBound.op(tempCornerPath, Path.Op.INTERSECT);
      pathToBound.computeBounds(bounds, true);
      if (!bounds.isEmpty() || (bounds.width() > 1.0F && bounds.height() > 1.0F)) {
        return true;
      }
      return false;
    }

  /**
   * The corner path is built with a 90 degree sweep and then placed by the transform. Because of
   * preRotate, the rotation by getCornerAngle is applied first, about the origin, and the
   * translation to the bounds corner second.
   */
  private void prepareCornerTransform(PathParams params, int index) {
    CornerSize cornerSize = getCornerSize(index, params.shapeAppearance);
    CornerTreatment cornerTreatment = getCornerTreatment(index, params.shapeAppearance);
    cornerTreatment.getCornerPath(cornerPaths[index], 90, params.interpolation, params.bounds, cornerSize);
    float angle = getCornerAngle(index);
    cornerTransforms[index].reset();
    computeCornerPoint(index, params.bounds, tempPoint);
    cornerTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
    cornerTransforms[index].preRotate(angle);
  }

  /**
   * Reads cornerTransforms[index], so it must run after prepareCornerTransform for the same index.
   */
  private void prepareEdgeTransform(int index) {
    tempPoints[0] = cornerPaths[index].endX;
    tempPoints[1] = cornerPaths[index].endY;
    cornerTransforms[index].mapPoints(tempPoints);

    float angle = getCornerAngle(index);
    edgeTransforms[index].reset();
    edgeTransforms[index].setTranslate(tempPoints[0], tempPoints[1]);
    edgeTransforms[index].preRotate(angle);
  }

  /**
   * Calculate the path with the given {@link ShapeAppearanceModel} and bounds.
   *
   * @param shapeAppearance The shapeAppearance to be used when creating the output path.
   * @param interpolation The value handed to the corner and edge treatments.
   * @param bounds The bounds of the path that will be created.
   */
  public void createPath(
      ShapeAppearanceModel shapeAppearance, float interpolation, RectF bounds, Path path) {
    calculatePath(shapeAppearance, interpolation, bounds, null, path);
  }

  /**
   * Calculate the path with the given {@link ShapeAppearanceModel} and bounds.
   *
   * @param shapeAppearance The shapeAppearance to be used when creating the output path.
   * @param interpolation The value handed to the corner and edge treatments.
   * @param bounds The bounds of the path that will be created.
   */
  public void calculatePath(
      ShapeAppearanceModel shapeAppearance,
      float interpolation,
      RectF bounds,
      PathListener pathListener,
      Path path) {

    // The output path is cleared rather than appended to. boundsPath must hold the bounds before
    // any edge is clipped against it.
    path.rewind();
    edgePath.rewind();
    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);

    final PathParams params =
        new PathParams(
            shapeAppearance,
            interpolation,
            bounds,
            pathListener,
            path);

    // Prepare the corners and edges which will be used to draw the actual path.
    for (int index = 0; index < 4; index++) {
      // All corners are prepared before any edge is appended, because each edge reads the next
      // corner's transform.
      prepareCornerTransform(params, index);
      prepareEdgeTransform(index);
    }
    // Create the final path by appending the calculated edges and corners.
    for (int index = 0; index < 4; index++) {
      appendCornerPath(params, index);
      appendEdgePath(params, index);
    }

    path.close();
    edgePath.close();
    // Edges drawn into edgePath are merged into the result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !edgePath.isEmpty()) {
      // Edges routed into edgePath had the bounds rectangle subtracted; the union adds them to the
      // closed outline. This step is skipped when no edge took that route.
      path.op(edgePath, Path.Op.UNION);
    }
  }
}
