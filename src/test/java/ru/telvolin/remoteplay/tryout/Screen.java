package ru.telvolin.remoteplay.tryout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import standin.StreamComputer;

import ru.telvolin.remoteplay.Loopback;

/** A tryout's stand-ins (STOMP relay and stream computer), and its screen saved and read out. */
public class Screen extends Loopback {
    /**
     * Created with the rule but started only in before().
     */
    private final StreamComputer computer = new StreamComputer("tryout");

    @Override
    protected void before() throws Throwable {
        // The relay comes up first; the computer is started after it.
        startRelay();
        computer.start();
    }

    @Override
    protected void after() {
        // The finally block makes super.after() run even when stopping the computer is
        // interrupted.
        try {
            computer.stop();
        } catch (InterruptedException e) {
            // after() declares no checked exceptions, so the interruption is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        } finally {
            super.after();
        }
    }

    /** Saves the activity's screen as <build dir>/<name>-screen.png and prints its texts. */
    public void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written under the buildDir system property when it is set, otherwise under "target".
        File file = new File(System.getProperty("buildDir", "target"), name + "-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath() + "; its texts:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here skips a hidden or gone view together with everything beneath it.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
