// Stand-in for the QR encoder androidmads.library.qrgenearator (QRGenerator), which no registry
// here serves: a small working replacement on ZXing core.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code: dark modules in the black colour (black unless set), the rest white.
 * Only the text type ("TEXT_TYPE") is supported; the data is encoded as given.
 */
public class QRGEncoder {

    private final String contents;
    private final int dimension;
    private int colorBlack = Color.BLACK;

    /**
     * @param data      the text to encode
     * @param bundle    unused; the text type takes no extra data
     * @param type      the content type, "TEXT_TYPE"
     * @param dimension width and height of the bitmap in pixels
     */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        this.contents = data;
        this.dimension = dimension;
    }

    /**
     * Sets the colour of the dark modules.
     */
    public void setColorBlack(int color) {
        colorBlack = color;
    }

    /**
     * Encodes the data into a dimension x dimension bitmap (larger when the code needs more
     * pixels), with ZXing's default quiet zone.
     *
     * @return the bitmap, or null when the data does not fit in a QR code
     */
    public Bitmap getBitmap() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // ZXing's default ISO-8859-1 cannot hold other characters.
        if (!contents.chars().allMatch(c -> c <= 0xFF)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
