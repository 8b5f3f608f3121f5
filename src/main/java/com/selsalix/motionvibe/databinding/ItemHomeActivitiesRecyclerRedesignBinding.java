/*
 * Binds the item_home_activities_recycler_redesign layout, whose root is a FrameLayout, unlike the
 * ConstraintLayout roots of the sibling bindings. It exposes a ViewPager2 with its TabLayout and a
 * notice panel made of a ConstraintLayout, title, description, button and close icon. inflate
 * creates the tree and passes it to bind, which requires all seven views. bind looks the views up
 * in a fixed order and throws naming the first one it cannot find, so no binding ever exists with
 * a missing view.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selsalix.motionvibe.R;

public final class ItemHomeActivitiesRecyclerRedesignBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot() returns FrameLayout and bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewPager2 and a TabLayout are both bound here. Nothing in this class links them; any
   * pairing of tabs to pages is set up by the caller.
   */
  @NonNull
  public final ViewPager2 homeActivities;

  @NonNull
  public final TabLayout homeActivitiesTabLayout;

  @NonNull
  public final Button noticeButton;

  @NonNull
  public final ImageView noticeClose;

  @NonNull
  public final TextView noticeDescription;

  /**
   * The notice container is found by id inside the tree, separately from the root, and its title,
   * description, button and close icon are bound as their own fields.
   */
  @NonNull
  public final ConstraintLayout noticeLayout;

  @NonNull
  public final TextView noticeTitle;

  /**
   * Private, so each of the seven views passed here has already been checked for null by bind.
   */
  private ItemHomeActivitiesRecyclerRedesignBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 homeActivities, @NonNull TabLayout homeActivitiesTabLayout,
      @NonNull Button noticeButton, @NonNull ImageView noticeClose,
      @NonNull TextView noticeDescription, @NonNull ConstraintLayout noticeLayout,
      @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.homeActivities = homeActivities;
    this.homeActivitiesTabLayout = homeActivitiesTabLayout;
    this.noticeButton = noticeButton;
    this.noticeClose = noticeClose;
    this.noticeDescription = noticeDescription;
    this.noticeLayout = noticeLayout;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeActivitiesRecyclerRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeActivitiesRecyclerRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new item, so bind sees the FrameLayout root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_home_activities_recycler_redesign, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeActivitiesRecyclerRedesignBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      // The pager and tabs are checked first, then the notice views. For example, a tree that has
      // the pager and tabs but no noticeButton ends with id equal to the noticeButton id.
      id = R.id.homeActivities;
      ViewPager2 homeActivities = rootView.findViewById(id);
      if (homeActivities == null) {
        break missingId;
      }

      id = R.id.homeActivitiesTabLayout;
      TabLayout homeActivitiesTabLayout = rootView.findViewById(id);
      if (homeActivitiesTabLayout == null) {
        break missingId;
      }

      id = R.id.noticeButton;
      Button noticeButton = rootView.findViewById(id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.noticeClose;
      ImageView noticeClose = rootView.findViewById(id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.noticeDescription;
      TextView noticeDescription = rootView.findViewById(id);
      if (noticeDescription == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      // A view with this id that is not a ConstraintLayout throws ClassCastException on this
      // assignment rather than taking the missing-view path.
      ConstraintLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.noticeTitle;
      TextView noticeTitle = rootView.findViewById(id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven lookups; a root of any other type throws
      // ClassCastException here.
      return new ItemHomeActivitiesRecyclerRedesignBinding((FrameLayout) rootView, homeActivities,
          homeActivitiesTabLayout, noticeButton, noticeClose, noticeDescription, noticeLayout,
          noticeTitle);
    }
    // id is the id of the first missing view in check order, rendered by getResourceName as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
