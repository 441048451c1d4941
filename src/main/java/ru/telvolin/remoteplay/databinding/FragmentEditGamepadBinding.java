/*
 * Binds the views of the fragment_edit_gamepad layout to typed final fields, so callers reach them
 * without doing their own lookups. Either inflate overload inflates the layout, optionally adds it
 * to a parent, and then hands the root to bind. bind finds 32 required views by id in a fixed
 * order and uses the root itself as frameLayout11. Only bind calls the private constructor, so an
 * instance either holds every view or is never made. The first id that is not found ends bind with
 * a NullPointerException that names it. getRoot and getRootLayout return the same root object
 * under two types.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

/**
 * Each public field is set once in the private constructor from a non-null lookup in bind, so a
 * maintainer can read any of them without a null check after an instance exists.
 */
public final class FragmentEditGamepadBinding {
  /**
   * Holds the view that bind received, already cast to ConstraintLayout; getRoot and getRootLayout
   * both return this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activeElementsContainer;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView controlsBtn;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both, so layout
   * changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout frameLayout11;

  @NonNull
  public final ImageView hiddenBackElement;

  @NonNull
  public final ImageView hiddenDpadElement;

  @NonNull
  public final ImageView hiddenLbElement;

  @NonNull
  public final ImageView hiddenLeftStickElement;

  @NonNull
  public final ImageView hiddenLtElement;

  @NonNull
  public final ImageView hiddenRbElement;

  @NonNull
  public final ImageView hiddenRightButtonsElement;

  @NonNull
  public final ImageView hiddenRightStickElement;

  @NonNull
  public final ImageView hiddenRtElement;

  @NonNull
  public final ImageView hiddenStartElement;

  @NonNull
  public final SeekBar opacityBar1;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ConstraintLayout unusedElementsContainer;

  @NonNull
  public final LinearLayout unusedElementsContainer1;

  /**
   * Each of the ten GamepadEditableControl fields is bound by its own vgamepad id in bind. Nothing
   * in this class ties any of them to the hidden ImageView fields above.
   */
  @NonNull
  public final GamepadEditableControl vgamepadBackBtn;

  @NonNull
  public final GamepadEditableControl vgamepadDpad;

  @NonNull
  public final GamepadEditableControl vgamepadL1Btn;

  @NonNull
  public final GamepadEditableControl vgamepadL2Btn;

  @NonNull
  public final GamepadEditableControl vgamepadLeftStick;

  @NonNull
  public final GamepadEditableControl vgamepadR1Btn;

  @NonNull
  public final GamepadEditableControl vgamepadR2Btn;

  @NonNull
  public final GamepadEditableControl vgamepadRightBtnCluster;

  @NonNull
  public final GamepadEditableControl vgamepadRightStick;

  @NonNull
  public final GamepadEditableControl vgamepadStartBtn;

  /**
   * Arguments are positional and follow the field order. Many share a type, such as the ten
   * ImageView and ten GamepadEditableControl parameters, so swapping two of them in bind still
   * compiles and silently binds the wrong view. Keep both lists aligned when adding or removing a
   * view.
   */
  private FragmentEditGamepadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activeElementsContainer, @NonNull ConstraintLayout buttonsContainer,
      @NonNull Button cancelBtn, @NonNull Button clearBtn, @NonNull ImageView closeBtn,
      @NonNull ImageView controlsBtn, @NonNull ConstraintLayout frameLayout11,
      @NonNull ImageView hiddenBackElement, @NonNull ImageView hiddenDpadElement,
      @NonNull ImageView hiddenLbElement, @NonNull ImageView hiddenLeftStickElement,
      @NonNull ImageView hiddenLtElement, @NonNull ImageView hiddenRbElement,
      @NonNull ImageView hiddenRightButtonsElement, @NonNull ImageView hiddenRightStickElement,
      @NonNull ImageView hiddenRtElement, @NonNull ImageView hiddenStartElement,
      @NonNull SeekBar opacityBar1, @NonNull Button saveBtn, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull ConstraintLayout unusedElementsContainer,
      @NonNull LinearLayout unusedElementsContainer1,
      @NonNull GamepadEditableControl vgamepadBackBtn, @NonNull GamepadEditableControl vgamepadDpad,
      @NonNull GamepadEditableControl vgamepadL1Btn, @NonNull GamepadEditableControl vgamepadL2Btn,
      @NonNull GamepadEditableControl vgamepadLeftStick,
      @NonNull GamepadEditableControl vgamepadR1Btn, @NonNull GamepadEditableControl vgamepadR2Btn,
      @NonNull GamepadEditableControl vgamepadRightBtnCluster,
      @NonNull GamepadEditableControl vgamepadRightStick,
      @NonNull GamepadEditableControl vgamepadStartBtn) {
    this.rootView = rootView;
    this.activeElementsContainer = activeElementsContainer;
    this.buttonsContainer = buttonsContainer;
    this.cancelBtn = cancelBtn;
    this.clearBtn = clearBtn;
    this.closeBtn = closeBtn;
    this.controlsBtn = controlsBtn;
    this.frameLayout11 = frameLayout11;
    this.hiddenBackElement = hiddenBackElement;
    this.hiddenDpadElement = hiddenDpadElement;
    this.hiddenLbElement = hiddenLbElement;
    this.hiddenLeftStickElement = hiddenLeftStickElement;
    this.hiddenLtElement = hiddenLtElement;
    this.hiddenRbElement = hiddenRbElement;
    this.hiddenRightButtonsElement = hiddenRightButtonsElement;
    this.hiddenRightStickElement = hiddenRightStickElement;
    this.hiddenRtElement = hiddenRtElement;
    this.hiddenStartElement = hiddenStartElement;
    this.opacityBar1 = opacityBar1;
    this.saveBtn = saveBtn;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.unusedElementsContainer = unusedElementsContainer;
    this.unusedElementsContainer1 = unusedElementsContainer1;
    this.vgamepadBackBtn = vgamepadBackBtn;
    this.vgamepadDpad = vgamepadDpad;
    this.vgamepadL1Btn = vgamepadL1Btn;
    this.vgamepadL2Btn = vgamepadL2Btn;
    this.vgamepadLeftStick = vgamepadLeftStick;
    this.vgamepadR1Btn = vgamepadR1Btn;
    this.vgamepadR2Btn = vgamepadR2Btn;
    this.vgamepadRightBtnCluster = vgamepadRightBtnCluster;
    this.vgamepadRightStick = vgamepadRightStick;
    this.vgamepadStartBtn = vgamepadStartBtn;
  }

  /**
   * Returns the same object as getRootLayout, typed only as View for code that needs no
   * ConstraintLayout methods.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no parent to build layout params from. The
   * returned root is therefore detached, and the caller must add it somewhere.
   */
  @NonNull
  public static FragmentEditGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call throws a
   * NullPointerException. The root is added before bind runs, so if bind then throws, the view is
   * already inside parent.
   */
  @NonNull
  public static FragmentEditGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater returning the inflated root; with true, LayoutInflater
    // returns the parent instead, and bind would search the wrong view. parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_edit_gamepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required id in the order written, never returns a partly filled binding, and
   * throws on the first id it cannot find. The rootView argument must be a ConstraintLayout, or
   * the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentEditGamepadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    // Leaving this labeled block by break skips the return and lands on the throw with id still
    // set. For example, if cancel_btn is absent, the first two lookups succeed, id is
    // R.id.cancel_btn at the break, and the message names cancel_btn; later ids are never checked.
    missingId: {
      id = R.id.activeElementsContainer;
      FrameLayout activeElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeElementsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.controlsBtn;
      ImageView controlsBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlsBtn == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because findChildViewById searches only the root's
      // descendants, not the root itself. id is not reassigned here, so this view can never be the
      // one reported missing.
      ConstraintLayout frameLayout11 = (ConstraintLayout) rootView;

      id = R.id.hidden_back_element;
      ImageView hiddenBackElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenBackElement == null) {
        break missingId;
      }

      id = R.id.hidden_dpad_element;
      ImageView hiddenDpadElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenDpadElement == null) {
        break missingId;
      }

      id = R.id.hidden_lb_element;
      ImageView hiddenLbElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLbElement == null) {
        break missingId;
      }

      id = R.id.hidden_leftStick_element;
      ImageView hiddenLeftStickElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLeftStickElement == null) {
        break missingId;
      }

      id = R.id.hidden_lt_element;
      ImageView hiddenLtElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLtElement == null) {
        break missingId;
      }

      id = R.id.hidden_rb_element;
      ImageView hiddenRbElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRbElement == null) {
        break missingId;
      }

      id = R.id.hidden_rightButtons_element;
      ImageView hiddenRightButtonsElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRightButtonsElement == null) {
        break missingId;
      }

      id = R.id.hidden_rightStick_element;
      ImageView hiddenRightStickElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRightStickElement == null) {
        break missingId;
      }

      id = R.id.hidden_rt_element;
      ImageView hiddenRtElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRtElement == null) {
        break missingId;
      }

      id = R.id.hidden_start_element;
      ImageView hiddenStartElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenStartElement == null) {
        break missingId;
      }

      id = R.id.opacityBar1;
      SeekBar opacityBar1 = ViewBindings.findChildViewById(rootView, id);
      if (opacityBar1 == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.unusedElementsContainer;
      ConstraintLayout unusedElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (unusedElementsContainer == null) {
        break missingId;
      }

      id = R.id.unusedElementsContainer1;
      LinearLayout unusedElementsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (unusedElementsContainer1 == null) {
        break missingId;
      }

      id = R.id.vgamepad_back_btn;
      GamepadEditableControl vgamepadBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadBackBtn == null) {
        break missingId;
      }

      id = R.id.vgamepad_dpad;
      GamepadEditableControl vgamepadDpad = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadDpad == null) {
        break missingId;
      }

      id = R.id.vgamepad_l1_btn;
      GamepadEditableControl vgamepadL1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_l2_btn;
      GamepadEditableControl vgamepadL2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_left_stick;
      GamepadEditableControl vgamepadLeftStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadLeftStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_r1_btn;
      GamepadEditableControl vgamepadR1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_r2_btn;
      GamepadEditableControl vgamepadR2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_btn_cluster;
      GamepadEditableControl vgamepadRightBtnCluster = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightBtnCluster == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_stick;
      GamepadEditableControl vgamepadRightStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_start_btn;
      GamepadEditableControl vgamepadStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadStartBtn == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as frameLayout11.
      return new FragmentEditGamepadBinding((ConstraintLayout) rootView,
          activeElementsContainer,
          buttonsContainer,
          cancelBtn,
          clearBtn,
          closeBtn,
          controlsBtn,
          frameLayout11,
          hiddenBackElement,
          hiddenDpadElement,
          hiddenLbElement,
          hiddenLeftStickElement,
          hiddenLtElement,
          hiddenRbElement,
          hiddenRightButtonsElement,
          hiddenRightStickElement,
          hiddenRtElement,
          hiddenStartElement,
          opacityBar1,
          saveBtn,
          textView4,
          textView6,
          unusedElementsContainer,
          unusedElementsContainer1,
          vgamepadBackBtn,
          vgamepadDpad,
          vgamepadL1Btn,
          vgamepadL2Btn,
          vgamepadLeftStick,
          vgamepadR1Btn,
          vgamepadR2Btn,
          vgamepadRightBtnCluster,
          vgamepadRightStick,
          vgamepadStartBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For R.id.save_btn,
    // the message therefore ends in id/save_btn instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only as this exception, so the caller learns just the first
    // absent id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
