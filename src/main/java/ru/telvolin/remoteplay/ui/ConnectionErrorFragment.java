/*
 * Shows the connection error screen, with its detail text taken from the fragment's arguments;
 * CallActivity navigates here with the message under the same key.
 */
package ru.telvolin.remoteplay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.telvolin.remoteplay.databinding.FragmentConnectionErrorBinding;

/**
 * Connection error screen: shows the message passed in the "errorMessage" argument.
 */
public class ConnectionErrorFragment extends Fragment {

	private static final String ARG_ERROR_MESSAGE = "errorMessage";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentConnectionErrorBinding binding = FragmentConnectionErrorBinding.inflate(inflater, container, false);
		// Without arguments, the detail text keeps its layout default.
		if (getArguments() != null) {
			binding.connectionErrorDetail.setText(getArguments().getString(ARG_ERROR_MESSAGE));
		}
		return binding.getRoot();
	}
}
