/*
 * Wraps the fragment_tv_select_input layout: a ConstraintLayout root, exposed both through getRoot
 * and as baseLayout, with an image, a header text and a Leanback HorizontalGridView beneath it.
 * The inflate overloads inflate the layout, optionally attach it to a parent, and hand the root to
 * bind. bind checks three child IDs in order and throws a NullPointerException naming the first
 * absent one. A constructed instance therefore has no null fields.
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
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentTvSelectInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView selectInputHeader;

  @NonNull
  public final HorizontalGridView tvSelectInputGrid;

  private FragmentTvSelectInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull ImageView imageView2,
      @NonNull TextView selectInputHeader, @NonNull HorizontalGridView tvSelectInputGrid) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.imageView2 = imageView2;
    this.selectInputHeader = selectInputHeader;
    this.tvSelectInputGrid = tvSelectInputGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached, if at all, by the addView below, which keeps the inflater's result the
    // layout's own root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tv_select_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvSelectInputBinding bind(@NonNull View rootView) {
    // baseLayout is the root view itself, which the child lookups cannot find because they search
    // only below rootView; the cast throws ClassCastException if the root is not a
    // ConstraintLayout.
    ConstraintLayout baseLayout = (ConstraintLayout) rootView;

    int id;
    // Every failed lookup breaks out of this block with id holding the absent ID; for example, if
    // imageView2 and select_input_header are present but the grid is not, id is
    // R.id.tv_select_input_grid when the throw runs.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.select_input_header;
      TextView selectInputHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectInputHeader == null) {
        break missingId;
      }

      id = R.id.tv_select_input_grid;
      HorizontalGridView tvSelectInputGrid = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectInputGrid == null) {
        break missingId;
      }

      return new FragmentTvSelectInputBinding((ConstraintLayout) rootView, baseLayout, imageView2,
          selectInputHeader, tvSelectInputGrid);
    }
    // getResourceName converts the numeric ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
