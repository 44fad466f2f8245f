/*
 * Binds the login screen layout to typed fields: a phone input, four code inputs, two buttons, two
 * hints, a progress bar, a snackbar guideline and a nested toolbar binding. Both inflate overloads
 * inflate the layout detached, optionally add it to the parent, and hand the view to bind. bind
 * resolves every id in a fixed order and throws on the first missing one, so a constructed binding
 * has no null field. The toolbar is not kept as a raw view. It is handed to
 * LoginAppToolbarBinding, whose own bind checks that sub-layout.
 */
package com.norvirio.driver.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import ru.deliver.driver.login.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btLogin;

  @NonNull
  public final MaterialButton btMap;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  /**
   * Found by id beneath the root, unlike mainView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout ilCode;

  @NonNull
  public final ConstraintLayout ilPhone;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextInputEditText otpEdittext1;

  @NonNull
  public final TextInputEditText otpEdittext2;

  @NonNull
  public final TextInputEditText otpEdittext3;

  @NonNull
  public final TextInputEditText otpEdittext4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline snackbarAnchor;

  /**
   * A nested binding rather than a view. The toolbar's own views are reached through its fields,
   * and its root view through getRoot.
   */
  @NonNull
  public final LoginAppToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvHint;

  @NonNull
  public final MaterialTextView tvSecondHint;

  @NonNull
  public final ConstraintLayout verticalguide;

  /**
   * Typed as plain View, so bind needs no cast and accepts any view class under this id.
   */
  @NonNull
  public final View view;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btLogin, @NonNull MaterialButton btMap,
      @NonNull TextInputEditText etPhoneNumber, @NonNull ConstraintLayout ilCode,
      @NonNull ConstraintLayout ilPhone, @NonNull ConstraintLayout mainView,
      @NonNull TextInputEditText otpEdittext1, @NonNull TextInputEditText otpEdittext2,
      @NonNull TextInputEditText otpEdittext3, @NonNull TextInputEditText otpEdittext4,
      @NonNull ProgressBar progressBar, @NonNull Guideline snackbarAnchor,
      @NonNull LoginAppToolbarBinding toolbar, @NonNull MaterialTextView tvHint,
      @NonNull MaterialTextView tvSecondHint, @NonNull ConstraintLayout verticalguide,
      @NonNull View view) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btMap = btMap;
    this.etPhoneNumber = etPhoneNumber;
    this.ilCode = ilCode;
    this.ilPhone = ilPhone;
    this.mainView = mainView;
    this.otpEdittext1 = otpEdittext1;
    this.otpEdittext2 = otpEdittext2;
    this.otpEdittext3 = otpEdittext3;
    this.otpEdittext4 = otpEdittext4;
    this.progressBar = progressBar;
    this.snackbarAnchor = snackbarAnchor;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvSecondHint = tvSecondHint;
    this.verticalguide = verticalguide;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root comes back instead of the parent. With attachToParent
    // true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is reassigned before each one so that a break leaves
      // it naming the view that was missing. If both bt_map and tv_hint are absent, the error
      // names bt_map.
      id = R.id.bt_login;
      MaterialButton btLogin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_map;
      MaterialButton btMap = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btMap == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.il_code;
      ConstraintLayout ilCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilCode == null) {
        break missingId;
      }

      id = R.id.il_phone;
      ConstraintLayout ilPhone = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilPhone == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup. A root of another class throws
      // ClassCastException here, after the five earlier lookups have passed.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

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

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snackbar_anchor;
      Guideline snackbarAnchor = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound only after the toolbar view is found. If the toolbar's app bar, title or top app bar
      // is missing, or its root is not a CoordinatorLayout, the exception comes from
      // LoginAppToolbarBinding.bind and concerns that inner view, and the hint views below are
      // never checked.
      LoginAppToolbarBinding binding_toolbar = LoginAppToolbarBinding.bind(toolbar);

      id = R.id.tv_hint;
      MaterialTextView tvHint = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_second_hint;
      MaterialTextView tvSecondHint = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondHint == null) {
        break missingId;
      }

      id = R.id.verticalguide;
      ConstraintLayout verticalguide = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (verticalguide == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed both as rootView and, through
      // mainView, as a field of its own.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btLogin, btMap, etPhoneNumber,
          ilCode, ilPhone, mainView, otpEdittext1, otpEdittext2, otpEdittext3, otpEdittext4,
          progressBar, snackbarAnchor, binding_toolbar, tvHint, tvSecondHint, verticalguide, view);
    }
    // The labelled break jumps here with id still holding the failed lookup. getResourceName turns
    // it into a package:id/name string, such as one ending in id/progressBar when the progress bar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
