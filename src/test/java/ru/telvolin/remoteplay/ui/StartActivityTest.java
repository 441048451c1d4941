/*
 * Checks StartActivity's first-run notice and its runtime permission flow. The notice shows on the
 * first launch and is hidden on the next one after being closed. On launch the activity requests
 * the missing permissions. An answer carrying another request code is ignored, a denial shows a
 * dialog whose positive button asks again, and a later grant shows no new dialog. Answers are
 * delivered through the activity result path with the platform's permission extras.
 */
package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.telvolin.remoteplay.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The permissions StartActivity is expected to request. assertArrayEquals compares them in
     * this order.
     */
    private static final String[] MANIFEST_PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE};

    /**
     * StartActivity reads the package's permission flags, which ShadowApplication.grantPermissions
     * leaves as they are: grant as the system does, and drop the cached package info.
     */
    private static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : MANIFEST_PERMISSIONS) {
            // Each permission is granted for the current user through the package manager, which
            // changes the flags the activity reads.
            app.getPackageManager().grantRuntimePermission(
                    app.getPackageName(), permission, Process.myUserHandle());
        }
        PackageManager.invalidatePackageInfoCache();
    }

    /** Delivers the system's answer to the latest permission request, as the platform does. */
    private static void answer(StartActivity activity, int result) {
        // The permission request was recorded as an activity started for a result. Its intent
        // identifies the request when the answer is delivered.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        int[] results = new int[MANIFEST_PERMISSIONS.length];
        // Every permission gets the same result; for a denial that is three PERMISSION_DENIED
        // entries.
        Arrays.fill(results, result);
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, MANIFEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // receiveResult hands the activity its result with the names and results extras, which the
        // activity's permission handling reads.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void firstRunModalShowsOnceAndCloses() {
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        // Right after setup the first-run notice is visible.
        View modal = first.get().findViewById(R.id.modal_with_bg);
        assertEquals(View.VISIBLE, modal.getVisibility());
        first.get().findViewById(R.id.modal_close_btn).performClick();
        // The close button hides the notice entirely, as GONE rather than INVISIBLE.
        assertEquals(View.GONE, modal.getVisibility());
        first.pause().stop().destroy();

        ActivityController<StartActivity> second = Robolectric.buildActivity(StartActivity.class).setup();
        // A second activity does not show the notice again after the first one closed it.
        assertEquals(View.GONE, second.get().findViewById(R.id.modal_with_bg).getVisibility());
        second.pause().stop().destroy();
    }

    @Test
    public void missingPermissionsAreAskedForAndRefusalOffersToAskAgain() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        // This is the request made while the activity was being set up.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(MANIFEST_PERMISSIONS, request.requestedPermissions);

        // Another request code is not the permission answer.
        activity.onRequestPermissionsResult(request.requestCode + 1, MANIFEST_PERMISSIONS, new int[3]);
        // With a mismatched code nothing reacts, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        answer(activity, PackageManager.PERMISSION_DENIED);
        // The denial produces the dialog asking to try again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.missing_permissions_try_again),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the new request triggered by the positive button run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object with the same permissions means the activity asked again.
        assertNotSame(request, again);
        assertArrayEquals(MANIFEST_PERMISSIONS, again.requestedPermissions);

        // Granting before the answer arrives means the activity's own check finds the permissions
        // held.
        grantAll();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // The latest dialog is still the one from the denial, so the grant opened no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        // With every permission granted before launch, setup makes no request at all.
        grantAll();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        controller.pause().stop().destroy();
    }
}
