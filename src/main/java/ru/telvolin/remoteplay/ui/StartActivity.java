/*
 * Hosts the phone navigation graph, shows a first-run modal once, and asks for any manifest
 * permissions not yet granted. getMissingPermissions compares the declared permissions with their
 * granted flags. requestPermissions runs from onCreate and again from the retry dialog.
 * onRequestPermissionsResult reacts only to PERMISSION_REQUEST and offers that retry while
 * anything is still missing.
 */
package ru.telvolin.remoteplay.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import ru.telvolin.remoteplay.R;

public class StartActivity extends FragmentActivity {
	private static final String TAG = "ConnectActivity";
	/**
	 * Request code that links a permission request to its result callback.
	 */
	private static final int PERMISSION_REQUEST = 2;
	/**
	 * Only whether this key exists is checked; the stored value does not matter.
	 */
	public static final String FIRST_RUN_PREFERENCE = "ru.telvolin.remoteplay.firstRun";

	@TargetApi(Build.VERSION_CODES.M)
	private String[] getMissingPermissions() {
		PackageInfo info;
		try {
			// GET_PERMISSIONS fills requestedPermissions and the parallel
			// requestedPermissionsFlags array.
			info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "Failed to retrieve permissions.");
			return new String[0];
		}

		// Null when the manifest declares no permissions.
		if (info.requestedPermissions == null) {
			Log.w(TAG, "No requested permissions.");
			return new String[0];
		}

		ArrayList<String> missingPermissions = new ArrayList<>();
		for (int i = 0; i < info.requestedPermissions.length; i++) {
			// Same index in both arrays: a permission whose flags lack the GRANTED bit counts as
			// missing.
			if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) {
				missingPermissions.add(info.requestedPermissions[i]);
			}
		}
		Log.d(TAG, "Missing permissions: " + missingPermissions);

		return missingPermissions.toArray(new String[missingPermissions.size()]);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermissions() {
		String[] missingPermissions = getMissingPermissions();
		// The system request is skipped when nothing is missing.
		if (missingPermissions.length != 0) {
			requestPermissions(missingPermissions, PERMISSION_REQUEST);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);

		// The cast assumes the view with this id is a NavHostFragment; the graph is set here with
		// no start arguments.
		NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.phone_nav_host);

		navHostFragment.getNavController().setGraph(R.navigation.phone_navigation, null);

		SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
		if (!preferences.contains(FIRST_RUN_PREFERENCE)) {
			View firstRunWindow = findViewById(R.id.modal_with_bg);
			firstRunWindow.setVisibility(View.VISIBLE);
			findViewById(R.id.modal_close_btn).setOnClickListener(v -> {
				firstRunWindow.setVisibility(View.GONE);
				firstRunWindow.invalidate();
			});
			// Written as soon as the modal is shown, not when it is closed, so it will not appear
			// on a later launch even if it is never dismissed.
			preferences.edit().putBoolean(FIRST_RUN_PREFERENCE, false).apply();
		}

		// Runs on every onCreate, including after recreation.
		requestPermissions();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults) {
		// The only call we are waiting for is the one after requesting the needed permissions.
		if (requestCode != PERMISSION_REQUEST) {
			return;
		}

		// Asks the package manager again instead of reading grantResults; if all are granted, no
		// dialog is shown.
		if (getMissingPermissions().length == 0) return;

		new AlertDialog.Builder(this)
				.setMessage(R.string.missing_permissions_try_again)
				.setPositiveButton(
						R.string.yes,
						(dialog, which) -> {
							dialog.cancel();
							// Yes repeats the request, whose result comes back here with the same
							// code.
							requestPermissions();
						})
				.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
				.show();
	}
}
