/*
 * Binds the image_picker_dialog layout, a FrameLayout root with camera and gallery buttons and a
 * title text, to typed fields. inflate inflates the layout and hands the root to bind. bind
 * requires all three children and throws NullPointerException naming the first one it cannot find.
 * Only after all three are found does the private constructor store them.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import n2.ViewBinding;

import ru.deliver.driver.driver.R;

public final class ImagePickerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton tvCamera;

  @NonNull
  public final MaterialButton tvGallery;

  @NonNull
  public final TextView tvTitle;

  private ImagePickerDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton tvCamera, @NonNull MaterialButton tvGallery,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
    this.tvGallery = tvGallery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attaching is left to the addView below, so the
    // returned root is the layout itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run camera, gallery, title. If tv_camera is found but tv_gallery is not, the block
    // is left with id equal to R.id.tv_gallery. The message then ends in id/tv_gallery, even if
    // tv_title is missing too.
    missingId: {
      id = R.id.tv_camera;
      MaterialButton tvCamera = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      MaterialButton tvGallery = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a FrameLayout, even
      // though all three children were found.
      return new ImagePickerDialogBinding((FrameLayout) rootView, tvCamera, tvGallery, tvTitle);
    }
    // getResourceName converts the remaining failing id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
