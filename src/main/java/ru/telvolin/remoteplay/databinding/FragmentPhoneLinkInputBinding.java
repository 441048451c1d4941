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
 * Holds the views of fragment_phone_link_input. fragmentPhoneLinkInputLayout and rootView are the
 * same object, because the root view is also passed as that field.
 */
public final class FragmentPhoneLinkInputBinding {
    public final EditText fakeTextView;
    public final ConstraintLayout fragmentPhoneLinkInputLayout;
    public final ImageView imageView;
    public final TextView licenseLink;
    public final TextInputEditText linkTextInput;
    public final TextInputLayout linkTextInputLayout;
    public final Button phoneConnectBtn;
    public final TextView phoneConnectHeader;

    private final ConstraintLayout rootView;

    /**
     * The first two ConstraintLayout arguments both receive the root from bind(), so
     * fragmentPhoneLinkInputLayout is never a separate child view.
     */
    private FragmentPhoneLinkInputBinding(ConstraintLayout constraintLayout, EditText editText, ConstraintLayout constraintLayout2, ImageView imageView2, TextView textView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, Button button, TextView textView2) {
        this.rootView = constraintLayout;
        this.fakeTextView = editText;
        this.fragmentPhoneLinkInputLayout = constraintLayout2;
        this.imageView = imageView2;
        this.licenseLink = textView;
        this.linkTextInput = textInputEditText;
        this.linkTextInputLayout = textInputLayout;
        this.phoneConnectBtn = button;
        this.phoneConnectHeader = textView2;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return this.rootView;
    }

    public static FragmentPhoneLinkInputBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z true adds the inflated view to viewGroup before bind(). viewGroup must then be non-null,
     * and the view stays attached even if bind() throws.
     */
    public static FragmentPhoneLinkInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_phone_link_input, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPhoneLinkInputBinding bind(View view) {
        // i tracks the ID being looked up so the throw names the first missing view. The lookups
        // run in a fixed order, and only the first failure is reported.
        int i = R.id.fake_text_view;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.fake_text_view);
        if (editText != null) {
            // The root is cast only after fake_text_view is found. A non-ConstraintLayout root
            // that lacks fake_text_view therefore reports the missing view rather than a
            // ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.imageView;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView2 != null) {
                i = R.id.license_link;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.license_link);
                if (textView != null) {
                    i = R.id.link_text_input;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.link_text_input);
                    if (textInputEditText != null) {
                        i = R.id.link_text_input_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.link_text_input_layout);
                        if (textInputLayout != null) {
                            i = R.id.phone_connect_btn;
                            Button button = (Button) ViewBindings.findChildViewById(view, R.id.phone_connect_btn);
                            if (button != null) {
                                i = R.id.phone_connect_header;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.phone_connect_header);
                                if (textView2 != null) {
                                    // constraintLayout fills both the root and
                                    // fragmentPhoneLinkInputLayout slots.
                                    FragmentPhoneLinkInputBinding fragmentPhoneLinkInputBinding = new FragmentPhoneLinkInputBinding(constraintLayout, editText, constraintLayout, imageView2, textView, textInputEditText, textInputLayout, button, textView2);
                                    return fragmentPhoneLinkInputBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. i then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
