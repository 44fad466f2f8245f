/*
 * Binds the registration layout, whose root is a single ComposeView and which has no child views
 * to look up. The inflate overloads inflate it detached, optionally add it to the parent, and pass
 * it to bind, which only casts the root.
 */
package com.norvirio.driver.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.login.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeRoot;

  private FragmentRegistrationBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeRoot) {
    this.rootView = rootView;
    this.composeRoot = composeRoot;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Checked explicitly because the @NonNull annotation is not enforced at run time. A null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView composeRoot = (ComposeView) rootView;

    // rootView and composeRoot end up as the same ComposeView. A root of another class has already
    // failed at the cast above.
    return new FragmentRegistrationBinding((ComposeView) rootView, composeRoot);
  }
}
