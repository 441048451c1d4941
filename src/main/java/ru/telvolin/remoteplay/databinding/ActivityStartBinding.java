/*
 * Keeps typed references to the views of the activity_start layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds six children by id, reuses the root itself
 * as connectBaseLayout and hands all of them to the private constructor. Any absent child stops
 * bind with an exception, so a returned binding never holds a null view.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView betaHeader;

  @NonNull
  public final TextView betaNotice;

  /**
   * Same object as rootView, since bind assigns the root to it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout connectBaseLayout;

  @NonNull
  public final FragmentContainerView fragmentPhoneLogo;

  @NonNull
  public final Button modalCloseBtn;

  @NonNull
  public final ConstraintLayout modalWithBg;

  @NonNull
  public final FragmentContainerView phoneNavHost;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView betaHeader,
      @NonNull TextView betaNotice, @NonNull ConstraintLayout connectBaseLayout,
      @NonNull FragmentContainerView fragmentPhoneLogo, @NonNull Button modalCloseBtn,
      @NonNull ConstraintLayout modalWithBg, @NonNull FragmentContainerView phoneNavHost) {
    this.rootView = rootView;
    this.betaHeader = betaHeader;
    this.betaNotice = betaNotice;
    this.connectBaseLayout = connectBaseLayout;
    this.fragmentPhoneLogo = fragmentPhoneLogo;
    this.modalCloseBtn = modalCloseBtn;
    this.modalWithBg = modalWithBg;
    this.phoneNavHost = phoneNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return the parent, not the
    // inflated root that bind needs; passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break reports the first missing view in this order; if
    // beta_notice and phone_nav_host are both absent, only beta_notice is named.
    missingId: {
      id = R.id.beta_header;
      TextView betaHeader = ViewBindings.findChildViewById(rootView, id);
      if (betaHeader == null) {
        break missingId;
      }

      id = R.id.beta_notice;
      TextView betaNotice = ViewBindings.findChildViewById(rootView, id);
      if (betaNotice == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds beta_notice and this step cannot break out; the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout connectBaseLayout = (ConstraintLayout) rootView;

      id = R.id.fragment_phone_logo;
      FragmentContainerView fragmentPhoneLogo =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhoneLogo == null) {
        break missingId;
      }

      id = R.id.modal_close_btn;
      Button modalCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (modalCloseBtn == null) {
        break missingId;
      }

      id = R.id.modal_with_bg;
      ConstraintLayout modalWithBg = ViewBindings.findChildViewById(rootView, id);
      if (modalWithBg == null) {
        break missingId;
      }

      id = R.id.phone_nav_host;
      FragmentContainerView phoneNavHost =
          ViewBindings.findChildViewById(rootView, id);
      if (phoneNavHost == null) {
        break missingId;
      }

      return new ActivityStartBinding((ConstraintLayout) rootView, betaHeader, betaNotice,
          connectBaseLayout, fragmentPhoneLogo, modalCloseBtn, modalWithBg, phoneNavHost);
    }
    // getResourceName gives a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
