/*
 * Binds the text header layout, exposing its ConstraintLayout root and the homeTextHeader
 * TextView. Both inflate overloads pass the inflated root through bind. bind throws a
 * NullPointerException naming the id if that TextView is absent.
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

public final class ItemTextHeaderRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeTextHeader;

  private ItemTextHeaderRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeTextHeader) {
    this.rootView = rootView;
    this.homeTextHeader = homeTextHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout parameters are not created
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that inflate returns the layout root; the flag is applied
    // instead by the addView call below.
    View root = inflater.inflate(R.layout.item_text_header_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextHeaderRedesignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so the header may sit at any depth
      // below the root.
      id = R.id.homeTextHeader;
      TextView homeTextHeader = rootView.findViewById(id);
      if (homeTextHeader == null) {
        break missingId;
      }

      // Reached only when the header exists; rootView must be a ConstraintLayout for the cast to
      // succeed.
      return new ItemTextHeaderRedesignBinding((ConstraintLayout) rootView, homeTextHeader);
    }
    // Reached only through the break, with id still holding the header's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
