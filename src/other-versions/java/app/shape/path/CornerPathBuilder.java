/*
 * Builds a shape outline over a rectangle from a ShapeAppearanceModel, walking the four corners
 * clockwise from the top-right: index 0 is top-right, 1 bottom-right, 2 bottom-left, 3 top-left. A
 * first pass asks each CornerTreatment for a corner ShapePath in a local frame and computes two
 * matrices per index. One matrix places the corner at its bounds point; the other places the
 * following edge where that corner ends. A second pass writes corners and edges into the output
 * Path in order, diverts overlapping edges into edgePath to be unioned at the end, and can hand
 * shadow operations to a ShadowShapeDrawable. All scratch paths, points and matrices are instance
 * fields reused on every call, so one instance must not build two outlines at once.
 */
package app.shape.path;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.lifecycle.z0_2;

import java.util.ArrayList;
import java.util.BitSet;

import corner.CornerTreatment;

public final class CornerPathBuilder {
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    /**
     * tempPoints and nextPoints are separate buffers so that the current corner's end and the next
     * corner's start can be held together when measuring the gap between them.
     */
    public final float[] tempPoints = new float[2];
    public final float[] nextPoints = new float[2];
    public final Path cornerPath = new Path();
    public final Path scratchPath = new Path();
    /**
     * Always true, so the intersection test in buildPath runs for every edge.
     */
    public final boolean intersectionEnabled = true;

    public CornerPathBuilder() {
        // Every slot is filled here because buildPath indexes all four entries without null
        // checks.
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.edgeTransforms[i] = new Matrix();
            this.cornerTransforms[i] = new Matrix();
        }
    }

    public final void buildPath(ShapeAppearanceModel model,
                                float interpolation,
                                RectF bounds,
                                z0_2 shadowCompat,
                                Path output) {
        // Rewinding drops any previous outline in output and edgePath. boundsPath gets the plain
        // rectangle used as the difference operand later on.
        output.rewind();
        this.edgePath.rewind();
        this.boundsPath.rewind();
        this.boundsPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            EdgeMeasure edgeMeasure;
            // Index 0 reaches the `i != 3` branch, so 0 maps to the top-right; the same ordering
            // repeats in every selector below.
            if (i == 1) {
                edgeMeasure = model.bottomRightCornerSize;
            } else if (i == 2) {
                edgeMeasure = model.bottomLeftCornerSize;
            } else if (i != 3) {
                edgeMeasure = model.topRightCornerSize;
            } else {
                edgeMeasure = model.topLeftCornerSize;
            }

            CornerTreatment cornerTreatment;
            if (i == 1) {
                cornerTreatment = model.bottomRightCorner;
            } else if (i == 2) {
                cornerTreatment = model.bottomLeftCorner;
            } else if (i != 3) {
                cornerTreatment = model.topRightCorner;
            } else {
                cornerTreatment = model.topLeftCorner;
            }

            ShapePath cornerPath = this.cornerPaths[i];
            // The corner size comes from edgeMeasure evaluated against these bounds, so it can
            // scale with the rectangle.
            cornerTreatment.getCornerPath(cornerPath, interpolation, edgeMeasure.getSize(bounds));

            int nextIndex = (i + 1) % 4;
            // The rotation is the next index times 90: 90 for top-right, 180 for bottom-right, 270
            // for bottom-left, and 0 for top-left, since (3 + 1) % 4 is 0.
            float angle = nextIndex * 90;
            this.edgeTransforms[i].reset();

            PointF point = this.tempPoint;
            if (i == 1) {
                point.set(bounds.right, bounds.bottom);
            } else if (i == 2) {
                point.set(bounds.left, bounds.bottom);
            } else if (i != 3) {
                point.set(bounds.right, bounds.top);
            } else {
                point.set(bounds.left, bounds.top);
            }

            this.edgeTransforms[i].setTranslate(point.x, point.y);
            // setTranslate followed by preRotate rotates local coordinates first and then moves
            // them to the bounds corner. A corner drawn in its own frame thus lands at that point
            // with the matching orientation.
            this.edgeTransforms[i].preRotate(angle);

            ShapePath currentCornerPath = this.cornerPaths[i];
            float[] points = this.tempPoints;
            points[0] = currentCornerPath.endX;
            points[1] = currentCornerPath.endY;
            // Maps the corner's local end into view space. The second matrix starts there, so the
            // following edge begins exactly where this corner ends.
            this.edgeTransforms[i].mapPoints(points);

            this.cornerTransforms[i].reset();
            this.cornerTransforms[i].setTranslate(points[0], points[1]);
            this.cornerTransforms[i].preRotate(angle);
        }

        int index = 0;
        while (index < 4) {
            ShapePath edgePath = this.cornerPaths[index];
            float[] points = this.tempPoints;
            points[0] = edgePath.startX;
            points[1] = edgePath.startY;

            this.edgeTransforms[index].mapPoints(points);
            // The first corner starts the contour; each later corner is joined to the previous
            // edge's end by a straight line.
            if (index == 0) {
                output.moveTo(points[0], points[1]);
            } else {
                output.lineTo(points[0], points[1]);
            }

            this.cornerPaths[index].applyToPath(this.edgeTransforms[index], output);
            if (shadowCompat != null) {
                // Hand the corner's shadow operations to the listening drawable
                ShapePath cornerPath = this.cornerPaths[index];
                Matrix transform = this.edgeTransforms[index];
                ShadowShapeDrawable drawable = (ShadowShapeDrawable) shadowCompat.h;
                BitSet incompatibleOps = drawable.incompatibleShadowOps;
                // Corner shadows use bits 0..3 of incompatibleShadowOps; edges use index + 4.
                incompatibleOps.set(index, false);
                ShadowOperation[] cornerOps = drawable.cornerShadowOps;
                // Turns the corner's shadow heading to its endAngle before the snapshot, so the
                // recorded operations end facing the following edge.
                cornerPath.arcTo(cornerPath.endAngle);
                // Both the matrix and the operation list are copied because the matrices and
                // ShapePaths are reset and refilled on the next call.
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(cornerPath.shadowOperations);
                cornerOps[index] = new ShadowOperationGroup(operations, transformCopy);
            }

            int nextIndex = (index + 1) % 4;
            ShapePath currentPath = this.cornerPaths[index];
            float[] endPoints = this.tempPoints;
            endPoints[0] = currentPath.endX;
            endPoints[1] = currentPath.endY;
            this.edgeTransforms[index].mapPoints(endPoints);

            ShapePath nextPath = this.cornerPaths[nextIndex];
            float[] startPoints = this.nextPoints;
            startPoints[0] = nextPath.startX;
            startPoints[1] = nextPath.startY;

            this.edgeTransforms[nextIndex].mapPoints(startPoints);
            // Length of the edge between this corner's end and the next corner's start, shortened
            // by 0.001 and clamped at zero. For example, ends at (100, 10) and (100, 90) give
            // 79.999, and touching corners give 0.
            float distance = Math.max((float) Math.hypot(endPoints[0] - startPoints[0], endPoints[1] - startPoints[1]) - 0.001F, 0.0F);

            ShapePath shape = this.cornerPaths[index];
            float[] cornerEnd = this.tempPoints;
            cornerEnd[0] = shape.endX;
            cornerEnd[1] = shape.endY;
            this.edgeTransforms[index].mapPoints(cornerEnd);

            float centerDistance;
            // Indices 0 and 2 are the right and left edges, so the distance is measured vertically
            // from the bounds centre; 1 and 3 are the bottom and top edges and use the horizontal
            // distance. For example, bounds spanning y 0..200 with a corner ending at y 10 give
            // 90.
            if (index != 1 && index != 3) {
                centerDistance = Math.abs(bounds.centerY() - cornerEnd[1]);
            } else {
                centerDistance = Math.abs(bounds.centerX() - cornerEnd[0]);
            }

            // The edge is built in its own frame from the origin, heading 270 degrees, and placed
            // afterwards by cornerTransforms.
            this.tempEdge.reset(0.0F, 0.0F, 270.0F, 0.0F);

            EdgeTreatment edgeTreatment;
            if (index == 1) {
                edgeTreatment = model.bottomEdge;
            } else if (index == 2) {
                edgeTreatment = model.leftEdge;
            } else if (index != 3) {
                edgeTreatment = model.rightEdge;
            } else {
                edgeTreatment = model.topEdge;
            }

            edgeTreatment.getEdgePath(distance, centerDistance, interpolation, this.tempEdge);
            // The field cornerPath is reused here to hold the placed edge for the intersection
            // test; it does not take part in the output directly.
            this.cornerPath.reset();
            this.tempEdge.applyToPath(this.cornerTransforms[index], this.cornerPath);

            // The conditions short-circuit, so later checks are skipped once one holds. A matching
            // edge becomes a separate contour in edgePath, opened by a moveTo at its mapped start,
            // instead of continuing the main contour.
            if (this.intersectionEnabled && (edgeTreatment.forceIntersection()
                    || this.intersectsBounds(this.cornerPath, index)
                    || this.intersectsBounds(this.cornerPath, nextIndex))) {
                this.cornerPath.op(this.cornerPath, this.boundsPath, Path.Op.DIFFERENCE);

                ShapePath edge = this.tempEdge;
                cornerEnd = this.tempPoints;
                cornerEnd[0] = edge.startX;
                cornerEnd[1] = edge.startY;
                this.cornerTransforms[index].mapPoints(cornerEnd);

                this.edgePath.moveTo(cornerEnd[0], cornerEnd[1]);
                this.tempEdge.applyToPath(this.cornerTransforms[index], this.edgePath);
            } else {
                // Otherwise the edge extends the main contour straight from where the corner
                // ended.
                this.tempEdge.applyToPath(this.cornerTransforms[index], output);
            }

            if (shadowCompat != null) {
                // Hand the edge's shadow operations to the listening drawable
                Matrix matrix = this.cornerTransforms[index];
                ShadowShapeDrawable drawable = (ShadowShapeDrawable) shadowCompat.h;
                // Edge shadow slots use bits 4..7, after the four corner bits.
                drawable.incompatibleShadowOps.set(index + 4, false);
                ShadowOperation[] edgeOps = drawable.edgeShadowOps;
                this.tempEdge.arcTo(this.tempEdge.endAngle);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(this.tempEdge.shadowOperations);
                edgeOps[index] = new ShadowOperationGroup(operations, matrixCopy);
            }

            index++;
        }

        output.close();
        this.edgePath.close();
        // edgePath stays empty when no edge was diverted, and the union is skipped in that case.
        if (!this.edgePath.isEmpty()) {
            output.op(this.edgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws corner `index` into scratchPath and replaces `path` with its intersection with that
     * outline. A non-empty bounding box of the result counts as overlap. The caller's path is
     * changed by the call.
     */
    public final boolean intersectsBounds(Path path, int index) {
        this.scratchPath.reset();
        this.cornerPaths[index].applyToPath(this.edgeTransforms[index], this.scratchPath);

        RectF rect = new RectF();
        path.computeBounds(rect, true);
        this.scratchPath.computeBounds(rect, true);
        path.op(this.scratchPath, Path.Op.INTERSECT);
        path.computeBounds(rect, true);

        return !rect.isEmpty() || rect.width() > 1.0F && rect.height() > 1.0F;
    }
}
