package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Typed handle on the views of the fragment_control_transfer layout; the root serves as both
 * rootView and frameLayout9.
 */
public final class FragmentControlTransferBinding {
    public final RecyclerView clientsList;
    public final ConstraintLayout frameLayout9;
    public final ConstraintLayout loaderScreen;
    public final ImageView progressBar;
    private final ConstraintLayout rootView;
    public final TextView transferControlHint;

    private FragmentControlTransferBinding(ConstraintLayout rootView2, RecyclerView clientsList2, ConstraintLayout frameLayout92, ConstraintLayout loaderScreen2, ImageView progressBar2, TextView transferControlHint2) {
        this.rootView = rootView2;
        this.clientsList = clientsList2;
        this.frameLayout9 = frameLayout92;
        this.loaderScreen = loaderScreen2;
        this.progressBar = progressBar2;
        this.transferControlHint = transferControlHint2;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentControlTransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds root to parent only when attachToParent is true; parent must
     * then be non-null.
     */
    public static FragmentControlTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_control_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All four looked-up views are required; order is clients_list, loader_screen, progressBar,
     * transfer_control_hint.
     */
    public static FragmentControlTransferBinding bind(View rootView2) {
        int id = R.id.clients_list;
        RecyclerView clientsList2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, R.id.clients_list);
        if (clientsList2 != null) {
            // The root cast happens after clients_list is found, so a missing list is reported
            // before a wrong root type is detected.
            ConstraintLayout frameLayout92 = (ConstraintLayout) rootView2;
            id = R.id.loader_screen;
            ConstraintLayout loaderScreen2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.loader_screen);
            if (loaderScreen2 != null) {
                id = R.id.progressBar;
                // progressBar is bound as an ImageView, so the layout view with this id must be an
                // ImageView or the cast fails.
                ImageView progressBar2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.progressBar);
                if (progressBar2 != null) {
                    id = R.id.transfer_control_hint;
                    TextView transferControlHint2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.transfer_control_hint);
                    if (transferControlHint2 != null) {
                        return new FragmentControlTransferBinding(frameLayout92, clientsList2, frameLayout92, loaderScreen2, progressBar2, transferControlHint2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
