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
 * Typed handle on the views of the fragment_connect_virtual_gamepad layout; every field is set
 * once in bind and never reassigned.
 */
public final class FragmentConnectVirtualGamepadBinding {
    public final Button connectTvWithControllerBtn;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    /**
     * Same object as the root view, because bind casts the root itself to a ConstraintLayout for
     * this field.
     */
    public final ConstraintLayout frameLayout3;
    public final ImageView imageView;
    public final ImageView imageView10;
    public final ImageView imageView9;
    public final TextView licenseLink;
    public final TextInputEditText linkTextInput;
    public final TextInputLayout linkTextInputLayout;
    private final ConstraintLayout rootView;
    public final TextView tvConnectHeader;
    public final EditText tvConnectLinkInput;

    private FragmentConnectVirtualGamepadBinding(ConstraintLayout rootView2, Button connectTvWithControllerBtn2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout frameLayout32, ImageView imageView2, ImageView imageView102, ImageView imageView92, TextView licenseLink2, TextInputEditText linkTextInput2, TextInputLayout linkTextInputLayout2, TextView tvConnectHeader2, EditText tvConnectLinkInput2) {
        this.rootView = rootView2;
        this.connectTvWithControllerBtn = connectTvWithControllerBtn2;
        this.constraintLayout = constraintLayout3;
        this.constraintLayout2 = constraintLayout4;
        this.frameLayout3 = frameLayout32;
        this.imageView = imageView2;
        this.imageView10 = imageView102;
        this.imageView9 = imageView92;
        this.licenseLink = licenseLink2;
        this.linkTextInput = linkTextInput2;
        this.linkTextInputLayout = linkTextInputLayout2;
        this.tvConnectHeader = tvConnectHeader2;
        this.tvConnectLinkInput = tvConnectLinkInput2;
    }

    /**
     * Returns the root as a plain View; it holds the same object as getRoot_2.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so root layout parameters are not resolved against any container.
     */
    public static FragmentConnectVirtualGamepadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent with a null parent throws a NullPointerException at addView.
     */
    public static FragmentConnectVirtualGamepadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that root is the layout's own root and not
        // the parent; attaching is done by hand below so bind receives the right view.
        View root = inflater.inflate(R.layout.fragment_connect_virtual_gamepad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any listed view id is absent, naming the first missing id in
     * checking order; rootView2 must be a ConstraintLayout or the cast throws ClassCastException.
     */
    public static FragmentConnectVirtualGamepadBinding bind(View rootView2) {
        // id tracks the view currently being looked up, so the exception below reports the id that
        // failed rather than always the first one.
        int id = R.id.connect_tv_with_controller_btn;
        Button connectTvWithControllerBtn2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.connect_tv_with_controller_btn);
        if (connectTvWithControllerBtn2 != null) {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.constraintLayout);
            if (constraintLayout3 != null) {
                id = R.id.constraintLayout2;
                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.constraintLayout2);
                if (constraintLayout4 != null) {
                    // The root is reused as frameLayout3 with no lookup, so there is no null check
                    // for it.
                    ConstraintLayout frameLayout32 = (ConstraintLayout) rootView2;
                    id = R.id.imageView;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView);
                    if (imageView2 != null) {
                        id = R.id.imageView10;
                        ImageView imageView102 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView10);
                        if (imageView102 != null) {
                            id = R.id.imageView9;
                            ImageView imageView92 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.imageView9);
                            if (imageView92 != null) {
                                id = R.id.license_link;
                                TextView licenseLink2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.license_link);
                                if (licenseLink2 != null) {
                                    id = R.id.link_text_input;
                                    TextInputEditText linkTextInput2 = (TextInputEditText) ViewBindings.findChildViewById(rootView2, R.id.link_text_input);
                                    if (linkTextInput2 != null) {
                                        id = R.id.link_text_input_layout;
                                        TextInputLayout linkTextInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView2, R.id.link_text_input_layout);
                                        if (linkTextInputLayout2 != null) {
                                            id = R.id.tv_connect_header;
                                            TextView tvConnectHeader2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_connect_header);
                                            if (tvConnectHeader2 != null) {
                                                id = R.id.tv_connect_link_input;
                                                EditText tvConnectLinkInput2 = (EditText) ViewBindings.findChildViewById(rootView2, R.id.tv_connect_link_input);
                                                if (tvConnectLinkInput2 != null) {
                                                    // frameLayout32 is passed twice: once as rootView
                                                    // and once as frameLayout3.
                                                    return new FragmentConnectVirtualGamepadBinding(frameLayout32, connectTvWithControllerBtn2, constraintLayout3, constraintLayout4, frameLayout32, imageView2, imageView102, imageView92, licenseLink2, linkTextInput2, linkTextInputLayout2, tvConnectHeader2, tvConnectLinkInput2);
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
        // Reached only when some lookup returned null; id still holds that view's resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
