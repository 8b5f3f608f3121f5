/*
 * Gives typed access to the eight child views of the dialog_tour_de_force_popup layout. The
 * inflate overloads inflate that layout and delegate to bind. bind can also wrap a root that was
 * inflated elsewhere. bind resolves the children by ID one after another and constructs the
 * binding only once every lookup has succeeded. The first missing ID ends the search with an
 * exception naming it.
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
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class DialogTourDeForcePopupBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the starting point of each findViewById in bind. It must be a
   * ConstraintLayout, or the cast at construction fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ffclogo;

  @NonNull
  public final ImageView tourDeForceClose;

  /**
   * Declared as plain View, so its lookup matches any view class with that ID and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View tourDeForceDescriptionContainer;

  @NonNull
  public final ImageView tourDeForceImage;

  @NonNull
  public final ImageView tourDeForceImageBackground;

  @NonNull
  public final TextView tourDeForceTitle;

  @NonNull
  public final TextView tourDeForceTitle1;

  @NonNull
  public final TextView tourDeForceWelcome;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private DialogTourDeForcePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ffclogo, @NonNull ImageView tourDeForceClose,
      @NonNull View tourDeForceDescriptionContainer, @NonNull ImageView tourDeForceImage,
      @NonNull ImageView tourDeForceImageBackground, @NonNull TextView tourDeForceTitle,
      @NonNull TextView tourDeForceTitle1, @NonNull TextView tourDeForceWelcome) {
    this.rootView = rootView;
    this.ffclogo = ffclogo;
    this.tourDeForceClose = tourDeForceClose;
    this.tourDeForceDescriptionContainer = tourDeForceDescriptionContainer;
    this.tourDeForceImage = tourDeForceImage;
    this.tourDeForceImageBackground = tourDeForceImageBackground;
    this.tourDeForceTitle = tourDeForceTitle;
    this.tourDeForceTitle1 = tourDeForceTitle1;
    this.tourDeForceWelcome = tourDeForceWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourDeForcePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving layout params unset until the caller
    // places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourDeForcePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and attached by hand, so bind gets the layout's own
    // root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_tour_de_force_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourDeForcePopupBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break jumps here with id still holding the ID just searched. For example,
    // a missing tourDeForceImage skips the five lookups after it and reports tourDeForceImage.
    missingId: {
      id = R.id.ffclogo;
      ImageView ffclogo = rootView.findViewById(id);
      if (ffclogo == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.tourDeForceClose;
      ImageView tourDeForceClose = rootView.findViewById(id);
      if (tourDeForceClose == null) {
        break missingId;
      }

      id = R.id.tourDeForceDescriptionContainer;
      // findViewById searches the whole subtree of rootView, so nested views are found without
      // going through their containers.
      View tourDeForceDescriptionContainer = rootView.findViewById(id);
      if (tourDeForceDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.tourDeForceImage;
      ImageView tourDeForceImage = rootView.findViewById(id);
      if (tourDeForceImage == null) {
        break missingId;
      }

      id = R.id.tourDeForceImageBackground;
      ImageView tourDeForceImageBackground = rootView.findViewById(id);
      if (tourDeForceImageBackground == null) {
        break missingId;
      }

      id = R.id.tourDeForceTitle;
      TextView tourDeForceTitle = rootView.findViewById(id);
      if (tourDeForceTitle == null) {
        break missingId;
      }

      id = R.id.tourDeForceTitle1;
      TextView tourDeForceTitle1 = rootView.findViewById(id);
      if (tourDeForceTitle1 == null) {
        break missingId;
      }

      id = R.id.tourDeForceWelcome;
      TextView tourDeForceWelcome = rootView.findViewById(id);
      if (tourDeForceWelcome == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no field is ever null.
      return new DialogTourDeForcePopupBinding((ConstraintLayout) rootView, ffclogo, tourDeForceClose,
          tourDeForceDescriptionContainer, tourDeForceImage, tourDeForceImageBackground,
          tourDeForceTitle, tourDeForceTitle1, tourDeForceWelcome);
    }
    // Turns the stored integer ID into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
