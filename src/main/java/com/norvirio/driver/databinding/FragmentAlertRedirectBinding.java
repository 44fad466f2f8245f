/*
 * View binding for the fragment_alert_redirect layout: inflate builds the tree and hands its root
 * to bind, which looks up three buttons and a hint text view and keeps them with the root in an
 * immutable holder. The root must be a FrameLayout, and mainframe refers to that root, not to a
 * child. Views are looked up in field order, and the first absent one ends binding with a
 * NullPointerException naming its ID.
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

public final class FragmentAlertRedirectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btOpenMap;

  @NonNull
  public final MaterialButton btRegister;

  @NonNull
  public final MaterialButton btRepeat;

  @NonNull
  public final FrameLayout mainframe;

  @NonNull
  public final MaterialTextView tvHintStart;

  private FragmentAlertRedirectBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btOpenMap, @NonNull MaterialButton btRegister,
      @NonNull MaterialButton btRepeat, @NonNull FrameLayout mainframe,
      @NonNull MaterialTextView tvHintStart) {
    this.rootView = rootView;
    this.btOpenMap = btOpenMap;
    this.btRegister = btRegister;
    this.btRepeat = btRepeat;
    this.mainframe = mainframe;
    this.tvHintStart = tvHintStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The explicit add below runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_alert_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertRedirectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the view that was
      // missing.
      id = R.id.bt_open_map;
      MaterialButton btOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (btOpenMap == null) {
        break missingId;
      }

      id = R.id.bt_register;
      MaterialButton btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.bt_repeat;
      MaterialButton btRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btRepeat == null) {
        break missingId;
      }

      // This cast runs after the three buttons are found but before tv_hint_start is checked. A
      // root of the wrong type shows up here as ClassCastException.
      FrameLayout mainframe = (FrameLayout) rootView;

      id = R.id.tv_hint_start;
      MaterialTextView tvHintStart = ViewBindings.findChildViewById(rootView, id);
      if (tvHintStart == null) {
        break missingId;
      }

      return new FragmentAlertRedirectBinding((FrameLayout) rootView, btOpenMap, btRegister, btRepeat,
          mainframe, tvHintStart);
    }
    // Example: if bt_open_map is found but bt_register is absent, id was just set to
    // R.id.bt_register and the message names that resource. bt_repeat is never looked up in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
