/*
 * Lets the user paste a link, checks it and opens the call screen with the link's "hash" query
 * value, or an error screen if the check fails. A PlayLinkWatcher on the input field gets the
 * layout and the warning text while the user types, and the connect button checks the link again
 * with URLUtils.validatePlayLink at click time. A placeholder view stands in for the real input
 * until it gains focus.
 */
package ru.telvolin.remoteplay.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.textfield.TextInputLayout;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.util.PlayLinkWatcher;
import ru.telvolin.remoteplay.util.URLUtils;

public class PhoneLinkInputFragment extends Fragment {
	/**
	 * Set in onViewCreated and read by the listeners registered there, so those listeners must not
	 * run before the view exists.
	 */
	private TextInputLayout linkInputLayout;

	public PhoneLinkInputFragment() {
		// Required empty public constructor
	}

	/**
	 * The fragment reads no arguments, so the Bundle stays empty.
	 */
	public static PhoneLinkInputFragment newInstance() {
		PhoneLinkInputFragment fragment = new PhoneLinkInputFragment();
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
		return inflater.inflate(R.layout.fragment_phone_link_input, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		linkInputLayout = requireView().findViewById(R.id.link_text_input_layout);
		// getEditText() is assumed non-null; the layout must wrap an EditText.
		linkInputLayout.getEditText().addTextChangedListener(new PlayLinkWatcher(linkInputLayout, getString(R.string.invalid_link_warning)));

		// Focus on the placeholder swaps it for the real input and moves focus there. INVISIBLE
		// keeps the placeholder's space in the layout, so the screen does not shift.
		requireView().findViewById(R.id.fake_text_view).setOnFocusChangeListener((v, focused) -> {
			if (focused) {
				linkInputLayout.setVisibility(View.VISIBLE);
				linkInputLayout.requestFocus();

				requireView().findViewById(R.id.fake_text_view).setVisibility(View.INVISIBLE);
				requireView().findViewById(R.id.fake_text_view).invalidate();
			}
		});

		requireView().findViewById(R.id.phone_connect_btn).setOnClickListener(v -> {
			// The text is read when the button is clicked, not when the watcher last ran.
			String fullLink = linkInputLayout.getEditText().getText().toString();

			if (URLUtils.validatePlayLink(fullLink)) {
				AppsFlyerLib.getInstance().logEvent(getContext(), "af_podkluchitsya", null);

				// A link ending in "?hash=abc" gives "abc"; with no hash parameter this is null
				// and null is passed on.
				String hash = Uri.parse(fullLink).getQueryParameter("hash");
				Bundle bundle = new Bundle();
				bundle.putString("hash", hash);

				NavHostFragment.findNavController(this).navigate(R.id.action_phoneLinkInputFragment_to_callActivity, bundle);
			} else {
				// The error screen receives its message under the "errorMessage" key.
				Bundle bundle = new Bundle();
				bundle.putString("errorMessage", getString(R.string.invalid_link_warning));

				NavHostFragment.findNavController(this).navigate(R.id.action_phoneLinkInputFragment_to_connectionErrorFragment, bundle);
			}
		});

		requireView().findViewById(R.id.license_link).setOnClickListener(v -> {
			// ACTION_VIEW hands the address from the string resource to whatever app handles it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.license_agreement_link))));
		});
	}
}
