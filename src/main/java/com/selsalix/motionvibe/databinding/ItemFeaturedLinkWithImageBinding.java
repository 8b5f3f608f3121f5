/*
 * Wraps the item_featured_link_with_image layout, holding its ConstraintLayout root and references
 * to a background image, a button holder, a button label and an icon. Callers reach bind either
 * directly, with a view that already exists, or through inflate, which first creates the view from
 * the layout. bind checks the required views in a fixed order, stops at the first one that is
 * absent and reports it by resource name.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class ItemFeaturedLinkWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout featuredLinkButtonHolder;

  @NonNull
  public final TextView featuredLinkButtonText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Private, so every instance comes from bind, where each argument has already been found and
   * checked for null.
   */
  private ItemFeaturedLinkWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout featuredLinkButtonHolder,
      @NonNull TextView featuredLinkButtonText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.featuredLinkButtonHolder = featuredLinkButtonHolder;
    this.featuredLinkButtonText = featuredLinkButtonText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedLinkWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedLinkWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new item view rather than the parent, so bind
    // below always receives the item's own root.
    View root = inflater.inflate(R.layout.item_featured_link_with_image, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedLinkWithImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The button holder is not looked up by id: it is the root view itself, cast to
      // ConstraintLayout, so featuredLinkButtonHolder and getRoot() return the same object.
      ConstraintLayout featuredLinkButtonHolder = (ConstraintLayout) rootView;

      id = com.motionvibe.ymcahonolulu.R.id.featuredLinkButtonText;
      TextView featuredLinkButtonText = rootView.findViewById(id);
      if (featuredLinkButtonText == null) {
        break missingId;
      }

      // The checks run in the order background, label, icon. If the first two are found and the
      // icon is absent, id still holds the icon's id when the block breaks, and the thrown message
      // ends with ":id/iconImage".
      id = R.id.iconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      return new ItemFeaturedLinkWithImageBinding((ConstraintLayout) rootView, backgroundImage,
          featuredLinkButtonHolder, featuredLinkButtonText, iconImage);
    }
    // Reached only through a break, so id is always the id of the view that was missing.
    // getResourceName converts it to package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
