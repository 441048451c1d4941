/*
 * Robolectric tests of how GraphicsSettingsFragment handles StreamQualityResponse objects. The
 * first test posts one response per QualityPolicy value on the default EventBus and checks the
 * policy dropdown after each. The second calls the handler directly once the fragment has been
 * replaced, so it has no view. Both tests host the fragment in a bare FragmentActivity and tear it
 * down through pause, stop and destroy.
 */
package ru.telvolin.remoteplay.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;

@RunWith(RobolectricTestRunner.class)
public class GraphicsSettingsFragmentTest {
    private static final Resolution HD = new Resolution(1920, 1080);

    /**
     * Only the policy varies between calls. Each response has 1920x1080, HIGH quality and 60 fps,
     * with HD as the one resolution and 30 and 60 as the fps options.
     */
    private static StreamQualityResponse response(QualityPolicy policy) {
        return new StreamQualityResponse(policy, HD, QualityValue.HIGH, 60f,
                Collections.singletonList(HD), new HashSet<>(Arrays.asList(30f, 60f)));
    }

    @Test
    public void policyDropdownSelectsTheCurrentPolicy() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GraphicsSettingsFragment.newInstance()).commitNow();
        // Maps captions back to policies so the dropdown's selected text can be compared with the
        // posted policy.
        Map<String, QualityPolicy> policyByCaption = SettingHelpers.getQualityPolicyByCaption(activity);

        for (QualityPolicy policy : QualityPolicy.values()) {
            EventBus.getDefault().post(response(policy));
            // Runs work queued on the main thread before the dropdown is read.
            shadowOf(Looper.getMainLooper()).idle();

            Spinner dropdown = activity.findViewById(R.id.quality_policy_dropdown);
            assertEquals(policy, policyByCaption.get((String) dropdown.getSelectedItem()));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aResponseWhileThePaneHasNoViewIsTakenQuietly() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        GraphicsSettingsFragment pane = GraphicsSettingsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pane).commitNow();
        // Replacing the pane with an empty Fragment on the back stack destroys its view but keeps
        // the instance, so the handler runs with getView() null.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        // This call must return without throwing even though there is no view to update.
        pane.onStreamQualityResponse(response(QualityPolicy.MANUAL));
        assertNull(pane.getView());
        controller.pause().stop().destroy();
    }
}
