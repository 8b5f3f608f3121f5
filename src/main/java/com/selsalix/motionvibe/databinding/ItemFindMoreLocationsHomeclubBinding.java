/*
 * Binds the item_find_more_locations_homeclub layout, a location row with address, city, distance,
 * hours, an image, a heart icon and a more-info control, to fourteen non-null view fields plus its
 * ConstraintLayout root. Instances are built either by inflate, which creates the view tree from
 * the layout, or by calling bind directly on a tree that already exists. The private constructor
 * is reached only after bind has found all fourteen views. bind looks them up one at a time in
 * declaration order and aborts at the first miss, so a layout that lacks several views reports
 * only the earliest one.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class ItemFindMoreLocationsHomeclubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceToLocation;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final TextView kidsClubHours;

  @NonNull
  public final TextView locationInfoAddress1;

  @NonNull
  public final TextView locationInfoAddress2;

  @NonNull
  public final TextView locationInfoCityTitle;

  @NonNull
  public final TextView locationInfoHomeClub;

  @NonNull
  public final ShapeableImageView locationInfoImageRound;

  /**
   * Unlike the root, this ConstraintLayout is found by id inside the tree. If a view of another
   * type carries that id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout moreInfoButton;

  @NonNull
  public final ImageView moreInfoButtonArrow;

  @NonNull
  public final TextView moreInfoButtonText;

  @NonNull
  public final TextView openTodayHours;

  /**
   * Also a plain View. Its id constant is taken from the me.relex.circleindicator R class, and the
   * lookup matches whatever view in this tree carries that integer id.
   */
  @NonNull
  public final View selected;

  /**
   * Private, so every field is non-null from construction onward: bind passes only views it has
   * already checked.
   */
  private ItemFindMoreLocationsHomeclubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distanceToLocation, @NonNull View divider, @NonNull ImageView heart,
      @NonNull TextView kidsClubHours, @NonNull TextView locationInfoAddress1,
      @NonNull TextView locationInfoAddress2, @NonNull TextView locationInfoCityTitle,
      @NonNull TextView locationInfoHomeClub,
      @NonNull ShapeableImageView locationInfoImageRound,
      @NonNull ConstraintLayout moreInfoButton, @NonNull ImageView moreInfoButtonArrow,
      @NonNull TextView moreInfoButtonText, @NonNull TextView openTodayHours,
      @NonNull View selected) {
    this.rootView = rootView;
    this.distanceToLocation = distanceToLocation;
    this.divider = divider;
    this.heart = heart;
    this.kidsClubHours = kidsClubHours;
    this.locationInfoAddress1 = locationInfoAddress1;
    this.locationInfoAddress2 = locationInfoAddress2;
    this.locationInfoCityTitle = locationInfoCityTitle;
    this.locationInfoHomeClub = locationInfoHomeClub;
    this.locationInfoImageRound = locationInfoImageRound;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoButtonArrow = moreInfoButtonArrow;
    this.moreInfoButtonText = moreInfoButtonText;
    this.openTodayHours = openTodayHours;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindMoreLocationsHomeclubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindMoreLocationsHomeclubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params here. Attaching is done by hand
    // below, so the method returns the binding for the new row and not for the parent.
    View root = inflater.inflate(R.layout.item_find_more_locations_homeclub, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindMoreLocationsHomeclubBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      // Lookup order decides the error message. For example, if distanceToLocation and divider are
      // present but heart is absent, id holds the heart id when the block breaks, and only that
      // name is reported, even if later views are missing too.
      id = com.motionvibe.ymcahonolulu.R.id.distanceToLocation;
      TextView distanceToLocation = rootView.findViewById(id);
      if (distanceToLocation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.heart;
      ImageView heart = rootView.findViewById(id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.kidsClubHours;
      TextView kidsClubHours = rootView.findViewById(id);
      if (kidsClubHours == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoAddress1;
      TextView locationInfoAddress1 = rootView.findViewById(id);
      if (locationInfoAddress1 == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoAddress2;
      TextView locationInfoAddress2 = rootView.findViewById(id);
      if (locationInfoAddress2 == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoCityTitle;
      TextView locationInfoCityTitle = rootView.findViewById(id);
      if (locationInfoCityTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHomeClub;
      TextView locationInfoHomeClub = rootView.findViewById(id);
      if (locationInfoHomeClub == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoImageRound;
      ShapeableImageView locationInfoImageRound = rootView.findViewById(id);
      if (locationInfoImageRound == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.moreInfoButton;
      ConstraintLayout moreInfoButton = rootView.findViewById(id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.moreInfoButtonArrow;
      ImageView moreInfoButtonArrow = rootView.findViewById(id);
      if (moreInfoButtonArrow == null) {
        break missingId;
      }

      id = R.id.moreInfoButtonText;
      TextView moreInfoButtonText = rootView.findViewById(id);
      if (moreInfoButtonText == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.openTodayHours;
      TextView openTodayHours = rootView.findViewById(id);
      if (openTodayHours == null) {
        break missingId;
      }

      id = me.relex.circleindicator.R.id.selected;
      View selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // The root is not cast until this point, so a layout whose root is not a ConstraintLayout
      // passes all fourteen lookups and then throws ClassCastException.
      return new ItemFindMoreLocationsHomeclubBinding((ConstraintLayout) rootView, distanceToLocation,
          divider, heart, kidsClubHours, locationInfoAddress1, locationInfoAddress2,
          locationInfoCityTitle, locationInfoHomeClub, locationInfoImageRound, moreInfoButton,
          moreInfoButtonArrow, moreInfoButtonText, openTodayHours, selected);
    }
    // id is the last one assigned before the break, which is the missing view. getResourceName
    // renders it as package:id/name, or throws Resources.NotFoundException if these resources do
    // not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
