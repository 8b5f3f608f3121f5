/*
 * Binds the views of the fragment_notifications layout, whose root is a ConstraintLayout, to typed
 * non-null fields. inflate builds the tree and passes its root to bind. bind looks up the five
 * children by id in order and throws, naming the first one that is absent, so an instance exists
 * only when all five were found.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that is not drawn, but it is still a view with an id in
   * the tree, so bind requires it like the others.
   */
  @NonNull
  public final Group noNotificationGroup;

  @NonNull
  public final ImageView notificationFragmentNoNotificationsImage;

  @NonNull
  public final TextView notificationFragmentNoNotificationsText;

  @NonNull
  public final RecyclerView notificationsFragmentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshSwipe;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group noNotificationGroup,
      @NonNull ImageView notificationFragmentNoNotificationsImage,
      @NonNull TextView notificationFragmentNoNotificationsText,
      @NonNull RecyclerView notificationsFragmentRecyclerView,
      @NonNull SwipeRefreshLayout refreshSwipe) {
    this.rootView = rootView;
    this.noNotificationGroup = noNotificationGroup;
    this.notificationFragmentNoNotificationsImage = notificationFragmentNoNotificationsImage;
    this.notificationFragmentNoNotificationsText = notificationFragmentNoNotificationsText;
    this.notificationsFragmentRecyclerView = notificationsFragmentRecyclerView;
    this.refreshSwipe = refreshSwipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout parameters, and
    // attachment is left to addView below so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // If refreshSwipe is the only view missing, the four earlier checks pass and the final break
    // leaves id equal to R.id.refreshSwipe, which the message below then names.
    missingId: {
      id = R.id.noNotificationGroup;
      Group noNotificationGroup = rootView.findViewById(id);
      if (noNotificationGroup == null) {
        break missingId;
      }

      id = R.id.notificationFragmentNoNotificationsImage;
      ImageView notificationFragmentNoNotificationsImage = rootView.findViewById(id);
      if (notificationFragmentNoNotificationsImage == null) {
        break missingId;
      }

      id = R.id.notificationFragmentNoNotificationsText;
      TextView notificationFragmentNoNotificationsText = rootView.findViewById(id);
      if (notificationFragmentNoNotificationsText == null) {
        break missingId;
      }

      id = R.id.notificationsFragmentRecyclerView;
      RecyclerView notificationsFragmentRecyclerView = rootView.findViewById(id);
      if (notificationsFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshSwipe;
      SwipeRefreshLayout refreshSwipe = rootView.findViewById(id);
      if (refreshSwipe == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type fails with
      // ClassCastException only once all five children have been found.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, noNotificationGroup,
          notificationFragmentNoNotificationsImage, notificationFragmentNoNotificationsText,
          notificationsFragmentRecyclerView, refreshSwipe);
    }
    // Reached only through a break. The saved id is turned into its resource name so the exception
    // names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
