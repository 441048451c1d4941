/*
 * Creates and binds the fragment_stream_navigation layout: a ConstraintLayout root, four image
 * views and a nested ConstraintLayout. inflate builds the view tree detached and hands it to bind.
 * bind casts the root first, then looks up the five children in order, and constructs the holder
 * only when none is missing. The first missing child ends the chain with a NullPointerException
 * carrying its resource name.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentStreamNavigationBinding {
    /**
     * This is the root itself, also stored in rootView; bind never looks it up as a child.
     */
    public final ConstraintLayout mainLayout;

    private final ConstraintLayout rootView;
    public final ImageView settingsMenuItem;
    public final ImageView streamHelperSwitch;
    /**
     * Fetched by ID lookup, unlike mainLayout, which is taken directly from the root.
     */
    public final ConstraintLayout streamOptionsMenu;
    public final ImageView virtualControllerMenuItem;
    public final ImageView virtualTrackpadMenuItem;

    /**
     * The constructor is private, so instances come only from bind, where every child argument has
     * passed its null check.
     */
    private FragmentStreamNavigationBinding(ConstraintLayout rootView, ConstraintLayout mainLayout, ImageView settingsMenuItem, ImageView streamHelperSwitch, ConstraintLayout streamOptionsMenu, ImageView virtualControllerMenuItem, ImageView virtualTrackpadMenuItem) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.settingsMenuItem = settingsMenuItem;
        this.streamHelperSwitch = streamHelperSwitch;
        this.streamOptionsMenu = streamOptionsMenu;
        this.virtualControllerMenuItem = virtualControllerMenuItem;
        this.virtualTrackpadMenuItem = virtualTrackpadMenuItem;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * With no parent, the view is neither attached nor given parent layout parameters.
     */
    public static FragmentStreamNavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, addView runs on parent, which must be non-null, before bind() runs.
     */
    public static FragmentStreamNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout parameters. attachToRoot stays false, so
        // the addView below is the only place the view joins parent.
        View root = inflater.inflate(R.layout.fragment_stream_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStreamNavigationBinding bind(View rootView) {
        // Casting before the lookups means a root that is not a ConstraintLayout fails with a
        // ClassCastException before any missing child is detected.
        ConstraintLayout mainLayout = (ConstraintLayout) rootView;
        // id is updated before each lookup so that the first null result is what the throw reports.
        int id = R.id.settings_menu_item;
        ImageView settingsMenuItem = ViewBindings.findChildViewById(rootView, R.id.settings_menu_item);
        if (settingsMenuItem != null) {
            id = R.id.streamHelperSwitch;
            ImageView streamHelperSwitch = ViewBindings.findChildViewById(rootView, R.id.streamHelperSwitch);
            if (streamHelperSwitch != null) {
                id = R.id.stream_options_menu;
                ConstraintLayout streamOptionsMenu = ViewBindings.findChildViewById(rootView, R.id.stream_options_menu);
                if (streamOptionsMenu != null) {
                    id = R.id.virtual_controller_menu_item;
                    ImageView virtualControllerMenuItem = ViewBindings.findChildViewById(rootView, R.id.virtual_controller_menu_item);
                    if (virtualControllerMenuItem != null) {
                        id = R.id.virtual_trackpad_menu_item;
                        ImageView virtualTrackpadMenuItem = ViewBindings.findChildViewById(rootView, R.id.virtual_trackpad_menu_item);
                        if (virtualTrackpadMenuItem != null) {
                            // The root is passed twice, as rootView and as mainLayout.
                            return new FragmentStreamNavigationBinding(mainLayout, mainLayout, settingsMenuItem, streamHelperSwitch, streamOptionsMenu, virtualControllerMenuItem, virtualTrackpadMenuItem);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. The message names the view ID held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
