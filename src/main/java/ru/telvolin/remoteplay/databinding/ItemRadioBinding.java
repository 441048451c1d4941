/*
 * Wraps the item_radio layout: a ConstraintLayout root holding two TextViews, caption and hint,
 * and two ImageViews, radioBtn and radioBtnChecked. Both inflate overloads end in bind. bind looks
 * up the four child IDs in order and throws a NullPointerException naming the first absent one.
 * Every field of a returned instance is therefore non-null.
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

public final class ItemRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView radioBtn;

  @NonNull
  public final ImageView radioBtnChecked;

  private ItemRadioBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull TextView hint, @NonNull ImageView radioBtn, @NonNull ImageView radioBtnChecked) {
    this.rootView = rootView;
    this.caption = caption;
    this.hint = hint;
    this.radioBtn = radioBtn;
    this.radioBtnChecked = radioBtnChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which keeps its return value the item's own root; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run caption, hint, radio_btn, radio_btn_checked; for a layout lacking both images
    // only radio_btn is named, since the first break ends the search.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      ImageView radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.radio_btn_checked;
      ImageView radioBtnChecked = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnChecked == null) {
        break missingId;
      }

      // The root is cast only after all lookups; a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ItemRadioBinding((ConstraintLayout) rootView, caption, hint, radioBtn,
          radioBtnChecked);
    }
    // Runs only after a break; id holds the absent ID, which getResourceName turns into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
