/*
 * Inflates the phone logo layout and returns its root; the fragment keeps no state and has no
 * behaviour of its own.
 */
package ru.telvolin.remoteplay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.telvolin.remoteplay.databinding.FragmentPhoneLogoBinding;

/**
 * The logo above every phone screen.
 */
public class PhoneLogoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return FragmentPhoneLogoBinding.inflate(inflater, container, false).getRoot();
	}
}
