package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Binding for fragment_phone_logo. tvLogoLayout is the root itself, not a child.
 */
public final class FragmentPhoneLogoBinding {
    public final ImageView phoneLogo;

    private final ConstraintLayout rootView;
    public final ConstraintLayout tvLogoLayout;

    private FragmentPhoneLogoBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.phoneLogo = imageView;
        this.tvLogoLayout = constraintLayout2;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentPhoneLogoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches to viewGroup only when z is true, which requires a non-null viewGroup. Attachment
     * happens before binding.
     */
    public static FragmentPhoneLogoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_phone_logo, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only one lookup is needed, so the ID is used directly and no tracking variable exists. The
     * root becomes both rootView and tvLogoLayout.
     */
    public static FragmentPhoneLogoBinding bind(View view) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.phone_logo);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new FragmentPhoneLogoBinding(constraintLayout, imageView, constraintLayout);
        }
        // Thrown when phone_logo is absent from the inflated tree.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.phone_logo)));
    }
}
