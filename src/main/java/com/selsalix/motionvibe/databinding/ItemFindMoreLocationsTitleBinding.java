/*
 * Wraps the item_find_more_locations_title layout: a ConstraintLayout root with a title TextView
 * and a details TextView, both required. inflate creates the view and hands it to bind, which
 * checks the details view first, then the title, and throws naming the first id it cannot find.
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

import com.selsalix.motionvibe.R;

public final class ItemFindMoreLocationsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView findLocationsDetails;

  @NonNull
  public final TextView findLocationsTitle;

  /**
   * Private; the two text views arrive already checked by bind.
   */
  private ItemFindMoreLocationsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView findLocationsDetails, @NonNull TextView findLocationsTitle) {
    this.rootView = rootView;
    this.findLocationsDetails = findLocationsDetails;
    this.findLocationsTitle = findLocationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindMoreLocationsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindMoreLocationsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated view itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.item_find_more_locations_title, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindMoreLocationsTitleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      // Details is checked before the title, so a layout missing both reports only
      // findLocationsDetails.
      id = com.motionvibe.ymcahonolulu.R.id.findLocationsDetails;
      TextView findLocationsDetails = rootView.findViewById(id);
      if (findLocationsDetails == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.findLocationsTitle;
      TextView findLocationsTitle = rootView.findViewById(id);
      if (findLocationsTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though both lookups succeeded.
      return new ItemFindMoreLocationsTitleBinding((ConstraintLayout) rootView,
          findLocationsDetails, findLocationsTitle);
    }
    // Only reached through a break, with id set to the missing view. The message has the form
    // "Missing required view with ID: package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
