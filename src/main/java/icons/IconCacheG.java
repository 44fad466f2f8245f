/*
 * A lone static ImageVector field that stays null until assigned.
 */
package icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconCacheG {
    public static ImageVector icon;
}
