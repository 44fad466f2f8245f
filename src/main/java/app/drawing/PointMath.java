package app.drawing;

import android.graphics.PointF;

import app.content.NamedNode;
import app.nodes.NodePath;

import java.util.ArrayList;

/**
 * Stateless helpers for point arithmetic, clamping and integer floor modulo.
 */
public final class PointMath {

    /**
     * PointF fields are public and writable, so this shared instance must stay unchanged.
     */
    public static final PointF ZERO = new PointF();

    public static PointF add(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // Floor modulo of the values truncated to int; the result takes the sign of the divisor.
    public static int floorMod(float x, float y) {
        int xi = (int) x;
        int yi = (int) y;
        int r = xi / yi;
        // Fractions are dropped first. For example, x = -7 and y = 3 give r = -2, which is
        // corrected to -3, so the result is 2. A y that truncates to 0 throws ArithmeticException.
        if ((xi ^ yi) < 0 && r * yi != xi) {
            r--;
        }
        return xi - r * yi;
    }

    // Adds the prefix extended by the child's name, resolved to the child, when the pattern matches at this depth.
    public static void collectMatches(NodePath pattern, int index, ArrayList matches, NodePath prefix, NamedNode child) {
        if (pattern.matches(index, child.getName())) {
            String name = child.getName();
            NodePath extended = new NodePath(prefix);
            extended.keys.add(name);
            NodePath path = new NodePath(extended);
            path.resolvedNode = child;
            matches.add(path);
        }
    }
}
