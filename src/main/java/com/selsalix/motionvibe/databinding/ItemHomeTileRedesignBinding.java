package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Represents the view binding for the item_home_tile_redesign.xml layout file.
 */
public final class ItemHomeTileRedesignBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The ImageView for the sub navigation item image.
     */
    @NonNull
    public final ImageView subNavItemImage;

    /**
     * The View for the sub navigation item overlay.
     */
    @NonNull
    public final View subNavItemOverlay;

    /**
     * The TextView for the sub navigation item subtitle.
     */
    @NonNull
    public final TextView subNavItemSubtitle;

    /**
     * The TextView for the sub navigation item title.
     */
    @NonNull
    public final TextView subNavItemTitle;

    /**
     * The TextView for the sub navigation item title in one life.
     */
    @NonNull
    public final TextView subNavItemTitleOneLife;

    /**
     * The View for the tile bottom border.
     */
    @NonNull
    public final View tileBottomBorder;

    /**
     * The View for the tile top border.
     */
    @NonNull
    public final View tileTopBorder;

    /**
     * Constructor for the ItemHomeTileRedesignBinding class.
     *
     * @param rootView          The root view of the layout file.
     * @param subNavItemImage   The ImageView for the sub navigation item image.
     * @param subNavItemOverlay The View for the sub navigation item overlay.
     * @param subNavItemSubtitle The TextView for the sub navigation item subtitle.
     * @param subNavItemTitle   The TextView for the sub navigation item title.
     * @param subNavItemTitleOneLife The TextView for the sub navigation item title in one life.
     * @param tileBottomBorder  The View for the tile bottom border.
     * @param tileTopBorder     The View for the tile top border.
     */
    private ItemHomeTileRedesignBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ImageView subNavItemImage,
                                        @NonNull View subNavItemOverlay,
                                        @NonNull TextView subNavItemSubtitle,
                                        @NonNull TextView subNavItemTitle,
                                        @NonNull TextView subNavItemTitleOneLife,
                                        @NonNull View tileBottomBorder,
                                        @NonNull View tileTopBorder) {
        // Border and overlay fields are plain View, so the layout may use any view type for them.
        this.rootView = rootView;
        this.subNavItemImage = subNavItemImage;
        this.subNavItemOverlay = subNavItemOverlay;
        this.subNavItemSubtitle = subNavItemSubtitle;
        this.subNavItemTitle = subNavItemTitle;
        this.subNavItemTitleOneLife = subNavItemTitleOneLife;
        this.tileBottomBorder = tileBottomBorder;
        this.tileTopBorder = tileTopBorder;
    }

    /**
     * Method to get the root view of the layout file.
     *
     * @return The root view of the layout file.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout on every call.
        return rootView;
    }

    /**
     * Method to inflate the layout file and return an instance of ItemHomeTileRedesignBinding.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @return An instance of ItemHomeTileRedesignBinding.
     */
    @NonNull
    public static ItemHomeTileRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params and unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Method to inflate the layout file and return an instance of ItemHomeTileRedesignBinding.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @param parent   The parent view of the layout file.
     * @param attachToParent Whether to attach the inflated layout file to the parent view.
     * @return An instance of ItemHomeTileRedesignBinding.
     */
    @NonNull
    public static ItemHomeTileRedesignBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root, which bind casts to
        // RelativeLayout. The parent, if given, supplies only layout params.
        View root = inflater.inflate(R.layout.item_home_tile_redesign, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method to bind the views in the layout file to their respective fields.
     *
     * @param rootView The root view of the layout file.
     * @return An instance of ItemHomeTileRedesignBinding.
     */
    @NonNull
    public static ItemHomeTileRedesignBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        // Every failed lookup jumps past the return to the throw. Only the first missing id in the
        // order below is reported.
        missingId:
        {
            // The five subNavItem ids come from the com.motionvibe.ymcahonolulu R class, while the
            // two border ids below come from the imported R class. Each must match the id in the
            // inflated layout.
            id = com.motionvibe.ymcahonolulu.R.id.subNavItemImage;
            // A view with this id that is not an ImageView throws ClassCastException instead of
            // being reported as missing.
            ImageView subNavItemImage = rootView.findViewById(id);
            if (subNavItemImage == null) {
                break missingId;
            }

            id = com.motionvibe.ymcahonolulu.R.id.subNavItemOverlay;
            // Typed as View, so any view type with this id is accepted.
            View subNavItemOverlay = rootView.findViewById(id);
            if (subNavItemOverlay == null) {
                break missingId;
            }

            id = com.motionvibe.ymcahonolulu.R.id.subNavItemSubtitle;
            TextView subNavItemSubtitle = rootView.findViewById(id);
            if (subNavItemSubtitle == null) {
                break missingId;
            }

            id = com.motionvibe.ymcahonolulu.R.id.subNavItemTitle;
            TextView subNavItemTitle = rootView.findViewById(id);
            if (subNavItemTitle == null) {
                break missingId;
            }

            id = com.motionvibe.ymcahonolulu.R.id.subNavItemTitleOneLife;
            TextView subNavItemTitleOneLife = rootView.findViewById(id);
            if (subNavItemTitleOneLife == null) {
                break missingId;
            }

            // tileBottomBorder and tileTopBorder are plain View lookups, so only their presence is
            // checked.
            id = R.id.tileBottomBorder;
            View tileBottomBorder = rootView.findViewById(id);
            if (tileBottomBorder == null) {
                break missingId;
            }

            id = R.id.tileTopBorder;
            View tileTopBorder = rootView.findViewById(id);
            if (tileTopBorder == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ItemHomeTileRedesignBinding((RelativeLayout) rootView, subNavItemImage,
                    subNavItemOverlay, subNavItemSubtitle, subNavItemTitle, subNavItemTitleOneLife,
                    tileBottomBorder, tileTopBorder);
        }
        // id holds the lookup that failed. getResourceName throws Resources.NotFoundException if
        // the id is not known.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
