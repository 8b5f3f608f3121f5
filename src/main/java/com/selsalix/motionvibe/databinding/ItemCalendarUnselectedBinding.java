/*
 * Binds the unselected-day calendar item, which has the same day letter and day number as the
 * selected item plus a container field. The inflate overloads create the layout and call bind.
 * bind takes the container from the root itself, then looks up the two TextViews in order,
 * throwing a NullPointerException that names the first one missing.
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

public final class ItemCalendarUnselectedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root. Changing one
   * changes what getRoot returns.
   */
  @NonNull
  public final CardView calendarItemContainer;

  @NonNull
  public final TextView dayLetter;

  @NonNull
  public final TextView dayNumber;

  /**
   * Private, so only bind supplies the four views, and the first two are always the same object.
   */
  private ItemCalendarUnselectedBinding(@NonNull CardView rootView,
      @NonNull CardView calendarItemContainer, @NonNull TextView dayLetter,
      @NonNull TextView dayNumber) {
    this.rootView = rootView;
    this.calendarItemContainer = calendarItemContainer;
    this.dayLetter = dayLetter;
    this.dayNumber = dayNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarUnselectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarUnselectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_calendar_unselected, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarUnselectedBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be named in the exception.
    int id;
    missingId: {
      // Not looked up by id: the root itself is the container, so this cast throws
      // ClassCastException at once if the root is not a CardView, before any lookup.
      CardView calendarItemContainer = (CardView) rootView;

      // If both text views are missing, only dayLetter is named, because it is checked first.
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

      // The root is passed twice, once as the root and once as the container, so the two fields
      // alias one view.
      return new ItemCalendarUnselectedBinding((CardView) rootView, calendarItemContainer, dayLetter,
          dayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
