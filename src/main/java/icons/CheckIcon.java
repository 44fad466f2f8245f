/*
 * Builds the Filled.Check vector icon on the first call and caches it in a static field for later
 * calls. A builder sized 24 by 24 receives one path filled with a solid color, made from six
 * coordinate calls.
 */
package icons;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.m_2;
import androidx.compose.ui.graphics.y_2;

import kotlin.collections.EmptyList;

public final class CheckIcon {
    public static ImageVector checkIcon;

    public static final ImageVector getCheckIcon() {
        ImageVector icon = checkIcon;
        // Null means the icon is not yet built; once it is set, each call returns the same
        // instance.
        if (icon == null) {
            ImageVector.Builder builder = new ImageVector.Builder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
            EmptyList emptyList = m_2.a;
            SolidColor fill = new SolidColor(y_2.b);
            PathBuilder path = new PathBuilder();
            // Coordinates are in the 24-unit viewport, except two calls that pass small pairs such
            // as (-1.42, 1.41).
            path.g(9.0f, 16.17f);
            path.e(4.83f, 12.0f);
            path.f(-1.42f, 1.41f);
            path.e(9.0f, 19.0f);
            path.e(21.0f, 7.0f);
            path.f(-1.41f, -1.41f);
            path.b();
            ImageVector.Builder.c(builder, path.a, fill);
            checkIcon = builder.d();
            icon = checkIcon;
        }
        return icon;
    }
}
