/*
 * Turns the fragment_stream_settings layout into an object that holds the root and one typed,
 * non-null reference for each required child view. Callers either use one of the inflate
 * overloads, which both end in bind, or pass an already inflated view to bind directly. bind looks
 * up fourteen child IDs in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names that ID. An instance therefore exists only when every field is
 * filled. The root is exposed through getRoot, and the children through public final fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.settings.SettingsCategoryView;

public final class FragmentStreamSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsCategoryView gamepadModePane;

  @NonNull
  public final SettingsCategoryView graphicsPane;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView localIdContainer;

  @NonNull
  public final FragmentContainerView settingsFragment;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final TextView spectatorModeHint;

  @NonNull
  public final SettingsCategoryView statsPane;

  @NonNull
  public final SettingsCategoryView transferControlPane;

  @NonNull
  public final TextView versionHint;

  /**
   * Private, so bind is the only way to build an instance; it receives views that bind has already
   * checked for null and stores each one once.
   */
  private FragmentStreamSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull View divider,
      @NonNull SettingsCategoryView gamepadModePane, @NonNull SettingsCategoryView graphicsPane,
      @NonNull Guideline guideline5, @NonNull TextView localIdContainer,
      @NonNull FragmentContainerView settingsFragment, @NonNull TextView settingsHeader,
      @NonNull TextView spectatorModeHint, @NonNull SettingsCategoryView statsPane,
      @NonNull SettingsCategoryView transferControlPane, @NonNull TextView versionHint) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.divider = divider;
    this.gamepadModePane = gamepadModePane;
    this.graphicsPane = graphicsPane;
    this.guideline5 = guideline5;
    this.localIdContainer = localIdContainer;
    this.settingsFragment = settingsFragment;
    this.settingsHeader = settingsHeader;
    this.spectatorModeHint = spectatorModeHint;
    this.statsPane = statsPane;
    this.transferControlPane = transferControlPane;
    this.versionHint = versionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, as its ConstraintLayout type.
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root rather than the parent, and
    // parent only supplies layout parameters for it; attaching, if requested, is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_stream_settings, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so attaching
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails it still holds the ID that was
    // missing for the message below.
    int id;
    // Each break leaves this block at the first absent view and skips the return, falling through
    // to the throw; the return is reached only when all fourteen lookups succeed.
    missingId: {
      // Lookups run in the written order, so when several views are missing only the first one in
      // this sequence is named.
      id = R.id.close_btn;
      // findChildViewById searches only below rootView, not rootView itself, and yields null when
      // no descendant carries the ID.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gamepad_mode_pane;
      SettingsCategoryView gamepadModePane = ViewBindings.findChildViewById(rootView, id);
      if (gamepadModePane == null) {
        break missingId;
      }

      id = R.id.graphics_pane;
      SettingsCategoryView graphicsPane = ViewBindings.findChildViewById(rootView, id);
      if (graphicsPane == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.local_id_container;
      TextView localIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (localIdContainer == null) {
        break missingId;
      }

      id = R.id.settingsFragment;
      FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.spectator_mode_hint;
      TextView spectatorModeHint = ViewBindings.findChildViewById(rootView, id);
      if (spectatorModeHint == null) {
        break missingId;
      }

      id = R.id.stats_pane;
      SettingsCategoryView statsPane = ViewBindings.findChildViewById(rootView, id);
      if (statsPane == null) {
        break missingId;
      }

      id = R.id.transfer_control_pane;
      SettingsCategoryView transferControlPane = ViewBindings.findChildViewById(rootView, id);
      if (transferControlPane == null) {
        break missingId;
      }

      id = R.id.version_hint;
      TextView versionHint = ViewBindings.findChildViewById(rootView, id);
      if (versionHint == null) {
        break missingId;
      }

      // The root is cast here, after every lookup; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentStreamSettingsBinding((ConstraintLayout) rootView, closeBtn,
          constraintLayout3, constraintLayout4, divider, gamepadModePane, graphicsPane, guideline5,
          localIdContainer, settingsFragment, settingsHeader, spectatorModeHint, statsPane,
          transferControlPane, versionHint);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; for example, a layout
    // that has every other view but lacks version_hint ends with id set to R.id.version_hint and a
    // message ending in id/version_hint.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
