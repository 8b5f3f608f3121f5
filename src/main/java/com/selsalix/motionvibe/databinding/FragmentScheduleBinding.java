/*
 * Binds the schedule layout to typed view fields. Either inflate overload expands the layout and
 * hands its root to bind. bind looks up seven views by id in a fixed order and passes them, with
 * the root, to the private constructor, which sets every final field once. If any lookup returns
 * null, bind throws before a binding exists, so a caller gets either a complete binding or none.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView calendarContainer;

  @NonNull
  public final TextView calendarMonthYear;

  @NonNull
  public final ImageView dropdownArrow;

  @NonNull
  public final LinearLayout dropdownLayout;

  @NonNull
  public final SingleRowCalendar horizontalCalendar;

  @NonNull
  public final Spinner scheduleDropdown;

  @NonNull
  public final RecyclerView scheduleRV;

  private FragmentScheduleBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView calendarContainer, @NonNull TextView calendarMonthYear,
      @NonNull ImageView dropdownArrow, @NonNull LinearLayout dropdownLayout,
      @NonNull SingleRowCalendar horizontalCalendar, @NonNull Spinner scheduleDropdown,
      @NonNull RecyclerView scheduleRV) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.calendarMonthYear = calendarMonthYear;
    this.dropdownArrow = dropdownArrow;
    this.dropdownLayout = dropdownLayout;
    this.horizontalCalendar = horizontalCalendar;
    this.scheduleDropdown = scheduleDropdown;
    this.scheduleRV = scheduleRV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach false even when attaching, because attaching here would make
    // inflate return the parent instead of the layout root. The parent is still passed so the root
    // receives layout params from it.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.calendarContainer;
      CardView calendarContainer = rootView.findViewById(id);
      if (calendarContainer == null) {
        break missingId;
      }

      // Ids here come from two generated R classes, the imported one and
      // com.motionvibe.ymcahonolulu.R, so each id must exist in the class named at its lookup.
      id = com.motionvibe.ymcahonolulu.R.id.calendarMonthYear;
      TextView calendarMonthYear = rootView.findViewById(id);
      if (calendarMonthYear == null) {
        break missingId;
      }

      id = R.id.dropdownArrow;
      ImageView dropdownArrow = rootView.findViewById(id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.dropdownLayout;
      LinearLayout dropdownLayout = rootView.findViewById(id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.horizontalCalendar;
      SingleRowCalendar horizontalCalendar = rootView.findViewById(id);
      if (horizontalCalendar == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleDropdown;
      Spinner scheduleDropdown = rootView.findViewById(id);
      if (scheduleDropdown == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleRV;
      RecyclerView scheduleRV = rootView.findViewById(id);
      if (scheduleRV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView. Any other root type fails
      // here with a ClassCastException, even after all seven lookups succeed.
      return new FragmentScheduleBinding((NestedScrollView) rootView, calendarContainer,
          calendarMonthYear, dropdownArrow, dropdownLayout, horizontalCalendar, scheduleDropdown,
          scheduleRV);
    }
    // This line is reached only through a break, so id holds the first id that failed. For
    // example, if only scheduleDropdown is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
