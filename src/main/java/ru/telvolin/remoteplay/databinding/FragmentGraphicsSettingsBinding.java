/*
 * Binds the fragment_graphics_settings layout to typed fields: three Spinners with their TextView
 * labels, a description TextView, a plain divider View, a nested ConstraintLayout with an
 * ImageView, and the root itself as frameLayout8. Either inflate overload inflates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up 12 ids in a
 * fixed order and throws a NullPointerException naming the first one absent, so no partial binding
 * is ever returned.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentGraphicsSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class carrying the divider2 id satisfies bind; callers get only
   * View methods on it.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final Spinner fpsDropdown;

  @NonNull
  public final TextView fpsLabel;

  @NonNull
  public final ConstraintLayout frameLayout8;

  @NonNull
  public final ConstraintLayout loaderScreen;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView qualityPolicyDescription;

  @NonNull
  public final Spinner qualityPolicyDropdown;

  @NonNull
  public final TextView qualityPolicyLabel;

  @NonNull
  public final Spinner qualityValueDropdown;

  @NonNull
  public final TextView qualityValueLabel;

  @NonNull
  public final Spinner resolutionDropdown;

  @NonNull
  public final TextView resolutionLabel;

  /**
   * The 14 arguments follow the field order; several share Spinner or TextView types, so a swap in
   * bind would compile and bind the wrong widget.
   */
  private FragmentGraphicsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2, @NonNull Spinner fpsDropdown, @NonNull TextView fpsLabel,
      @NonNull ConstraintLayout frameLayout8, @NonNull ConstraintLayout loaderScreen,
      @NonNull ImageView progressBar, @NonNull TextView qualityPolicyDescription,
      @NonNull Spinner qualityPolicyDropdown, @NonNull TextView qualityPolicyLabel,
      @NonNull Spinner qualityValueDropdown, @NonNull TextView qualityValueLabel,
      @NonNull Spinner resolutionDropdown, @NonNull TextView resolutionLabel) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.fpsDropdown = fpsDropdown;
    this.fpsLabel = fpsLabel;
    this.frameLayout8 = frameLayout8;
    this.loaderScreen = loaderScreen;
    this.progressBar = progressBar;
    this.qualityPolicyDescription = qualityPolicyDescription;
    this.qualityPolicyDropdown = qualityPolicyDropdown;
    this.qualityPolicyLabel = qualityPolicyLabel;
    this.qualityValueDropdown = qualityValueDropdown;
    this.qualityValueLabel = qualityValueLabel;
    this.resolutionDropdown = resolutionDropdown;
    this.resolutionLabel = resolutionLabel;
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
  public static FragmentGraphicsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphicsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. If attachToParent is true with a
    // null parent, addView throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.fragment_graphics_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since both the frameLayout8 cast and the constructor
   * argument cast it.
   */
  @NonNull
  public static FragmentGraphicsSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one missing.
    int id;
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fps_dropdown;
      Spinner fpsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (fpsDropdown == null) {
        break missingId;
      }

      id = R.id.fps_label;
      TextView fpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (fpsLabel == null) {
        break missingId;
      }

      // Uses the root itself because findChildViewById searches only descendants. id still holds
      // R.id.fps_label here, but this line cannot break, so that value is never reported for it.
      ConstraintLayout frameLayout8 = (ConstraintLayout) rootView;

      id = R.id.loader_screen;
      ConstraintLayout loaderScreen = ViewBindings.findChildViewById(rootView, id);
      if (loaderScreen == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quality_policy_description;
      TextView qualityPolicyDescription = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyDescription == null) {
        break missingId;
      }

      id = R.id.quality_policy_dropdown;
      Spinner qualityPolicyDropdown = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyDropdown == null) {
        break missingId;
      }

      id = R.id.quality_policy_label;
      TextView qualityPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityPolicyLabel == null) {
        break missingId;
      }

      id = R.id.quality_value_dropdown;
      Spinner qualityValueDropdown = ViewBindings.findChildViewById(rootView, id);
      if (qualityValueDropdown == null) {
        break missingId;
      }

      id = R.id.quality_value_label;
      TextView qualityValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityValueLabel == null) {
        break missingId;
      }

      id = R.id.resolution_dropdown;
      Spinner resolutionDropdown = ViewBindings.findChildViewById(rootView, id);
      if (resolutionDropdown == null) {
        break missingId;
      }

      id = R.id.resolution_label;
      TextView resolutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLabel == null) {
        break missingId;
      }

      return new FragmentGraphicsSettingsBinding((ConstraintLayout) rootView, divider2,
          fpsDropdown, fpsLabel, frameLayout8, loaderScreen, progressBar, qualityPolicyDescription,
          qualityPolicyDropdown, qualityPolicyLabel, qualityValueDropdown, qualityValueLabel,
          resolutionDropdown, resolutionLabel);
    }
    // getResourceName gives the package:type/entry form of the stored id. For example, a missing
    // loader_screen yields a message ending in id/loader_screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
