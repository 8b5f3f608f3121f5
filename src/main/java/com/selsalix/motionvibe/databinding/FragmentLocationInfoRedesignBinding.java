/*
 * Binds the views of the fragment_location_info_redesign layout to typed, non-null fields so
 * callers can reach them without repeated lookups. A caller gets an instance from inflate, which
 * builds the view tree and passes its root to bind, or by calling bind directly on a tree it has
 * already inflated. bind looks up each required child by id in a fixed order. It builds the
 * binding only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. The object holds nothing beyond these view references, and getRoot returns the scroll view
 * at the top of the tree.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

/**
 * Every public field is final and is set once by the private constructor, which only bind calls,
 * so each field is non-null as soon as an instance exists.
 */
public final class FragmentLocationInfoRedesignBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts the view it receives to NestedScrollView, so a tree
   * with any other root type cannot produce this binding.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView findMoreLocationsHeaderLogo;

  /**
   * This is the same object as rootView: bind reuses the cast root instead of looking it up by id,
   * so this field and getRoot() return one view.
   */
  @NonNull
  public final NestedScrollView fragmentLocationInfoRedesign;

  @NonNull
  public final RadioButton fridayRedesign;

  @NonNull
  public final TextView homeClubLabel;

  @NonNull
  public final ImageView homeClubStarNonFav;

  @NonNull
  public final ImageView isHomeClubImage;

  @NonNull
  public final TextView isHomeClubText;

  @NonNull
  public final TextView locationInfoAddress1;

  @NonNull
  public final Button locationInfoCallButtonRedesign;

  @NonNull
  public final TextView locationInfoCityStateZip;

  @NonNull
  public final ImageView locationInfoClose;

  @NonNull
  public final TextView locationInfoClubHoursTitle;

  @NonNull
  public final TextView locationInfoClubTitle;

  @NonNull
  public final RadioGroup locationInfoDaysGroupRedesign;

  @NonNull
  public final Button locationInfoDirectionsButtonRedesign;

  @NonNull
  public final ConstraintLayout locationInfoHoursContainer;

  @NonNull
  public final RecyclerView locationInfoHoursRecyclerRedesign;

  @NonNull
  public final ImageView locationInfoImage;

  @NonNull
  public final ShapeableImageView locationInfoImageRound;

  @NonNull
  public final TextView locationInfoOpenNow;

  @NonNull
  public final ProgressBar locationInfoPb;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View locationInfoTopDividerRedesign;

  @NonNull
  public final LinearLayout mainProgressBar;

  @NonNull
  public final ConstraintLayout makeHomeClubBtn;

  @NonNull
  public final TextView makeHomeClubBtnText;

  @NonNull
  public final RadioButton mondayRedesign;

  @NonNull
  public final RadioButton saturdayRedesign;

  @NonNull
  public final RadioButton sundayRedesign;

  @NonNull
  public final RadioButton thursdayRedesign;

  @NonNull
  public final TextView toolbarFragmentTitle;

  @NonNull
  public final Toolbar toolbarFragmentToolbar;

  @NonNull
  public final RadioButton tuesdayRedesign;

  @NonNull
  public final RadioButton wednesdayRedesign;

  /**
   * Stores the references exactly as given, with no checks of its own; the non-null guarantee
   * comes from bind, which calls this only after all lookups have succeeded. Parameters follow the
   * order of the fields, so an added view must go in the same position here, in the assignments
   * and in bind's constructor call.
   */
  private FragmentLocationInfoRedesignBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView findMoreLocationsHeaderLogo,
      @NonNull NestedScrollView fragmentLocationInfoRedesign,
      @NonNull RadioButton fridayRedesign, @NonNull TextView homeClubLabel,
      @NonNull ImageView homeClubStarNonFav, @NonNull ImageView isHomeClubImage,
      @NonNull TextView isHomeClubText, @NonNull TextView locationInfoAddress1,
      @NonNull Button locationInfoCallButtonRedesign, @NonNull TextView locationInfoCityStateZip,
      @NonNull ImageView locationInfoClose, @NonNull TextView locationInfoClubHoursTitle,
      @NonNull TextView locationInfoClubTitle,
      @NonNull RadioGroup locationInfoDaysGroupRedesign,
      @NonNull Button locationInfoDirectionsButtonRedesign,
      @NonNull ConstraintLayout locationInfoHoursContainer,
      @NonNull RecyclerView locationInfoHoursRecyclerRedesign, @NonNull ImageView locationInfoImage,
      @NonNull ShapeableImageView locationInfoImageRound, @NonNull TextView locationInfoOpenNow,
      @NonNull ProgressBar locationInfoPb, @NonNull View locationInfoTopDividerRedesign,
      @NonNull LinearLayout mainProgressBar, @NonNull ConstraintLayout makeHomeClubBtn,
      @NonNull TextView makeHomeClubBtnText, @NonNull RadioButton mondayRedesign,
      @NonNull RadioButton saturdayRedesign, @NonNull RadioButton sundayRedesign,
      @NonNull RadioButton thursdayRedesign, @NonNull TextView toolbarFragmentTitle,
      @NonNull Toolbar toolbarFragmentToolbar, @NonNull RadioButton tuesdayRedesign,
      @NonNull RadioButton wednesdayRedesign) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.findMoreLocationsHeaderLogo = findMoreLocationsHeaderLogo;
    this.fragmentLocationInfoRedesign = fragmentLocationInfoRedesign;
    this.fridayRedesign = fridayRedesign;
    this.homeClubLabel = homeClubLabel;
    this.homeClubStarNonFav = homeClubStarNonFav;
    this.isHomeClubImage = isHomeClubImage;
    this.isHomeClubText = isHomeClubText;
    this.locationInfoAddress1 = locationInfoAddress1;
    this.locationInfoCallButtonRedesign = locationInfoCallButtonRedesign;
    this.locationInfoCityStateZip = locationInfoCityStateZip;
    this.locationInfoClose = locationInfoClose;
    this.locationInfoClubHoursTitle = locationInfoClubHoursTitle;
    this.locationInfoClubTitle = locationInfoClubTitle;
    this.locationInfoDaysGroupRedesign = locationInfoDaysGroupRedesign;
    this.locationInfoDirectionsButtonRedesign = locationInfoDirectionsButtonRedesign;
    this.locationInfoHoursContainer = locationInfoHoursContainer;
    this.locationInfoHoursRecyclerRedesign = locationInfoHoursRecyclerRedesign;
    this.locationInfoImage = locationInfoImage;
    this.locationInfoImageRound = locationInfoImageRound;
    this.locationInfoOpenNow = locationInfoOpenNow;
    this.locationInfoPb = locationInfoPb;
    this.locationInfoTopDividerRedesign = locationInfoTopDividerRedesign;
    this.mainProgressBar = mainProgressBar;
    this.makeHomeClubBtn = makeHomeClubBtn;
    this.makeHomeClubBtnText = makeHomeClubBtnText;
    this.mondayRedesign = mondayRedesign;
    this.saturdayRedesign = saturdayRedesign;
    this.sundayRedesign = sundayRedesign;
    this.thursdayRedesign = thursdayRedesign;
    this.toolbarFragmentTitle = toolbarFragmentTitle;
    this.toolbarFragmentToolbar = toolbarFragmentToolbar;
    this.tuesdayRedesign = tuesdayRedesign;
    this.wednesdayRedesign = wednesdayRedesign;
  }

  /**
   * Meets the ViewBinding contract with the narrower NestedScrollView return type, a covariant
   * override Java allows, so callers need no cast to reach scroll-specific methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: passing a null parent means the layout root's own layout parameters
   * are not resolved against any container, and the view is not added anywhere.
   */
  @NonNull
  public static FragmentLocationInfoRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationInfoRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false makes inflate return the layout root itself rather than the parent; a
    // non-null parent is still used to build suitable layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_location_info_redesign, parent, false);
    // Attachment is done here, after inflation, so bind always receives the layout root no matter
    // how the flag is set; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching first does not change what bind finds, because bind searches only within root and
    // its descendants.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, provided its root is a NestedScrollView and every listed id
   * appears somewhere within it; findViewById also checks the root view itself, not only its
   * children.
   */
  @NonNull
  public static FragmentLocationInfoRedesignBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // Each step sets id before calling findViewById, so a break leaves id naming the view just
    // searched for. For example, if closeButton and findMoreLocationsHeaderLogo exist but
    // fridayRedesign does not, the third check breaks with id equal to R.id.fridayRedesign and
    // none of the later lookups run.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.findMoreLocationsHeaderLogo;
      ImageView findMoreLocationsHeaderLogo = rootView.findViewById(id);
      if (findMoreLocationsHeaderLogo == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched for by id. If the root is another
      // type, this throws ClassCastException rather than the missing-view error, and it does so
      // only after the two lookups above have succeeded.
      NestedScrollView fragmentLocationInfoRedesign = (NestedScrollView) rootView;

      id = R.id.fridayRedesign;
      RadioButton fridayRedesign = rootView.findViewById(id);
      if (fridayRedesign == null) {
        break missingId;
      }

      id = R.id.homeClubLabel;
      TextView homeClubLabel = rootView.findViewById(id);
      if (homeClubLabel == null) {
        break missingId;
      }

      id = R.id.homeClubStarNonFav;
      ImageView homeClubStarNonFav = rootView.findViewById(id);
      if (homeClubStarNonFav == null) {
        break missingId;
      }

      id = R.id.isHomeClubImage;
      ImageView isHomeClubImage = rootView.findViewById(id);
      if (isHomeClubImage == null) {
        break missingId;
      }

      id = R.id.isHomeClubText;
      TextView isHomeClubText = rootView.findViewById(id);
      if (isHomeClubText == null) {
        break missingId;
      }

      id = R.id.locationInfoAddress1;
      TextView locationInfoAddress1 = rootView.findViewById(id);
      if (locationInfoAddress1 == null) {
        break missingId;
      }

      id = R.id.locationInfoCallButtonRedesign;
      Button locationInfoCallButtonRedesign = rootView.findViewById(id);
      if (locationInfoCallButtonRedesign == null) {
        break missingId;
      }

      id = R.id.locationInfoCityStateZip;
      TextView locationInfoCityStateZip = rootView.findViewById(id);
      if (locationInfoCityStateZip == null) {
        break missingId;
      }

      id = R.id.locationInfoClose;
      ImageView locationInfoClose = rootView.findViewById(id);
      if (locationInfoClose == null) {
        break missingId;
      }

      id = R.id.locationInfoClubHoursTitle;
      TextView locationInfoClubHoursTitle = rootView.findViewById(id);
      if (locationInfoClubHoursTitle == null) {
        break missingId;
      }

      id = R.id.locationInfoClubTitle;
      TextView locationInfoClubTitle = rootView.findViewById(id);
      if (locationInfoClubTitle == null) {
        break missingId;
      }

      id = R.id.locationInfoDaysGroupRedesign;
      RadioGroup locationInfoDaysGroupRedesign = rootView.findViewById(id);
      if (locationInfoDaysGroupRedesign == null) {
        break missingId;
      }

      id = R.id.locationInfoDirectionsButtonRedesign;
      Button locationInfoDirectionsButtonRedesign = rootView.findViewById(id);
      if (locationInfoDirectionsButtonRedesign == null) {
        break missingId;
      }

      id = R.id.locationInfoHoursContainer;
      ConstraintLayout locationInfoHoursContainer = rootView.findViewById(id);
      if (locationInfoHoursContainer == null) {
        break missingId;
      }

      id = R.id.locationInfoHoursRecyclerRedesign;
      RecyclerView locationInfoHoursRecyclerRedesign = rootView.findViewById(id);
      if (locationInfoHoursRecyclerRedesign == null) {
        break missingId;
      }

      id = R.id.locationInfoImage;
      ImageView locationInfoImage = rootView.findViewById(id);
      if (locationInfoImage == null) {
        break missingId;
      }

      id = R.id.locationInfoImageRound;
      ShapeableImageView locationInfoImageRound = rootView.findViewById(id);
      if (locationInfoImageRound == null) {
        break missingId;
      }

      id = R.id.locationInfoOpenNow;
      TextView locationInfoOpenNow = rootView.findViewById(id);
      if (locationInfoOpenNow == null) {
        break missingId;
      }

      id = R.id.locationInfoPb;
      ProgressBar locationInfoPb = rootView.findViewById(id);
      if (locationInfoPb == null) {
        break missingId;
      }

      id = R.id.locationInfoTopDividerRedesign;
      View locationInfoTopDividerRedesign = rootView.findViewById(id);
      if (locationInfoTopDividerRedesign == null) {
        break missingId;
      }

      id = R.id.mainProgressBar;
      LinearLayout mainProgressBar = rootView.findViewById(id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.makeHomeClubBtn;
      ConstraintLayout makeHomeClubBtn = rootView.findViewById(id);
      if (makeHomeClubBtn == null) {
        break missingId;
      }

      id = R.id.makeHomeClubBtnText;
      TextView makeHomeClubBtnText = rootView.findViewById(id);
      if (makeHomeClubBtnText == null) {
        break missingId;
      }

      id = R.id.mondayRedesign;
      RadioButton mondayRedesign = rootView.findViewById(id);
      if (mondayRedesign == null) {
        break missingId;
      }

      id = R.id.saturdayRedesign;
      RadioButton saturdayRedesign = rootView.findViewById(id);
      if (saturdayRedesign == null) {
        break missingId;
      }

      id = R.id.sundayRedesign;
      RadioButton sundayRedesign = rootView.findViewById(id);
      if (sundayRedesign == null) {
        break missingId;
      }

      id = R.id.thursdayRedesign;
      RadioButton thursdayRedesign = rootView.findViewById(id);
      if (thursdayRedesign == null) {
        break missingId;
      }

      id = R.id.toolbarFragmentTitle;
      TextView toolbarFragmentTitle = rootView.findViewById(id);
      if (toolbarFragmentTitle == null) {
        break missingId;
      }

      id = R.id.toolbarFragmentToolbar;
      Toolbar toolbarFragmentToolbar = rootView.findViewById(id);
      if (toolbarFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.tuesdayRedesign;
      RadioButton tuesdayRedesign = rootView.findViewById(id);
      if (tuesdayRedesign == null) {
        break missingId;
      }

      id = R.id.wednesdayRedesign;
      RadioButton wednesdayRedesign = rootView.findViewById(id);
      if (wednesdayRedesign == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block. rootView is cast again for the first
      // argument, yielding the same object passed as fragmentLocationInfoRedesign.
      return new FragmentLocationInfoRedesignBinding((NestedScrollView) rootView, closeButton,
          findMoreLocationsHeaderLogo, fragmentLocationInfoRedesign, fridayRedesign, homeClubLabel,
          homeClubStarNonFav, isHomeClubImage, isHomeClubText, locationInfoAddress1,
          locationInfoCallButtonRedesign, locationInfoCityStateZip, locationInfoClose,
          locationInfoClubHoursTitle, locationInfoClubTitle, locationInfoDaysGroupRedesign,
          locationInfoDirectionsButtonRedesign, locationInfoHoursContainer,
          locationInfoHoursRecyclerRedesign, locationInfoImage, locationInfoImageRound,
          locationInfoOpenNow, locationInfoPb, locationInfoTopDividerRedesign, mainProgressBar,
          makeHomeClubBtn, makeHomeClubBtnText, mondayRedesign, saturdayRedesign, sundayRedesign,
          thursdayRedesign, toolbarFragmentTitle, toolbarFragmentToolbar, tuesdayRedesign,
          wednesdayRedesign);
    }
    // Runs only after a break. It turns the saved numeric id into its resource name, of the form
    // package:id/entry, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
