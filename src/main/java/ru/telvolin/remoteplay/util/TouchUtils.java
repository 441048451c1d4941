/*
 * Touch helpers: a movement test for clicks, a duration test for long interactions and a one-shot
 * haptic tick.
 */
package ru.telvolin.remoteplay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class TouchUtils {
	public final static int CLICK_ACTION_THRESHOLD = 25;
	private static final long LONG_INTERACTION_TRESHOLD = 1000;

	// touch close enough
	public static boolean isAClick(float startX, float endX, float startY, float endY) {
		float differenceX = Math.abs(startX - endX);
		float differenceY = Math.abs(startY - endY);
		// The threshold is inclusive: moving 25 on an axis still counts as a click, but 25.1 does
		// not. Both axes must stay within it.
		return !(differenceX > CLICK_ACTION_THRESHOLD| differenceY > CLICK_ACTION_THRESHOLD);
	}

	public static boolean isLongInteraction(long startClickTime, long stopClickTime) {
		// Both times must use the same unit; a gap of exactly 1000 is not long, but 1001 is.
		return (stopClickTime - startClickTime) > LONG_INTERACTION_TRESHOLD;
	}

	@SuppressLint("MissingPermission")
	public static void vibrate(Context context) {
		if (context == null) return;
		Vibrator vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		// From Android 10 the predefined click effect is used; older versions vibrate for a fixed
		// 150 ms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
		} else {
			vibrator.vibrate(150);
		}
	}

}
