/*
 * Lists the other clients of the current stream so one can be picked to receive control. Once the
 * view exists it registers on EventBus, posts IdRequest and StreamClientsRequest, and shows a
 * loader. IdResponse and StreamClientsListResponse are delivered on the main thread in either
 * order; each handler stores its part and calls updateUiState. The RecyclerView is filled only
 * when both the local client id and the client list are present, with the local client left out.
 * Each row's view posts a UserToTransferSelectedEvent when tapped.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;

public class ControlTransferFragment extends Fragment {

  /**
   * These stay null until their responses arrive, and null is read as still loading.
   */
  private List<StreamClient> streamClients;
  private String currentClientId;
  private String currentServerId;

  private static class ClientViewHolder extends RecyclerView.ViewHolder {
    private final ControlTransferItemView baseView;
    public ClientViewHolder(View view) {
      super(view);
      // Rejects any other view type, since binding relies on ControlTransferItemView.setData.
      if (!(view instanceof ControlTransferItemView)) {
        throw new IllegalArgumentException("ClientViewHolder must be created with ControlTransferItemView");
      }
      baseView = (ControlTransferItemView)view;
    }

    public ControlTransferItemView getBaseView() {
      return baseView;
    }
  }

  private class ClientRecyclerAdapter extends RecyclerView.Adapter<ClientViewHolder> {
    private List<StreamClient> clients;

    public ClientRecyclerAdapter(List<StreamClient> clients) {
      this.clients = clients;
    }

    @Override
    public int getItemCount() {
      return clients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder clientViewHolder, int position) {
      StreamClient client = clients.get(position);
      clientViewHolder.getBaseView().setData(client);
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      // Rows get the server id so they can strip it from full client ids; updateUiState builds
      // adapters only after onLocalIdResponse has stored it.
      ControlTransferItemView view = new ControlTransferItemView(getContext(), currentServerId);
      return new ClientViewHolder(view);
    }
  }

  public static ControlTransferFragment newInstance() {
    return new ControlTransferFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_control_transfer, container, false);
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onViewCreated, so responses stop reaching this fragment once
    // its view is gone.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocalIdResponse(IdResponse idResponse) {
    currentClientId = idResponse.getLocalId();
    currentServerId = idResponse.getServerId();
    updateUiState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStreamClientsResponse(StreamClientsListResponse response) {
    streamClients = response.getClients();
    updateUiState();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AnimatedVectorDrawable progressBarDrawable = (AnimatedVectorDrawable)(((ImageView)requireView().findViewById(R.id.progressBar)).getDrawable());
    progressBarDrawable.start();

    // Because registration happens before the requests are posted, any reply posted after a
    // request finds this fragment already subscribed.
    EventBus.getDefault().register(this);
    EventBus.getDefault().post(new IdRequest());

    EventBus.getDefault().post(new StreamClientsRequest());
    setLoading(true);
  }

  private void setLoading(boolean loading) {
    requireView().findViewById(R.id.loader_screen).setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
  }

  private void updateUiState() {
    // Only the client id and the list are checked; if either is missing the loader stays up.
    if (currentClientId == null || streamClients == null) {
      setLoading(true);
      return;
    }

    RecyclerView container = requireView().findViewById(R.id.clients_list);
    // A full client id is the server id followed by the local id, so the local client is the one
    // equal to currentServerId + currentClientId. Example: with server "srv1" and local "42",
    // "srv142" is dropped and "srv17" is kept.
    final List<StreamClient> clients = streamClients.stream().filter(client -> !client.getId().equals(currentServerId + currentClientId)).collect(Collectors.toList());
    TextView hint = requireView().findViewById(R.id.transfer_control_hint);
    // An empty filtered list hides the list and shows the not-available text instead of the hint.
    if (clients.isEmpty()) {
      hint.setText(R.string.transfer_control_not_available);
      container.setVisibility(View.INVISIBLE);
    } else {
      // Each update builds a fresh adapter and layout manager over the filtered list instead of
      // changing the previous one.
      ClientRecyclerAdapter adapter = new ClientRecyclerAdapter(clients);
      container.setAdapter(adapter);
      container.setLayoutManager(new LinearLayoutManager(getContext()));
      container.setVisibility(View.VISIBLE);
      hint.setText(R.string.transfer_control_hint);
    }

    setLoading(false);
  }

}
