package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * ViewBinding for item_home_tile_recycler_redesign.xml
 */
public final class ItemHomeTileRecyclerRedesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeTileRecycler;

  /**
   * Creates a new instance of ItemHomeTileRecyclerRedesignBinding.
   * @param rootView The root view of the layout.
   * @param homeTileRecycler The RecyclerView view.
   */
  private ItemHomeTileRecyclerRedesignBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeTileRecycler) {
    // The root is a LinearLayout and holds the RecyclerView as its only required view.
    this.rootView = rootView;
    this.homeTileRecycler = homeTileRecycler;
  }

  /**
   * Returns the root view of the layout.
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemHomeTileRecyclerRedesignBinding.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ItemHomeTileRecyclerRedesignBinding.
   */
  @NonNull
  public static ItemHomeTileRecyclerRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemHomeTileRecyclerRedesignBinding.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view to attach the layout to.
   * @param attachToParent Whether to attach the layout to the parent view.
   * @return A new instance of ItemHomeTileRecyclerRedesignBinding.
   */
  @NonNull
  public static ItemHomeTileRecyclerRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so bind sees the layout
    // root.
    View root = inflater.inflate(R.layout.item_home_tile_recycler_redesign, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the layout to the ViewBinding.
   * @param rootView The root view of the layout.
   * @return A new instance of ItemHomeTileRecyclerRedesignBinding.
   */
  @NonNull
  public static ItemHomeTileRecyclerRedesignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // If the RecyclerView is missing, this block is left early and the exception below names its
    // id.
    missingId: {
      id = R.id.homeTileRecycler;
      // A view with this id that is not a RecyclerView throws ClassCastException instead.
      RecyclerView homeTileRecycler = rootView.findViewById(id);
      if (homeTileRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemHomeTileRecyclerRedesignBinding((LinearLayout) rootView, homeTileRecycler);
    }
    // id is always the RecyclerView id here, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
