/*
 * Binds a modal made of a header TextView, a RecyclerView and two Buttons inside a
 * ConstraintLayout root. inflate passes the new tree to bind, which looks up four ids in order.
 * bind either returns a binding with all of them non-null or throws a NullPointerException for the
 * first one missing.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentControlTransferModalBinding {
    public final Button confirmBtn;
    public final TextView modalHeader;
    /**
     * Unlike the other bindings in this package, the root is stored only in this private field,
     * with no public field for it, so getRoot and getRootLayout are the only ways to reach it.
     */
    private final ConstraintLayout rootView;
    public final Button rejectBtn;
    public final RecyclerView transferModeList;

    private FragmentControlTransferModalBinding(ConstraintLayout rootView, Button confirmBtn, TextView modalHeader, Button rejectBtn, RecyclerView transferModeList) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.modalHeader = modalHeader;
        this.rejectBtn = rejectBtn;
        this.transferModeList = transferModeList;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentControlTransferModalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only to obtain layout params, and attaches the root by hand when
     * attachToParent is true.
     */
    public static FragmentControlTransferModalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_control_transfer_modal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id follows the lookup in progress, so the exception names the first missing id in the order
     * confirm_btn, modal_header, reject_btn, transfer_mode_list.
     */
    public static FragmentControlTransferModalBinding bind(View rootView) {
        int id = R.id.confirm_btn;
        Button confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
        if (confirmBtn != null) {
            id = R.id.modal_header;
            TextView modalHeader = ViewBindings.findChildViewById(rootView, R.id.modal_header);
            if (modalHeader != null) {
                id = R.id.reject_btn;
                Button rejectBtn = ViewBindings.findChildViewById(rootView, R.id.reject_btn);
                if (rejectBtn != null) {
                    id = R.id.transfer_mode_list;
                    RecyclerView transferModeList = ViewBindings.findChildViewById(rootView, R.id.transfer_mode_list);
                    if (transferModeList != null) {
                        // The root is cast only after all four views are found, so a missing view
                        // is reported before a wrong root type.
                        return new FragmentControlTransferModalBinding((ConstraintLayout) rootView, confirmBtn, modalHeader, rejectBtn, transferModeList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
