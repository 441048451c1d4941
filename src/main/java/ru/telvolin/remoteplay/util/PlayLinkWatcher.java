/*
 * A text watcher that checks the whole field content against the play-link rules after every edit.
 * It shows or clears an error on the given input layout, and its other two callbacks do nothing.
 */
package ru.telvolin.remoteplay.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class PlayLinkWatcher implements TextWatcher {
    private final TextInputLayout linkInputLayout;
    private final String errorMsg;

    public PlayLinkWatcher(TextInputLayout linkInputLayout, String errorMsg) {
        this.linkInputLayout = linkInputLayout;
        this.errorMsg = errorMsg;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field fails validation too, so the error appears as soon as the text is
        // cleared.
        if (!URLUtils.validatePlayLink(s.toString())) {
            linkInputLayout.setErrorEnabled(true);
            linkInputLayout.setError(errorMsg);
        } else {
            linkInputLayout.setError(null);
            linkInputLayout.setErrorEnabled(false);
        }
    }
}
