package ru.telvolin.remoteplay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.telvolin.remoteplay.databinding.FragmentConnectedBinding;

/**
 * Shown once the play link has been sent to the TV.
 */
public class ConnectedFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False because the fragment manager adds the returned view to the container itself.
		return FragmentConnectedBinding.inflate(inflater, container, false).getRoot();
	}
}
