/*
 * Binds the views of the code layout, a root ConstraintLayout holding four TextInputEditText
 * fields, to typed final fields. Callers either inflate the layout through an inflate overload,
 * and both overloads end in bind, or they pass an already inflated view straight to bind. bind
 * looks up each field by id in a fixed order and stops at the first one missing by throwing with
 * that id's resource name. So a returned binding has every field non-null.
 */
package com.norvirio.driver.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.login.R;

public final class CodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout ilCode;

  @NonNull
  public final TextInputEditText otpEdittext1;

  @NonNull
  public final TextInputEditText otpEdittext2;

  @NonNull
  public final TextInputEditText otpEdittext3;

  @NonNull
  public final TextInputEditText otpEdittext4;

  private CodeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ilCode,
      @NonNull TextInputEditText otpEdittext1, @NonNull TextInputEditText otpEdittext2,
      @NonNull TextInputEditText otpEdittext3, @NonNull TextInputEditText otpEdittext4) {
    this.rootView = rootView;
    this.ilCode = ilCode;
    this.otpEdittext1 = otpEdittext1;
    this.otpEdittext2 = otpEdittext2;
    this.otpEdittext3 = otpEdittext3;
    this.otpEdittext4 = otpEdittext4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself, and
    // attaching is then done by hand. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException, before any id
      // is checked.
      ConstraintLayout ilCode = (ConstraintLayout) rootView;

      id = R.id.otp_edittext_1;
      TextInputEditText otpEdittext1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otpEdittext1 == null) {
        break missingId;
      }

      id = R.id.otp_edittext_2;
      TextInputEditText otpEdittext2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otpEdittext2 == null) {
        break missingId;
      }

      id = R.id.otp_edittext_3;
      TextInputEditText otpEdittext3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otpEdittext3 == null) {
        break missingId;
      }

      id = R.id.otp_edittext_4;
      TextInputEditText otpEdittext4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (otpEdittext4 == null) {
        break missingId;
      }

      return new CodeBinding((ConstraintLayout) rootView, ilCode, otpEdittext1, otpEdittext2,
          otpEdittext3, otpEdittext4);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, a missing
    // fourth field gives a message ending in id/otp_edittext_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
