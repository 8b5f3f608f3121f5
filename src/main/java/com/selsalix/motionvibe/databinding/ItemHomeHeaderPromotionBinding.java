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

/**
 * This class represents the view binding for the item_home_header_promotion.xml layout file.
 */
public final class ItemHomeHeaderPromotionBinding implements ViewBinding {

  /**
   * bind requires a ConstraintLayout root, and getRoot returns this same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView promotionAbout;

  @NonNull
  public final ImageView promotionImage;

  @NonNull
  public final TextView promotionTitle;

  /**
   * Constructs a new instance of ItemHomeHeaderPromotionBinding.
   *
   * @param rootView       The root view of the layout file.
   * @param promotionAbout The TextView view with the ID promotionAbout.
   * @param promotionImage The ImageView view with the ID promotionImage.
   * @param promotionTitle The TextView view with the ID promotionTitle.
   */
  private ItemHomeHeaderPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView promotionAbout, @NonNull ImageView promotionImage,
      @NonNull TextView promotionTitle) {
    this.rootView = rootView;
    this.promotionAbout = promotionAbout;
    this.promotionImage = promotionImage;
    this.promotionTitle = promotionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a new instance of ItemHomeHeaderPromotionBinding by calling
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with the provided
   * {@link LayoutInflater} and a null parent.
   *
   * @param inflater The {@link LayoutInflater} to be used to inflate the layout.
   * @return A new instance of ItemHomeHeaderPromotionBinding.
   */
  @NonNull
  public static ItemHomeHeaderPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are created for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Returns a new instance of ItemHomeHeaderPromotionBinding by inflating the
   * item_home_header_promotion.xml layout file.
   *
   * @param inflater     The {@link LayoutInflater} to be used to inflate the layout.
   * @param parent       The parent view to which the inflated layout will be added.
   * @param attachToRoot Whether or not the inflated layout should be attached to the parent view.
   * @return A new instance of ItemHomeHeaderPromotionBinding.
   */
  @NonNull
  public static ItemHomeHeaderPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is passed as false on purpose so the inflater returns the layout root.
    // Attaching is done by addView below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.item_home_header_promotion, parent, false);
    // If attachToRoot is true and parent is null, addView throws NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a new instance of ItemHomeHeaderPromotionBinding by binding to a given view.
   *
   * @param rootView The root view to bind to.
   * @return A new instance of ItemHomeHeaderPromotionBinding.
   */
  @NonNull
  public static ItemHomeHeaderPromotionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks to the throw after this block. Lookups run in field order and stop at
    // the first miss.
    missingId:
    {
      // All three ids here come from the com.motionvibe.ymcahonolulu R class. A view with a
      // matching id but another type throws ClassCastException.
      id = com.motionvibe.ymcahonolulu.R.id.promotionAbout;
      TextView promotionAbout = rootView.findViewById(id);
      if (promotionAbout == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.promotionImage;
      ImageView promotionImage = rootView.findViewById(id);
      if (promotionImage == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.promotionTitle;
      TextView promotionTitle = rootView.findViewById(id);
      if (promotionTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemHomeHeaderPromotionBinding((ConstraintLayout) rootView, promotionAbout,
          promotionImage, promotionTitle);
    }
    // id holds the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
