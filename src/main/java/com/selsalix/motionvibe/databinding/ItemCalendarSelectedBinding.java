/*
 * Binds the selected-day calendar item: a CardView root holding a day letter and a day number,
 * both as TextView. The inflate overloads create the layout and call bind, which looks up the
 * letter before the number. If either is absent, bind throws a NullPointerException naming it;
 * otherwise the constructor stores both along with the root.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class ItemCalendarSelectedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dayLetter;

  @NonNull
  public final TextView dayNumber;

  /**
   * Private, so both TextViews passed in are ones that bind has already checked for null.
   */
  private ItemCalendarSelectedBinding(@NonNull CardView rootView, @NonNull TextView dayLetter,
      @NonNull TextView dayNumber) {
    this.rootView = rootView;
    this.dayLetter = dayLetter;
    this.dayNumber = dayNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for LayoutParams, but not attached yet.
    View root = inflater.inflate(R.layout.item_calendar_selected, parent, false);
    // A null parent combined with a true flag fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarSelectedBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be named in the exception.
    int id;
    missingId: {
      // A view with this id that is not a TextView throws ClassCastException on assignment instead
      // of reaching the missing-view path.
      id = com.motionvibe.ymcahonolulu.R.id.dayLetter;
      TextView dayLetter = rootView.findViewById(id);
      if (dayLetter == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.dayNumber;
      TextView dayNumber = rootView.findViewById(id);
      if (dayNumber == null) {
        break missingId;
      }

      // The root is cast to CardView only after both lookups succeed, so a wrong root class fails
      // here.
      return new ItemCalendarSelectedBinding((CardView) rootView, dayLetter, dayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
