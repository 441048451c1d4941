/*
 * Shows the stream loading layout and starts its animated progress image once the view exists.
 */
package ru.telvolin.remoteplay.ui;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import ru.telvolin.remoteplay.R;

public class StreamLoadingFragment extends Fragment {

	public StreamLoadingFragment() {
		// Required empty public constructor
	}

	/**
	 * No arguments are read; the Bundle is empty.
	 */
	public static StreamLoadingFragment newInstance() {
		StreamLoadingFragment fragment = new StreamLoadingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_stream_loading, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ImageView progressBar = requireView().findViewById(R.id.progressBar);
		// The ImageView's drawable must be an AnimatedVectorDrawable, or this cast throws
		// ClassCastException.
		AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) progressBar.getDrawable();
		drawable.start();

	}
}
