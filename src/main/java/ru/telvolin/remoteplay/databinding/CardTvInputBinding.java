/*
 * Keeps typed references to the views of the card_tv_input layout. The inflate overloads build the
 * tree and pass its root to bind. bind finds the two ImageViews by id, reuses the root as
 * tvInputCardContainer and hands them to the private constructor, or throws naming the missing id.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class CardTvInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tvInputCardBackground;

  /**
   * Same object as rootView, since bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout tvInputCardContainer;

  @NonNull
  public final ImageView tvInputCardMainImage;

  private CardTvInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tvInputCardBackground, @NonNull ConstraintLayout tvInputCardContainer,
      @NonNull ImageView tvInputCardMainImage) {
    this.rootView = rootView;
    this.tvInputCardBackground = tvInputCardBackground;
    this.tvInputCardContainer = tvInputCardContainer;
    this.tvInputCardMainImage = tvInputCardMainImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTvInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTvInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; passing parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.card_tv_input, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTvInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_input_card_background;
      ImageView tvInputCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCardBackground == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps tv_input_card_background; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout tvInputCardContainer = (ConstraintLayout) rootView;

      id = R.id.tv_input_card_main_image;
      ImageView tvInputCardMainImage = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCardMainImage == null) {
        break missingId;
      }

      return new CardTvInputBinding((ConstraintLayout) rootView, tvInputCardBackground,
          tvInputCardContainer, tvInputCardMainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
