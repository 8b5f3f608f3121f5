/*
 * Binds the schedule-info layout to 22 typed view fields plus its ConstraintLayout root. Both
 * inflate overloads expand the layout and pass its root to bind. bind resolves each view by id,
 * stopping at the first miss, and only then calls the private constructor, which assigns every
 * final field once. A binding therefore exists only when the layout held all 22 views, and callers
 * read them straight from the public fields.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class FragmentScheduleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityDescription;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView fitnessProsAtLocation;

  @NonNull
  public final RecyclerView fitnessProsRV;

  @NonNull
  public final TextView fitnessProsTitle;

  @NonNull
  public final TextView progressLabelDuration;

  @NonNull
  public final TextView progressLabelExperience;

  @NonNull
  public final TextView progressLabelIntensity;

  @NonNull
  public final TextView scheduleInfoActivityName;

  @NonNull
  public final ImageView scheduleInfoCloseBtn;

  @NonNull
  public final TextView scheduleInfoDepartmentName;

  @NonNull
  public final ConstraintLayout scheduleInfoDescriptionItem;

  @NonNull
  public final TextView scheduleInfoDuration;

  @NonNull
  public final TextView scheduleInfoDurationMin;

  @NonNull
  public final ProgressBar scheduleInfoDurationProgress;

  @NonNull
  public final TextView scheduleInfoExperience;

  @NonNull
  public final ProgressBar scheduleInfoExperienceProgress;

  @NonNull
  public final ConstraintLayout scheduleInfoFitnessProsItem;

  @NonNull
  public final ConstraintLayout scheduleInfoHeaderBg;

  /**
   * This divider is typed as a plain View, so its lookup accepts any view class carrying that id.
   */
  @NonNull
  public final View scheduleInfoHeaderDivider;

  @NonNull
  public final TextView scheduleInfoIntensity;

  @NonNull
  public final ProgressBar scheduleInfoIntensityProgress;

  /**
   * Parameters are positional, and most share the TextView type. Two swapped arguments in bind's
   * call would still compile but tie fields to the wrong views, so the constructor order and the
   * call order must match.
   */
  private FragmentScheduleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityDescription, @NonNull TextView descriptionTitle,
      @NonNull TextView fitnessProsAtLocation, @NonNull RecyclerView fitnessProsRV,
      @NonNull TextView fitnessProsTitle, @NonNull TextView progressLabelDuration,
      @NonNull TextView progressLabelExperience, @NonNull TextView progressLabelIntensity,
      @NonNull TextView scheduleInfoActivityName, @NonNull ImageView scheduleInfoCloseBtn,
      @NonNull TextView scheduleInfoDepartmentName,
      @NonNull ConstraintLayout scheduleInfoDescriptionItem, @NonNull TextView scheduleInfoDuration,
      @NonNull TextView scheduleInfoDurationMin,
      @NonNull ProgressBar scheduleInfoDurationProgress, @NonNull TextView scheduleInfoExperience,
      @NonNull ProgressBar scheduleInfoExperienceProgress,
      @NonNull ConstraintLayout scheduleInfoFitnessProsItem,
      @NonNull ConstraintLayout scheduleInfoHeaderBg, @NonNull View scheduleInfoHeaderDivider,
      @NonNull TextView scheduleInfoIntensity, @NonNull ProgressBar scheduleInfoIntensityProgress) {
    // The assignments copy the arguments one to one. The fields are final, so a binding never
    // points at other views after construction.
    this.rootView = rootView;
    this.activityDescription = activityDescription;
    this.descriptionTitle = descriptionTitle;
    this.fitnessProsAtLocation = fitnessProsAtLocation;
    this.fitnessProsRV = fitnessProsRV;
    this.fitnessProsTitle = fitnessProsTitle;
    this.progressLabelDuration = progressLabelDuration;
    this.progressLabelExperience = progressLabelExperience;
    this.progressLabelIntensity = progressLabelIntensity;
    this.scheduleInfoActivityName = scheduleInfoActivityName;
    this.scheduleInfoCloseBtn = scheduleInfoCloseBtn;
    this.scheduleInfoDepartmentName = scheduleInfoDepartmentName;
    this.scheduleInfoDescriptionItem = scheduleInfoDescriptionItem;
    this.scheduleInfoDuration = scheduleInfoDuration;
    this.scheduleInfoDurationMin = scheduleInfoDurationMin;
    this.scheduleInfoDurationProgress = scheduleInfoDurationProgress;
    this.scheduleInfoExperience = scheduleInfoExperience;
    this.scheduleInfoExperienceProgress = scheduleInfoExperienceProgress;
    this.scheduleInfoFitnessProsItem = scheduleInfoFitnessProsItem;
    this.scheduleInfoHeaderBg = scheduleInfoHeaderBg;
    this.scheduleInfoHeaderDivider = scheduleInfoHeaderDivider;
    this.scheduleInfoIntensity = scheduleInfoIntensity;
    this.scheduleInfoIntensityProgress = scheduleInfoIntensityProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attach leaves the root detached and without container layout
    // params until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach false even when attaching, since attaching inside inflate would
    // return the parent rather than the layout root that bind needs. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_schedule_info, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, not layout order. If both
      // descriptionTitle and scheduleInfoIntensity are absent, id stops at descriptionTitle and
      // only that one is reported.
      id = com.motionvibe.ymcahonolulu.R.id.activityDescription;
      TextView activityDescription = rootView.findViewById(id);
      if (activityDescription == null) {
        break missingId;
      }

      // This id is read from the imported R class, while the previous one came from
      // com.motionvibe.ymcahonolulu.R. Each id has to be present in whichever generated class its
      // line names.
      id = R.id.descriptionTitle;
      TextView descriptionTitle = rootView.findViewById(id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.fitnessProsAtLocation;
      TextView fitnessProsAtLocation = rootView.findViewById(id);
      if (fitnessProsAtLocation == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.fitnessProsRV;
      RecyclerView fitnessProsRV = rootView.findViewById(id);
      if (fitnessProsRV == null) {
        break missingId;
      }

      id = R.id.fitnessProsTitle;
      TextView fitnessProsTitle = rootView.findViewById(id);
      if (fitnessProsTitle == null) {
        break missingId;
      }

      // The three progress labels are looked up one after another. Each needs its own id in the
      // layout, because a null from any one of them ends the block.
      id = R.id.progressLabelDuration;
      TextView progressLabelDuration = rootView.findViewById(id);
      if (progressLabelDuration == null) {
        break missingId;
      }

      id = R.id.progressLabelExperience;
      TextView progressLabelExperience = rootView.findViewById(id);
      if (progressLabelExperience == null) {
        break missingId;
      }

      id = R.id.progressLabelIntensity;
      TextView progressLabelIntensity = rootView.findViewById(id);
      if (progressLabelIntensity == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoActivityName;
      TextView scheduleInfoActivityName = rootView.findViewById(id);
      if (scheduleInfoActivityName == null) {
        break missingId;
      }

      id = R.id.scheduleInfoCloseBtn;
      ImageView scheduleInfoCloseBtn = rootView.findViewById(id);
      if (scheduleInfoCloseBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoDepartmentName;
      TextView scheduleInfoDepartmentName = rootView.findViewById(id);
      if (scheduleInfoDepartmentName == null) {
        break missingId;
      }

      // This is a ConstraintLayout inside the root, typed as such so callers get that class back
      // without a cast.
      id = R.id.scheduleInfoDescriptionItem;
      ConstraintLayout scheduleInfoDescriptionItem = rootView.findViewById(id);
      if (scheduleInfoDescriptionItem == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoDuration;
      TextView scheduleInfoDuration = rootView.findViewById(id);
      if (scheduleInfoDuration == null) {
        break missingId;
      }

      // If this lookup fails, id already holds the scheduleInfoDurationMin id when the block is
      // left, and the later steps never run.
      id = R.id.scheduleInfoDurationMin;
      TextView scheduleInfoDurationMin = rootView.findViewById(id);
      if (scheduleInfoDurationMin == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoDurationProgress;
      ProgressBar scheduleInfoDurationProgress = rootView.findViewById(id);
      if (scheduleInfoDurationProgress == null) {
        break missingId;
      }

      id = R.id.scheduleInfoExperience;
      TextView scheduleInfoExperience = rootView.findViewById(id);
      if (scheduleInfoExperience == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoExperienceProgress;
      ProgressBar scheduleInfoExperienceProgress = rootView.findViewById(id);
      if (scheduleInfoExperienceProgress == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoFitnessProsItem;
      ConstraintLayout scheduleInfoFitnessProsItem = rootView.findViewById(id);
      if (scheduleInfoFitnessProsItem == null) {
        break missingId;
      }

      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoHeaderBg;
      ConstraintLayout scheduleInfoHeaderBg = rootView.findViewById(id);
      if (scheduleInfoHeaderBg == null) {
        break missingId;
      }

      // Any view carrying this id satisfies the non-null check, because the local is declared as
      // View.
      id = R.id.scheduleInfoHeaderDivider;
      View scheduleInfoHeaderDivider = rootView.findViewById(id);
      if (scheduleInfoHeaderDivider == null) {
        break missingId;
      }

      id = R.id.scheduleInfoIntensity;
      TextView scheduleInfoIntensity = rootView.findViewById(id);
      if (scheduleInfoIntensity == null) {
        break missingId;
      }

      // This is the last of the 22 lookups. Passing its check is the only way control reaches the
      // constructor call below.
      id = com.motionvibe.ymcahonolulu.R.id.scheduleInfoIntensityProgress;
      ProgressBar scheduleInfoIntensityProgress = rootView.findViewById(id);
      if (scheduleInfoIntensityProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException after all lookups succeed.
      return new FragmentScheduleInfoBinding((ConstraintLayout) rootView, activityDescription,
          descriptionTitle, fitnessProsAtLocation, fitnessProsRV, fitnessProsTitle,
          progressLabelDuration, progressLabelExperience, progressLabelIntensity,
          scheduleInfoActivityName, scheduleInfoCloseBtn, scheduleInfoDepartmentName,
          scheduleInfoDescriptionItem, scheduleInfoDuration, scheduleInfoDurationMin,
          scheduleInfoDurationProgress, scheduleInfoExperience, scheduleInfoExperienceProgress,
          scheduleInfoFitnessProsItem, scheduleInfoHeaderBg, scheduleInfoHeaderDivider,
          scheduleInfoIntensity, scheduleInfoIntensityProgress);
    }
    // This line is reached only by a break, with id set to the first missing view. The resource
    // name goes into the exception message, so the failure identifies the id rather than a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
