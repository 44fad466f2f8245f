/*
 * Builds the Filled.Clear vector icon once, on first request, and keeps it in a static field. Its
 * single path, set in a 24 by 24 viewport, is filled with a solid color.
 */
package icons;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.m_2;
import androidx.compose.ui.graphics.y_2;

import kotlin.collections.EmptyList;

public final class ClearIcon {
    public static ImageVector clearIcon;

    public static final ImageVector getClearIcon() {
        ImageVector icon = clearIcon;
        // Later calls skip the build and return the cached instance.
        if (icon == null) {
            ImageVector.Builder builder = new ImageVector.Builder("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
            EmptyList emptyList = m_2.a;
            SolidColor fill = new SolidColor(y_2.b);
            PathBuilder path = new PathBuilder();
            // The twelve points are symmetric through the center (12, 12): (19, 6.41) pairs with
            // (5, 17.59), and (12, 10.59) pairs with (12, 13.41).
            path.g(19.0f, 6.41f);
            path.e(17.59f, 5.0f);
            path.e(12.0f, 10.59f);
            path.e(6.41f, 5.0f);
            path.e(5.0f, 6.41f);
            path.e(10.59f, 12.0f);
            path.e(5.0f, 17.59f);
            path.e(6.41f, 19.0f);
            path.e(12.0f, 13.41f);
            path.e(17.59f, 19.0f);
            path.e(19.0f, 17.59f);
            path.e(13.41f, 12.0f);
            path.b();
            ImageVector.Builder.c(builder, path.a, fill);
            clearIcon = builder.d();
            icon = clearIcon;
        }
        return icon;
    }
}
