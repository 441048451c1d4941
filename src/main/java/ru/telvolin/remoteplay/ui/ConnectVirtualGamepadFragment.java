/*
 * Screen where the user pastes a play link to pair a virtual gamepad. It uses the same link field
 * and checks as the TV screen, but a valid link is not sent anywhere from here. Instead, its hash
 * and the second device id are passed in a navigation bundle to the call activity. The device id
 * comes from the arguments set by newInstance.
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
import ru.telvolin.remoteplay.util.PlayLinkWatcher;
import ru.telvolin.remoteplay.util.URLUtils;

public class ConnectVirtualGamepadFragment extends Fragment {

    private static final String ARG_DEVICE_ID = "deviceId";
    private String deviceId;
    private TextInputLayout textInputLayout;

    public ConnectVirtualGamepadFragment() {
    }

    /**
     * The parameter is stored under the generic deviceId key and is later forwarded as
     * secondDeviceId.
     */
    public static ConnectVirtualGamepadFragment newInstance(String secondDeviceId) {
        ConnectVirtualGamepadFragment fragment = new ConnectVirtualGamepadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, secondDeviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, deviceId stays null and the call activity receives a null
        // secondDeviceId.
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_virtual_gamepad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textInputLayout = requireView().findViewById(R.id.link_text_input_layout);
        View linkInput = requireView().findViewById(R.id.tv_connect_link_input);
        // Any focus change, gained or lost, hides this placeholder and then reveals and focuses
        // the real input layout.
        linkInput.setOnFocusChangeListener((v, hasFocus) -> {
            v.setVisibility(View.INVISIBLE);
            v.invalidate();
            textInputLayout.setVisibility(View.VISIBLE);
            textInputLayout.requestFocus();
        });
        textInputLayout.getEditText().addTextChangedListener(new PlayLinkWatcher(
                textInputLayout, getString(R.string.invalid_link_warning)));
        View connectTvButton = requireView().findViewById(R.id.connect_tv_with_controller_btn);
        connectTvButton.setOnClickListener(v -> {
            // Looks the layout up again from the current view before reading the text, replacing
            // the reference set earlier in onViewCreated.
            textInputLayout = requireView().findViewById(R.id.link_text_input_layout);
            String link = textInputLayout.getEditText().getText().toString();
            if (URLUtils.validatePlayLink(link)) {
                // For a link ending in ?hash=abc the bundle gets hash set to abc; a link without
                // that parameter gives null.
                String hashId = Uri.parse(link).getQueryParameter("hash");
                Bundle bundle = new Bundle();
                bundle.putString("hash", hashId);
                bundle.putString("secondDeviceId", deviceId);
                NavHostFragment.findNavController(this).navigate(R.id.action_connectVirtualGamepadFragment_to_callActivity, bundle);
            } else {
                Bundle bundle = new Bundle();
                // Invalid links go to the error screen with the same warning text that was given
                // to the watcher.
                bundle.putString("errorMessage", getString(R.string.invalid_link_warning));
                NavHostFragment.findNavController(this).navigate(R.id.action_connectVirtualGamepadFragment_to_connectionErrorFragment, bundle);
            }
        });
        View agreement = requireView().findViewById(R.id.license_link);
        agreement.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.license_agreement_link)))));
    }

}
