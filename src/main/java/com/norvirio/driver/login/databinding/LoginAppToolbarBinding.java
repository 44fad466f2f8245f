/*
 * Binds the toolbar layout: a CoordinatorLayout root holding an app bar layout, a title text view
 * and a material toolbar. FragmentLoginBinding.bind calls this bind on the view it finds under its
 * toolbar id, so failures here surface while the login screen is being bound. bind checks the
 * three ids in a fixed order and throws on the first missing one, naming it.
 */
package com.norvirio.driver.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.login.R;

public final class LoginAppToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutLogin;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar topAppBarLogin;

  private LoginAppToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutLogin, @NonNull MaterialTextView title,
      @NonNull MaterialToolbar topAppBarLogin) {
    this.rootView = rootView;
    this.appBarLayoutLogin = appBarLayoutLogin;
    this.title = title;
    this.topAppBarLogin = topAppBarLogin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.login_app_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAppToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves it naming the missing view. If both title and
      // topAppBar_login are absent, the error names title.
      id = R.id.app_bar_layout_login;
      AppBarLayout appBarLayoutLogin = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutLogin == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topAppBar_login;
      MaterialToolbar topAppBarLogin = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLogin == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups pass. So a root that is not a
      // CoordinatorLayout, but has its children present, throws ClassCastException here rather
      // than the missing-view error.
      return new LoginAppToolbarBinding((CoordinatorLayout) rootView, appBarLayoutLogin, title,
          topAppBarLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
