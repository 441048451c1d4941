/*
 * Exercises the auto quality's decision rules on a service that is initialised before each test
 * and stopped after it. The rules are a warm-up after init with no decisions, minimum waits since
 * the last change before an increase or a decrease, and a decrease when recent fps falls well
 * below the longer average. Metrics are fed with chosen timestamps and decisions are asked for
 * chosen dates. Timing therefore comes from arguments, except in the one test that waits for the
 * service's own task to act.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telvolin.remoteplay.StreamSession;
import ru.telvolin.remoteplay.network.qualitycontrol.StreamQualityService.QualityAction;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;

/** The rules of the auto quality's decisions. */
@RunWith(RobolectricTestRunner.class)
public class StreamQualityServiceTest {
    private static final Resolution HD = new Resolution(1920, 1080);
    /**
     * One second in milliseconds; every time in these tests is written as a multiple of it.
     */
    private static final long S = 1000;

    private final StreamQualityService service = new StreamQualityService();
    private long start;

    @Before
    public void startService() {
        // Read just before init, so it is no later than the moment the warm-up starts counting
        // from.
        start = System.currentTimeMillis();
        service.init();
        // The computer streams HIGH quality at 60 fps.
        service.onReceivedStreamQuality(new ReceivedStreamQuality(60, QualityValue.HIGH, List.of(HD)));
    }

    @After
    public void stopService() {
        service.stop();
    }

    private void metric(long date, float fps) {
        service.onQualityMetric(new QualityMetric(new Date(date), fps, HD, 0));
    }

    private QualityAction decision(long date) {
        return service.makeQualityDecision(new Date(date));
    }

    @Test
    public void anIncreaseWaitsNinetySecondsAndADecreaseThirtySinceTheLastChange() {
        // Good frames far ahead count in every reference period below.
        long ahead = start + 1000 * S;
        metric(ahead, 60);
        // 11 s from now is past the 10 s warm-up. With the good frame in place the answer is
        // INCREASE until the service has made its first change.
        long probe = System.currentTimeMillis() + 11 * S;
        assertEquals(QualityAction.INCREASE, decision(probe));
        // The service's own task raises the quality once the 10 s warm-up is over.
        StreamSession.waitFor(() -> decision(probe) == QualityAction.NONE, "the first change");
        service.setCurrentQualityPolicy(QualityPolicy.MANUAL);
        // The change was made between the warm-up's end and now.
        long earliest = start + 10 * S;
        long latest = System.currentTimeMillis();

        // 60 s after even the latest possible change is still inside the 90 s wait.
        assertEquals(QualityAction.NONE, decision(latest + 60 * S));
        // 91 s after the latest possible change is past the wait wherever the change actually
        // fell.
        assertEquals(QualityAction.INCREASE, decision(latest + 91 * S));

        // A 0 fps metric at the same far time makes the frames bad, so the question turns to a
        // decrease.
        metric(ahead, 0);
        // 29 s after the earliest possible change is inside the 30 s wait however early the change
        // came. 31 s after the latest possible change is past it.
        assertEquals(QualityAction.NONE, decision(earliest + 29 * S));
        assertEquals(QualityAction.DECREASE, decision(latest + 31 * S));
    }

    @Test
    public void decisionsGoOnBeforeTheComputerNamesItsQuality() {
        StreamQualityService fresh = new StreamQualityService();
        fresh.init();
        try {
            // This service never got a ReceivedStreamQuality, yet a date past the warm-up still
            // yields NONE rather than an exception.
            assertEquals(QualityAction.NONE, fresh.makeQualityDecision(new Date(start + 11 * S)));
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void noDecisionDuringTheWarmUp() {
        // 10 fps, well under the 60 fps the computer streams, stamped inside the warm-up.
        metric(start + 5 * S, 10);
        // Asked at the current time, which is still inside the warm-up, so there is no decision.
        assertEquals(QualityAction.NONE, decision(System.currentTimeMillis()));
        // At 11 s the warm-up is over and the same low frame gives DECREASE.
        assertEquals(QualityAction.DECREASE, decision(start + 11 * S));
    }

    @Test
    public void aSharpDropAgainstTheLastHundredSecondsDecreases() {
        long now = start + 11 * S;
        // Four 200 fps metrics 50 s back make the 100 s average 200, or (800 + 60) / 5 = 172 if
        // the 60 fps metric counts too. Half of either is at least 86, which is above 60.
        for (int i = 0; i < 4; i++) {
            metric(now - 50 * S, 200);
        }
        // 60 fps meets the target, but is below half of the 100 s average.
        metric(now - S, 60);
        assertEquals(QualityAction.DECREASE, decision(now));
    }
}
