/*
 * Inflates or wraps the item_featured_link_redesign layout and exposes its ConstraintLayout root
 * and one required title TextView as final fields. Both inflate overloads lead into bind, which
 * finds the title by id and then either builds the holder or throws an exception that names the
 * missing id.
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

public final class ItemFeaturedLinkRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView featuredLinkTitle;

  private ItemFeaturedLinkRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featuredLinkTitle) {
    this.rootView = rootView;
    this.featuredLinkTitle = featuredLinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedLinkRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedLinkRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the inflated view
    // itself and not the parent. The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.item_featured_link_redesign, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException, so
      // callers must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedLinkRedesignBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      id = R.id.featuredLinkTitle;
      TextView featuredLinkTitle = rootView.findViewById(id);
      if (featuredLinkTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException after the title lookup has already succeeded.
      return new ItemFeaturedLinkRedesignBinding((ConstraintLayout) rootView, featuredLinkTitle);
    }
    // getResourceName turns the integer id into text of the form package:id/name, and throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
