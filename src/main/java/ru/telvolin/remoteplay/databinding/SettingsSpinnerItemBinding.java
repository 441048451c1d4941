/*
 * Wraps the settings_spinner_item layout, a ConstraintLayout root with one TextView, itemValue.
 * Either inflate overload produces the root and hands it to bind. bind returns a binding only if
 * item_value is found below the root, and otherwise throws a NullPointerException carrying the
 * ID's resource name.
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

public final class SettingsSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemValue;

  private SettingsSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so its result is the item's root; addView attaches it when
    // asked and throws if parent is null.
    View root = inflater.inflate(R.layout.settings_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_value;
      // Only descendants of rootView are searched, so a root that itself carries this ID does not
      // satisfy the lookup.
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // Reaching here means itemValue is non-null; the root cast can still throw
      // ClassCastException for a root of another type.
      return new SettingsSpinnerItemBinding((ConstraintLayout) rootView, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
