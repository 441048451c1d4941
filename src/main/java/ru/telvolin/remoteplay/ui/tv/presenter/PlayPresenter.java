package ru.telvolin.remoteplay.ui.tv.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.leanback.widget.j_2;
import androidx.leanback.widget.x_2;

import ru.telvolin.remoteplay.R;

public class PlayPresenter extends x_2 {
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;
    /**
     * The -1 values only hold until the first onCreateViewHolder call loads the real colours.
     */
    private int mSelectedBackgroundColor = -1;
    private int mDefaultBackgroundColor = -1;
    private Drawable mDefaultCardImage;

    private void updateCardBackgroundColor(j_2 view, boolean selected) {
        int color = selected ? mSelectedBackgroundColor : mDefaultBackgroundColor;

        view.setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(x_2.a_2 viewHolder, Object item) {
        // Items bound here must be Strings; any other type throws ClassCastException.
        String gameName = (String) item;
        j_2 cardView = (j_2) viewHolder.h;

        cardView.setTitleText(gameName);
        cardView.setContentText("content");
        // Fixed 313 by 176 size for every card, whatever the item.
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        cardView.setMainImage(mDefaultCardImage);
    }

    @Override
    public x_2.a_2 onCreateViewHolder(ViewGroup parent) {

        // Colours and the default image are reloaded on every view creation, so all cards share
        // the values from the most recent parent.
        mDefaultBackgroundColor = androidx.core.content.a_2.c(parent.getContext(), R.color.default_background);
        mSelectedBackgroundColor = androidx.core.content.a_2.c(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = parent.getResources().getDrawable(R.drawable.play_btn, null);

        j_2 gameCardView =
                new j_2(parent.getContext()) {
                    @Override
                    public void setSelected(boolean selected) {
                        // Background is updated before the superclass reacts, so the new colour is
                        // in place when selection state changes.
                        updateCardBackgroundColor(this, selected);
                        super.setSelected(selected);
                    }
                };

        gameCardView.setFocusable(true);
        gameCardView.setFocusableInTouchMode(true);
        // Sets the unselected colour now, because setSelected may not be called before the first
        // draw.
        updateCardBackgroundColor(gameCardView, false);
        return new x_2.a_2(gameCardView);
    }

    @Override
    public void onUnbindViewHolder(x_2.a_2 viewHolder) {
        j_2 cardView = (j_2) viewHolder.h;
        // Release image references held by the card
        cardView.setBadgeImage(null);
        // Clearing both images lets a recycled card drop its drawables until it is bound again.
        cardView.setMainImage(null);
    }
}
