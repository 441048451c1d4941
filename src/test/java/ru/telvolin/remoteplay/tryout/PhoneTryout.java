/*
 * Lays out the start screen at a phone-sized configuration, drawn with native graphics. It then
 * hands the activity to the Screen rule, which saves the window as a PNG and prints the visible
 * texts.
 */
package ru.telvolin.remoteplay.tryout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.telvolin.remoteplay.ui.StartActivity;

/**
 * The phone's start screen, saved to target/phone-screen.png, its texts printed:
 * mvn -q test -Dtest=PhoneTryout -Dsurefire.failIfNoSpecifiedTests=false &&
 * cat target/surefire-reports/ru.telvolin.remoteplay.tryout.PhoneTryout-output.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneTryout {
    @Rule
    public final Screen screen = new Screen();

    @Test
    public void phone() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size to draw at.
        ActivityController<StartActivity> phone = Robolectric.buildActivity(StartActivity.class).setup();
        screen.show(phone.get(), "phone");
        phone.pause().stop().destroy();
    }
}
