package helpers;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view lookup the hand-written view bindings call. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
