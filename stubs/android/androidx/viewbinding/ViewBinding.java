// Stand-in for androidx.databinding:viewbinding (ViewBinding), which the registry does not serve.
package androidx.viewbinding;

import android.view.View;

/** A generated view binding: the root of the layout it binds. */
public interface ViewBinding {
    View getRoot();
}
