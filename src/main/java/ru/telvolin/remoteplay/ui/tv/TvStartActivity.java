/*
 * Start screen for the TV client. It opens an inbound signalling connection under a device id made
 * once per process, listens only while resumed, and swaps the navigation graph of the info
 * fragment to match the connection outcome. On connect it starts the TV graph with the device id,
 * on error the error graph with the message, and a received hash starts WebRTC. A first-run modal
 * appears on the first launch and the next key event dismisses it.
 */
package ru.telvolin.remoteplay.ui.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.UUID;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.InboundSignallingClient;
import ru.telvolin.remoteplay.network.InboundSignallingEventHandler;
import ru.telvolin.remoteplay.network.StompInboundSignallingClient;
import ru.telvolin.remoteplay.util.StartWebRtcHelper;

public class TvStartActivity extends FragmentActivity {

    /**
     * Static, so the same id is reused when the activity is recreated within one process.
     */
    private static final String deviceGuid = UUID.randomUUID().toString();

    private InboundSignallingClient inboundSignallingClient;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the modal shows, the next key event only hides it and is consumed, so it never
        // reaches the screen underneath.
        final View modal = findViewById(R.id.modal_with_bg);
        if (modal.getVisibility() == View.VISIBLE) {
            runOnUiThread(() -> modal.setVisibility(View.GONE));
            modal.invalidate();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tv_start);

        inboundSignallingClient = new StompInboundSignallingClient(new StartInboundSignallingEventHandler(), deviceGuid);

        String first_run_label = "ru.telvolin.remoteplay.firstRun";
        SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE);
        // Only the key's presence matters, not the stored false; commit writes synchronously, so
        // the modal is not shown again.
        if (!preferences.contains(first_run_label)) {
            findViewById(R.id.modal_with_bg).setVisibility(View.VISIBLE);
            preferences.edit().putBoolean(first_run_label, false).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops in onPause and starts again in onResume, so it follows every pause.
        inboundSignallingClient.stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inboundSignallingClient.startListening();
    }


    private final class StartInboundSignallingEventHandler implements InboundSignallingEventHandler {

        @Override
        public void onConnected() {
            // The fragment work is moved onto the UI thread before touching the navigation host.
            runOnUiThread(() -> {
                Bundle bundle_navhost = new Bundle();
                bundle_navhost.putString("deviceId", deviceGuid);
                NavHostFragment nav = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.tv_start_info_fragment);
                // Setting the graph starts TV navigation with the device id as its start
                // arguments.
                nav.getNavController().setGraph(R.navigation.tv_navigation, bundle_navhost);
            });
        }

        @Override
        public void onConnectionError(String errMessage) {
            runOnUiThread(() -> {
                Bundle bundle_err = new Bundle();
                bundle_err.putString("errorMessage", errMessage);
                NavHostFragment nav = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.tv_start_info_fragment);
                nav.getNavController().setGraph(R.navigation.error_navigation, bundle_err);
            });
        }


        @Override
        public void onConnectionHashReceive(String hash) {
            StartWebRtcHelper.startWebRtc(hash, TvStartActivity.this);
        }
    }
}
