// Stand-in for androidx.databinding:viewbinding (ViewBindings), which the registry does not serve.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup used by generated bindings. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with {@code id} among the direct and nested children of {@code rootView}, not rootView itself. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }
}
