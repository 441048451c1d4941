/*
 * Row view for one stream client. It shows the client's id without the server prefix, adds a
 * suffix when the client has input, and on tap posts a UserToTransferSelectedEvent with that short
 * id and the server id.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.ui.model.UserToTransferSelectedEvent;

public class ControlTransferItemView  extends ConstraintLayout {
  private final TextView clientNameTextView;
  private String clientId;
  private final String currentServerId;

  public ControlTransferItemView(@NonNull Context context, String currentServerId) {
    super(context);
    this.currentServerId = currentServerId;
    LayoutInflater.from(context).inflate(R.layout.control_transfer_list_item, this);
    clientNameTextView = findViewById(R.id.user_id_textview);
  }

  @SuppressLint("SetTextI18n")
  public void setData(StreamClient client) {
    // Drops the first currentServerId.length() characters, which assumes the id starts with the
    // server id; an id shorter than that makes substring throw.
    clientId = client.getId().substring(currentServerId.length());
    String emoji = client.isHasInput() ? " \uD83C\uDFAE" : "";
    clientNameTextView.setText(clientId + emoji);
    // The listener reads the clientId field when tapped, so after a recycled row is rebound a tap
    // reports the newest client.
    setOnClickListener(v -> {
      EventBus.getDefault().post(new UserToTransferSelectedEvent(clientId, currentServerId));
    });
    invalidate();
  }
}
