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
 * Typed handle on the views of the fragment_connection_error layout; imageView3 and imageView8 may
 * be null.
 */
public final class FragmentConnectionErrorBinding {
    public final TextView connectionErrorDetail;
    public final TextView connectionErrorHeader;
    public final TextView connectionErrorHint;
    public final ConstraintLayout frameLayout4;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView8;
    private final ConstraintLayout rootView;

    private FragmentConnectionErrorBinding(ConstraintLayout rootView2, TextView connectionErrorDetail2, TextView connectionErrorHeader2, TextView connectionErrorHint2, ConstraintLayout frameLayout42, ImageView imageView32, ImageView imageView42, ImageView imageView82) {
        this.rootView = rootView2;
        this.connectionErrorDetail = connectionErrorDetail2;
        this.connectionErrorHeader = connectionErrorHeader2;
        this.connectionErrorHint = connectionErrorHint2;
        this.frameLayout4 = frameLayout42;
        this.imageView3 = imageView32;
        this.imageView4 = imageView42;
        this.imageView8 = imageView82;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentConnectionErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then adds root to parent when asked; parent must be non-null in that
     * case.
     */
    public static FragmentConnectionErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connection_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the three text views and imageView4, checked in that order; the first one missing
     * is named in the NullPointerException.
     */
    public static FragmentConnectionErrorBinding bind(View rootView2) {
        int id = R.id.connection_error_detail;
        TextView connectionErrorDetail2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.connection_error_detail);
        if (connectionErrorDetail2 != null) {
            id = R.id.connection_error_header;
            TextView connectionErrorHeader2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.connection_error_header);
            if (connectionErrorHeader2 != null) {
                id = R.id.connection_error_hint;
                TextView connectionErrorHint2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.connection_error_hint);
                if (connectionErrorHint2 != null) {
                    ConstraintLayout frameLayout42 = (ConstraintLayout) rootView2;
                    // imageView3 is not null-checked and id is not updated, so a missing
                    // imageView3 leaves the field null instead of failing bind.
                    ImageView imageView32 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView3);
                    id = R.id.imageView4;
                    ImageView imageView42 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView4);
                    if (imageView42 != null) {
                        // imageView8 is looked up inline without a check, so it too may be null in
                        // the result.
                        return new FragmentConnectionErrorBinding(frameLayout42, connectionErrorDetail2, connectionErrorHeader2, connectionErrorHint2, frameLayout42, imageView32, imageView42, (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView8));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
