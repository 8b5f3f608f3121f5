/*
 * Gives typed access to the views of the fragment_delete_account layout: a button, a title, four
 * description TextViews and an icon. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up the seven children by ID in order and builds the binding only when each
 * is found, throwing with the missing ID's name otherwise.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final TextView deleteTitle;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final TextView desc4;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button deleteBtn,
      @NonNull TextView deleteTitle, @NonNull TextView desc1, @NonNull TextView desc2,
      @NonNull TextView desc3, @NonNull TextView desc4, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.deleteTitle = deleteTitle;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.desc4 = desc4;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent afterwards, so bind works on the layout root rather
    // than the parent that attachToRoot true would return. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id holding that view's ID. For example, if desc3 is
    // missing, desc4 and icon are never searched and desc3 is named.
    missingId: {
      id = com.motionvibe.ymcahonolulu.R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.deleteTitle;
      TextView deleteTitle = rootView.findViewById(id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.desc1;
      TextView desc1 = rootView.findViewById(id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = rootView.findViewById(id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc3;
      TextView desc3 = rootView.findViewById(id);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.desc4;
      TextView desc4 = rootView.findViewById(id);
      if (desc4 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Only reached after all seven lookups were non-null, which backs the @NonNull fields.
      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, deleteBtn, deleteTitle,
          desc1, desc2, desc3, desc4, icon);
    }
    // The message uses the resource name rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
