package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

/**
 * A class that implements the ViewBinding interface and provides a way to bind views in a layout file.
 */
public final class ItemNotificationCardBinding implements ViewBinding {
  /**
   * getRoot returns this field, and bind only ever sets it from a root cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View notifactionsCardDivider;

  @NonNull
  public final ConstraintLayout notificationCardContainer;

  @NonNull
  public final ShapeableImageView notificationCardImage;

  @NonNull
  public final Button notificationCardReviewBtn;

  @NonNull
  public final TextView notificationHeader;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final TextView notificationMessageSubject;

  @NonNull
  public final TextView notificationMessageText;

  @NonNull
  public final TextView notificationTimeStamp;

  /**
   * Private constructor taking the already found views.
   */
  private ItemNotificationCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View notifactionsCardDivider, @NonNull ConstraintLayout notificationCardContainer,
      @NonNull ShapeableImageView notificationCardImage,
      @NonNull Button notificationCardReviewBtn, @NonNull TextView notificationHeader,
      @NonNull TextView notificationLabel, @NonNull TextView notificationMessageSubject,
      @NonNull TextView notificationMessageText, @NonNull TextView notificationTimeStamp) {
    this.rootView = rootView;
    // notifactionsCardDivider is a field name taken from the layout id; renaming it here alone
    // would break lookup.
    this.notifactionsCardDivider = notifactionsCardDivider;
    this.notificationCardContainer = notificationCardContainer;
    this.notificationCardImage = notificationCardImage;
    this.notificationCardReviewBtn = notificationCardReviewBtn;
    this.notificationHeader = notificationHeader;
    this.notificationLabel = notificationLabel;
    this.notificationMessageSubject = notificationMessageSubject;
    this.notificationMessageText = notificationMessageText;
    this.notificationTimeStamp = notificationTimeStamp;
  }

  /**
   * Returns the root view of the layout file.
   *
   * @return The root view of the layout file.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file and returns the ItemNotificationCardBinding object.
   *
   * @param inflater The LayoutInflater object used to inflate the layout file.
   * @return The ItemNotificationCardBinding object.
   */
  @NonNull
  public static ItemNotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file and returns the ItemNotificationCardBinding object.
   *
   * @param inflater     The LayoutInflater object used to inflate the layout file.
   * @param parent       The parent view to which the layout file is inflated.
   * @param attachToRoot Whether or not to attach the layout file to the parent view.
   * @return The ItemNotificationCardBinding object.
   */
  @NonNull
  public static ItemNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false keeps the returned view the inflated root rather than the parent. The parent
    // only provides layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_notification_card, parent, false);
    // attachToRoot true with a null parent throws NullPointerException at addView.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the ItemNotificationCardBinding object.
   *
   * @param rootView The root view of the layout file.
   * @return The ItemNotificationCardBinding object.
   */
  @NonNull
  public static ItemNotificationCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup leaves this block and reaches the throw; nine views must all be found for
    // the return.
    missingId: {
      // The divider is a plain View, so its type is not checked, only its presence.
      id = R.id.notifactionsCardDivider;
      View notifactionsCardDivider = rootView.findViewById(id);
      if (notifactionsCardDivider == null) {
        break missingId;
      }

      id = R.id.notificationCardContainer;
      // This is a separate ConstraintLayout looked up by id. It is only the root if the root
      // itself carries this id.
      ConstraintLayout notificationCardContainer = rootView.findViewById(id);
      if (notificationCardContainer == null) {
        break missingId;
      }

      // From here on, ids come from the com.motionvibe.ymcahonolulu R class and must match the
      // inflated layout. A ShapeableImageView is required here; an ordinary ImageView throws
      // ClassCastException.
      id = com.motionvibe.ymcahonolulu.R.id.notificationCardImage;
      ShapeableImageView notificationCardImage = rootView.findViewById(id);
      if (notificationCardImage == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationCardReviewBtn;
      Button notificationCardReviewBtn = rootView.findViewById(id);
      if (notificationCardReviewBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationHeader;
      TextView notificationHeader = rootView.findViewById(id);
      if (notificationHeader == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationLabel;
      TextView notificationLabel = rootView.findViewById(id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationMessageSubject;
      TextView notificationMessageSubject = rootView.findViewById(id);
      if (notificationMessageSubject == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationMessageText;
      TextView notificationMessageText = rootView.findViewById(id);
      if (notificationMessageText == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.notificationTimeStamp;
      TextView notificationTimeStamp = rootView.findViewById(id);
      if (notificationTimeStamp == null) {
        break missingId;
      }

      // Lookups stop at the first missing view, so only that one is reported. The root must be a
      // ConstraintLayout or this cast throws.
      return new ItemNotificationCardBinding((ConstraintLayout) rootView, notifactionsCardDivider,
          notificationCardContainer, notificationCardImage, notificationCardReviewBtn,
          notificationHeader, notificationLabel, notificationMessageSubject, notificationMessageText,
          notificationTimeStamp);
    }
    // id holds the failed lookup. getResourceName throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
