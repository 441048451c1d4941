package ru.telvolin.remoteplay.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.MouseAreaTouchListener;

/**
 * Receives key events from the host CallActivity while its view exists.
 */
public class StreamNavigationFragment extends Fragment implements CallActivity.FragmentKeyListener {
	/**
	 * Argument key; a missing value means true.
	 */
	public static final String PARAM_HIDE_MENU = "hideMenu";

	private MouseAreaTouchListener mouseTouchListener;

	/**
	 * Stays true when no arguments were supplied.
	 */
	private boolean hideMenu = true;

	public StreamNavigationFragment() {
		// Required empty public constructor
	}

	public static StreamNavigationFragment newInstance(boolean hideMenu) {
		StreamNavigationFragment fragment = new StreamNavigationFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(PARAM_HIDE_MENU, hideMenu);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only key-up is checked, so each press navigates once; returning true consumes the event.
		if (e.getAction() == KeyEvent.ACTION_UP && e.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Only center presses that don't come from a joystick open the settings
			if ((e.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
				// send navigation request
				NavHostFragment.findNavController(this).navigate(R.id.action_streamNavigationMenu_to_tvSettingsFragment);
				return true;
			}
		}
		// False leaves the event for the activity to handle.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			hideMenu = getArguments().getBoolean(PARAM_HIDE_MENU, true);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		// Registration here is paired with clearing it in onDestroyView.
		if (activity instanceof CallActivity) {
			((CallActivity)activity).setFragmentKeyListener(this);
		}

		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_stream_navigation, container, false);
	}

	@Override
	public void onDestroyView() {
		// mouseTouchListener is created in onViewCreated, so this relies on that method having
		// run.
		mouseTouchListener.deinit();

		FragmentActivity activity = getActivity();

		if (activity instanceof CallActivity) {
			((CallActivity) activity).setFragmentKeyListener(null);
		}

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Enable cursor if it is hidden
		InputSender.sendEnableCursor(true);
	}

	@SuppressLint("SwitchIntDef")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// When false, no toggle is attached and the menu keeps the visibility set in the layout.
		if (hideMenu) {
			// Disable visibility of streamNavigationFragment parts
			requireView().findViewById(R.id.streamHelperSwitch).setOnClickListener(v -> {
				ViewGroup optionsMenu = requireView().findViewById(R.id.stream_options_menu);

				// Toggles between VISIBLE and INVISIBLE; a GONE menu throws, because nothing here
				// sets GONE.
				switch (optionsMenu.getVisibility()) {
					case View.VISIBLE:
						optionsMenu.setVisibility(View.INVISIBLE);
						break;
					case View.INVISIBLE:
						optionsMenu.setVisibility(View.VISIBLE);
						break;
					default:
						throw new IllegalStateException("Cannot show/hide menu");
				}
				optionsMenu.invalidate();
			});
			// The menu starts hidden, so the first tap on the switch shows it.
			requireView().findViewById(R.id.stream_options_menu).setVisibility(View.INVISIBLE);
		}

		requireView().findViewById(R.id.virtual_controller_menu_item).setOnClickListener(v -> {
			NavHostFragment.findNavController(this).navigate(R.id.action_streamNavigationFragment_to_virtualGamepadFragment);
		});

		requireView().findViewById(R.id.virtual_trackpad_menu_item).setOnClickListener(v -> {
			NavHostFragment.findNavController(this).navigate(R.id.action_streamNavigationFragment_to_virtualTouchpadFragment);
		});

		requireView().findViewById(R.id.settings_menu_item).setOnClickListener(v -> {
			NavHostFragment.findNavController(this).navigate(R.id.action_streamNavigationFragment_to_imageSettingsFragment);
		});

		// A new listener is made for each view, initialized before it is attached, and
		// deinitialized in onDestroyView.
		mouseTouchListener = new MouseAreaTouchListener(getContext());
		mouseTouchListener.init();
		requireView().findViewById(R.id.mainLayout).setOnTouchListener(mouseTouchListener);
	}
}
