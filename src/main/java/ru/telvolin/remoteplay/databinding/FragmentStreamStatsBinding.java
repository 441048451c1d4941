/*
 * Wraps the fragment_stream_stats layout, whose ConstraintLayout root holds a TextView with ID
 * statsField. The root is stored twice, as rootView and as frameLayout7. bind builds the instance
 * only when statsField is found; otherwise it throws a NullPointerException that names the missing
 * ID.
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

public final class FragmentStreamStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout7;

  @NonNull
  public final TextView statsField;

  private FragmentStreamStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout7, @NonNull TextView statsField) {
    this.rootView = rootView;
    this.frameLayout7 = frameLayout7;
    this.statsField = statsField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent without being
    // attached; attaching happens only below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stream_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamStatsBinding bind(@NonNull View rootView) {
    // The root is itself the frameLayout7 view, so it is taken by cast, because the lookup helper
    // searches only below the root. A root of another type throws ClassCastException before any ID
    // check.
    ConstraintLayout frameLayout7 = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.statsField;
      TextView statsField = ViewBindings.findChildViewById(rootView, id);
      if (statsField == null) {
        break missingId;
      }

      return new FragmentStreamStatsBinding((ConstraintLayout) rootView, frameLayout7, statsField);
    }
    // Reached only through the break, with id still R.id.statsField, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
