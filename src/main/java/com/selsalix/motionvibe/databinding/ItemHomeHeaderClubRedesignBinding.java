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

import com.selsalix.motionvibe.R;

/**
 * A view binding class for the item_home_header_club_redesign.xml layout file.
 */
public final class ItemHomeHeaderClubRedesignBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The button view for the home header member card.
     */
    @NonNull
    public final Button homeHeaderButtonMemberCard;

    /**
     * The greeting text view for the home header.
     */
    @NonNull
    public final TextView homeHeaderGreeting;

    /**
     * The view for the home location in the home header.
     */
    @NonNull
    public final TextView homeHeaderHomeLocation;

    /**
     * The label view for the home location in the home header.
     */
    @NonNull
    public final TextView homeHeaderHomeLocationLabel;

    /**
     * The view for the hours in the home header.
     */
    @NonNull
    public final TextView homeHeaderHours;

    /**
     * The view for the location info in the home header.
     */
    @NonNull
    public final TextView homeHeaderLocationInfo;

    /**
     * The view for the name in the home header.
     */
    @NonNull
    public final TextView homeHeaderName;

    /**
     * The view for the today's hours in the home header.
     */
    @NonNull
    public final TextView homeHeaderTodaysHours;

    /**
     * Constructs a new ItemHomeHeaderClubRedesignBinding object.
     *
     * @param rootView                   The root view of the layout file.
     * @param homeHeaderButtonMemberCard The button view for the home header member card.
     * @param homeHeaderGreeting         The greeting text view for the home header.
     * @param homeHeaderHomeLocation     The view for the home location in the home header.
     * @param homeHeaderHomeLocationLabel    The label view for the home location in the home header.
     * @param homeHeaderHours                The view for the hours in the home header.
     * @param homeHeaderLocationInfo         The view for the location info in the home header.
     * @param homeHeaderName                 The view for the name in the home header.
     * @param homeHeaderTodaysHours          The view for the today's hours in the home header.
     */
    private ItemHomeHeaderClubRedesignBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull Button homeHeaderButtonMemberCard,
                                              @NonNull TextView homeHeaderGreeting,
                                              @NonNull TextView homeHeaderHomeLocation,
                                              @NonNull TextView homeHeaderHomeLocationLabel,
                                              @NonNull TextView homeHeaderHours,
                                              @NonNull TextView homeHeaderLocationInfo,
                                              @NonNull TextView homeHeaderName,
                                              @NonNull TextView homeHeaderTodaysHours) {
        // Each field keeps the view found by bind, so reading a field never repeats the lookup.
        this.rootView = rootView;
        this.homeHeaderButtonMemberCard = homeHeaderButtonMemberCard;
        this.homeHeaderGreeting = homeHeaderGreeting;
        this.homeHeaderHomeLocation = homeHeaderHomeLocation;
        this.homeHeaderHomeLocationLabel = homeHeaderHomeLocationLabel;
        this.homeHeaderHours = homeHeaderHours;
        this.homeHeaderLocationInfo = homeHeaderLocationInfo;
        this.homeHeaderName = homeHeaderName;
        this.homeHeaderTodaysHours = homeHeaderTodaysHours;
    }

    /**
     * Returns the root view of the layout file.
     *
     * @return The root view of the layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, the same object on every call.
        return rootView;
    }

    /**
     * Inflates a new instance of ItemHomeHeaderClubRedesignBinding.
     *
     * @param inflater The LayoutInflater object to use for inflating the layout.
     * @return A new instance of ItemHomeHeaderClubRedesignBinding.
     */
    @NonNull
    public static ItemHomeHeaderClubRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater creates no layout params for the root, so its layout_
        // attributes are dropped until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeHeaderClubRedesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are built for it. Attaching stays false here
        // and is done by addView below, so bind gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.item_home_header_club_redesign, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeHeaderClubRedesignBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // Any failed lookup breaks out of this block to the throw below; only a complete set of
        // views reaches the return.
        missingId:
        {
            // Views are looked up in this order. Only the first missing one is reported, even if
            // later ones are missing too.
            id = R.id.homeHeaderButtonMemberCard;
            // A view with this id but of another type throws ClassCastException instead of being
            // reported as missing.
            Button homeHeaderButtonMemberCard = rootView.findViewById(id);
            if (homeHeaderButtonMemberCard == null) {
                break missingId;
            }

            // This id comes from the com.motionvibe.ymcahonolulu R class, so the lookup succeeds
            // only if that value matches the id in the inflated layout.
            id = com.motionvibe.ymcahonolulu.R.id.homeHeaderGreeting;
            TextView homeHeaderGreeting = rootView.findViewById(id);
            if (homeHeaderGreeting == null) {
                break missingId;
            }

            id = R.id.homeHeaderHomeLocation;
            TextView homeHeaderHomeLocation = rootView.findViewById(id);
            if (homeHeaderHomeLocation == null) {
                break missingId;
            }

            id = R.id.homeHeaderHomeLocationLabel;
            TextView homeHeaderHomeLocationLabel = rootView.findViewById(id);
            if (homeHeaderHomeLocationLabel == null) {
                break missingId;
            }

            id = R.id.homeHeaderHours;
            TextView homeHeaderHours = rootView.findViewById(id);
            if (homeHeaderHours == null) {
                break missingId;
            }

            id = R.id.homeHeaderLocationInfo;
            TextView homeHeaderLocationInfo = rootView.findViewById(id);
            if (homeHeaderLocationInfo == null) {
                break missingId;
            }

            id = R.id.homeHeaderName;
            TextView homeHeaderName = rootView.findViewById(id);
            if (homeHeaderName == null) {
                break missingId;
            }

            id = R.id.homeHeaderTodaysHours;
            TextView homeHeaderTodaysHours = rootView.findViewById(id);
            if (homeHeaderTodaysHours == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemHomeHeaderClubRedesignBinding((ConstraintLayout) rootView,
                    homeHeaderButtonMemberCard, homeHeaderGreeting, homeHeaderHomeLocation,
                    homeHeaderHomeLocationLabel, homeHeaderHours, homeHeaderLocationInfo,
                    homeHeaderName, homeHeaderTodaysHours);
        }
        // id still holds the lookup that failed. getResourceName throws
        // Resources.NotFoundException if these resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
