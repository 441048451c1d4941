/*
 * Keeps typed references to the views of the activity_tv_start layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds seven children by id, reuses the root
 * as tvStartFragment and hands all of them to the private constructor. Any absent child stops bind
 * with an exception, so a returned binding never holds a null view.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class ActivityTvStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView betaHeader;

  @NonNull
  public final TextView betaNotice;

  @NonNull
  public final Button modalCloseBtn;

  @NonNull
  public final ConstraintLayout modalWithBg;

  @NonNull
  public final ImageView tvStartBgGlow;

  /**
   * Same object as rootView, since bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout tvStartFragment;

  @NonNull
  public final FragmentContainerView tvStartInfoFragment;

  @NonNull
  public final ImageView tvStartLogo;

  private ActivityTvStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView betaHeader,
      @NonNull TextView betaNotice, @NonNull Button modalCloseBtn,
      @NonNull ConstraintLayout modalWithBg, @NonNull ImageView tvStartBgGlow,
      @NonNull ConstraintLayout tvStartFragment,
      @NonNull FragmentContainerView tvStartInfoFragment, @NonNull ImageView tvStartLogo) {
    this.rootView = rootView;
    this.betaHeader = betaHeader;
    this.betaNotice = betaNotice;
    this.modalCloseBtn = modalCloseBtn;
    this.modalWithBg = modalWithBg;
    this.tvStartBgGlow = tvStartBgGlow;
    this.tvStartFragment = tvStartFragment;
    this.tvStartInfoFragment = tvStartInfoFragment;
    this.tvStartLogo = tvStartLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return the parent, not the
    // inflated root that bind needs; passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_tv_start, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvStartBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break names the first missing view in this order; with
    // tv_start_bg_glow and tv_start_logo both absent, the message names tv_start_bg_glow.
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

      id = R.id.tv_start_bg_glow;
      ImageView tvStartBgGlow = ViewBindings.findChildViewById(rootView, id);
      if (tvStartBgGlow == null) {
        break missingId;
      }

      // Assigned between the tv_start_bg_glow and tv_start_info_fragment lookups without changing
      // id; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout tvStartFragment = (ConstraintLayout) rootView;

      id = R.id.tv_start_info_fragment;
      FragmentContainerView tvStartInfoFragment =
          ViewBindings.findChildViewById(rootView, id);
      if (tvStartInfoFragment == null) {
        break missingId;
      }

      id = R.id.tv_start_logo;
      ImageView tvStartLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLogo == null) {
        break missingId;
      }

      return new ActivityTvStartBinding((ConstraintLayout) rootView, betaHeader, betaNotice,
          modalCloseBtn, modalWithBg, tvStartBgGlow, tvStartFragment, tvStartInfoFragment,
          tvStartLogo);
    }
    // The message carries the resource name, of the form package:id/entry, of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
