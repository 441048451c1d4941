/*
 * Runs one stream session on this device. onCreate reads the session hash, starts the input and
 * quality services, registers on EventBus and opens signalling. The computer's offer then goes to
 * PeerConnectionClient, whose answer and local candidates go back through the signalling client; a
 * candidate on a local address is also sent a second time with a UPnP-mapped address, worked out
 * on a thread of its own. Once ICE connects, the stream screens replace the loading screen, and
 * any signalling or connection error shows the error screen. EventBus messages open and close the
 * control transfer modal.
 */
package ru.telvolin.remoteplay.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.databinding.ActivityCallBinding;
import ru.telvolin.remoteplay.input.GamepadService;
import ru.telvolin.remoteplay.input.HardwareGamepadHandler;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.network.SignalingServerClient;
import ru.telvolin.remoteplay.network.StompDeviceLinkSender;
import ru.telvolin.remoteplay.network.StompSignalingServerClient;
import ru.telvolin.remoteplay.network.UPnPPortMapper;
import ru.telvolin.remoteplay.network.qualitycontrol.QualityMonitor;
import ru.telvolin.remoteplay.network.qualitycontrol.StreamQualityService;
import ru.telvolin.remoteplay.network.transfercontrol.TransferControlService;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.ui.model.ControlTransferModalCloseMessage;
import ru.telvolin.remoteplay.ui.model.UserToTransferSelectedEvent;
import ru.telvolin.remoteplay.ui.settings.ControlTransferModalFragment;

/**
 * Stream session: signalling with the stream's computer, the WebRTC answer and ICE, the video and
 * the stream screens; key and motion events go to the shown fragment first, then to the hardware
 * gamepad handler.
 */
public class CallActivity extends FragmentActivity implements SignalingServerClient.SignalingEvents,
		PeerConnectionClient.PeerConnectionEvents {
	private static final String TAG = "CallActivity";

	/**
	 * Gets key events before the hardware gamepad handler; true means the event was used.
	 */
	public interface FragmentKeyListener {
		boolean dispatchKeyEvent(KeyEvent e);
	}

	private ActivityCallBinding binding;
	private FragmentKeyListener fragmentKeyListener;
	/**
	 * Set only when the intent carries it; when it is non-null, onIceConnected also opens the
	 * virtual gamepad screen.
	 */
	private String secondDeviceId;

	private SignalingServerClient signalingClient;
	private PeerConnectionClient peerConnectionClient;
	private final QualityMonitor qualityMonitor = new QualityMonitor();
	private final TransferControlService transferControlService = new TransferControlService();
	/**
	 * Created in onIceConnected, which runs on the peer connection's executor thread, and read in
	 * onDestroy on the main thread; it stays null until ICE connects.
	 */
	private volatile StreamQualityService streamQualityService;
	private GamepadService gamepadService;
	private final UPnPPortMapper portMapper = new UPnPPortMapper();
	/**
	 * Keeps UPnP detection and mapping off the executor thread that calls onIceCandidate; with a
	 * single thread, candidates are mapped one at a time in arrival order.
	 */
	private final ExecutorService portMapperExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Only one listener is kept, so a later call replaces the earlier one, and passing null turns
	 * it off.
	 */
	public void setFragmentKeyListener(FragmentKeyListener fragmentKeyListener) {
		this.fragmentKeyListener = fragmentKeyListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityCallBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The phone's navigation passes the hash as an extra, the TV's link as the data's query.
		String hash = getIntent().getStringExtra("hash");
		Uri data = getIntent().getData();
		if (hash == null && data != null) {
			hash = data.getQueryParameter("hash");
		}
		secondDeviceId = getIntent().getStringExtra("secondDeviceId");
		if (secondDeviceId != null) {
			// The other device shows the stream; this phone joins it as a virtual gamepad.
			new StompDeviceLinkSender().sendLinkToDevice(hash, secondDeviceId);
		}

		qualityMonitor.init();
		transferControlService.init();
		HardwareGamepadHandler hardwareGamepadHandler = new HardwareGamepadHandler(GamepadMode.XBOX);
		// The notifier posts through runOnUiThread, so the toast is shown on the main thread
		// whichever thread reports the message.
		hardwareGamepadHandler.setTextNotifier(message ->
				runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show()));
		gamepadService = new GamepadService(hardwareGamepadHandler);
		gamepadService.init();
		binding.cursorView.init();
		EventBus.getDefault().register(this);

		// Built before signalling starts, because onConnectedToRoom and onRemoteIceCandidate hand
		// their data to it.
		peerConnectionClient = new PeerConnectionClient(qualityMonitor, this);
		// A RuntimeException from building or starting the signalling client goes to the error
		// screen instead of failing onCreate; if the constructor throws, signalingClient stays
		// null, which onDestroy checks.
		try {
			signalingClient = new StompSignalingServerClient(hash, this);
			signalingClient.init();
		} catch (RuntimeException e) {
			onChannelError(e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (streamQualityService != null) {
			streamQualityService.stop();
		}
		if (signalingClient != null) {
			signalingClient.deinit();
		}
		// close stops the stats task and the connection on the client's own executor, then shuts
		// that executor down.
		peerConnectionClient.close();
		// shutdownNow interrupts a mapping in progress and drops any queued ones.
		portMapperExecutor.shutdownNow();
		binding.cursorView.deinit();
		gamepadService.deinit();
		transferControlService.deinit();
		qualityMonitor.deinit();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Order: the fragment listener, then the hardware gamepad handler for down and up actions
		// only, then the framework's default handling.
		if (fragmentKeyListener != null && fragmentKeyListener.dispatchKeyEvent(event)) {
			return true;
		}
		HardwareGamepadHandler handler = gamepadService.getHardwareGamepadHandler();
		if (event.getAction() == KeyEvent.ACTION_DOWN && handler.onKeyDown(event.getKeyCode(), event)) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_UP && handler.onKeyUp(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// Short-circuits, so the framework sees only motion events the gamepad handler did not
		// use.
		return gamepadService.getHardwareGamepadHandler().dispatchMotionEvent(event)
				|| super.dispatchGenericMotionEvent(event);
	}

	/**
	 * The stream_state_fragment host must be attached, since the result is cast and used without a
	 * null check.
	 */
	private NavController getStreamNavController() {
		return ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.stream_state_fragment))
				.getNavController();
	}

	// --------------------------------------------------------------------
	// Signalling events

	@Override
	public void onConnectedToRoom(SignalingServerClient.SignalingParameters parameters) {
		// The computer's video is drawn into the full-screen view.
		peerConnectionClient.createPeerConnection(binding.fullscreenVideoView, parameters);
	}

	@Override
	public void onRemoteIceCandidate(IceCandidate candidate) {
		peerConnectionClient.addRemoteIceCandidate(candidate);
	}

	@Override
	public void onChannelError(String description) {
		// Errors arrive off the main thread; navigation is posted to it and skipped once the
		// activity is destroyed, so a late error does not touch a torn-down navigation host.
		runOnUiThread(() -> {
			if (isDestroyed()) {
				return;
			}
			Bundle bundle = new Bundle();
			// Same key that ConnectionErrorFragment reads its message from.
			bundle.putString("errorMessage", description);
			getStreamNavController().navigate(R.id.action_global_connectionErrorFragment, bundle);
		});
	}

	// --------------------------------------------------------------------
	// Peer connection events

	@Override
	public void onLocalDescription(SessionDescription sdp) {
		signalingClient.sendAnswerSdp(sdp);
	}

	@Override
	public void onIceCandidate(IceCandidate candidate) {
		// The candidate is always sent unchanged first; a mapped copy may follow.
		signalingClient.sendLocalIceCandidate(candidate);
		// "candidate:<foundation> <component> <protocol> <priority> <address> <port> typ <type> ..."
		String[] parts = candidate.sdp.split(" ");
		// After splitting on spaces, parts[4] is the address and parts[5] the port; a length above
		// 5 ensures both exist before either is read.
		if (parts.length > 5 && UPnPPortMapper.isLocalIP(parts[4])) {
			portMapperExecutor.execute(() -> mapCandidate(candidate, parts));
		}
	}

	/**
	 * Opens the candidate's port on the UPnP gateway and sends the candidate again with the
	 * gateway's external address.
	 */
	private void mapCandidate(IceCandidate candidate, String[] parts) {
		try {
			// Detection runs again before every mapping.
			portMapper.detect();
			Pair<String, Integer> mapped = portMapper.map(parts[4], Integer.parseInt(parts[5]));
			// Without a mapping, the unmapped candidate already sent is all the computer gets.
			if (mapped == null) {
				return;
			}
			// The array is changed in place; it is the one split in onIceCandidate for this
			// candidate alone, so no other code sees the change.
			parts[4] = mapped.first;
			parts[5] = String.valueOf(mapped.second);
			signalingClient.sendLocalIceCandidate(
					new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, String.join(" ", parts)));
		} catch (Exception e) {
			// Any failure, including a port that does not parse as a number, is logged and only
			// the extra candidate is lost.
			Log.w(TAG, "UPnP port mapping failed: " + e);
		}
	}

	@Override
	public void onIceConnected() {
		// Runs on the peer connection's executor; quality control starts only once the stream is
		// live, and onDestroy stops it.
		streamQualityService = new StreamQualityService();
		streamQualityService.init();
		runOnUiThread(() -> {
			NavController navController = getStreamNavController();
			// The virtual gamepad screen is pushed on top of stream navigation only when another
			// device shows the stream.
			navController.navigate(R.id.action_streamLoadingFragment_to_streamNavigationFragment);
			if (secondDeviceId != null) {
				navController.navigate(R.id.action_streamNavigationFragment_to_virtualGamepadFragment);
			}
		});
	}

	@Override
	public void onPeerConnectionError(String description) {
		// Peer connection errors lead to the same error screen as signalling errors.
		onChannelError(description);
	}

	// --------------------------------------------------------------------
	// Control transfer modal

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserToTransferSelected(UserToTransferSelectedEvent event) {
		// Replaces whatever the virtual_input_fragment container holds with the modal for the
		// chosen server and user.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.virtual_input_fragment,
						ControlTransferModalFragment.newInstance(event.getServerId(), event.getUserId()))
				.commit();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onControlTransferModalClose(ControlTransferModalCloseMessage message) {
		closeControlTransferModal();
	}

	/**
	 * A ControlTransferRequest or ControlAddRequest posted on the bus also closes the modal.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onControlTransferRequest(ControlTransferRequest request) {
		closeControlTransferModal();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onControlAddRequest(ControlAddRequest request) {
		closeControlTransferModal();
	}

	private void closeControlTransferModal() {
		// Removes whatever fragment the container holds, modal or not; an empty container is left
		// as it is.
		Fragment modal = getSupportFragmentManager().findFragmentById(R.id.virtual_input_fragment);
		if (modal != null) {
			getSupportFragmentManager().beginTransaction().remove(modal).commit();
		}
	}
}
