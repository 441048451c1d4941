/*
 * Keeps typed references to the three ImageViews of the card_gamepad_element layout. The inflate
 * overloads build the tree and pass its root to bind. bind finds backgroundImage, hiddenSwitch and
 * resizeHandle by id, casts the root to ConstraintLayout and hands them to the private
 * constructor, or throws if one is absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class CardGamepadElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView hiddenSwitch;

  @NonNull
  public final ImageView resizeHandle;

  private CardGamepadElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView hiddenSwitch,
      @NonNull ImageView resizeHandle) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.hiddenSwitch = hiddenSwitch;
    this.resizeHandle = resizeHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGamepadElementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGamepadElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; passing parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.card_gamepad_element, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGamepadElementBinding bind(@NonNull View rootView) {
    int id;
    // The first absent id in this order is reported: if hiddenSwitch and resizeHandle are both
    // missing, the message names hiddenSwitch.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.hiddenSwitch;
      ImageView hiddenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSwitch == null) {
        break missingId;
      }

      id = R.id.resizeHandle;
      ImageView resizeHandle = ViewBindings.findChildViewById(rootView, id);
      if (resizeHandle == null) {
        break missingId;
      }

      return new CardGamepadElementBinding((ConstraintLayout) rootView, backgroundImage,
          hiddenSwitch, resizeHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
