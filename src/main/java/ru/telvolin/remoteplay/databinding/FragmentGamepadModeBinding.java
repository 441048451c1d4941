/*
 * Binds the fragment_gamepad_mode layout to typed fields: the root itself as frameLayout10, plus a
 * Spinner, a Button and a TextView found by id. inflate inflates the layout detached, optionally
 * adds it to the parent, and then calls bind. bind throws a NullPointerException naming the first
 * of the three ids it cannot find.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentGamepadModeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout10;

  @NonNull
  public final Spinner gamepadModeDropdown;

  @NonNull
  public final Button layoutEdit;

  @NonNull
  public final TextView textView2;

  private FragmentGamepadModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout10, @NonNull Spinner gamepadModeDropdown,
      @NonNull Button layoutEdit, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.frameLayout10 = frameLayout10;
    this.gamepadModeDropdown = gamepadModeDropdown;
    this.layoutEdit = layoutEdit;
    this.textView2 = textView2;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentGamepadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamepadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value as the inflated root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_gamepad_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the three ids in the order written and returns only when all are present. rootView must
   * be a ConstraintLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static FragmentGamepadModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only
      // descendants. This happens before id is first assigned, so it is never reported missing.
      ConstraintLayout frameLayout10 = (ConstraintLayout) rootView;

      id = R.id.gamepad_mode_dropdown;
      Spinner gamepadModeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (gamepadModeDropdown == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      Button layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentGamepadModeBinding((ConstraintLayout) rootView, frameLayout10,
          gamepadModeDropdown, layoutEdit, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
