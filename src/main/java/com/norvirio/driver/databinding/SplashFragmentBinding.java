/*
 * View binding for the splash_fragment layout: inflate builds the tree and passes the root to
 * bind, which finds the logo image and the circular progress indicator and stores them with the
 * root. The root must be a ConstraintLayout and is available only through getRoot. logo is checked
 * before splash_progress, and the first one missing stops binding with a NullPointerException
 * naming its resource.
 */
package com.norvirio.driver.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.R;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircularProgressIndicator splashProgress;

  private SplashFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull CircularProgressIndicator splashProgress) {
    this.rootView = rootView;
    this.logo = logo;
    this.splashProgress = splashProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.splash_progress;
      CircularProgressIndicator splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      // The root is cast only after both views are found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new SplashFragmentBinding((ConstraintLayout) rootView, logo, splashProgress);
    }
    // Example: if logo is found but splash_progress is not, id holds R.id.splash_progress and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
