/*
 * Binds the control-transfer screen: a RecyclerView, a nested ConstraintLayout, an ImageView and a
 * TextView inside a ConstraintLayout root. inflate always passes the new tree to bind. bind checks
 * the four child ids in order and throws a NullPointerException naming the first missing one;
 * otherwise it returns a binding whose fields are all set.
 */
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
 * Every field is non-null after bind returns; frameLayout9 and rootView are the same object.
 */
public final class FragmentControlTransferBinding {
    public final RecyclerView clientsList;
    public final ConstraintLayout frameLayout9;
    public final ConstraintLayout loaderScreen;
    public final ImageView progressBar;
    private final ConstraintLayout rootView;
    public final TextView transferControlHint;

    private FragmentControlTransferBinding(ConstraintLayout rootView, RecyclerView clientsList, ConstraintLayout frameLayout9, ConstraintLayout loaderScreen, ImageView progressBar, TextView transferControlHint) {
        this.rootView = rootView;
        this.clientsList = clientsList;
        this.frameLayout9 = frameLayout9;
        this.loaderScreen = loaderScreen;
        this.progressBar = progressBar;
        this.transferControlHint = transferControlHint;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentControlTransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent so the root's layout params come from it, then adds the root to parent
     * by hand only when attachToParent is true.
     */
    public static FragmentControlTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_control_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentControlTransferBinding bind(View rootView) {
        // id is set before each lookup. For example, when clients_list and loader_screen are found
        // but progressBar is not, the message names progressBar.
        int id = R.id.clients_list;
        RecyclerView clientsList = ViewBindings.findChildViewById(rootView, R.id.clients_list);
        if (clientsList != null) {
            // The root is cast between the first and second lookups. A non-ConstraintLayout root
            // with clients_list present throws ClassCastException before loader_screen is looked
            // up; if clients_list is missing, the NullPointerException comes first.
            ConstraintLayout frameLayout9 = (ConstraintLayout) rootView;
            id = R.id.loader_screen;
            ConstraintLayout loaderScreen = ViewBindings.findChildViewById(rootView, R.id.loader_screen);
            if (loaderScreen != null) {
                id = R.id.progressBar;
                ImageView progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                if (progressBar != null) {
                    id = R.id.transfer_control_hint;
                    TextView transferControlHint = ViewBindings.findChildViewById(rootView, R.id.transfer_control_hint);
                    if (transferControlHint != null) {
                        return new FragmentControlTransferBinding(frameLayout9, clientsList, frameLayout9, loaderScreen, progressBar, transferControlHint);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
