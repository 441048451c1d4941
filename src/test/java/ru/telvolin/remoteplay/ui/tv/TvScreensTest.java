/*
 * Checks that each input card on the TV's selection screen opens a QR screen whose arguments,
 * decoded link and step texts belong to that card. Before each test, connectTv starts the relay
 * and the TV and records the device id the selection screen was opened with. select clicks a card
 * in the grid and returns the QR fragment; shownCode and step read what that fragment shows.
 * Between the two cards the tests pop the back stack, so the second select finds the selection
 * screen again.
 */
package ru.telvolin.remoteplay.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.telvolin.remoteplay.Loopback.waitFor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.navigation.fragment.NavHostFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.telvolin.remoteplay.Loopback;
import ru.telvolin.remoteplay.R;

/** The TV's input selection and QR screens, reached through a connected TvStartActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is drawn onto the mascot bitmap
public class TvScreensTest {
    @Rule
    public final Loopback loopback = new Loopback();
    /**
     * Read from the selection screen's arguments; the QR screen's arguments and decoded links are
     * checked against it.
     */
    private String deviceId;

    @Before
    public void connectTv() {
        // The relay must run before the TV starts: without it the TV lands on the connection error
        // screen, as TvStartActivityTest shows.
        loopback.startRelay();
        deviceId = loopback.startTv(TvSelectInputFragment.class).requireArguments().getString("deviceId");
    }

    /** Presses an input card (0 physical, 1 virtual) and waits for the QR screen. */
    private QrCodeFragment select(int card) {
        HorizontalGridView grid = loopback.tvScreen(TvSelectInputFragment.class).requireView()
                .findViewById(R.id.tv_select_input_grid);
        // Clicks the card's item view as a remote press would; the view holder for that position
        // must already be laid out, or the lookup returns null.
        grid.findViewHolderForAdapterPosition(card).itemView.performClick();
        return loopback.tvScreen(QrCodeFragment.class);
    }

    private static String step(QrCodeFragment qr, int n) {
        // The step views are found by name, so for n = 3 this looks up the id named stepN3 in the
        // app's package.
        int id = qr.getResources().getIdentifier("stepN" + n, "id", qr.requireContext().getPackageName());
        return ((TextView) qr.requireView().findViewById(id)).getText().toString();
    }

    /**
     * The text of the QR code the screen shows, or null while there is none. Read as a pure
     * barcode: ZXing's finder can mistake the logo in the middle for a finder pattern.
     */
    private static String shownCode(QrCodeFragment qr) {
        ImageView view = qr.requireView().findViewById(R.id.tv_qr_code_mascot);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel in row order, as getPixels fills it with a stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns the luminance values into black and white before the reader
            // samples the modules.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (ReaderException e) {
            // A failed decode is read as "no code yet", which lets waitFor keep polling until one
            // is drawn.
            return null;
        }
    }

    @Test
    public void eachInputCardOpensQrScreenForIt() {
        QrCodeFragment physical = select(0);
        assertEquals(deviceId, physical.requireArguments().getString("deviceId"));
        // Card 0 is the physical input, so isVirtual must be false.
        assertFalse(physical.requireArguments().getBoolean("isVirtual"));

        // Going back returns to the selection screen, so the next select can find and click the
        // grid again.
        NavHostFragment.findNavController(physical).popBackStack();
        assertTrue(select(1).requireArguments().getBoolean("isVirtual"));
    }

    @Test
    public void qrScreenShowsConnectLinkAndStepsForTheCard() {
        QrCodeFragment physical = select(0);
        // The code may not be drawn yet when the fragment is returned, so poll until the bitmap
        // decodes.
        waitFor("QR code", () -> shownCode(physical) != null);
        assertEquals("https://connect.example/connect-from-client/?deviceId=" + deviceId, shownCode(physical));
        // The physical card shows the five alternate step strings; their resource names are built
        // like the view ids, so n = 2 compares tv_qr_code_instruction_step2_alt with view stepN2.
        for (int n = 1; n <= 5; n++)
            assertEquals(physical.getString(physical.getResources().getIdentifier(
                    "tv_qr_code_instruction_step" + n + "_alt", "string", physical.requireContext().getPackageName())),
                    step(physical, n));

        NavHostFragment.findNavController(physical).popBackStack();
        QrCodeFragment virtual = select(1);
        waitFor("QR code", () -> shownCode(virtual) != null);
        assertEquals("https://connect.example/connect-with-gamepad/?deviceId=" + deviceId, shownCode(virtual));
        // The virtual card's first step uses the plain string, not the alternate one.
        assertEquals(virtual.getString(R.string.tv_qr_code_instruction_step1), step(virtual, 1));
    }
}
