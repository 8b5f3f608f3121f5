/*
 * Binds the activity card layout to one object that holds a typed final field for each required
 * view. A caller either inflates the layout through one of the inflate methods, which then
 * delegate to bind, or passes an already inflated root straight to bind. bind looks up each id
 * under the root and stops with a NullPointerException that names the first id it cannot find.
 * Otherwise it hands every found view to the private constructor. The root must be a CardView, and
 * getRoot returns it so the whole card can be added to or removed from a parent.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Instances cannot change after construction: every field is final and the constructor is private,
 * so the only way to get one is through bind. As a result, each reference stays tied to the root
 * it was found under.
 */
public final class ItemActivityCardRedesignBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to CardView so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class carrying this id is accepted by bind.
   */
  @NonNull
  public final View activityButtonDivider;

  @NonNull
  public final TextView activityInstructor;

  @NonNull
  public final ImageView activityInstructorImage;

  @NonNull
  public final TextView activityLocation;

  @NonNull
  public final LinearLayout activityRegisteredFor;

  @NonNull
  public final TextView activityRegisteredForName;

  /**
   * A second CardView found beneath the root, distinct from the root card returned by getRoot.
   */
  @NonNull
  public final CardView activityReview;

  @NonNull
  public final TextView activitySpot;

  @NonNull
  public final TextView activityStartDuration;

  @NonNull
  public final TextView activityTitle;

  /**
   * Typed as Button, so bind rejects a plain TextView with this id, unlike checkinButton below.
   */
  @NonNull
  public final Button activityUnregister;

  @NonNull
  public final TextView activityWaitlist;

  @NonNull
  public final TextView activityWaitlistMovedoff;

  @NonNull
  public final LinearLayout checkInNotice;

  @NonNull
  public final TextView checkInNoticeTitle;

  @NonNull
  public final ImageView checkInWaitlistAlert;

  @NonNull
  public final ImageView checkInWaitlistClose;

  @NonNull
  public final View checkInWaitlistDivider;

  @NonNull
  public final ImageView checkInWaitlistImage;

  @NonNull
  public final ConstraintLayout checkInWaitlistNotice;

  @NonNull
  public final TextView checkInWaitlistTitle;

  @NonNull
  public final LinearLayout checkedInLayout;

  @NonNull
  public final TextView checkedInWaitlist;

  /**
   * Typed as TextView, so a Button with this id also fits, since Button extends TextView.
   */
  @NonNull
  public final TextView checkinButton;

  @NonNull
  public final TextView checkinWaitlistButton;

  @NonNull
  public final LinearLayout instructorLayout;

  @NonNull
  public final FrameLayout leftBottomLayout;

  @NonNull
  public final ConstraintLayout mainCardLayout;

  @NonNull
  public final LinearLayout reviewButton;

  @NonNull
  public final FrameLayout rightBottomLayout;

  @NonNull
  public final LinearLayout unregisteredNotice;

  @NonNull
  public final TextView unregisteredNoticeTitle;

  /**
   * Private, so a binding is only ever built from views that bind has already checked for null.
   * The arguments follow the field declaration order.
   */
  private ItemActivityCardRedesignBinding(@NonNull CardView rootView,
      @NonNull View activityButtonDivider, @NonNull TextView activityInstructor,
      @NonNull ImageView activityInstructorImage, @NonNull TextView activityLocation,
      @NonNull LinearLayout activityRegisteredFor, @NonNull TextView activityRegisteredForName,
      @NonNull CardView activityReview, @NonNull TextView activitySpot,
      @NonNull TextView activityStartDuration, @NonNull TextView activityTitle,
      @NonNull Button activityUnregister, @NonNull TextView activityWaitlist,
      @NonNull TextView activityWaitlistMovedoff, @NonNull LinearLayout checkInNotice,
      @NonNull TextView checkInNoticeTitle, @NonNull ImageView checkInWaitlistAlert,
      @NonNull ImageView checkInWaitlistClose, @NonNull View checkInWaitlistDivider,
      @NonNull ImageView checkInWaitlistImage, @NonNull ConstraintLayout checkInWaitlistNotice,
      @NonNull TextView checkInWaitlistTitle, @NonNull LinearLayout checkedInLayout,
      @NonNull TextView checkedInWaitlist, @NonNull TextView checkinButton,
      @NonNull TextView checkinWaitlistButton, @NonNull LinearLayout instructorLayout,
      @NonNull FrameLayout leftBottomLayout, @NonNull ConstraintLayout mainCardLayout,
      @NonNull LinearLayout reviewButton, @NonNull FrameLayout rightBottomLayout,
      @NonNull LinearLayout unregisteredNotice, @NonNull TextView unregisteredNoticeTitle) {
    this.rootView = rootView;
    this.activityButtonDivider = activityButtonDivider;
    this.activityInstructor = activityInstructor;
    this.activityInstructorImage = activityInstructorImage;
    this.activityLocation = activityLocation;
    this.activityRegisteredFor = activityRegisteredFor;
    this.activityRegisteredForName = activityRegisteredForName;
    this.activityReview = activityReview;
    this.activitySpot = activitySpot;
    this.activityStartDuration = activityStartDuration;
    this.activityTitle = activityTitle;
    this.activityUnregister = activityUnregister;
    this.activityWaitlist = activityWaitlist;
    this.activityWaitlistMovedoff = activityWaitlistMovedoff;
    this.checkInNotice = checkInNotice;
    this.checkInNoticeTitle = checkInNoticeTitle;
    this.checkInWaitlistAlert = checkInWaitlistAlert;
    this.checkInWaitlistClose = checkInWaitlistClose;
    this.checkInWaitlistDivider = checkInWaitlistDivider;
    this.checkInWaitlistImage = checkInWaitlistImage;
    this.checkInWaitlistNotice = checkInWaitlistNotice;
    this.checkInWaitlistTitle = checkInWaitlistTitle;
    this.checkedInLayout = checkedInLayout;
    this.checkedInWaitlist = checkedInWaitlist;
    this.checkinButton = checkinButton;
    this.checkinWaitlistButton = checkinWaitlistButton;
    this.instructorLayout = instructorLayout;
    this.leftBottomLayout = leftBottomLayout;
    this.mainCardLayout = mainCardLayout;
    this.reviewButton = reviewButton;
    this.rightBottomLayout = rightBottomLayout;
    this.unregisteredNotice = unregisteredNotice;
    this.unregisteredNoticeTitle = unregisteredNoticeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same root view on every call; the binding never swaps it.
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the layout attributes
   * on the XML root are not applied until the card is added to some parent.
   */
  @NonNull
  public static ItemActivityCardRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCardRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams that suit
    // that parent, while the step below decides whether to add the view.
    View root = inflater.inflate(R.layout.item_activity_card_redesign, parent, false);
    // If attachToParent is true with a null parent, addView is called on null and throws
    // NullPointerException, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run only after the view is already attached, so a failure there leaves
    // the partly bound card inside the parent.
    return bind(root);
  }

  /**
   * Works on any inflated copy of this layout, not only one made by inflate. Each findViewById
   * searches the root and all of its descendants, and the first match in the tree is returned.
   */
  @NonNull
  public static ItemActivityCardRedesignBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent only the first is reported. For
      // example, if both activityTitle and checkinButton are missing, the message names
      // activityTitle.
      id = R.id.activityButtonDivider;
      View activityButtonDivider = rootView.findViewById(id);
      if (activityButtonDivider == null) {
        break missingId;
      }

      id = R.id.activityInstructor;
      // findViewById is generic, and the cast to the declared type happens on assignment. A view
      // of an unrelated class with this id therefore fails here with ClassCastException rather
      // than with the missing-view message.
      TextView activityInstructor = rootView.findViewById(id);
      if (activityInstructor == null) {
        break missingId;
      }

      id = R.id.activityInstructorImage;
      ImageView activityInstructorImage = rootView.findViewById(id);
      if (activityInstructorImage == null) {
        break missingId;
      }

      id = R.id.activityLocation;
      TextView activityLocation = rootView.findViewById(id);
      if (activityLocation == null) {
        break missingId;
      }

      id = R.id.activityRegisteredFor;
      LinearLayout activityRegisteredFor = rootView.findViewById(id);
      if (activityRegisteredFor == null) {
        break missingId;
      }

      id = R.id.activityRegisteredForName;
      TextView activityRegisteredForName = rootView.findViewById(id);
      if (activityRegisteredForName == null) {
        break missingId;
      }

      id = R.id.activityReview;
      CardView activityReview = rootView.findViewById(id);
      if (activityReview == null) {
        break missingId;
      }

      id = R.id.activitySpot;
      TextView activitySpot = rootView.findViewById(id);
      if (activitySpot == null) {
        break missingId;
      }

      id = R.id.activityStartDuration;
      TextView activityStartDuration = rootView.findViewById(id);
      if (activityStartDuration == null) {
        break missingId;
      }

      id = R.id.activityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.activityUnregister;
      Button activityUnregister = rootView.findViewById(id);
      if (activityUnregister == null) {
        break missingId;
      }

      id = R.id.activityWaitlist;
      TextView activityWaitlist = rootView.findViewById(id);
      if (activityWaitlist == null) {
        break missingId;
      }

      id = R.id.activityWaitlistMovedoff;
      TextView activityWaitlistMovedoff = rootView.findViewById(id);
      if (activityWaitlistMovedoff == null) {
        break missingId;
      }

      id = R.id.checkInNotice;
      LinearLayout checkInNotice = rootView.findViewById(id);
      if (checkInNotice == null) {
        break missingId;
      }

      id = R.id.checkInNoticeTitle;
      TextView checkInNoticeTitle = rootView.findViewById(id);
      if (checkInNoticeTitle == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistAlert;
      ImageView checkInWaitlistAlert = rootView.findViewById(id);
      if (checkInWaitlistAlert == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistClose;
      ImageView checkInWaitlistClose = rootView.findViewById(id);
      if (checkInWaitlistClose == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistDivider;
      View checkInWaitlistDivider = rootView.findViewById(id);
      if (checkInWaitlistDivider == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistImage;
      ImageView checkInWaitlistImage = rootView.findViewById(id);
      if (checkInWaitlistImage == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistNotice;
      ConstraintLayout checkInWaitlistNotice = rootView.findViewById(id);
      if (checkInWaitlistNotice == null) {
        break missingId;
      }

      id = R.id.checkInWaitlistTitle;
      TextView checkInWaitlistTitle = rootView.findViewById(id);
      if (checkInWaitlistTitle == null) {
        break missingId;
      }

      id = R.id.checkedInLayout;
      LinearLayout checkedInLayout = rootView.findViewById(id);
      if (checkedInLayout == null) {
        break missingId;
      }

      id = R.id.checkedInWaitlist;
      TextView checkedInWaitlist = rootView.findViewById(id);
      if (checkedInWaitlist == null) {
        break missingId;
      }

      id = R.id.checkinButton;
      TextView checkinButton = rootView.findViewById(id);
      if (checkinButton == null) {
        break missingId;
      }

      id = R.id.checkinWaitlistButton;
      TextView checkinWaitlistButton = rootView.findViewById(id);
      if (checkinWaitlistButton == null) {
        break missingId;
      }

      id = R.id.instructorLayout;
      LinearLayout instructorLayout = rootView.findViewById(id);
      if (instructorLayout == null) {
        break missingId;
      }

      id = R.id.leftBottomLayout;
      FrameLayout leftBottomLayout = rootView.findViewById(id);
      if (leftBottomLayout == null) {
        break missingId;
      }

      id = R.id.mainCardLayout;
      ConstraintLayout mainCardLayout = rootView.findViewById(id);
      if (mainCardLayout == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      LinearLayout reviewButton = rootView.findViewById(id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.rightBottomLayout;
      FrameLayout rightBottomLayout = rootView.findViewById(id);
      if (rightBottomLayout == null) {
        break missingId;
      }

      id = R.id.unregisteredNotice;
      LinearLayout unregisteredNotice = rootView.findViewById(id);
      if (unregisteredNotice == null) {
        break missingId;
      }

      id = R.id.unregisteredNoticeTitle;
      TextView unregisteredNoticeTitle = rootView.findViewById(id);
      if (unregisteredNoticeTitle == null) {
        break missingId;
      }

      // Reached only when all 32 lookups found a view. The cast of the root to CardView is checked
      // here, so a root of another class throws ClassCastException even though every child was
      // present.
      return new ItemActivityCardRedesignBinding((CardView) rootView, activityButtonDivider,
          activityInstructor, activityInstructorImage, activityLocation, activityRegisteredFor,
          activityRegisteredForName, activityReview, activitySpot, activityStartDuration,
          activityTitle, activityUnregister, activityWaitlist, activityWaitlistMovedoff,
          checkInNotice, checkInNoticeTitle, checkInWaitlistAlert, checkInWaitlistClose,
          checkInWaitlistDivider, checkInWaitlistImage, checkInWaitlistNotice, checkInWaitlistTitle,
          checkedInLayout, checkedInWaitlist, checkinButton, checkinWaitlistButton, instructorLayout,
          leftBottomLayout, mainCardLayout, reviewButton, rightBottomLayout, unregisteredNotice,
          unregisteredNoticeTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not an inflation error, so code that guards
    // binding must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
