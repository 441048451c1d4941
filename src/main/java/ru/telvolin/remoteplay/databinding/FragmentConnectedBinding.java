package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Typed handle on the views of the fragment_connected layout.
 */
public final class FragmentConnectedBinding {
    public final ConstraintLayout frameLayout;
    private final ConstraintLayout rootView;
    public final TextView textView;

    private FragmentConnectedBinding(ConstraintLayout rootView2, ConstraintLayout frameLayout2, TextView textView2) {
        this.rootView = rootView2;
        this.frameLayout = frameLayout2;
        this.textView = textView2;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentConnectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null; root is added by hand after inflation.
     */
    public static FragmentConnectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only textView is required; the root doubles as frameLayout, and a non-ConstraintLayout root
     * throws ClassCastException.
     */
    public static FragmentConnectedBinding bind(View rootView2) {
        ConstraintLayout frameLayout2 = (ConstraintLayout) rootView2;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.textView);
        if (textView2 != null) {
            return new FragmentConnectedBinding(frameLayout2, frameLayout2, textView2);
        }
        // The only required lookup is textView, so its id is named directly instead of being
        // tracked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.textView)));
    }
}
