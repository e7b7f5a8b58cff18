/*
 * Records one shape piece in a local frame as two lists. pathOperations is replayed by applyToPath
 * into an android Path through a matrix; shadowOperations holds lines plus turning arcs for shadow
 * drawing. currentAngle tracks the heading in degrees after the last segment, which lets arcTo
 * insert a turn between segments. reset has to run before reuse, since it sets the start point,
 * heading and endAngle and empties both lists.
 */
package app.shape.path;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float endAngle;
    public float currentAngle;
    public final ArrayList pathOperations;
    public final ArrayList shadowOperations;

    public ShapePath() {
        this.pathOperations = new ArrayList();
        this.shadowOperations = new ArrayList();
        // The lists are created before reset because reset clears them. The defaults start at the
        // origin with currentAngle and endAngle both 270.
        this.reset(0.0F, 0.0F, 270.0F, 0.0F);
    }

    public final void arcTo(float targetAngle) {
        float angle = this.currentAngle;
        if (angle != targetAngle) {
            // The sweep is the turn reduced to 0..360. From 270 to 0 it is 90 and an arc is
            // recorded; from 0 to 270 it is 270, exceeds 180, and nothing is recorded, so
            // currentAngle stays unchanged.
            float sweepAngle = ((targetAngle - angle) + 360.0F) % 360.0F;
            if (!(sweepAngle > 180.0F)) {
                // The arc goes only into shadowOperations, so applyToPath never draws it.
                ArcCurve arcCurve = new ArcCurve(this.endX, this.endY, this.endX, this.endY);
                arcCurve.startAngle = this.currentAngle;
                arcCurve.sweepAngle = sweepAngle;
                this.shadowOperations.add(new ArcOperation(arcCurve));

                this.currentAngle = targetAngle;
            }
        }
    }

    public final void applyToPath(Matrix matrix, Path path) {
        ArrayList operations = this.pathOperations;
        int size = operations.size();

        for (int i = 0; i < size; i++) {
            PathOperation operation = (PathOperation) operations.get(i);
            operation.applyToPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        PathPoint point = new PathPoint();
        point.x = x;
        point.y = y;
        this.pathOperations.add(point);

        // Built before endX and endY change, so the line runs from the previous end to (x, y).
        LineOperation line = new LineOperation(point, this.endX, this.endY);
        float finalAngle = line.getAngle() + 270.0F;
        this.arcTo(finalAngle);

        this.shadowOperations.add(line);
        // Set even when arcTo skipped the turn, so the heading always follows the last line added.
        this.currentAngle = line.getAngle() + 270.0F;

        this.endX = x;
        this.endY = y;
    }

    public final void reset(float startX, float startY, float startAngle, float sweepAngle) {
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;

        this.currentAngle = startAngle;
        // Wraps past 360; for example, a start of 270 with a sweep of 180 gives 90.
        this.endAngle = (startAngle + sweepAngle) % 360.0F;

        this.pathOperations.clear();
        this.shadowOperations.clear();
    }
}
