/*
 * Wraps the fragment_permission layout in a binding that exposes only its ConstraintLayout root.
 * bind performs no child lookups, so binding fails only when the root is null or of another type.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.driver.R;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentPermissionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, hence this explicit check. A null root yields a
    // NullPointerException with the message rootView, while a non-null root of another class fails
    // at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPermissionBinding((ConstraintLayout) rootView);
  }
}
