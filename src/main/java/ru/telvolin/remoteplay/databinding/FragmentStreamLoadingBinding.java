package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Holds the views of fragment_stream_loading. frameLayout5 is the root itself. progressBar is an
 * ImageView, not a ProgressBar, so ProgressBar methods are not available on it.
 */
public final class FragmentStreamLoadingBinding {
    public final ConstraintLayout frameLayout5;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;

    public final ImageView progressBar;

    private final ConstraintLayout rootView;
    public final TextView textView3;

    /**
     * Constructor parameter names are shifted against the fields: imageView3 goes to imageView5,
     * imageView4 to imageView6, imageView5 to imageView7, and imageView6 to progressBar. The
     * assignments, not the names, give the mapping.
     */
    private FragmentStreamLoadingBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView) {
        this.rootView = constraintLayout;
        this.frameLayout5 = constraintLayout2;
        this.imageView5 = imageView3;
        this.imageView6 = imageView4;
        this.imageView7 = imageView5;
        this.progressBar = imageView6;
        this.textView3 = textView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentStreamLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true requires a non-null viewGroup. The view is attached before bind().
     */
    public static FragmentStreamLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_stream_loading, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentStreamLoadingBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when all child views are present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i follows each lookup so the throw names the first missing ID.
        int i = R.id.imageView5;
        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView5);
        if (imageView3 != null) {
            i = R.id.imageView6;
            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView6);
            if (imageView4 != null) {
                i = R.id.imageView7;
                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView7);
                if (imageView5 != null) {
                    i = R.id.progressBar;
                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (imageView6 != null) {
                        i = R.id.textView3;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView3);
                        if (textView != null) {
                            // The root fills both rootView and frameLayout5.
                            FragmentStreamLoadingBinding fragmentStreamLoadingBinding = new FragmentStreamLoadingBinding(constraintLayout, constraintLayout, imageView3, imageView4, imageView5, imageView6, textView);
                            return fragmentStreamLoadingBinding;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
