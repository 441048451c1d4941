package ru.telvolin.remoteplay.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.math.MathUtils;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.event.VirtualTouchpadState;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * virtual mouse cursor, shown in gamepad mouse mode or while the virtual touchpad is visible
 */
public class CursorView extends FrameLayout {
  private ImageView cursor;
  private Point currentPosition = new Point(0,0);

  private boolean gamepadInMouseMode = false; // flag: gamepad in mouse mode on (or off)
  private boolean touchpadVisible = false;

  private Resolution lastStreamResolution = null; // last stream resolution
  private int offsetX = 0; // left and right margin when video scales
  private int offsetY = 0; // top and bottom margin when video scales

  public CursorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(getContext()).inflate(R.layout.cursor_view, this);
    cursor = findViewById(R.id.cursor);

    // This runs after layout, because width and height are still zero in the constructor. The
    // cursor then starts at the view center.
    post(() -> {
      currentPosition = new Point(getWidth() / 2, getHeight() / 2);
      renderCursorPosition();

      FrameLayout.LayoutParams lp = new LayoutParams(cursor.getWidth(), cursor.getHeight());
      lp.leftMargin = getWidth() / 2;
      lp.topMargin = getHeight() / 2;
      cursor.setLayoutParams(lp);
    });
  }

  private void renderCursorPosition() {
    LayoutParams lp;
    lp = new LayoutParams(cursor.getWidth(), cursor.getHeight());
    lp.leftMargin = currentPosition.x;
    lp.topMargin = currentPosition.y;
    cursor.setLayoutParams(lp);
  }

  private void setupCursorVisibility() {
    boolean visible = gamepadInMouseMode || touchpadVisible;
    cursor.setVisibility(visible ? VISIBLE : INVISIBLE);
    cursor.invalidate();
    // The remote cursor is on while the local one is hidden, and off while it shows.
    InputSender.sendEnableCursor(!visible);
    // The current position is resent on each visibility change, so the remote side matches the
    // shown cursor even when it is hidden.
    InputSender.sendMousePosition(lastStreamResolution, new Resolution(getWidth(), getHeight()), currentPosition);
  }

  public void deinit() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * init and deinit should be paired, since EventBus keeps a reference to this view while it is
   * registered.
   */
  public void init() {
    EventBus.getDefault().register(this);
  }

  // gamepad mode changed event
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onGamepadMode(GamepadModeResponse response) {
    gamepadInMouseMode = response.getValue().equals(GamepadMode.MOUSE);
    setupCursorVisibility();
  }

  // mouse move event
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMouseMove(MouseMoveEvent event) {
    // Without a stream resolution the position can't be mapped to stream pixels, so the move is
    // dropped, not queued, and a resolution request is posted instead.
    if (lastStreamResolution == null) {
      EventBus.getDefault().post(new StreamQualityRequest()); // ask for the actual stream resolution first
      return;
    }
    // The cursor is clamped to the video area inside the bars, from offsetX to width - offsetX, so
    // it can't rest on a bar.
    int x = MathUtils.clamp(currentPosition.x + event.getDx(), offsetX, getWidth() - offsetX);
    int y = MathUtils.clamp(currentPosition.y + event.getDy(), offsetY, getHeight() - offsetY);
    currentPosition = new Point(x, y);
    renderCursorPosition();
    InputSender.sendMousePosition(lastStreamResolution, new Resolution(getWidth(), getHeight()), currentPosition);
  }

  // stream quality changed event
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onStreamQuality(StreamQualityResponse response) {
    // save actual stream quality resolution
    lastStreamResolution = response.getResolution();
    // calc horizontal or vertical offsets (if video is scaling)
    if ((float)getWidth() / getHeight() > (float)response.getResolution().getWidth() / response.getResolution().getHeight()) {
      offsetY = 0;
      float width = (float)response.getResolution().getWidth() * getHeight() / response.getResolution().getHeight();
      offsetX = Math.round((getWidth() - width) / 2.0f);
    } else {
      offsetX = 0;
      float height = (float)response.getResolution().getHeight() * getWidth() / response.getResolution().getWidth();
      offsetY = Math.round((getHeight() - height) / 2.0f);
    }
  }

  // virtual touchpad state changed event
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onTouchpadState(VirtualTouchpadState state) {
    touchpadVisible = state.isVisible();
    setupCursorVisibility();
  }
}
