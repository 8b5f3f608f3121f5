/*
 * Binds the item_fitness_pro layout, a ConstraintLayout root holding a ShapeableImageView and a
 * name TextView, both required. Callers inflate it or pass an existing view to bind. bind checks
 * the image, then the name, and throws naming the first missing id.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class ItemFitnessProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView proImage;

  @NonNull
  public final TextView proName;

  private ItemFitnessProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView proImage, @NonNull TextView proName) {
    this.rootView = rootView;
    this.proImage = proImage;
    this.proName = proName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFitnessProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFitnessProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item view itself. Attaching happens
    // separately below only when asked, and a null parent at that point throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_fitness_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFitnessProBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      id = com.motionvibe.ymcahonolulu.R.id.proImage;
      // findViewById searches the root and its descendants. A view with this id of a type other
      // than ShapeableImageView throws ClassCastException on this assignment.
      ShapeableImageView proImage = rootView.findViewById(id);
      if (proImage == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.proName;
      // Checked after the image, so a layout lacking both views reports only proImage.
      TextView proName = rootView.findViewById(id);
      if (proName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ItemFitnessProBinding((ConstraintLayout) rootView, proImage, proName);
    }
    // id holds the missing view's id, and getResourceName gives its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
