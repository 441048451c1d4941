/*
 * Keeps typed references to the icon and text views of the control_transfer_list_item layout. The
 * inflate overloads build the tree and pass its root to bind. bind finds user_icon and
 * user_id_textview by id and hands them, with the root cast to ConstraintLayout, to the private
 * constructor, or throws naming the first missing id.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class ControlTransferListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userIdTextview;

  private ControlTransferListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userIcon, @NonNull TextView userIdTextview) {
    this.rootView = rootView;
    this.userIcon = userIcon;
    this.userIdTextview = userIdTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlTransferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlTransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; passing parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.control_transfer_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlTransferListItemBinding bind(@NonNull View rootView) {
    int id;
    // If user_icon is missing the message names it, even when user_id_textview is missing too.
    missingId: {
      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_id_textview;
      TextView userIdTextview = ViewBindings.findChildViewById(rootView, id);
      if (userIdTextview == null) {
        break missingId;
      }

      return new ControlTransferListItemBinding((ConstraintLayout) rootView, userIcon,
          userIdTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
