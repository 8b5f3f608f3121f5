/*
 * Gives typed access to the six child views of the dialog_club_100_badge_popup layout: five
 * ImageViews and TextViews plus one generic-named TextView. Inflation and binding share one path.
 * inflate builds the view tree and hands its root to bind. bind resolves every child by ID in
 * declaration order and builds the binding only if all six exist, throwing otherwise.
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

public final class DialogClub100BadgePopupBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it is the view all lookups in bind search beneath. It is cast to
   * ConstraintLayout when the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popupClub100Arrow;

  @NonNull
  public final ImageView popupWinterClassicIcon;

  @NonNull
  public final ImageView popupWinterClassicImage;

  @NonNull
  public final ImageView popupWinterClassicImageBackground;

  @NonNull
  public final TextView popupWinterClassicTitle;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private DialogClub100BadgePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popupClub100Arrow, @NonNull ImageView popupWinterClassicIcon,
      @NonNull ImageView popupWinterClassicImage,
      @NonNull ImageView popupWinterClassicImageBackground,
      @NonNull TextView popupWinterClassicTitle, @NonNull TextView textView) {
    this.rootView = rootView;
    this.popupClub100Arrow = popupClub100Arrow;
    this.popupWinterClassicIcon = popupWinterClassicIcon;
    this.popupWinterClassicImage = popupWinterClassicImage;
    this.popupWinterClassicImageBackground = popupWinterClassicImageBackground;
    this.popupWinterClassicTitle = popupWinterClassicTitle;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind receives the layout root rather than the
    // parent that attachToRoot true would return.
    View root = inflater.inflate(R.layout.dialog_club_100_badge_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClub100BadgePopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the throw below, while id keeps the
    // last ID tried. For example, if popupWinterClassicImage is missing, the background, title and
    // textView lookups are skipped and that ID is reported.
    missingId: {
      id = com.motionvibe.ymcahonolulu.R.id.popupClub100Arrow;
      ImageView popupClub100Arrow = rootView.findViewById(id);
      if (popupClub100Arrow == null) {
        break missingId;
      }

      id = R.id.popupWinterClassicIcon;
      ImageView popupWinterClassicIcon = rootView.findViewById(id);
      if (popupWinterClassicIcon == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.popupWinterClassicImage;
      ImageView popupWinterClassicImage = rootView.findViewById(id);
      if (popupWinterClassicImage == null) {
        break missingId;
      }

      id = R.id.popupWinterClassicImageBackground;
      ImageView popupWinterClassicImageBackground = rootView.findViewById(id);
      if (popupWinterClassicImageBackground == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.popupWinterClassicTitle;
      TextView popupWinterClassicTitle = rootView.findViewById(id);
      if (popupWinterClassicTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what backs the @NonNull
      // fields.
      return new DialogClub100BadgePopupBinding((ConstraintLayout) rootView, popupClub100Arrow,
          popupWinterClassicIcon, popupWinterClassicImage, popupWinterClassicImageBackground,
          popupWinterClassicTitle, textView);
    }
    // The thrown NullPointerException carries the missing view's full resource name, not the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
