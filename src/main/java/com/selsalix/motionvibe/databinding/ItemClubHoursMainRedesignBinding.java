/*
 * Binds the club hours item layout, whose root is a ConstraintLayout. The binding holds a title, a
 * main-hours line, and two sets of hours values and labels, each set with a ConstraintLayout
 * Group. The inflate overloads create the layout and delegate to bind. bind resolves the eight ids
 * in field order and builds the binding only when all of them are present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class ItemClubHoursMainRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationInfoDaysHourTitle;

  @NonNull
  public final TextView locationInfoHoursFirst;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. Toggling this
   * field shows or hides that whole set at once, and it can override visibility set directly on a
   * member view.
   */
  @NonNull
  public final Group locationInfoHoursFirstGroup;

  @NonNull
  public final TextView locationInfoHoursLabelsFirst;

  @NonNull
  public final TextView locationInfoHoursLabelsSecond;

  @NonNull
  public final TextView locationInfoHoursSecond;

  /**
   * Works the same way as the first group, but for the second set of hours views. The two groups
   * can be shown or hidden independently of each other.
   */
  @NonNull
  public final Group locationInfoHoursSecondGroup;

  @NonNull
  public final TextView locationInfoMainHours;

  /**
   * Private, so all eight views passed in have already passed the null checks in bind.
   */
  private ItemClubHoursMainRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationInfoDaysHourTitle, @NonNull TextView locationInfoHoursFirst,
      @NonNull Group locationInfoHoursFirstGroup, @NonNull TextView locationInfoHoursLabelsFirst,
      @NonNull TextView locationInfoHoursLabelsSecond, @NonNull TextView locationInfoHoursSecond,
      @NonNull Group locationInfoHoursSecondGroup, @NonNull TextView locationInfoMainHours) {
    this.rootView = rootView;
    this.locationInfoDaysHourTitle = locationInfoDaysHourTitle;
    this.locationInfoHoursFirst = locationInfoHoursFirst;
    this.locationInfoHoursFirstGroup = locationInfoHoursFirstGroup;
    this.locationInfoHoursLabelsFirst = locationInfoHoursLabelsFirst;
    this.locationInfoHoursLabelsSecond = locationInfoHoursLabelsSecond;
    this.locationInfoHoursSecond = locationInfoHoursSecond;
    this.locationInfoHoursSecondGroup = locationInfoHoursSecondGroup;
    this.locationInfoMainHours = locationInfoMainHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubHoursMainRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClubHoursMainRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only to obtain matching LayoutParams; it is not attached here.
    View root = inflater.inflate(R.layout.item_club_hours_main_redesign, parent, false);
    // Setting attachToParent to true while parent is null throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubHoursMainRedesignBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be named in the exception.
    int id;
    missingId: {
      // Ids are checked in field order. If, say, both the title and locationInfoMainHours are
      // missing, the message names locationInfoDaysHourTitle.
      id = R.id.locationInfoDaysHourTitle;
      TextView locationInfoDaysHourTitle = rootView.findViewById(id);
      if (locationInfoDaysHourTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHoursFirst;
      TextView locationInfoHoursFirst = rootView.findViewById(id);
      if (locationInfoHoursFirst == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHoursFirstGroup;
      // A Group is itself a View, so findViewById finds it like any other child. A non-Group view
      // carrying this id throws ClassCastException on assignment.
      Group locationInfoHoursFirstGroup = rootView.findViewById(id);
      if (locationInfoHoursFirstGroup == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHoursLabelsFirst;
      TextView locationInfoHoursLabelsFirst = rootView.findViewById(id);
      if (locationInfoHoursLabelsFirst == null) {
        break missingId;
      }

      id = R.id.locationInfoHoursLabelsSecond;
      TextView locationInfoHoursLabelsSecond = rootView.findViewById(id);
      if (locationInfoHoursLabelsSecond == null) {
        break missingId;
      }

      id = R.id.locationInfoHoursSecond;
      TextView locationInfoHoursSecond = rootView.findViewById(id);
      if (locationInfoHoursSecond == null) {
        break missingId;
      }

      id = R.id.locationInfoHoursSecondGroup;
      Group locationInfoHoursSecondGroup = rootView.findViewById(id);
      if (locationInfoHoursSecondGroup == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoMainHours;
      TextView locationInfoMainHours = rootView.findViewById(id);
      if (locationInfoMainHours == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemClubHoursMainRedesignBinding((ConstraintLayout) rootView,
          locationInfoDaysHourTitle, locationInfoHoursFirst, locationInfoHoursFirstGroup,
          locationInfoHoursLabelsFirst, locationInfoHoursLabelsSecond, locationInfoHoursSecond,
          locationInfoHoursSecondGroup, locationInfoMainHours);
    }
    // Names the id from the check that failed. getResourceName throws Resources.NotFoundException
    // if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
