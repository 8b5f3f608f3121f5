/*
 * Wraps the item_home_club_redesign layout, a ConstraintLayout root with four required TextViews
 * for a more-info control, the hours, an hours label and the club name. inflate creates the view
 * and passes it to bind. bind checks the four views in declaration order and either builds the
 * binding or throws naming the first missing id.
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

public final class ItemHomeClubRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The more-info control is typed as a TextView. Any click handling belongs to the caller; this
   * class only holds the reference.
   */
  @NonNull
  public final TextView homeClubButtonMoreInfo;

  @NonNull
  public final TextView homeClubHours;

  @NonNull
  public final TextView homeClubHoursLabel;

  @NonNull
  public final TextView homeClubName;

  /**
   * Private; bind constructs the binding only after all four lookups return non-null.
   */
  private ItemHomeClubRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeClubButtonMoreInfo, @NonNull TextView homeClubHours,
      @NonNull TextView homeClubHoursLabel, @NonNull TextView homeClubName) {
    this.rootView = rootView;
    this.homeClubButtonMoreInfo = homeClubButtonMoreInfo;
    this.homeClubHours = homeClubHours;
    this.homeClubHoursLabel = homeClubHoursLabel;
    this.homeClubName = homeClubName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeClubRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeClubRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the item view itself, which bind then searches by id.
    View root = inflater.inflate(R.layout.item_home_club_redesign, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeClubRedesignBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      // The more-info view is checked first. If it is present and both homeClubHours and
      // homeClubName are absent, the message names only homeClubHours, the earlier of the two in
      // check order.
      id = R.id.homeClubButtonMoreInfo;
      TextView homeClubButtonMoreInfo = rootView.findViewById(id);
      if (homeClubButtonMoreInfo == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.homeClubHours;
      TextView homeClubHours = rootView.findViewById(id);
      if (homeClubHours == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.homeClubHoursLabel;
      TextView homeClubHoursLabel = rootView.findViewById(id);
      if (homeClubHoursLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.homeClubName;
      TextView homeClubName = rootView.findViewById(id);
      if (homeClubName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the four lookups; a different root type throws
      // ClassCastException here.
      return new ItemHomeClubRedesignBinding((ConstraintLayout) rootView, homeClubButtonMoreInfo,
          homeClubHours, homeClubHoursLabel, homeClubName);
    }
    // Reached only through a break, with id set to the missing view. getResourceName renders it as
    // package:id/name, or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
