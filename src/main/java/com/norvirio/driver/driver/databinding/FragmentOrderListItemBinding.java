/*
 * Binds the fragment_order_list_item layout's views to typed public fields, so callers can reach
 * its buttons, text views, icons and guidelines directly. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each of the 25 required children under that root
 * in a fixed order, and only then builds the instance through the private constructor. If any
 * child is absent, bind throws NullPointerException naming that child's resource, so a binding
 * either holds every view or is never created. All fields are final and set once, and no other
 * state is kept.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.deliver.driver.driver.R;

/**
 * Instances can only be obtained through inflate or bind. Every field therefore refers to a view
 * that existed in the layout tree at bind time.
 */
public final class FragmentOrderListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it receives, so
   * the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btHelp;

  @NonNull
  public final MaterialButton btLoadTtn;

  @NonNull
  public final MaterialButton btShowTtn;

  @NonNull
  public final TextView debugText;

  /**
   * Typed as plain View, like viewPath, so bind stores what the lookup returns without a cast; any
   * view class in the layout satisfies it.
   */
  @NonNull
  public final View delimiter2;

  /**
   * Guidelines are positioning helpers, but bind treats them like every other field: a layout
   * without guide_left, guide_right or top_guide fails to bind.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ImageView iconFrom;

  @NonNull
  public final ImageView iconTo;

  @NonNull
  public final MaterialTextView innerHeader;

  @NonNull
  public final MaterialTextView numHeader;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialTextView tvAddressFrom;

  @NonNull
  public final MaterialTextView tvAddressTo;

  @NonNull
  public final MaterialTextView tvCompany;

  @NonNull
  public final MaterialTextView tvDateFrom;

  @NonNull
  public final MaterialTextView tvDateTo;

  @NonNull
  public final MaterialTextView tvDocumentsStatus;

  @NonNull
  public final MaterialTextView tvInnerOrderNum;

  @NonNull
  public final MaterialTextView tvLoad;

  @NonNull
  public final MaterialTextView tvOrderNum;

  @NonNull
  public final MaterialTextView tvTimeFrom;

  @NonNull
  public final MaterialTextView tvTimeTo;

  @NonNull
  public final MaterialTextView tvUnload;

  @NonNull
  public final View viewPath;

  private FragmentOrderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btHelp, @NonNull MaterialButton btLoadTtn,
      @NonNull MaterialButton btShowTtn, @NonNull TextView debugText, @NonNull View delimiter2,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull ImageView iconFrom,
      @NonNull ImageView iconTo, @NonNull MaterialTextView innerHeader,
      @NonNull MaterialTextView numHeader, @NonNull Guideline topGuide,
      @NonNull MaterialTextView tvAddressFrom, @NonNull MaterialTextView tvAddressTo,
      @NonNull MaterialTextView tvCompany, @NonNull MaterialTextView tvDateFrom,
      @NonNull MaterialTextView tvDateTo, @NonNull MaterialTextView tvDocumentsStatus,
      @NonNull MaterialTextView tvInnerOrderNum, @NonNull MaterialTextView tvLoad,
      @NonNull MaterialTextView tvOrderNum, @NonNull MaterialTextView tvTimeFrom,
      @NonNull MaterialTextView tvTimeTo, @NonNull MaterialTextView tvUnload,
      @NonNull View viewPath) {
    this.rootView = rootView;
    this.btHelp = btHelp;
    this.btLoadTtn = btLoadTtn;
    this.btShowTtn = btShowTtn;
    this.debugText = debugText;
    this.delimiter2 = delimiter2;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.iconFrom = iconFrom;
    this.iconTo = iconTo;
    this.innerHeader = innerHeader;
    this.numHeader = numHeader;
    this.topGuide = topGuide;
    this.tvAddressFrom = tvAddressFrom;
    this.tvAddressTo = tvAddressTo;
    this.tvCompany = tvCompany;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvDocumentsStatus = tvDocumentsStatus;
    this.tvInnerOrderNum = tvInnerOrderNum;
    this.tvLoad = tvLoad;
    this.tvOrderNum = tvOrderNum;
    this.tvTimeFrom = tvTimeFrom;
    this.tvTimeTo = tvTimeTo;
    this.tvUnload = tvUnload;
    this.viewPath = viewPath;
  }

  /**
   * Returns the same view that was passed to bind; after inflate, that is the freshly inflated
   * layout root, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams for the root. Layout attributes on the
   * root element that depend on a parent then have no effect until the view is added somewhere.
   */
  @NonNull
  public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams of the parent's type, while attach
    // stays false so the returned view is the layout root rather than the parent. Attaching is
    // then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the identifier that
    // failed. The lookups follow alphabetical order of the id names, and that order decides which
    // view is reported when several are missing.
    missingId: {
      id = R.id.bt_help;
      // A view that exists under this id but has a different class raises ClassCastException here,
      // not the missing-view message. The same holds for each cast lookup below.
      MaterialButton btHelp = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btHelp == null) {
        break missingId;
      }

      id = R.id.bt_load_ttn;
      MaterialButton btLoadTtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btLoadTtn == null) {
        break missingId;
      }

      id = R.id.bt_show_ttn;
      MaterialButton btShowTtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btShowTtn == null) {
        break missingId;
      }

      id = R.id.debug_text;
      TextView debugText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.delimiter_2;
      View delimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (delimiter2 == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.icon_from;
      ImageView iconFrom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFrom == null) {
        break missingId;
      }

      id = R.id.icon_to;
      ImageView iconTo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTo == null) {
        break missingId;
      }

      id = R.id.inner_header;
      MaterialTextView innerHeader = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (innerHeader == null) {
        break missingId;
      }

      id = R.id.num_header;
      MaterialTextView numHeader = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (numHeader == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.tv_address_from;
      MaterialTextView tvAddressFrom = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressFrom == null) {
        break missingId;
      }

      id = R.id.tv_address_to;
      MaterialTextView tvAddressTo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTo == null) {
        break missingId;
      }

      id = R.id.tv_company;
      MaterialTextView tvCompany = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_date_from;
      MaterialTextView tvDateFrom = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tv_date_to;
      MaterialTextView tvDateTo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tv_documents_status;
      MaterialTextView tvDocumentsStatus = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentsStatus == null) {
        break missingId;
      }

      id = R.id.tv_inner_order_num;
      MaterialTextView tvInnerOrderNum = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInnerOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_load;
      MaterialTextView tvLoad = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      MaterialTextView tvOrderNum = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_time_from;
      MaterialTextView tvTimeFrom = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFrom == null) {
        break missingId;
      }

      id = R.id.tv_time_to;
      MaterialTextView tvTimeTo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTo == null) {
        break missingId;
      }

      id = R.id.tv_unload;
      MaterialTextView tvUnload = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnload == null) {
        break missingId;
      }

      // Last required child. Passing this check means none of the 25 lookups returned null.
      id = R.id.view_path;
      View viewPath = ViewBindings.findChildViewById(rootView, id);
      if (viewPath == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child was found.
      return new FragmentOrderListItemBinding((ConstraintLayout) rootView, btHelp, btLoadTtn,
          btShowTtn, debugText, delimiter2, guideLeft, guideRight, iconFrom, iconTo, innerHeader,
          numHeader, topGuide, tvAddressFrom, tvAddressTo, tvCompany, tvDateFrom, tvDateTo,
          tvDocumentsStatus, tvInnerOrderNum, tvLoad, tvOrderNum, tvTimeFrom, tvTimeTo, tvUnload,
          viewPath);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing tv_load yields a message ending in id/tv_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
