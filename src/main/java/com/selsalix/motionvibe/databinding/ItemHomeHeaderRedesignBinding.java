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
 * ViewBinding for the item_home_header_redesign.xml layout file.
 */
public final class ItemHomeHeaderRedesignBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The button view for the member card.
     */
    @NonNull
    public final Button homeHeaderButtonMemberCard;

    /**
     * The greeting text view.
     */
    @NonNull
    public final TextView homeHeaderGreeting;

    /**
     * The member since text view.
     */
    @NonNull
    public final TextView homeHeaderMemberSince;

    /**
     * The member since year text view.
     */
    @NonNull
    public final TextView homeHeaderMemberSinceYear;

    /**
     * The name text view.
     */
    @NonNull
    public final TextView homeHeaderName;

    /**
     * Constructor for the ItemHomeHeaderRedesignBinding class.
     *
     * @param rootView                   The root view of the layout file.
     * @param homeHeaderButtonMemberCard The button view for the member card.
     * @param homeHeaderGreeting         The greeting text view.
     * @param homeHeaderMemberSince      The member since text view.
     * @param homeHeaderMemberSinceYear  The member since year text view.
     * @param homeHeaderName             The name text view.
     */
    private ItemHomeHeaderRedesignBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull Button homeHeaderButtonMemberCard,
                                          @NonNull TextView homeHeaderGreeting,
                                          @NonNull TextView homeHeaderMemberSince,
                                          @NonNull TextView homeHeaderMemberSinceYear,
                                          @NonNull TextView homeHeaderName) {
        // The fields are final and set only here, so a binding always refers to the views found in
        // one bind call.
        this.rootView = rootView;
        this.homeHeaderButtonMemberCard = homeHeaderButtonMemberCard;
        this.homeHeaderGreeting = homeHeaderGreeting;
        this.homeHeaderMemberSince = homeHeaderMemberSince;
        this.homeHeaderMemberSinceYear = homeHeaderMemberSinceYear;
        this.homeHeaderName = homeHeaderName;
    }

    /**
     * Get the root view of the layout file.
     *
     * @return The root view of the layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; the type is fixed to ConstraintLayout by the cast
        // in bind.
        return rootView;
    }

    /**
     * Inflate the layout file and return an instance of the ItemHomeHeaderRedesignBinding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @return An instance of the ItemHomeHeaderRedesignBinding class.
     */
    @NonNull
    public static ItemHomeHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are built for the root, and the caller must attach
        // it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout file and return an instance of the ItemHomeHeaderRedesignBinding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @param parent   The parent view of the layout file.
     * @param attachToParent Whether to attach the inflated layout file to the parent view.
     * @return An instance of the ItemHomeHeaderRedesignBinding class.
     */
    @NonNull
    public static ItemHomeHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent only supplies layout params. Inflating with attach false keeps the returned
        // view the layout root, which bind expects.
        View root = inflater.inflate(R.layout.item_home_header_redesign, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views in the layout file to the ItemHomeHeaderRedesignBinding class.
     *
     * @param rootView The root view of the layout file.
     * @return An instance of the ItemHomeHeaderRedesignBinding class.
     */
    @NonNull
    public static ItemHomeHeaderRedesignBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // Each failed lookup leaves this block early. The code after it runs only when a view is
        // missing.
        missingId:
        {
            // Views are checked in this order, and only the first missing one is named in the
            // exception.
            id = R.id.homeHeaderButtonMemberCard;
            Button homeHeaderButtonMemberCard = rootView.findViewById(id);
            if (homeHeaderButtonMemberCard == null) {
                break missingId;
            }

            // This id is read from the com.motionvibe.ymcahonolulu R class rather than the
            // imported one. It must match the id used in the inflated layout.
            id = com.motionvibe.ymcahonolulu.R.id.homeHeaderGreeting;
            TextView homeHeaderGreeting = rootView.findViewById(id);
            if (homeHeaderGreeting == null) {
                break missingId;
            }

            id = R.id.homeHeaderMemberSince;
            TextView homeHeaderMemberSince = rootView.findViewById(id);
            if (homeHeaderMemberSince == null) {
                break missingId;
            }

            // The lookup finds views by id, not by text or position. Renaming an id in the layout
            // without updating this class makes bind throw.
            id = R.id.homeHeaderMemberSinceYear;
            TextView homeHeaderMemberSinceYear = rootView.findViewById(id);
            if (homeHeaderMemberSinceYear == null) {
                break missingId;
            }

            id = R.id.homeHeaderName;
            TextView homeHeaderName = rootView.findViewById(id);
            if (homeHeaderName == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException here.
            return new ItemHomeHeaderRedesignBinding((ConstraintLayout) rootView,
                    homeHeaderButtonMemberCard, homeHeaderGreeting, homeHeaderMemberSince,
                    homeHeaderMemberSinceYear, homeHeaderName);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
