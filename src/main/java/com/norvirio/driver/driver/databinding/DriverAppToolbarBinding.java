/*
 * Inflates the app toolbar layout and exposes its CoordinatorLayout root plus five required
 * children as typed fields. inflate creates the tree and hands it to bind; bind checks each child
 * in turn and throws naming the first one it cannot find, so a built instance never has a null
 * field.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ru.deliver.driver.driver.R;

public final class DriverAppToolbarBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final AppCompatImageButton btLogout;
    public final AppCompatImageButton btPhone;
    /**
     * Exposed only through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final MaterialTextView title;
    public final MaterialToolbar topAppBar;

    public static DriverAppToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation; the root is added to it
     * afterwards and only when attachToParent is true, which then needs a non-null parent.
     */
    public static DriverAppToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.driver_app_toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private DriverAppToolbarBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, AppCompatImageButton btLogout, AppCompatImageButton btPhone, MaterialTextView title, MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btLogout = btLogout;
        this.btPhone = btPhone;
        this.title = title;
        this.topAppBar = topAppBar;
    }

    public static DriverAppToolbarBinding bind(View view) {
        // Each missingId assignment precedes its lookup so the exception reports the view that was
        // absent; with bt_logout missing, for example, the later ids are never checked.
        int missingId = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            missingId = R.id.bt_logout;
            AppCompatImageButton btLogout = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.bt_logout);
            if (btLogout != null) {
                missingId = R.id.bt_phone;
                AppCompatImageButton btPhone = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.bt_phone);
                if (btPhone != null) {
                    missingId = R.id.title;
                    MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        missingId = R.id.topAppBar;
                        MaterialToolbar topAppBar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.topAppBar);
                        if (topAppBar != null) {
                            // The root cast runs only after all five children are found; a root of
                            // another type throws ClassCastException instead.
                            return new DriverAppToolbarBinding((CoordinatorLayout) view, appBarLayout, btLogout, btPhone, title, topAppBar);
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here with the resource name of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
