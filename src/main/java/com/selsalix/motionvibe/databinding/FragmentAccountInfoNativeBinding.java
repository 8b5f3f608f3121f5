/*
 * Gives typed access to the 23 child views of the fragment_account_info_native layout, whose root
 * is a NestedScrollView: containers, titles, labels, input fields, underlines and two buttons.
 * Callers inflate through one of the inflate overloads, which pass the new root to bind, or call
 * bind on a root they already have. bind resolves each child by ID in declaration order, and each
 * lookup's declared type fixes the class the view must have. The binding is built only once all 23
 * are present. Otherwise a NullPointerException names the first missing ID.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.FloatingLabelEditText;

public final class FragmentAccountInfoNativeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to NestedScrollView, so this binding fits
   * only a layout whose root is that scroll view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout accountInfoContainer;

  @NonNull
  public final TextView accountInfoTitle;

  /**
   * Typed as TextView, so code using it gets TextView methods only. An EditText with this ID would
   * still match because EditText extends TextView.
   */
  @NonNull
  public final TextView barcodeET;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final Button cancelAccBtn;

  @NonNull
  public final ConstraintLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoTitle;

  @NonNull
  public final TextView contactNote;

  @NonNull
  public final EditText emailET;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView firstNameET;

  /**
   * Declared as the custom FloatingLabelEditText, so the view with this ID must be of that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final FloatingLabelEditText passwordET;

  @NonNull
  public final View passwordETUnderline;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText phoneET;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final FloatingLabelEditText repeatPasswordET;

  @NonNull
  public final TextView repeatPasswordLabel;

  @NonNull
  public final View repeatPasswordUnderline;

  @NonNull
  public final Button saveEditBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText usernameET;

  @NonNull
  public final TextView usernameLabel;

  /**
   * Private constructor taking the root plus all 23 views in declaration order. Only bind calls
   * it, after checking each view for null.
   */
  private FragmentAccountInfoNativeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountInfoContainer, @NonNull TextView accountInfoTitle,
      @NonNull TextView barcodeET, @NonNull TextView barcodeLabel, @NonNull Button cancelAccBtn,
      @NonNull ConstraintLayout contactInfoContainer, @NonNull TextView contactInfoTitle,
      @NonNull TextView contactNote, @NonNull EditText emailET, @NonNull TextView emailLabel,
      @NonNull TextView firstNameET, @NonNull FloatingLabelEditText passwordET,
      @NonNull View passwordETUnderline, @NonNull TextView passwordLabel,
      @NonNull EditText phoneET, @NonNull TextView phoneLabel,
      @NonNull FloatingLabelEditText repeatPasswordET, @NonNull TextView repeatPasswordLabel,
      @NonNull View repeatPasswordUnderline, @NonNull Button saveEditBtn,
      @NonNull TextView subtitle, @NonNull EditText usernameET, @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountInfoTitle = accountInfoTitle;
    this.barcodeET = barcodeET;
    this.barcodeLabel = barcodeLabel;
    this.cancelAccBtn = cancelAccBtn;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoTitle = contactInfoTitle;
    this.contactNote = contactNote;
    this.emailET = emailET;
    this.emailLabel = emailLabel;
    this.firstNameET = firstNameET;
    this.passwordET = passwordET;
    this.passwordETUnderline = passwordETUnderline;
    this.passwordLabel = passwordLabel;
    this.phoneET = phoneET;
    this.phoneLabel = phoneLabel;
    this.repeatPasswordET = repeatPasswordET;
    this.repeatPasswordLabel = repeatPasswordLabel;
    this.repeatPasswordUnderline = repeatPasswordUnderline;
    this.saveEditBtn = saveEditBtn;
    this.subtitle = subtitle;
    this.usernameET = usernameET;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent rather than the layout root that bind needs. The parent still supplies layout params,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_account_info_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoNativeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before searching, so a break leaves id naming the first view
    // not found. For example, if emailET, the ninth lookup, is missing, the 14 lookups after it
    // are skipped and the exception reports emailET's resource name.
    missingId: {
      id = R.id.accountInfoContainer;
      ConstraintLayout accountInfoContainer = rootView.findViewById(id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountInfoTitle;
      // findViewById searches rootView's whole subtree, so views nested in the two container
      // layouts are found straight from the root.
      TextView accountInfoTitle = rootView.findViewById(id);
      if (accountInfoTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.barcodeET;
      TextView barcodeET = rootView.findViewById(id);
      if (barcodeET == null) {
        break missingId;
      }

      id = R.id.barcodeLabel;
      TextView barcodeLabel = rootView.findViewById(id);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.cancelAccBtn;
      Button cancelAccBtn = rootView.findViewById(id);
      if (cancelAccBtn == null) {
        break missingId;
      }

      id = R.id.contactInfoContainer;
      ConstraintLayout contactInfoContainer = rootView.findViewById(id);
      if (contactInfoContainer == null) {
        break missingId;
      }

      id = R.id.contactInfoTitle;
      TextView contactInfoTitle = rootView.findViewById(id);
      if (contactInfoTitle == null) {
        break missingId;
      }

      id = R.id.contactNote;
      TextView contactNote = rootView.findViewById(id);
      if (contactNote == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.emailET;
      // The generic findViewById infers its type from this declaration. A view with this ID that
      // is not an EditText makes the assignment throw ClassCastException instead of taking the
      // break.
      EditText emailET = rootView.findViewById(id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.firstNameET;
      TextView firstNameET = rootView.findViewById(id);
      if (firstNameET == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.passwordET;
      FloatingLabelEditText passwordET = rootView.findViewById(id);
      if (passwordET == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.passwordETUnderline;
      // Looked up as plain View, so any view class with this ID satisfies it.
      View passwordETUnderline = rootView.findViewById(id);
      if (passwordETUnderline == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.phoneET;
      EditText phoneET = rootView.findViewById(id);
      if (phoneET == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.repeatPasswordET;
      FloatingLabelEditText repeatPasswordET = rootView.findViewById(id);
      if (repeatPasswordET == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.repeatPasswordLabel;
      TextView repeatPasswordLabel = rootView.findViewById(id);
      if (repeatPasswordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.repeatPasswordUnderline;
      View repeatPasswordUnderline = rootView.findViewById(id);
      if (repeatPasswordUnderline == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.saveEditBtn;
      Button saveEditBtn = rootView.findViewById(id);
      if (saveEditBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.usernameET;
      EditText usernameET = rootView.findViewById(id);
      if (usernameET == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = rootView.findViewById(id);
      if (usernameLabel == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded, so each @NonNull field is set. The cast here fails
      // if the root is not a NestedScrollView.
      return new FragmentAccountInfoNativeBinding((NestedScrollView) rootView, accountInfoContainer,
          accountInfoTitle, barcodeET, barcodeLabel, cancelAccBtn, contactInfoContainer,
          contactInfoTitle, contactNote, emailET, emailLabel, firstNameET, passwordET,
          passwordETUnderline, passwordLabel, phoneET, phoneLabel, repeatPasswordET,
          repeatPasswordLabel, repeatPasswordUnderline, saveEditBtn, subtitle, usernameET,
          usernameLabel);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
