package ru.telvolin.remoteplay.tryout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.telvolin.remoteplay.ui.tv.TvSelectInputFragment;

/**
 * The TV's start screen once connected, saved to target/tv-screen.png, its texts printed:
 * mvn -q test -Dtest=TvTryout -Dsurefire.failIfNoSpecifiedTests=false &&
 * cat target/surefire-reports/ru.telvolin.remoteplay.tryout.TvTryout-output.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvTryout {
    @Rule
    public final Screen screen = new Screen();

    /**
     * Screen.before has already started the relay and the computer, which the TV side connects to.
     */
    @Test
    public void tv() throws Exception {
        // The TV activity comes from the rule; screen.tv() hands it back for saving.
        screen.startTv(TvSelectInputFragment.class);
        screen.show(screen.tv().get(), "tv");
    }
}
