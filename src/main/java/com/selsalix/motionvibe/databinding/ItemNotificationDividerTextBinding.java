package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * A view binding class for a layout containing a LinearLayoutCompat and TextView view.
 */
public final class ItemNotificationDividerTextBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The TextView view.
     */
    @NonNull
    public final TextView notificationDividerText;

    /**
     * Private constructor for the binding class.
     *
     * @param rootView             The root view of the layout.
     * @param notificationDividerText The TextView view.
     */
    private ItemNotificationDividerTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView notificationDividerText) {
        // The root is a LinearLayoutCompat holding one required TextView.
        this.rootView = rootView;
        this.notificationDividerText = notificationDividerText;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns an instance of the binding class.
     *
     * @param inflater The LayoutInflater object used to inflate the layout file.
     * @return An instance of the binding class.
     */
    @NonNull
    public static ItemNotificationDividerTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are created for the root and it is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns an instance of the binding class.
     *
     * @param inflater     The LayoutInflater object used to inflate the layout file.
     * @param parent       The parent view group to which the inflated layout file is attached.
     * @param attachToParent Whether or not to attach the inflated layout file to the parent view group.
     * @return An instance of the binding class.
     */
    @NonNull
    public static ItemNotificationDividerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflater returns the layout root and bind can
        // cast it.
        View root = inflater.inflate(R.layout.item_notification_divider_text, parent, false);
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the layout file to an instance of the binding class.
     *
     * @param rootView The root view of the layout.
     * @return An instance of the binding class.
     */
    @NonNull
    public static ItemNotificationDividerTextBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // If the text view is missing, the block is left early and the exception names its id.
        missingId: {
            // This id comes from the com.motionvibe.ymcahonolulu R class, and its value must match
            // the id in the inflated layout.
            id = com.motionvibe.ymcahonolulu.R.id.notificationDividerText;
            TextView notificationDividerText = rootView.findViewById(id);
            if (notificationDividerText == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
            return new ItemNotificationDividerTextBinding((LinearLayoutCompat) rootView, notificationDividerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
