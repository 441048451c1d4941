/*
 * Checks the first-run modal on TvStartActivity. The first instance shows it; any key hides it and
 * is consumed, and once it is hidden the same key is not consumed. A second instance built after
 * the first is destroyed does not show it, so the seen state outlives one activity.
 */
package ru.telvolin.remoteplay.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telvolin.remoteplay.R;

/** TvStartActivity's first-run modal. */
@RunWith(RobolectricTestRunner.class)
public class TvStartModalTest {

    @Test
    public void firstRunModalShowsOnceAndAnyKeyClosesItAndIsConsumed() {
        ActivityController<TvStartActivity> first = Robolectric.buildActivity(TvStartActivity.class).setup();
        View modal = first.get().findViewById(R.id.modal_with_bg);
        assertEquals(View.VISIBLE, modal.getVisibility());
        // Z has no other role on this screen, so whether it is consumed depends only on the modal.
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z);
        assertTrue(first.get().dispatchKeyEvent(key));
        assertEquals(View.GONE, modal.getVisibility());
        // Once the modal is gone, nothing else takes this key.
        assertFalse(first.get().dispatchKeyEvent(key));
        // The first instance is torn down before the second is built, so the second sees only what
        // the first left behind.
        first.pause().stop().destroy();

        ActivityController<TvStartActivity> second = Robolectric.buildActivity(TvStartActivity.class).setup();
        assertEquals(View.GONE, second.get().findViewById(R.id.modal_with_bg).getVisibility());
        second.pause().stop().destroy();
    }
}
