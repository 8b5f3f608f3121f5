/*
 * Gives typed access to the views of the dialog_150_club_badge_popup layout. Both inflate
 * overloads inflate that layout and pass its root to bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up four child views by ID in a fixed order and
 * builds the binding only when all of them are found. Otherwise it throws, naming the ID that was
 * missing.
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

public final class Dialog150ClubBadgePopupBinding implements ViewBinding {
  /**
   * Handed back by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView club150BadgeClose;

  @NonNull
  public final ImageView club150BadgeImage;

  @NonNull
  public final TextView club150BadgeTitle;

  @NonNull
  public final TextView club150BadgeWelcome;

  private Dialog150ClubBadgePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView club150BadgeClose, @NonNull ImageView club150BadgeImage,
      @NonNull TextView club150BadgeTitle, @NonNull TextView club150BadgeWelcome) {
    this.rootView = rootView;
    this.club150BadgeClose = club150BadgeClose;
    this.club150BadgeImage = club150BadgeImage;
    this.club150BadgeTitle = club150BadgeTitle;
    this.club150BadgeWelcome = club150BadgeWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater would return the parent, not the
    // layout root that bind needs. The parent still supplies layout params, and attaching with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_150_club_badge_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if club150BadgeImage is absent, the title and welcome lookups never run.
    missingId: {
      id = com.motionvibe.ymcahonolulu.R.id.club150BadgeClose;
      TextView club150BadgeClose = rootView.findViewById(id);
      if (club150BadgeClose == null) {
        break missingId;
      }

      id = R.id.club150BadgeImage;
      ImageView club150BadgeImage = rootView.findViewById(id);
      if (club150BadgeImage == null) {
        break missingId;
      }

      id = R.id.club150BadgeTitle;
      TextView club150BadgeTitle = rootView.findViewById(id);
      if (club150BadgeTitle == null) {
        break missingId;
      }

      id = R.id.club150BadgeWelcome;
      TextView club150BadgeWelcome = rootView.findViewById(id);
      if (club150BadgeWelcome == null) {
        break missingId;
      }

      return new Dialog150ClubBadgePopupBinding((ConstraintLayout) rootView, club150BadgeClose,
          club150BadgeImage, club150BadgeTitle, club150BadgeWelcome);
    }
    // getResourceName gives the package:type/entry name of that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
