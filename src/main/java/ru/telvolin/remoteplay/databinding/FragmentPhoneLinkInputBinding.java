/*
 * Binds the fragment_phone_link_input layout to its root ConstraintLayout and seven children: an
 * edit text, an image, a license text, a text input with its layout, a connect button and a
 * header. Both inflate overloads inflate the layout detached and route the result to bind. bind
 * fetches each child in turn and either builds the holder or throws a NullPointerException naming
 * the first absent ID. The fields rootView and fragmentPhoneLinkInputLayout always hold the same
 * object.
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

public final class FragmentPhoneLinkInputBinding {
    public final EditText fakeTextView;
    /**
     * bind sets this to the root view itself rather than to a separately looked-up child.
     */
    public final ConstraintLayout fragmentPhoneLinkInputLayout;
    public final ImageView imageView;
    public final TextView licenseLink;
    public final TextInputEditText linkTextInput;
    public final TextInputLayout linkTextInputLayout;
    public final Button phoneConnectBtn;
    public final TextView phoneConnectHeader;

    /**
     * The private root, handed out only through getRoot and getRootLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so bind is the only way to build an instance, and every child
     * argument has already passed its null check.
     */
    private FragmentPhoneLinkInputBinding(ConstraintLayout rootView, EditText fakeTextView, ConstraintLayout fragmentPhoneLinkInputLayout, ImageView imageView, TextView licenseLink, TextInputEditText linkTextInput, TextInputLayout linkTextInputLayout, Button phoneConnectBtn, TextView phoneConnectHeader) {
        this.rootView = rootView;
        this.fakeTextView = fakeTextView;
        this.fragmentPhoneLinkInputLayout = fragmentPhoneLinkInputLayout;
        this.imageView = imageView;
        this.licenseLink = licenseLink;
        this.linkTextInput = linkTextInput;
        this.linkTextInputLayout = linkTextInputLayout;
        this.phoneConnectBtn = phoneConnectBtn;
        this.phoneConnectHeader = phoneConnectHeader;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * With no parent, the view is not attached and gets no layout parameters from a parent.
     */
    public static FragmentPhoneLinkInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the inflated view to parent before bind(). parent must then be non-null,
     * and the view stays attached even if bind() throws.
     */
    public static FragmentPhoneLinkInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent reaches the inflater only as a source of layout parameters. attachToRoot is
        // false, so attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_phone_link_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPhoneLinkInputBinding bind(View rootView) {
        // id tracks the ID being looked up so the throw names the first missing view. The lookups
        // run in a fixed order, and only the first failure is reported.
        int id = R.id.fake_text_view;
        EditText fakeTextView = ViewBindings.findChildViewById(rootView, R.id.fake_text_view);
        if (fakeTextView != null) {
            // The cast comes after the first lookup, so a missing fake_text_view is reported
            // before a wrong root type. A root that is not a ConstraintLayout fails here with a
            // ClassCastException.
            ConstraintLayout fragmentPhoneLinkInputLayout = (ConstraintLayout) rootView;
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                id = R.id.license_link;
                TextView licenseLink = ViewBindings.findChildViewById(rootView, R.id.license_link);
                if (licenseLink != null) {
                    id = R.id.link_text_input;
                    TextInputEditText linkTextInput = ViewBindings.findChildViewById(rootView, R.id.link_text_input);
                    if (linkTextInput != null) {
                        id = R.id.link_text_input_layout;
                        TextInputLayout linkTextInputLayout = ViewBindings.findChildViewById(rootView, R.id.link_text_input_layout);
                        if (linkTextInputLayout != null) {
                            id = R.id.phone_connect_btn;
                            Button phoneConnectBtn = ViewBindings.findChildViewById(rootView, R.id.phone_connect_btn);
                            if (phoneConnectBtn != null) {
                                id = R.id.phone_connect_header;
                                TextView phoneConnectHeader = ViewBindings.findChildViewById(rootView, R.id.phone_connect_header);
                                if (phoneConnectHeader != null) {
                                    // The root fills both the rootView and
                                    // fragmentPhoneLinkInputLayout slots.
                                    return new FragmentPhoneLinkInputBinding(fragmentPhoneLinkInputLayout, fakeTextView, fragmentPhoneLinkInputLayout, imageView, licenseLink, linkTextInput, linkTextInputLayout, phoneConnectBtn, phoneConnectHeader);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. id then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
