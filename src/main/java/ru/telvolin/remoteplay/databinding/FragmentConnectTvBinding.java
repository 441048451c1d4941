/*
 * Keeps typed references to the views of the fragment_connect_tv layout. The inflate overloads
 * build the tree and pass its root to bind. bind looks up eleven children by id in a fixed order
 * and hands them, with the root cast to ConstraintLayout, to the private constructor. The first
 * absent child stops bind with an exception naming its id, so a returned binding never holds a
 * null view.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentConnectTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the eleven public fields is filled by one lookup in bind, in declaration order.
   */
  @NonNull
  public final Button connectTvBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView licenseLink;

  @NonNull
  public final TextInputEditText linkTextInput;

  @NonNull
  public final TextInputLayout linkTextInputLayout;

  @NonNull
  public final TextView tvConnectHeader;

  @NonNull
  public final EditText tvConnectLinkInput;

  /**
   * Private, so bind is the only way to obtain an instance; parameters arrive in the order bind
   * found them.
   */
  private FragmentConnectTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button connectTvBtn, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView9,
      @NonNull TextView licenseLink, @NonNull TextInputEditText linkTextInput,
      @NonNull TextInputLayout linkTextInputLayout, @NonNull TextView tvConnectHeader,
      @NonNull EditText tvConnectLinkInput) {
    this.rootView = rootView;
    this.connectTvBtn = connectTvBtn;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView9 = imageView9;
    this.licenseLink = licenseLink;
    this.linkTextInput = linkTextInput;
    this.linkTextInputLayout = linkTextInputLayout;
    this.tvConnectHeader = tvConnectHeader;
    this.tvConnectLinkInput = tvConnectLinkInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectTvBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return the parent, not the
    // inflated root that bind needs; passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_connect_tv, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectTvBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break names the first missing view in this order;
    // imageView10 is checked before imageView9, so if both are absent the message names
    // imageView10.
    missingId: {
      id = R.id.connect_tv_btn;
      Button connectTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectTvBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 =
          ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.license_link;
      TextView licenseLink = ViewBindings.findChildViewById(rootView, id);
      if (licenseLink == null) {
        break missingId;
      }

      // linkTextInput is looked up before linkTextInputLayout; if both are absent only
      // link_text_input is reported.
      id = R.id.link_text_input;
      TextInputEditText linkTextInput =
          ViewBindings.findChildViewById(rootView, id);
      if (linkTextInput == null) {
        break missingId;
      }

      id = R.id.link_text_input_layout;
      TextInputLayout linkTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (linkTextInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_connect_header;
      TextView tvConnectHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHeader == null) {
        break missingId;
      }

      id = R.id.tv_connect_link_input;
      EditText tvConnectLinkInput = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectLinkInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentConnectTvBinding((ConstraintLayout) rootView, connectTvBtn,
          constraintLayout, constraintLayout2, imageView, imageView10, imageView9, licenseLink,
          linkTextInput, linkTextInputLayout, tvConnectHeader, tvConnectLinkInput);
    }
    // getResourceName gives a name of the form package:id/entry, such as ...:id/connect_tv_btn,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
