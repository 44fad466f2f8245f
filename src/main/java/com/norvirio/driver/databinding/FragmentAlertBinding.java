/*
 * View binding for the fragment_alert layout: inflate builds the tree and passes its root to bind,
 * which finds bt_ok and tv_hint_start and stores them with the root. The root must be a
 * FrameLayout, and mainframe is the root itself. Lookups run in order, and the first missing view
 * stops binding with a NullPointerException that names it.
 */
package com.norvirio.driver.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.R;

public final class FragmentAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btOk;

  @NonNull
  public final FrameLayout mainframe;

  @NonNull
  public final MaterialTextView tvHintStart;

  private FragmentAlertBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btOk,
      @NonNull FrameLayout mainframe, @NonNull MaterialTextView tvHintStart) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.mainframe = mainframe;
    this.tvHintStart = tvHintStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_ok;
      MaterialButton btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // This cast runs before tv_hint_start is checked, so a root that is not a FrameLayout throws
      // ClassCastException even when that view is also missing.
      FrameLayout mainframe = (FrameLayout) rootView;

      id = R.id.tv_hint_start;
      MaterialTextView tvHintStart = ViewBindings.findChildViewById(rootView, id);
      if (tvHintStart == null) {
        break missingId;
      }

      return new FragmentAlertBinding((FrameLayout) rootView, btOk, mainframe, tvHintStart);
    }
    // Example: if bt_ok is found but tv_hint_start is not, id still holds R.id.tv_hint_start, so
    // that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
