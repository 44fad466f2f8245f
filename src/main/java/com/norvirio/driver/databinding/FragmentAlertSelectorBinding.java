/*
 * View binding for the fragment_alert_selector layout: inflate builds the tree and passes the root
 * to bind, which finds the bt_carrier and bt_driver buttons and stores them with the root. The
 * root must be a ConstraintLayout and is exposed only through getRoot. bt_carrier is checked
 * first, so if both buttons are absent the error names bt_carrier.
 */
package com.norvirio.driver.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.R;

public final class FragmentAlertSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btCarrier;

  @NonNull
  public final MaterialButton btDriver;

  private FragmentAlertSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btCarrier, @NonNull MaterialButton btDriver) {
    this.rootView = rootView;
    this.btCarrier = btCarrier;
    this.btDriver = btDriver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alert_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_carrier;
      MaterialButton btCarrier = ViewBindings.findChildViewById(rootView, id);
      if (btCarrier == null) {
        break missingId;
      }

      id = R.id.bt_driver;
      MaterialButton btDriver = ViewBindings.findChildViewById(rootView, id);
      if (btDriver == null) {
        break missingId;
      }

      // The root cast happens only after both buttons are found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentAlertSelectorBinding((ConstraintLayout) rootView, btCarrier, btDriver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
