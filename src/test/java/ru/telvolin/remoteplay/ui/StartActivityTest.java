package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.telvolin.remoteplay.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstRunModalShowsOnceAndCloses() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        View modal = activity.findViewById(R.id.modal_with_bg);
        assertEquals(View.VISIBLE, modal.getVisibility());
        activity.findViewById(R.id.modal_close_btn).performClick();
        assertEquals(View.GONE, modal.getVisibility());

        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.modal_with_bg).getVisibility());
    }
}
