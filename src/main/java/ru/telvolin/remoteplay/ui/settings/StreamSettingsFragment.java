/*
 * Builds the in-stream settings screen, where four category views each open a matching child
 * fragment in one shared container. Only the view for the open pane is marked active. Once its
 * view exists, the fragment registers with the default EventBus and posts an IdRequest and a
 * StreamClientsRequest. The replies fill in the local id and decide spectator mode, which hides
 * the control-transfer and gamepad panes. Control add, control transfer and gamepad edit events
 * navigate away from the screen. The bus registration lasts from onViewCreated until
 * onDestroyView, so every handler runs while the views below are bound.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StreamSettingsFragment extends Fragment {



    /**
     * Log tag, used here only when the app version cannot be read.
     */
    private static final String TAG = StreamSettingsFragment.class.getName();

    /**
     * Assigned in onViewCreated before the first switchToPane call, which passes it to replace as
     * the container id.
     */
    @Nullable private Integer settingsFragmentId;

    /**
     * Pane whose fragment was last committed; null until onViewCreated opens the graphics pane.
     */
    @Nullable private Pane currentPane;
    @Nullable private SettingsCategoryView statsPane, graphicsPane, transferControlPane, gamepadModePane;
    /**
     * Empty until onViewCreated fills it, so a switch made earlier would clear no active flags.
     */
    @NonNull private Collection<SettingsCategoryView> paneViews = new ArrayList<>();

    private enum Pane { GRAPHICS, CONTROL_TRANSFER, STATS, GAMEPAD_MODE }

    /**
     * Creates a new instance of this fragment; the argument is not used.
     */
    public static StreamSettingsFragment newInstance(int param1) {
        StreamSettingsFragment fragment = new StreamSettingsFragment();
        // An empty bundle still makes getArguments non-null for the new fragment.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public StreamSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_stream_settings, container, false);
    }

    /**
     * Spectator mode hides the two panes that act on control and shows the hint; leaving it uses
     * INVISIBLE, so the hint still takes up layout space. The pane views must already be bound, so
     * this only works after onViewCreated.
     */
    private void setSpectator(boolean isSpectator) {
        if (isSpectator) {
            // The switch happens before hiding, so a hidden pane never stays open; a null
            // currentPane is simply not contained and causes no switch.
            if (Arrays.asList(Pane.CONTROL_TRANSFER, Pane.GAMEPAD_MODE).contains(currentPane))
                switchToPane(Pane.GRAPHICS);

            transferControlPane.setVisibility(View.GONE);
            gamepadModePane.setVisibility(View.GONE);

            requireView().findViewById(R.id.spectator_mode_hint).setVisibility(View.VISIBLE);
        }
        else {
            transferControlPane.setVisibility(View.VISIBLE);
            gamepadModePane.setVisibility(View.VISIBLE);

            requireView().findViewById(R.id.spectator_mode_hint).setVisibility(View.INVISIBLE);
        }

        requireView().invalidate();
    }

    /**
     * Each call builds a fresh fragment, even for the pane already shown, so reopening a pane
     * resets its state.
     */
    private void switchToPane(Pane pane) {
        Fragment fragment;
        SettingsCategoryView targetPane;

        switch (pane) {
            case GRAPHICS: {
                fragment = GraphicsSettingsFragment.newInstance();
                targetPane = graphicsPane;
                break;
            }
            case CONTROL_TRANSFER: {
                fragment = ControlTransferFragment.newInstance();
                targetPane = transferControlPane;
                break;
            }
            case STATS: {
                fragment = StreamStatsFragment.newInstance();
                targetPane = statsPane;
                break;
            }
            case GAMEPAD_MODE: {
                fragment = GamepadModeFragment.newInstance();
                targetPane = gamepadModePane;
                break;
            }
            default:
                // All four current constants are matched above, so this runs only for a constant
                // added later without a case.
                throw new IllegalArgumentException("Unknown pane");
        }

        // All views are cleared first, so exactly one stays active after the target is set.
        for (SettingsCategoryView paneView : paneViews) {
            paneView.setActive(false);
        }
        targetPane.setActive(true);

        // The container is in this fragment's view, so the pane belongs to the child fragment
        // manager and goes away with this screen.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        // replace removes whatever fragment the container held; no tag is given, so panes are not
        // looked up by tag.
        transaction.replace(settingsFragmentId, fragment, null);
        transaction.commit();

        // commit is asynchronous, so currentPane can change before the new fragment is attached.
        currentPane = pane;
    }

    /**
     * Runs on the main thread because setSpectator changes views; a client that is not controlling
     * becomes a spectator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientListResponse(StreamClientsListResponse response) {
        setSpectator(!response.isCurrentClientControlling());
    }
    /**
     * No thread mode is given, so EventBus delivers this on the thread that posted the event;
     * either request closes this screen.
     */
    @Subscribe
    public void onControlAddRequest(ControlAddRequest request) {
        NavHostFragment.findNavController(this).popBackStack();
    }
    @Subscribe
    public void onControlTransferRequest(ControlTransferRequest request) {
        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so no event reaches this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRequest(GamepadEditRequest request) {
        // Moves from this screen to the virtual gamepad editor.
        NavHostFragment.findNavController(this).navigate(R.id.action_imageSettingsFragment_to_virtualGamepadEditFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalId(IdResponse response) {
        ((TextView) requireView().findViewById(R.id.local_id_container))
                .setText(getContext().getString(R.string.local_id_hint, response.getLocalId()));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the switchToPane call below, which passes this id to replace.
        settingsFragmentId = R.id.settingsFragment;

        requireView().findViewById(R.id.close_btn).setOnClickListener(view1 -> NavHostFragment.findNavController(this).popBackStack());

        statsPane = requireView().findViewById(R.id.stats_pane);
        graphicsPane = requireView().findViewById(R.id.graphics_pane);
        transferControlPane = requireView().findViewById(R.id.transfer_control_pane);
        gamepadModePane = requireView().findViewById(R.id.gamepad_mode_pane);

        graphicsPane.setOnClickListener(view1 -> switchToPane(Pane.GRAPHICS));
        transferControlPane.setOnClickListener(view1 -> switchToPane(Pane.CONTROL_TRANSFER));
        statsPane.setOnClickListener(view1 -> switchToPane(Pane.STATS));
        gamepadModePane.setOnClickListener(view1 -> switchToPane(Pane.GAMEPAD_MODE));

        // The fixed-size list holds the same four views that switchToPane activates.
        paneViews = Arrays.asList(graphicsPane, transferControlPane, statsPane, gamepadModePane);

        // The screen always opens on graphics; the previously open pane is not restored from
        // savedInstanceState.
        switchToPane(Pane.GRAPHICS);

        String versionName = null;
        // If the package lookup fails, the error is logged and the version hint keeps its layout
        // text.
        try {
            versionName = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No version name", e);
        }

        if (versionName != null) {
            ((TextView) requireView().findViewById(R.id.version_hint))
                    .setText(getContext().getString(R.string.version_hint, versionName));
        }

        // Registration follows view binding, so handlers can use the views; the two posts are
        // answered through onLocalId and onClientListResponse.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new IdRequest());
        EventBus.getDefault().post(new StreamClientsRequest());
    }
}
