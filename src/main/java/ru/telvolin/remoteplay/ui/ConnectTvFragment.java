/*
 * Screen where the user pastes a play link to attach a TV device. The link is checked by
 * PlayLinkWatcher as it is typed and again on the connect tap, and then its hash query parameter
 * is sent with the device id through StompDeviceLinkSender. newInstance stores the device id in
 * the arguments, onCreate reads it back, and onViewCreated wires the listeners once the inflated
 * view exists.
 */
package ru.telvolin.remoteplay.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.StompDeviceLinkSender;
import ru.telvolin.remoteplay.util.PlayLinkWatcher;
import ru.telvolin.remoteplay.util.URLUtils;

public class ConnectTvFragment extends Fragment {

    private static final String ARG_DEVICE_ID = "deviceId";
    private String deviceId;
    private TextInputLayout textInputLayout;

    public ConnectTvFragment() {
    }

    /**
     * The id goes through the arguments rather than a field, so it survives the system recreating
     * the fragment.
     */
    public static ConnectTvFragment newInstance(final String deviceId) {
        ConnectTvFragment fragment = new ConnectTvFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the no-arg constructor is used directly, deviceId stays null
        // and is passed on to sendLinkToDevice as null.
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_tv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textInputLayout = requireView().findViewById(R.id.link_text_input_layout);
        View linkInput = requireView().findViewById(R.id.tv_connect_link_input);
        // Fires on any focus change, gained or lost, because hasFocus is ignored; it swaps the
        // placeholder for the real text field and moves focus into it.
        linkInput.setOnFocusChangeListener((v, hasFocus) -> {
            v.setVisibility(View.INVISIBLE);
            v.invalidate();
            textInputLayout.setVisibility(View.VISIBLE);
            textInputLayout.requestFocus();
        });
        textInputLayout.getEditText().addTextChangedListener(new PlayLinkWatcher(
                textInputLayout, getString(R.string.invalid_link_warning)));
        View connectTvButton = requireView().findViewById(R.id.connect_tv_btn);
        connectTvButton.setOnClickListener(v -> {
            String link = textInputLayout.getEditText().getText().toString();
            // The link is validated again on the tap, so tapping with an invalid link leads to the
            // error screen and nothing is sent.
            if (URLUtils.validatePlayLink(link)) {
                // For a link ending in ?hash=abc this yields abc; Uri returns null when the
                // parameter is absent.
                String hashId = Uri.parse(link).getQueryParameter("hash");
                // Navigation follows the send call directly; nothing here waits for a reply from
                // the device.
                new StompDeviceLinkSender().sendLinkToDevice(hashId, deviceId);
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_connectTvFragment_to_connectedFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", getString(R.string.invalid_link_warning));
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_connectTvFragment_to_connectionErrorFragment, bundle);
            }
        });
        View agreement = requireView().findViewById(R.id.license_link);
        agreement.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.license_agreement_link)))));
    }

}
