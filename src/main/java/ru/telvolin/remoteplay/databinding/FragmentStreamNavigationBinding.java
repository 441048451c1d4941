package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Holds the views of fragment_stream_navigation. mainLayout is the root, while streamOptionsMenu
 * is a separate nested ConstraintLayout found by ID.
 */
public final class FragmentStreamNavigationBinding {
    public final ConstraintLayout mainLayout;

    private final ConstraintLayout rootView;
    public final ImageView settingsMenuItem;
    public final ImageView streamHelperSwitch;
    public final ConstraintLayout streamOptionsMenu;
    public final ImageView virtualControllerMenuItem;
    public final ImageView virtualTrackpadMenuItem;

    /**
     * The second argument receives the root again from bind(), so mainLayout and rootView are
     * identical.
     */
    private FragmentStreamNavigationBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout3, ImageView imageView3, ImageView imageView4) {
        this.rootView = constraintLayout;
        this.mainLayout = constraintLayout2;
        this.settingsMenuItem = imageView;
        this.streamHelperSwitch = imageView2;
        this.streamOptionsMenu = constraintLayout3;
        this.virtualControllerMenuItem = imageView3;
        this.virtualTrackpadMenuItem = imageView4;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentStreamNavigationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, addView runs on viewGroup, which must be non-null, before bind() runs.
     */
    public static FragmentStreamNavigationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_stream_navigation, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentStreamNavigationBinding bind(View view) {
        // The cast happens before the lookups, so a wrong root type fails with ClassCastException
        // rather than the missing-view exception.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i is updated before each lookup so that the first null result is what the throw reports.
        int i = R.id.settings_menu_item;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.settings_menu_item);
        if (imageView != null) {
            i = R.id.streamHelperSwitch;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.streamHelperSwitch);
            if (imageView2 != null) {
                i = R.id.stream_options_menu;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.stream_options_menu);
                if (constraintLayout2 != null) {
                    i = R.id.virtual_controller_menu_item;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.virtual_controller_menu_item);
                    if (imageView3 != null) {
                        i = R.id.virtual_trackpad_menu_item;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.virtual_trackpad_menu_item);
                        if (imageView4 != null) {
                            // constraintLayout is passed twice, as rootView and as mainLayout.
                            FragmentStreamNavigationBinding fragmentStreamNavigationBinding = new FragmentStreamNavigationBinding(constraintLayout, constraintLayout, imageView, imageView2, constraintLayout2, imageView3, imageView4);
                            return fragmentStreamNavigationBinding;
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. The message names the view ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
