/*
 * Wraps the fragment_phone_logo layout: a ConstraintLayout root and a single phone_logo image.
 * inflate produces the view and passes it to bind. bind needs only one lookup, so on failure it
 * names phone_logo directly instead of tracking an ID in a variable.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentPhoneLogoBinding {
    public final ImageView phoneLogo;

    /**
     * Private root, exposed through getRoot and getRootLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout tvLogoLayout;

    private FragmentPhoneLogoBinding(ConstraintLayout rootView, ImageView phoneLogo, ConstraintLayout tvLogoLayout) {
        this.rootView = rootView;
        this.phoneLogo = phoneLogo;
        this.tvLogoLayout = tvLogoLayout;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentPhoneLogoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches to parent only when attachToParent is true, which requires a non-null parent. Attachment
     * happens before binding.
     */
    public static FragmentPhoneLogoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a ConstraintLayout causes a ClassCastException, but only once phone_logo
     * has been found.
     */
    public static FragmentPhoneLogoBinding bind(View rootView) {
        ImageView phoneLogo = ViewBindings.findChildViewById(rootView, R.id.phone_logo);
        if (phoneLogo != null) {
            ConstraintLayout tvLogoLayout = (ConstraintLayout) rootView;
            return new FragmentPhoneLogoBinding(tvLogoLayout, phoneLogo, tvLogoLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.phone_logo)));
    }
}
