/*
 * Wraps the fragment_virtual_touchpad layout: a FrameLayout root with three required ImageViews
 * beneath it. The inflate overloads inflate the layout, optionally attach it to a parent, and pass
 * the root to bind. bind looks up the three IDs in order and throws a NullPointerException naming
 * the first absent one instead of returning a partial binding.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentVirtualTouchpadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView scrollArea;

  @NonNull
  public final ImageView trackpadArea;

  private FragmentVirtualTouchpadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ImageView scrollArea,
      @NonNull ImageView trackpadArea) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.scrollArea = scrollArea;
    this.trackpadArea = trackpadArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualTouchpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualTouchpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, because an inflater told to attach would return the
    // parent instead of the layout's root.
    View root = inflater.inflate(R.layout.fragment_virtual_touchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualTouchpadBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null, and id still names that lookup;
    // for example, it is R.id.scroll_area when close_btn was found but scroll_area was not.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.scroll_area;
      ImageView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.trackpad_area;
      ImageView trackpadArea = ViewBindings.findChildViewById(rootView, id);
      if (trackpadArea == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all three children
      // were found.
      return new FragmentVirtualTouchpadBinding((FrameLayout) rootView, closeBtn, scrollArea,
          trackpadArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
