/*
 * Binds the fragment_stream_loading layout to a holder of its ConstraintLayout root, four image
 * views and one text view. Both inflate overloads lead to bind. bind casts the root first, then
 * fetches each child, and builds the holder only when all five lookups succeed. Otherwise it
 * throws a NullPointerException for the first absent ID. rootView and frameLayout5 always refer to
 * the same root object.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentStreamLoadingBinding {
    public final ConstraintLayout frameLayout5;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;

    /**
     * Declared as an ImageView despite its name. bind fetches it with that type, so the assignment
     * fails with a ClassCastException unless the layout's view is an ImageView or a subclass.
     */
    public final ImageView progressBar;

    private final ConstraintLayout rootView;
    public final TextView textView3;

    private FragmentStreamLoadingBinding(ConstraintLayout rootView, ConstraintLayout frameLayout5, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView progressBar, TextView textView3) {
        this.rootView = rootView;
        this.frameLayout5 = frameLayout5;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.progressBar = progressBar;
        this.textView3 = textView3;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * With no parent, nothing is attached and no parent layout parameters are applied.
     */
    public static FragmentStreamLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The view is attached before bind().
     */
    public static FragmentStreamLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_stream_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStreamLoadingBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws a
        // ClassCastException before a missing child could be reported.
        ConstraintLayout frameLayout5 = (ConstraintLayout) rootView;
        // id follows each lookup so the throw names the first missing ID.
        int id = R.id.imageView5;
        ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
        if (imageView5 != null) {
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, R.id.imageView6);
            if (imageView6 != null) {
                id = R.id.imageView7;
                ImageView imageView7 = ViewBindings.findChildViewById(rootView, R.id.imageView7);
                if (imageView7 != null) {
                    id = R.id.progressBar;
                    ImageView progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                    if (progressBar != null) {
                        id = R.id.textView3;
                        TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
                        if (textView3 != null) {
                            // frameLayout5 fills both the rootView slot and the frameLayout5 slot.
                            return new FragmentStreamLoadingBinding(frameLayout5, frameLayout5, imageView5, imageView6, imageView7, progressBar, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
