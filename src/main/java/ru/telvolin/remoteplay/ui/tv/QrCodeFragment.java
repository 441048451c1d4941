/*
 * Shows a connection QR code drawn over a mascot image for a TV device. The arguments carry a
 * device id and whether a virtual gamepad is connecting. The link is chosen in onStart, then a
 * single background thread builds a new bitmap: the mascot first, then the QR code, then a logo on
 * a white square, with every offset scaled from a 722-pixel-wide reference. The result is posted
 * back to the ImageView. For a physical gamepad, onViewCreated also swaps five instruction texts
 * for their alternates.
 */
package ru.telvolin.remoteplay.ui.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidmads.library.qrgenearator.QRGEncoder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.telvolin.remoteplay.R;

public class QrCodeFragment extends Fragment {



    /**
     * The keys match the bundle built by TvSelectInputFragment; newInstance sets only the device
     * id, so ARG_IS_VIRTUAL then reads as false.
     */
    @NonNull public static final String ARG_IS_VIRTUAL = "isVirtual", ARG_DEVICE_ID = "deviceId";
    private @Nullable String deviceId;
    private boolean isVirtualGamepad;

    private static final String TAG = QrCodeFragment.class.getName();

    /**
     * One worker per fragment instance, and tasks run in order, so repeated onStart calls queue
     * their drawings one after another.
     */
    private final @NonNull Executor taskQueue = Executors.newSingleThreadExecutor();

    /**
     * Scales a coordinate from the 722-wide reference; for example, a 1444-pixel-wide mascot gives
     * a multiplier of 2, so 437 becomes 874.
     */
    private float getScaled(int value, float multiplier) { return value * multiplier; }
    
    public static QrCodeFragment newInstance(String deviceId) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }
    
    public QrCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_DEVICE_ID);
            isVirtualGamepad = getArguments().getBoolean(ARG_IS_VIRTUAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_qr_code_to_connect, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        ImageView view = requireView().findViewById(R.id.tv_qr_code_mascot);
        // Taken now, while attached: the task may run after the fragment has left.
        Context context = requireContext();
        // The mode selects one of two link prefixes; deviceId is appended by string concatenation,
        // so a null id becomes the text "null".
        String qrCodeLink = (isVirtualGamepad
                ? "https://connect.example/connect-with-gamepad/?deviceId="
                : "https://connect.example/connect-from-client/?deviceId=") + deviceId;
        taskQueue.execute(() -> {
            // The drawable is cast to BitmapDrawable, so the ImageView must hold a bitmap-backed
            // image.
            Bitmap bitmap = ((BitmapDrawable)view.getDrawable()).getBitmap();
            // For example, a 361-pixel-wide mascot gives a multiplier of 0.5 and a QR code of 218
            // pixels, since 218.5 is truncated by the int cast.
            float multiplier = ((float) bitmap.getWidth()) / 722;
            QRGEncoder qrCode = 
                    new QRGEncoder(qrCodeLink, null, "TEXT_TYPE",
                    (int) getScaled(437, multiplier));
            qrCode.setColorBlack(context.getColor(R.color.tv_qr_code_color));
            Bitmap qrCodeBitmap = qrCode.getBitmap();
            // Drawing goes into a new bitmap of the same size and config, so the source bitmap is
            // not changed.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(qrCodeBitmap, getScaled(160, multiplier), getScaled(300, multiplier), null);
            Bitmap logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tv_qr_code_logo),
                    (int) getScaled(50, multiplier), (int) getScaled(50, multiplier), false);
            Paint whiteBack = new Paint();
            whiteBack.setColor(Color.WHITE);
            // The white square spans 54 reference units, from 351 to 405; the 50-unit logo at 353
            // leaves a 2-unit border on each side.
            canvas.drawRect(getScaled(351, multiplier), getScaled(501, multiplier), getScaled(405, multiplier), getScaled(555, multiplier), whiteBack);
            canvas.drawBitmap(logo, getScaled(353, multiplier), getScaled(503, multiplier), null);
            
            // The view is changed on the main thread only.
            view.post(() -> view.setImageBitmap(result));
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs only for a physical gamepad; i takes the values 1 to 5, and both the view ids and
        // the string resources are looked up by their formatted names.
        if (!isVirtualGamepad) {
            for (int i = 1; i < 6; i++) {
                ((TextView) requireView().findViewById(
                        getResources().getIdentifier(
                                String.format("stepN%d", i), "id", getContext().getPackageName())))
                        .setText(getResources().getIdentifier(
                                String.format("tv_qr_code_instruction_step%d_alt", i), "string",
                                getContext().getPackageName()));
            }
            // Redraws the instruction container after its texts were replaced.
            requireView().findViewById(R.id.tv_connect_instructions).invalidate();
        }
    }
}
