/*
 * Holds direct references to the views of the gamepad-connection screen so callers can reach them
 * without repeated lookups. The layout is built by inflate, which always hands the new tree to
 * bind. bind looks up each required id in a fixed order and throws a NullPointerException on the
 * first absent one; otherwise it passes every found view to the private constructor. The fields
 * are final, so a binding stays tied to the one view tree it was built from.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * Instances come only from bind, because the constructor is private; each public field holds one
 * view of the layout, and none is null after a successful bind.
 */
public final class FragmentConnectVirtualGamepadBinding {
    public final Button connectTvWithControllerBtn;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout frameLayout3;
    public final ImageView imageView;
    public final ImageView imageView10;
    public final ImageView imageView9;
    public final TextView licenseLink;
    public final TextInputEditText linkTextInput;
    public final TextInputLayout linkTextInputLayout;
    /**
     * Kept private and exposed through getRootLayout and getRoot; it refers to the same object as
     * frameLayout3.
     */
    private final ConstraintLayout rootView;
    public final TextView tvConnectHeader;
    public final EditText tvConnectLinkInput;

    private FragmentConnectVirtualGamepadBinding(ConstraintLayout rootView, Button connectTvWithControllerBtn, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout frameLayout3, ImageView imageView, ImageView imageView10, ImageView imageView9, TextView licenseLink, TextInputEditText linkTextInput, TextInputLayout linkTextInputLayout, TextView tvConnectHeader, EditText tvConnectLinkInput) {
        this.rootView = rootView;
        this.connectTvWithControllerBtn = connectTvWithControllerBtn;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.frameLayout3 = frameLayout3;
        this.imageView = imageView;
        this.imageView10 = imageView10;
        this.imageView9 = imageView9;
        this.licenseLink = licenseLink;
        this.linkTextInput = linkTextInput;
        this.linkTextInputLayout = linkTextInputLayout;
        this.tvConnectHeader = tvConnectHeader;
        this.tvConnectLinkInput = tvConnectLinkInput;
    }

    /**
     * Returns the root as a plain View; it holds the same object as getRootLayout.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Returns the exact view that bind received, typed as ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it to a view group itself.
     */
    public static FragmentConnectVirtualGamepadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always calls the inflater with attachToRoot false and then adds the root by hand when
     * attachToParent is true. Passing parent still lets the inflater build layout params for the
     * root from it. Either way the tree goes through bind, so a missing view fails at inflation
     * time.
     */
    public static FragmentConnectVirtualGamepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connect_virtual_gamepad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any listed view id is absent, naming the first missing id in
     * checking order; rootView must be a ConstraintLayout or the cast throws ClassCastException.
     */
    public static FragmentConnectVirtualGamepadBinding bind(View rootView) {
        // id always holds the resource id of the lookup being tried, so the exception at the end
        // reports the first one that failed. For example, if the button and both inner layouts are
        // found but imageView is not, id is R.id.imageView when the nested checks fall through.
        int id = R.id.connect_tv_with_controller_btn;
        Button connectTvWithControllerBtn = ViewBindings.findChildViewById(rootView, R.id.connect_tv_with_controller_btn);
        if (connectTvWithControllerBtn != null) {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
            if (constraintLayout != null) {
                id = R.id.constraintLayout2;
                ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, R.id.constraintLayout2);
                if (constraintLayout2 != null) {
                    // The root itself serves as frameLayout3 and is not found by id, so this cast
                    // is the only check made on it.
                    ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;
                    id = R.id.imageView;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
                    if (imageView != null) {
                        id = R.id.imageView10;
                        ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);
                        if (imageView10 != null) {
                            id = R.id.imageView9;
                            ImageView imageView9 = ViewBindings.findChildViewById(rootView, R.id.imageView9);
                            if (imageView9 != null) {
                                id = R.id.license_link;
                                TextView licenseLink = ViewBindings.findChildViewById(rootView, R.id.license_link);
                                if (licenseLink != null) {
                                    id = R.id.link_text_input;
                                    TextInputEditText linkTextInput = ViewBindings.findChildViewById(rootView, R.id.link_text_input);
                                    if (linkTextInput != null) {
                                        id = R.id.link_text_input_layout;
                                        TextInputLayout linkTextInputLayout = ViewBindings.findChildViewById(rootView, R.id.link_text_input_layout);
                                        if (linkTextInputLayout != null) {
                                            id = R.id.tv_connect_header;
                                            TextView tvConnectHeader = ViewBindings.findChildViewById(rootView, R.id.tv_connect_header);
                                            if (tvConnectHeader != null) {
                                                id = R.id.tv_connect_link_input;
                                                EditText tvConnectLinkInput = ViewBindings.findChildViewById(rootView, R.id.tv_connect_link_input);
                                                if (tvConnectLinkInput != null) {
                                                    // frameLayout3 is passed twice: once as rootView
                                                    // and once as frameLayout3.
                                                    return new FragmentConnectVirtualGamepadBinding(frameLayout3, connectTvWithControllerBtn, constraintLayout, constraintLayout2, frameLayout3, imageView, imageView10, imageView9, licenseLink, linkTextInput, linkTextInputLayout, tvConnectHeader, tvConnectLinkInput);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any nested check fails; getResourceName turns the saved id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
