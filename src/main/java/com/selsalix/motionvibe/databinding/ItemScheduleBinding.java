/*
 * Holds typed references to the views of the schedule item layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the layout and pass its root to bind.
 * bind finds sixteen required child views by id and passes them, with the root cast to CardView,
 * to the private constructor. A binding is made only when every required view exists. Otherwise
 * bind throws, naming the resource of the first id that was not found.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class ItemScheduleBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which narrows the
   * return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView highDemandLabel;

  @NonNull
  public final TextView isRegisteredLabel;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final Button scheduleCheckInBtn;

  /**
   * Typed as plain View, so any view class under this id is accepted; bind applies no narrower
   * cast for it.
   */
  @NonNull
  public final View scheduleDivider;

  @NonNull
  public final ImageView scheduleInfoBtn;

  @NonNull
  public final TextView scheduleInstructorName;

  @NonNull
  public final ShapeableImageView scheduleInstructorPic;

  @NonNull
  public final RecyclerView scheduleInstructorsPicsRV;

  @NonNull
  public final TextView scheduleLocation;

  @NonNull
  public final TextView scheduleName;

  @NonNull
  public final Button scheduleRegisterBtn;

  @NonNull
  public final TextView scheduleRegistrationOpen;

  @NonNull
  public final TextView scheduleTime1;

  @NonNull
  public final TextView scheduleTime2;

  @NonNull
  public final Button scheduleUnregisterBtn;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null; the
   * constructor only stores the references.
   */
  private ItemScheduleBinding(@NonNull CardView rootView, @NonNull TextView highDemandLabel,
      @NonNull TextView isRegisteredLabel, @NonNull LottieAnimationView lottieAnim,
      @NonNull Button scheduleCheckInBtn, @NonNull View scheduleDivider,
      @NonNull ImageView scheduleInfoBtn, @NonNull TextView scheduleInstructorName,
      @NonNull ShapeableImageView scheduleInstructorPic,
      @NonNull RecyclerView scheduleInstructorsPicsRV, @NonNull TextView scheduleLocation,
      @NonNull TextView scheduleName, @NonNull Button scheduleRegisterBtn,
      @NonNull TextView scheduleRegistrationOpen, @NonNull TextView scheduleTime1,
      @NonNull TextView scheduleTime2, @NonNull Button scheduleUnregisterBtn) {
    this.rootView = rootView;
    this.highDemandLabel = highDemandLabel;
    this.isRegisteredLabel = isRegisteredLabel;
    this.lottieAnim = lottieAnim;
    this.scheduleCheckInBtn = scheduleCheckInBtn;
    this.scheduleDivider = scheduleDivider;
    this.scheduleInfoBtn = scheduleInfoBtn;
    this.scheduleInstructorName = scheduleInstructorName;
    this.scheduleInstructorPic = scheduleInstructorPic;
    this.scheduleInstructorsPicsRV = scheduleInstructorsPicsRV;
    this.scheduleLocation = scheduleLocation;
    this.scheduleName = scheduleName;
    this.scheduleRegisterBtn = scheduleRegisterBtn;
    this.scheduleRegistrationOpen = scheduleRegistrationOpen;
    this.scheduleTime1 = scheduleTime1;
    this.scheduleTime2 = scheduleTime2;
    this.scheduleUnregisterBtn = scheduleUnregisterBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is never attached and gets no layout parameters from a
   * container; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root rather
    // than the parent, which is what bind needs; parent is still passed so the root's layout
    // parameters are generated for it.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    // Attaching is done by hand here. parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in declaration order and stops at the first lookup
   * that returns null. rootView must itself be a CardView, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id still names the view that failed.
      // For example, if only scheduleDivider is absent, the first four lookups succeed and id
      // holds the scheduleDivider id.
      id = com.motionvibe.ymcahonolulu.R.id.highDemandLabel;
      TextView highDemandLabel = rootView.findViewById(id);
      if (highDemandLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.isRegisteredLabel;
      TextView isRegisteredLabel = rootView.findViewById(id);
      if (isRegisteredLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.lottieAnim;
      LottieAnimationView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleCheckInBtn;
      Button scheduleCheckInBtn = rootView.findViewById(id);
      if (scheduleCheckInBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleDivider;
      View scheduleDivider = rootView.findViewById(id);
      if (scheduleDivider == null) {
        break missingId;
      }

      id = R.id.scheduleInfoBtn;
      ImageView scheduleInfoBtn = rootView.findViewById(id);
      if (scheduleInfoBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInstructorName;
      TextView scheduleInstructorName = rootView.findViewById(id);
      if (scheduleInstructorName == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInstructorPic;
      ShapeableImageView scheduleInstructorPic = rootView.findViewById(id);
      if (scheduleInstructorPic == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInstructorsPicsRV;
      RecyclerView scheduleInstructorsPicsRV = rootView.findViewById(id);
      if (scheduleInstructorsPicsRV == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleLocation;
      TextView scheduleLocation = rootView.findViewById(id);
      if (scheduleLocation == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleName;
      TextView scheduleName = rootView.findViewById(id);
      if (scheduleName == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleRegisterBtn;
      Button scheduleRegisterBtn = rootView.findViewById(id);
      if (scheduleRegisterBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleRegistrationOpen;
      TextView scheduleRegistrationOpen = rootView.findViewById(id);
      if (scheduleRegistrationOpen == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleTime1;
      TextView scheduleTime1 = rootView.findViewById(id);
      if (scheduleTime1 == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleTime2;
      TextView scheduleTime2 = rootView.findViewById(id);
      if (scheduleTime2 == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleUnregisterBtn;
      Button scheduleUnregisterBtn = rootView.findViewById(id);
      if (scheduleUnregisterBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new ItemScheduleBinding((CardView) rootView, highDemandLabel, isRegisteredLabel,
          lottieAnim, scheduleCheckInBtn, scheduleDivider, scheduleInfoBtn, scheduleInstructorName,
          scheduleInstructorPic, scheduleInstructorsPicsRV, scheduleLocation, scheduleName,
          scheduleRegisterBtn, scheduleRegistrationOpen, scheduleTime1, scheduleTime2,
          scheduleUnregisterBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers of bind or inflate see this
    // type for a layout that lacks any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
