/*
 * Checks the cards PlayPresenter creates and binds. A new card is focusable, and its background
 * colour follows its selected state. Binding sets the title from the item, a fixed content text
 * and a main image of fixed size. Unbinding clears the image.
 */
package ru.telvolin.remoteplay.ui.tv.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.telvolin.remoteplay.R;

/** The game cards that PlayPresenter draws. */
@RunWith(RobolectricTestRunner.class)
public class PlayPresenterTest {

    /**
     * The cast fails the test if the background is anything but a plain colour.
     */
    private static int background(ImageCardView card) {
        return ((ColorDrawable) card.getBackground()).getColor();
    }

    @Test
    public void cardShowsGameAndFollowsSelection() {
        // The card is built in the app's TV theme rather than the bare application context, so it
        // gets the same styled attributes as on the TV.
        Context tv = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RemotePlay_Tv);
        PlayPresenter presenter = new PlayPresenter();
        // The FrameLayout only serves as a parent with the themed context.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(tv));
        ImageCardView card = (ImageCardView) holder.view;
        assertTrue(card.isFocusable());
        int unselected = ContextCompat.getColor(tv, R.color.default_background);
        assertEquals(unselected, background(card));
        // Selecting the card must switch its background at once, and deselecting must switch it
        // back.
        card.setSelected(true);
        assertEquals(ContextCompat.getColor(tv, R.color.selected_background), background(card));
        card.setSelected(false);
        assertEquals(unselected, background(card));

        presenter.onBindViewHolder(holder, "Game");
        assertEquals("Game", card.getTitleText().toString());
        // The content text is the fixed word "content" whatever the bound item is.
        assertEquals("content", card.getContentText().toString());
        assertNotNull(card.getMainImage());
        ViewGroup.LayoutParams size = card.getMainImageView().getLayoutParams();
        // The main image is sized 313 by 176 pixels by the presenter.
        assertEquals(313, size.width);
        assertEquals(176, size.height);

        presenter.onUnbindViewHolder(holder);
        // Unbinding clears the image, so a reused card does not show the previous game's image.
        assertNull(card.getMainImage());
    }
}
