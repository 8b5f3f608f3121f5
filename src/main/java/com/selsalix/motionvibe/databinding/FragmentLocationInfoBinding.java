/*
 * Holds typed references to the 27 views of the location info layout under its NestedScrollView
 * root, so a screen can fill in text, buttons, day radio buttons, the hours list and images
 * without repeated lookups. The inflate overloads build the layout unattached, add it to a parent
 * only if asked, and pass the root to bind. bind looks up each id in a fixed order. It either
 * returns a holder whose fields are all set, or stops at the first view it cannot find and throws,
 * naming that view's resource.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class FragmentLocationInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to NestedScrollView, so only a view of that
   * type can back this holder.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView amenities;

  @NonNull
  public final TextView amenitiesTitle;

  /**
   * Typed as plain View, so callers get only View methods on this reference without a cast. The
   * same holds for the other divider and background fields.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton friday;

  @NonNull
  public final TextView locationInfoAddress1;

  @NonNull
  public final TextView locationInfoAddress2;

  @NonNull
  public final ImageView locationInfoArrow;

  @NonNull
  public final View locationInfoBottomDivider;

  @NonNull
  public final LinearLayout locationInfoButtonLayout;

  @NonNull
  public final Button locationInfoCallButton;

  @NonNull
  public final TextView locationInfoCityTitle;

  /**
   * Found by its own id, apart from the seven day RadioButton fields. The holder keeps separate
   * references to the group and to each button.
   */
  @NonNull
  public final RadioGroup locationInfoDaysGroup;

  @NonNull
  public final Button locationInfoDirectionsButton;

  @NonNull
  public final TextView locationInfoDistance;

  @NonNull
  public final ImageView locationInfoHeartImage;

  @NonNull
  public final TextView locationInfoHomeClub;

  /**
   * This holder only exposes the list; the adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView locationInfoHoursRecycler;

  @NonNull
  public final ShapeableImageView locationInfoImageRound;

  @NonNull
  public final View locationInfoMiddleDivider;

  @NonNull
  public final TextView locationInfoTitle;

  @NonNull
  public final View locationInfoToolbarBackground;

  @NonNull
  public final RadioButton monday;

  @NonNull
  public final RadioButton saturday;

  @NonNull
  public final RadioButton sunday;

  @NonNull
  public final RadioButton thursday;

  @NonNull
  public final RadioButton tuesday;

  @NonNull
  public final RadioButton wednesday;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The parameter order must match the argument order in bind's return statement.
   */
  private FragmentLocationInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView amenities, @NonNull TextView amenitiesTitle, @NonNull View divider,
      @NonNull RadioButton friday, @NonNull TextView locationInfoAddress1,
      @NonNull TextView locationInfoAddress2, @NonNull ImageView locationInfoArrow,
      @NonNull View locationInfoBottomDivider, @NonNull LinearLayout locationInfoButtonLayout,
      @NonNull Button locationInfoCallButton, @NonNull TextView locationInfoCityTitle,
      @NonNull RadioGroup locationInfoDaysGroup, @NonNull Button locationInfoDirectionsButton,
      @NonNull TextView locationInfoDistance, @NonNull ImageView locationInfoHeartImage,
      @NonNull TextView locationInfoHomeClub, @NonNull RecyclerView locationInfoHoursRecycler,
      @NonNull ShapeableImageView locationInfoImageRound, @NonNull View locationInfoMiddleDivider,
      @NonNull TextView locationInfoTitle, @NonNull View locationInfoToolbarBackground,
      @NonNull RadioButton monday, @NonNull RadioButton saturday, @NonNull RadioButton sunday,
      @NonNull RadioButton thursday, @NonNull RadioButton tuesday,
      @NonNull RadioButton wednesday) {
    this.rootView = rootView;
    this.amenities = amenities;
    this.amenitiesTitle = amenitiesTitle;
    this.divider = divider;
    this.friday = friday;
    this.locationInfoAddress1 = locationInfoAddress1;
    this.locationInfoAddress2 = locationInfoAddress2;
    this.locationInfoArrow = locationInfoArrow;
    this.locationInfoBottomDivider = locationInfoBottomDivider;
    this.locationInfoButtonLayout = locationInfoButtonLayout;
    this.locationInfoCallButton = locationInfoCallButton;
    this.locationInfoCityTitle = locationInfoCityTitle;
    this.locationInfoDaysGroup = locationInfoDaysGroup;
    this.locationInfoDirectionsButton = locationInfoDirectionsButton;
    this.locationInfoDistance = locationInfoDistance;
    this.locationInfoHeartImage = locationInfoHeartImage;
    this.locationInfoHomeClub = locationInfoHomeClub;
    this.locationInfoHoursRecycler = locationInfoHoursRecycler;
    this.locationInfoImageRound = locationInfoImageRound;
    this.locationInfoMiddleDivider = locationInfoMiddleDivider;
    this.locationInfoTitle = locationInfoTitle;
    this.locationInfoToolbarBackground = locationInfoToolbarBackground;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  /**
   * Overrides the ViewBinding method with the narrower NestedScrollView return type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, so the root's layout_
   * attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still using false lets the inflater build layout params suited to that
    // parent without attaching. Attachment then happens by hand below.
    View root = inflater.inflate(R.layout.fragment_location_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // binding is done.
      parent.addView(root);
    }
    // Any missing view in the inflated layout surfaces from bind as a NullPointerException.
    return bind(root);
  }

  /**
   * Works on any view that contains the expected ids, not only one from inflate. The root itself
   * must still be a NestedScrollView.
   */
  @NonNull
  public static FragmentLocationInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next, and any null breaks out to the throw with
    // id still holding the failing lookup. For example, if amenities and amenitiesTitle are found
    // but divider is not, id holds R.id.divider at the break, and the message names that view.
    missingId: {
      id = R.id.amenities;
      // findViewById searches rootView and all its descendants, so a view is found at any depth.
      TextView amenities = rootView.findViewById(id);
      if (amenities == null) {
        break missingId;
      }

      id = R.id.amenitiesTitle;
      TextView amenitiesTitle = rootView.findViewById(id);
      if (amenitiesTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Lookups run in field order, so only the first missing view in this sequence is reported,
      // even if later ones are missing too.
      id = com.motionvibe.ymcahonolulu.R.id.friday;
      RadioButton friday = rootView.findViewById(id);
      if (friday == null) {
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

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoArrow;
      ImageView locationInfoArrow = rootView.findViewById(id);
      if (locationInfoArrow == null) {
        break missingId;
      }

      id = R.id.locationInfoBottomDivider;
      View locationInfoBottomDivider = rootView.findViewById(id);
      if (locationInfoBottomDivider == null) {
        break missingId;
      }

      id = R.id.locationInfoButtonLayout;
      LinearLayout locationInfoButtonLayout = rootView.findViewById(id);
      if (locationInfoButtonLayout == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoCallButton;
      Button locationInfoCallButton = rootView.findViewById(id);
      if (locationInfoCallButton == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoCityTitle;
      TextView locationInfoCityTitle = rootView.findViewById(id);
      if (locationInfoCityTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoDaysGroup;
      // Only the type is checked here. Whether this group holds the day buttons found below
      // depends on the layout, not on this code.
      RadioGroup locationInfoDaysGroup = rootView.findViewById(id);
      if (locationInfoDaysGroup == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoDirectionsButton;
      Button locationInfoDirectionsButton = rootView.findViewById(id);
      if (locationInfoDirectionsButton == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoDistance;
      TextView locationInfoDistance = rootView.findViewById(id);
      if (locationInfoDistance == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHeartImage;
      ImageView locationInfoHeartImage = rootView.findViewById(id);
      if (locationInfoHeartImage == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHomeClub;
      TextView locationInfoHomeClub = rootView.findViewById(id);
      if (locationInfoHomeClub == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoHoursRecycler;
      // The view found under this id must actually be a RecyclerView, or the assignment throws
      // ClassCastException.
      RecyclerView locationInfoHoursRecycler = rootView.findViewById(id);
      if (locationInfoHoursRecycler == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.locationInfoImageRound;
      ShapeableImageView locationInfoImageRound = rootView.findViewById(id);
      if (locationInfoImageRound == null) {
        break missingId;
      }

      id = R.id.locationInfoMiddleDivider;
      View locationInfoMiddleDivider = rootView.findViewById(id);
      if (locationInfoMiddleDivider == null) {
        break missingId;
      }

      id = R.id.locationInfoTitle;
      TextView locationInfoTitle = rootView.findViewById(id);
      if (locationInfoTitle == null) {
        break missingId;
      }

      id = R.id.locationInfoToolbarBackground;
      View locationInfoToolbarBackground = rootView.findViewById(id);
      if (locationInfoToolbarBackground == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.monday;
      RadioButton monday = rootView.findViewById(id);
      if (monday == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.saturday;
      RadioButton saturday = rootView.findViewById(id);
      if (saturday == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.sunday;
      RadioButton sunday = rootView.findViewById(id);
      if (sunday == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.thursday;
      RadioButton thursday = rootView.findViewById(id);
      if (thursday == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.tuesday;
      RadioButton tuesday = rootView.findViewById(id);
      if (tuesday == null) {
        break missingId;
      }

      // Reaching past this check means all 27 references are non-null, which is what the NonNull
      // field annotations rely on.
      id = com.motionvibe.ymcahonolulu.R.id.wednesday;
      RadioButton wednesday = rootView.findViewById(id);
      if (wednesday == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order. A mismatch between two views of
      // the same type would compile but bind the wrong view.
      return new FragmentLocationInfoBinding((NestedScrollView) rootView, amenities, amenitiesTitle,
          divider, friday, locationInfoAddress1, locationInfoAddress2, locationInfoArrow,
          locationInfoBottomDivider, locationInfoButtonLayout, locationInfoCallButton,
          locationInfoCityTitle, locationInfoDaysGroup, locationInfoDirectionsButton,
          locationInfoDistance, locationInfoHeartImage, locationInfoHomeClub,
          locationInfoHoursRecycler, locationInfoImageRound, locationInfoMiddleDivider,
          locationInfoTitle, locationInfoToolbarBackground, monday, saturday, sunday, thursday,
          tuesday, wednesday);
    }
    // Turns the numeric id into a name such as "package:id/divider" for the message.
    // getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so fixing one can reveal the next on a later
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
