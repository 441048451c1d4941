/*
 * Keeps typed references to the views of the activity_call layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each required child by id and hands them to
 * the private constructor, and it also accepts a tree inflated elsewhere. The final fields tie a
 * binding to the one tree it was built from.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import org.webrtc.SurfaceViewRenderer;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.CursorView;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CursorView cursorView;

  @NonNull
  public final SurfaceViewRenderer fullscreenVideoView;

  @NonNull
  public final FragmentContainerView streamStateFragment;

  @NonNull
  public final FragmentContainerView virtualInputFragment;

  private ActivityCallBinding(@NonNull FrameLayout rootView, @NonNull CursorView cursorView,
      @NonNull SurfaceViewRenderer fullscreenVideoView,
      @NonNull FragmentContainerView streamStateFragment,
      @NonNull FragmentContainerView virtualInputFragment) {
    this.rootView = rootView;
    this.cursorView = cursorView;
    this.fullscreenVideoView = fullscreenVideoView;
    this.streamStateFragment = streamStateFragment;
    this.virtualInputFragment = virtualInputFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return the parent, not the
    // inflated root that bind needs; passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break reports the first missing view in this order:
    // with cursor_view and virtual_input_fragment both absent, only cursor_view is named.
    missingId: {
      id = R.id.cursor_view;
      CursorView cursorView = ViewBindings.findChildViewById(rootView, id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_view;
      SurfaceViewRenderer fullscreenVideoView =
          ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoView == null) {
        break missingId;
      }

      id = R.id.stream_state_fragment;
      FragmentContainerView streamStateFragment =
          ViewBindings.findChildViewById(rootView, id);
      if (streamStateFragment == null) {
        break missingId;
      }

      id = R.id.virtual_input_fragment;
      FragmentContainerView virtualInputFragment =
          ViewBindings.findChildViewById(rootView, id);
      if (virtualInputFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityCallBinding((FrameLayout) rootView, cursorView, fullscreenVideoView,
          streamStateFragment, virtualInputFragment);
    }
    // getResourceName gives a name of the form package:id/entry, such as ...:id/cursor_view, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
