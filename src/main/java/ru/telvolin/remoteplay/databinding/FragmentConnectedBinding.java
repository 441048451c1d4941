/*
 * Binds the screen shown while connected, which needs one TextView besides its ConstraintLayout
 * root; inflate produces the tree and always hands it to bind, which throws if the text view is
 * missing.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentConnectedBinding {
    public final ConstraintLayout frameLayout;
    private final ConstraintLayout rootView;
    public final TextView textView;

    private FragmentConnectedBinding(ConstraintLayout rootView, ConstraintLayout frameLayout, TextView textView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentConnectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root itself only if attachToParent
     * is true.
     */
    public static FragmentConnectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root serves as both rootView and frameLayout, so this cast throws ClassCastException if
     * it is not a ConstraintLayout; textView is the only id looked up, so the exception always
     * names R.id.textView.
     */
    public static FragmentConnectedBinding bind(View rootView) {
        ConstraintLayout frameLayout = (ConstraintLayout) rootView;
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView != null) {
            return new FragmentConnectedBinding(frameLayout, frameLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textView)));
    }
}
