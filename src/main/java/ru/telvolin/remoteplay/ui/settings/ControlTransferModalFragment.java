/*
 * Asks whether control should be handed to a chosen user, and in which mode. The server and user
 * ids come in through newInstance arguments, and the mode list, captions and hints come from
 * SettingHelpers in onCreate. Tapping a mode row calls setCurrentTransferMode, which redraws the
 * list with that row checked. Confirm posts ControlTransferRequest in TRANSFER mode or
 * ControlAddRequest otherwise; reject posts ControlTransferModalCloseMessage.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.ui.model.ControlTransferModalCloseMessage;

public class ControlTransferModalFragment extends Fragment {

  private static final String ARG_SERVER_ID = "serverId";
  private static final String ARG_USER_ID = "userId";

  private List<TransferControlMode> modes;
  private Map<TransferControlMode, String> modeCaptions;
  private Map<TransferControlMode, String> modeHints;
  private String serverId;
  private String userId;
  /**
   * Starts as TRANSFER, so confirming without touching the list transfers control.
   */
  private TransferControlMode currentTransferMode = TransferControlMode.TRANSFER;

  public enum TransferControlMode {TRANSFER, SHARE}

  private static class ModeRadiobuttonHolder extends RecyclerView.ViewHolder {
    private final CustomRadiobutton baseView;

    public ModeRadiobuttonHolder(View view) {
      super(view);
      if (!(view instanceof CustomRadiobutton)) {
        throw new IllegalArgumentException("ClientViewHolder must be created with GamepadModeRadiobutton");
      }
      baseView = (CustomRadiobutton)view;
    }

    public CustomRadiobutton getBaseView() {
      return baseView;
    }
  }

  private class ModeRecyclerAdapter extends RecyclerView.Adapter<ModeRadiobuttonHolder> {
    private final List<TransferControlMode> modes;
    private final Map<TransferControlMode, String> captions;
    private final Map<TransferControlMode, String> hints;
    /**
     * Fixed for the adapter's life; a mode change replaces the whole adapter rather than updating
     * this field.
     */
    private TransferControlMode currentMode;

    private ModeRecyclerAdapter(List<TransferControlMode> modes, Map<TransferControlMode, String> captions, Map<TransferControlMode, String> hints, TransferControlMode currentMode) {
      this.modes = modes;
      this.captions = captions;
      this.hints = hints;
      this.currentMode = currentMode;
    }

    @Override
    public int getItemCount() {
      return modes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ModeRadiobuttonHolder modeViewHolder, int position) {
      // The row whose mode equals currentMode is shown checked; every other row is unchecked.
      modeViewHolder.getBaseView().setData(captions.get(modes.get(position)),
        hints.get(modes.get(position)),
        currentMode == modes.get(position)
      );
      modeViewHolder.getBaseView().setOnClickListener(v -> {
        // The position captured at bind time selects the mode, and the fragment then rebuilds the
        // list.
        setCurrentTransferMode(modes.get(position));
      });
    }

    @NonNull
    @Override
    public ModeRadiobuttonHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      CustomRadiobutton view = new CustomRadiobutton(getContext());
      return new ModeRadiobuttonHolder(view);
    }
  }

  public static ControlTransferModalFragment newInstance(String serverId, String userId) {
    ControlTransferModalFragment fragment = new ControlTransferModalFragment();
    Bundle args = new Bundle();
    args.putString(ARG_SERVER_ID, serverId);
    args.putString(ARG_USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, serverId and userId stay null.
    if (getArguments() != null) {
      serverId = getArguments().getString(ARG_SERVER_ID);
      userId = getArguments().getString(ARG_USER_ID);
    }

    modes = SettingHelpers.getTransferModes();
    modeCaptions = SettingHelpers.getTransferModeCaptions(getContext());
    modeHints = SettingHelpers.getTransferModeHints(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_control_transfer_modal, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView header = requireView().findViewById(R.id.modal_header);
    View acceptBtn = requireView().findViewById(R.id.confirm_btn);
    View rejectBtn = requireView().findViewById(R.id.reject_btn);

    // userId fills the header's format string.
    header.setText(getContext().getString(R.string.transfer_control_modal_header, userId));

    acceptBtn.setOnClickListener(v -> {
      if (currentTransferMode == TransferControlMode.TRANSFER) {
        // Rebuilds the full client id as the server id followed by the user id, reversing the
        // prefix stripping in ControlTransferItemView.
        EventBus.getDefault().post(new ControlTransferRequest(new StreamClient(serverId + userId, false, false)));
      } else {
        EventBus.getDefault().post(new ControlAddRequest(new StreamClient(serverId + userId, false, false)));
      }
    });

    // The fragment does not close itself; it only posts the close message for a receiver to act
    // on.
    rejectBtn.setOnClickListener(v -> {
      EventBus.getDefault().post(new ControlTransferModalCloseMessage());
    });

    renderState();
  }

  /**
   * Creates a new adapter and layout manager on each call, so the checked row follows
   * currentTransferMode.
   */
  private void renderState() {
    RecyclerView modeList = requireView().findViewById(R.id.transfer_mode_list);
    ModeRecyclerAdapter adapter = new ModeRecyclerAdapter(modes, modeCaptions, modeHints, currentTransferMode);
    modeList.setAdapter(adapter);
    modeList.setLayoutManager(new LinearLayoutManager(getContext()));
    modeList.invalidate();
  }

  public void setCurrentTransferMode(TransferControlMode mode) {
    currentTransferMode = mode;
    renderState();
  }


}
