/*
 * Binds the app banner layout, whose root is a ConstraintLayout, to three typed fields: a close
 * image and two text views. Both inflate overloads inflate the layout and then defer to bind,
 * which checks the close image, then the description, then the title. On the first missing one it
 * throws a NullPointerException that names the absent id.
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

public final class ItemAppBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBannerClose;

  @NonNull
  public final TextView appBannerDescription;

  @NonNull
  public final TextView appBannerTitle;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ItemAppBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBannerClose, @NonNull TextView appBannerDescription,
      @NonNull TextView appBannerTitle) {
    this.rootView = rootView;
    this.appBannerClose = appBannerClose;
    this.appBannerDescription = appBannerDescription;
    this.appBannerTitle = appBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build LayoutParams here; adding the view is left to the next
    // step.
    View root = inflater.inflate(R.layout.item_app_banner, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be named in the exception.
    int id;
    missingId: {
      // Checked first, so if both this view and the title are missing, the error names
      // appBannerClose.
      id = com.motionvibe.ymcahonolulu.R.id.appBannerClose;
      ImageView appBannerClose = rootView.findViewById(id);
      if (appBannerClose == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.appBannerDescription;
      TextView appBannerDescription = rootView.findViewById(id);
      if (appBannerDescription == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.appBannerTitle;
      TextView appBannerTitle = rootView.findViewById(id);
      if (appBannerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // all three children exist.
      return new ItemAppBannerBinding((ConstraintLayout) rootView, appBannerClose,
          appBannerDescription, appBannerTitle);
    }
    // Builds the exception text from the id left by whichever check failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
