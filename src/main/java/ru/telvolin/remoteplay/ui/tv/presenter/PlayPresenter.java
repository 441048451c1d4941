/*
 * Renders each String item as a leanback ImageCardView whose title is that string, with the fixed
 * text "content", a 313x176 main image area and one shared default image. onCreateViewHolder loads
 * the two background colors and the default image into fields, so they are set before any card is
 * bound. Each card it creates switches its background between those colors whenever its selected
 * state changes. Unbinding clears the card's image references.
 */
package ru.telvolin.remoteplay.ui.tv.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import ru.telvolin.remoteplay.R;

public class PlayPresenter extends Presenter {
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;
    private Drawable mDefaultCardImage;

    /**
     * Picks the selected or default color loaded in onCreateViewHolder; before the first create
     * both fields are still -1.
     */
    private void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        view.setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items must be Strings; any other type fails this cast with a ClassCastException.
        String gameName = (String) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        cardView.setTitleText(gameName);
        cardView.setContentText("content");
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setMainImage(mDefaultCardImage);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // These are reloaded on every view holder creation and shared by all cards from this
        // presenter.
        mDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.default_background);
        mSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = parent.getResources().getDrawable(R.drawable.play_btn, null);

        ImageCardView gameCardView =
                new ImageCardView(parent.getContext()) {
                    @Override
                    public void setSelected(boolean selected) {
                        updateCardBackgroundColor(this, selected);
                        super.setSelected(selected);
                    }
                };

        gameCardView.setFocusable(true);
        gameCardView.setFocusableInTouchMode(true);
        // Sets the starting color, because setSelected has not been called on a fresh card.
        updateCardBackgroundColor(gameCardView, false);
        return new Presenter.ViewHolder(gameCardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Release image references held by the card
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
