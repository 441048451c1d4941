/*
 * Wraps the pane_phone_settings layout, a ConstraintLayout root with a TextView paneName and a
 * plain View verticalLine beneath it. The inflate overloads inflate and optionally attach the
 * layout before passing the root to bind. bind requires both children and throws a
 * NullPointerException naming the first absent ID.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class PanePhoneSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paneName;

  @NonNull
  public final View verticalLine;

  private PanePhoneSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView paneName,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.paneName = paneName;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanePhoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanePhoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value and lets parent supply only layout
    // parameters; attaching follows explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.pane_phone_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanePhoneSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pane_name;
      TextView paneName = ViewBindings.findChildViewById(rootView, id);
      if (paneName == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      // verticalLine is typed as View, so any view class carrying this ID is accepted.
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root is cast after both lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PanePhoneSettingsBinding((ConstraintLayout) rootView, paneName, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
