/*
 * Draws an input card from the card_tv_input layout that switches between a not-selected and a
 * selected look as it loses or gains focus. Each look sets the container to that state's size from
 * the model, a background button drawable, and a main image found by a name built from the model's
 * type. updateUi stores the model, applies the not-selected look and installs the model's click
 * listener. The focus listener reads the stored model, so updateUi must run before the view first
 * gains or loses focus.
 */
package ru.telvolin.remoteplay.ui.tv.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;

import ru.telvolin.remoteplay.R;

public class TvInputView extends BaseCardView {
    private static final String IMAGE_PREFIX = "ic_tv_input_";
    private static final String IMAGE_SUFFIX_SELECTED = "_selected";
    private static final String IMAGE_SUFFIX_NOT_SELECTED = "_not_selected";

    private final ImageView mainImage;
    private final ImageView background;
    private final View container;
    private TvInputModel model;

    public TvInputView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.card_tv_input, this);
        setBackgroundColor(Color.TRANSPARENT);
        setForegroundGravity(Gravity.CENTER_VERTICAL);

        mainImage = findViewById(R.id.tv_input_card_main_image);
        background = findViewById(R.id.tv_input_card_background);
        container = findViewById(R.id.tv_input_card_container);
        // Focus drives the look, so a D-pad move onto the card enlarges it and swaps its images.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setSelectedState();
            } else {
                setNotSelectedState();
            }
        });
        setFocusable(true);
    }

    private int getNotSelectedImageId() {
        // For type "x" this builds "ic_tv_input_x_not_selected"; getIdentifier looks it up by name
        // among the app's drawables.
        String imageName = IMAGE_PREFIX + model.getType() + IMAGE_SUFFIX_NOT_SELECTED;
        return getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
    }

    private int getSelectedImageId() {
        String imageName = IMAGE_PREFIX + model.getType() + IMAGE_SUFFIX_SELECTED;
        return getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
    }

    private void setNotSelectedState() {
        // Only the container is resized; the card itself keeps its own layout params.
        container.setLayoutParams(new BaseCardView.LayoutParams(model.getNotSelectedWidth(), model.getNotSelectedHeight()));
        background.setImageDrawable(getContext().getDrawable(R.drawable.ic_tv_input_button_not_selected));
        mainImage.setImageDrawable(getContext().getDrawable(getNotSelectedImageId()));

    }

    private void setSelectedState() {
        container.setLayoutParams(new BaseCardView.LayoutParams(model.getSelectedWidth(), model.getSelectedHeight()));
        background.setImageDrawable(getContext().getDrawable(R.drawable.ic_tv_input_button_selected));
        mainImage.setImageDrawable(getContext().getDrawable(getSelectedImageId()));
    }

    public void updateUi(TvInputModel model) {
        this.model = model;
        setNotSelectedState();
        // Clicks on the whole card go to the model's listener, replacing any listener from an
        // earlier bind.
        setOnClickListener(this.model.getListener());
    }


}
