/*
 * Wraps the fragment_virtual_gamepad layout: a FrameLayout root, also exposed as frameLayout11,
 * and twelve required children, eleven ImageViews and one VirtualGamepadVisualResponseView.
 * Callers inflate through either inflate overload, which both end in bind, or call bind on a view
 * they inflated elsewhere. bind looks up each child ID in a fixed order and, at the first absent
 * one, throws a NullPointerException naming it. An instance therefore exists only with every field
 * set. Fields are public and final and are assigned once in the private constructor.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView;

public final class FragmentVirtualGamepadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout frameLayout11;

  @NonNull
  public final ImageView vgamepadBackBtn;

  @NonNull
  public final ImageView vgamepadDpad;

  @NonNull
  public final VirtualGamepadVisualResponseView vgamepadFeedback;

  @NonNull
  public final ImageView vgamepadL1Btn;

  @NonNull
  public final ImageView vgamepadL2Btn;

  @NonNull
  public final ImageView vgamepadLeftStick;

  @NonNull
  public final ImageView vgamepadR1Btn;

  @NonNull
  public final ImageView vgamepadR2Btn;

  @NonNull
  public final ImageView vgamepadRightBtnCluster;

  @NonNull
  public final ImageView vgamepadRightStick;

  @NonNull
  public final ImageView vgamepadStartBtn;

  /**
   * Private, so instances come only from bind, which passes the root twice, as rootView and as
   * frameLayout11.
   */
  private FragmentVirtualGamepadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn, @NonNull FrameLayout frameLayout11,
      @NonNull ImageView vgamepadBackBtn, @NonNull ImageView vgamepadDpad,
      @NonNull VirtualGamepadVisualResponseView vgamepadFeedback,
      @NonNull ImageView vgamepadL1Btn, @NonNull ImageView vgamepadL2Btn,
      @NonNull ImageView vgamepadLeftStick, @NonNull ImageView vgamepadR1Btn,
      @NonNull ImageView vgamepadR2Btn, @NonNull ImageView vgamepadRightBtnCluster,
      @NonNull ImageView vgamepadRightStick, @NonNull ImageView vgamepadStartBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.frameLayout11 = frameLayout11;
    this.vgamepadBackBtn = vgamepadBackBtn;
    this.vgamepadDpad = vgamepadDpad;
    this.vgamepadFeedback = vgamepadFeedback;
    this.vgamepadL1Btn = vgamepadL1Btn;
    this.vgamepadL2Btn = vgamepadL2Btn;
    this.vgamepadLeftStick = vgamepadLeftStick;
    this.vgamepadR1Btn = vgamepadR1Btn;
    this.vgamepadR2Btn = vgamepadR2Btn;
    this.vgamepadRightBtnCluster = vgamepadRightBtnCluster;
    this.vgamepadRightStick = vgamepadRightStick;
    this.vgamepadStartBtn = vgamepadStartBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind; the same object is also available as frameLayout11.
    return rootView;
  }

  @NonNull
  public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag leave the root detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, since it would then return the parent; this way bind
    // receives the layout's own root, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_virtual_gamepad, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualGamepadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the throw below can name the missing view; lookups run in
    // the written order, so only the first absent ID is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // frameLayout11 is the root itself, taken by cast because the lookup helper searches only
      // below rootView. The cast sits after the close_btn check, so a layout missing close_btn
      // reports that ID before a wrongly typed root would throw ClassCastException.
      FrameLayout frameLayout11 = (FrameLayout) rootView;

      id = R.id.vgamepad_back_btn;
      ImageView vgamepadBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadBackBtn == null) {
        break missingId;
      }

      id = R.id.vgamepad_dpad;
      ImageView vgamepadDpad = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadDpad == null) {
        break missingId;
      }

      id = R.id.vgamepad_feedback;
      // The lookup's result type is inferred from the variable, so a view with this ID but of
      // another class fails with ClassCastException, not with the missing-view exception.
      VirtualGamepadVisualResponseView vgamepadFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadFeedback == null) {
        break missingId;
      }

      id = R.id.vgamepad_l1_btn;
      ImageView vgamepadL1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_l2_btn;
      ImageView vgamepadL2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_left_stick;
      ImageView vgamepadLeftStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadLeftStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_r1_btn;
      ImageView vgamepadR1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_r2_btn;
      ImageView vgamepadR2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_btn_cluster;
      ImageView vgamepadRightBtnCluster = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightBtnCluster == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_stick;
      ImageView vgamepadRightStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_start_btn;
      ImageView vgamepadStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadStartBtn == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new FragmentVirtualGamepadBinding((FrameLayout) rootView, closeBtn, frameLayout11,
          vgamepadBackBtn, vgamepadDpad, vgamepadFeedback, vgamepadL1Btn, vgamepadL2Btn,
          vgamepadLeftStick, vgamepadR1Btn, vgamepadR2Btn, vgamepadRightBtnCluster,
          vgamepadRightStick, vgamepadStartBtn);
    }
    // Worked case: a layout that has every view up to vgamepad_l2_btn but lacks
    // vgamepad_left_stick leaves id as R.id.vgamepad_left_stick, and getResourceName yields its
    // package:id/vgamepad_left_stick name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
