/*
 * Shows a touchpad screen and turns touches into remote mouse input. A one-finger drag on the
 * trackpad area posts MouseMoveEvent deltas to EventBus. A short tap becomes a primary click
 * through the view's click listener, or a secondary click in the lower-right corner. Vertical
 * drags on the scroll area send fixed-size scroll steps through InputSender. The fragment posts
 * VirtualTouchpadState(true) once its view is set up and VirtualTouchpadState(false) when the view
 * is destroyed, so subscribers can track whether the touchpad is on screen.
 */
package ru.telvolin.remoteplay.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.event.VirtualTouchpadState;
import ru.telvolin.remoteplay.util.TouchUtils;

public class VirtualTouchpadFragment extends Fragment {

  /**
   * Keeps per-gesture state between calls: the down position, the previous position, and whether
   * the gesture can still count as a tap.
   */
  private View.OnTouchListener trackpadAreaTouchListener = new View.OnTouchListener() {

    private boolean possibleClick;
    private float startX, startY, lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      // Events with more than one pointer are not consumed, so no movement or click is produced
      // while two or more fingers are down.
      if (event.getPointerCount() != 1) {
        return false;
      }

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastX = startX = event.getX();
          lastY = startY = event.getY();
          possibleClick = true;
          return true;
        case MotionEvent.ACTION_MOVE:
          // Deltas are measured from the previous event, not from the down point, and are
          // truncated toward zero: a step from x 10.0 to 12.7 gives dx 2.
          int dx = (int) (event.getX() - lastX);
          int dy = (int) (event.getY() - lastY);
          lastX = event.getX();
          lastY = event.getY();

          // While TouchUtils.isAClick still accepts the distance from the down point, the gesture
          // may be a tap and nothing is sent. Once it fails, possibleClick stays false for the
          // rest of the gesture and every later move is posted. The first posted delta covers only
          // the last step, not the whole distance since the down.
          if (!(possibleClick && TouchUtils.isAClick(startX, lastX, startY, lastY))) {
            possibleClick = false;
            EventBus.getDefault().post(new MouseMoveEvent(dx, dy));
          }
          return true;
        case MotionEvent.ACTION_UP:
          float endX = event.getX();
          float endY = event.getY();
          if (possibleClick && TouchUtils.isAClick(startX, endX, startY, endY)) {
            // Taps in the lower-right corner give a secondary click; all other taps go through
            // performClick, which runs sendMouseMainBtnClick registered in onViewCreated.
            if (!isRightClickArea(startX, startY, view.getWidth(), view.getHeight())) {
              view.performClick();
            } else {
              sendRightButtonClick();
            }
          }
          return true;
      }

      return false;
    }
  };

  /**
   * Scrolls in fixed steps: whenever the finger is more than SCROLL_THRESHOLD pixels from the last
   * reference point, one step of plus or minus 32 is sent and the reference resets. Example: a 70
   * px drag down sends +32 at the first move past 32 px, then another once the finger is more than
   * 32 px beyond that point.
   */
  private View.OnTouchListener scrollAreaTouchListener = new View.OnTouchListener() {

    private static final int SCROLL_THRESHOLD = 32; // minimum vertical movement before a scroll step is sent

    private float lastEventY;


    @Override
    public boolean onTouch(View view, MotionEvent event) {

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastEventY = event.getY();
          return true;
        case MotionEvent.ACTION_MOVE:
          int dy = (int) (event.getY() - lastEventY);

          if (Math.abs(dy) > SCROLL_THRESHOLD) {
            InputSender.sendMouseScroll(dy > 0 ? SCROLL_THRESHOLD : -SCROLL_THRESHOLD);
            lastEventY = event.getY();
          }
          return true;
        case MotionEvent.ACTION_UP:
          return true;
        // Other actions, such as ACTION_CANCEL, are not consumed.
        default:
          return false;
      }
    }
  };

  /**
   * Sends a full primary click as a button down immediately followed by a button up.
   */
  private View.OnClickListener sendMouseMainBtnClick = v -> {
      InputSender.sendMouseMainBtnDown();
      InputSender.sendMouseMainBtnUp();
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_virtual_touchpad, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the true state posted in onViewCreated.
    EventBus.getDefault().post(new VirtualTouchpadState(false));
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The trackpad needs both listeners: the touch listener decides when a tap happened and calls
    // performClick, which fires the click listener.
    requireView().findViewById(R.id.trackpad_area).setOnTouchListener(trackpadAreaTouchListener);
    requireView().findViewById(R.id.trackpad_area).setOnClickListener(sendMouseMainBtnClick);
    requireView().findViewById(R.id.scroll_area).setOnTouchListener(scrollAreaTouchListener);
    requireView().findViewById(R.id.close_btn).setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

    EventBus.getDefault().post(new VirtualTouchpadState(true));
  }

  private void sendRightButtonClick() {
    InputSender.sendMouseSecondaryBtnDown();
    InputSender.sendMouseSecondaryBtnUp();
  }

  /**
   * True only when the down point lies past half the width and past 70.5% of the height. Example:
   * in a 1000x800 view a tap at (600, 600) gives ratios 0.6 and 0.75, so it is a secondary click;
   * at (600, 500) the height ratio is 0.625, so it stays primary.
   */
  private boolean isRightClickArea(float downX, float downY, int width, int height) {
    return downX / width > 0.5 && downY / height > 0.705;
  }

  /**
   * Attaches an empty argument bundle; the fragment reads no arguments.
   */
  public static VirtualTouchpadFragment newInstance() {
    VirtualTouchpadFragment fragment = new VirtualTouchpadFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

}
