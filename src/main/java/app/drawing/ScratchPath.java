/*
 * Gives each thread its own reusable Path, created on first get.
 */
package app.drawing;

import android.graphics.Path;

public final class ScratchPath extends ThreadLocal {

    @Override // java.lang.ThreadLocal
    public Path initialValue() {
        return new Path();
    }
}
