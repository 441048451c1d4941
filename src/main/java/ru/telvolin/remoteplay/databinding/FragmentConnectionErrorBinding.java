/*
 * Binds the connection-error screen: three TextViews, three ImageViews and the ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind requires the three text views and
 * imageView4 but accepts imageView3 and imageView8 as absent. Callers must therefore check those
 * two fields for null before use, while every other field is non-null once bind returns.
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

public final class FragmentConnectionErrorBinding {
    public final TextView connectionErrorDetail;
    public final TextView connectionErrorHeader;
    public final TextView connectionErrorHint;
    public final ConstraintLayout frameLayout4;
    /**
     * Null when the layout lacks R.id.imageView3, since bind does not check it.
     */
    public final ImageView imageView3;
    public final ImageView imageView4;
    /**
     * May also be null; bind passes the lookup result straight to the constructor.
     */
    public final ImageView imageView8;
    private final ConstraintLayout rootView;

    private FragmentConnectionErrorBinding(ConstraintLayout rootView, TextView connectionErrorDetail, TextView connectionErrorHeader, TextView connectionErrorHint, ConstraintLayout frameLayout4, ImageView imageView3, ImageView imageView4, ImageView imageView8) {
        this.rootView = rootView;
        this.connectionErrorDetail = connectionErrorDetail;
        this.connectionErrorHeader = connectionErrorHeader;
        this.connectionErrorHint = connectionErrorHint;
        this.frameLayout4 = frameLayout4;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView8 = imageView8;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentConnectionErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root's layout params come from it, then
     * adds the root only when attachToParent is true.
     */
    public static FragmentConnectionErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connection_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the lookup in progress for the error message; the optional images never update it,
     * so only a text view or imageView4 can be named.
     */
    public static FragmentConnectionErrorBinding bind(View rootView) {
        int id = R.id.connection_error_detail;
        TextView connectionErrorDetail = ViewBindings.findChildViewById(rootView, R.id.connection_error_detail);
        if (connectionErrorDetail != null) {
            id = R.id.connection_error_header;
            TextView connectionErrorHeader = ViewBindings.findChildViewById(rootView, R.id.connection_error_header);
            if (connectionErrorHeader != null) {
                id = R.id.connection_error_hint;
                TextView connectionErrorHint = ViewBindings.findChildViewById(rootView, R.id.connection_error_hint);
                if (connectionErrorHint != null) {
                    // The root doubles as frameLayout4 and as rootView; the cast throws
                    // ClassCastException if it is not a ConstraintLayout.
                    ConstraintLayout frameLayout4 = (ConstraintLayout) rootView;
                    // Looked up without a null check, so a layout without this id still binds.
                    ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
                    id = R.id.imageView4;
                    ImageView imageView4 = ViewBindings.findChildViewById(rootView, R.id.imageView4);
                    if (imageView4 != null) {
                        return new FragmentConnectionErrorBinding(frameLayout4, connectionErrorDetail, connectionErrorHeader, connectionErrorHint, frameLayout4, imageView3, imageView4, ViewBindings.findChildViewById(rootView, R.id.imageView8));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
