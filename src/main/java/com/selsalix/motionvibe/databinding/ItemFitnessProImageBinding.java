/*
 * Wraps the item_fitness_pro_image layout, whose only required child is a ShapeableImageView
 * inside a ConstraintLayout root. inflate builds the view and passes it to bind, which either
 * returns the binding or throws naming the instructorPic id.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class ItemFitnessProImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView instructorPic;

  /**
   * Private; bind is the only caller, and it checks instructorPic for null first.
   */
  private ItemFitnessProImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView instructorPic) {
    this.rootView = rootView;
    this.instructorPic = instructorPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFitnessProImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFitnessProImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at the addView call
    // below. Otherwise the returned view is always the new item, never the parent.
    View root = inflater.inflate(R.layout.item_fitness_pro_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFitnessProImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      // This is the single lookup, so any failure message can only name this id.
      id = com.motionvibe.ymcahonolulu.R.id.instructorPic;
      ShapeableImageView instructorPic = rootView.findViewById(id);
      if (instructorPic == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; a different root type throws
      // ClassCastException after the image was found.
      return new ItemFitnessProImageBinding((ConstraintLayout) rootView, instructorPic);
    }
    // Resources.NotFoundException replaces the NullPointerException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
