/*
 * Builds an explicit intent for CallActivity and starts it from the caller's activity. The
 * intent's data is a play URI on a fixed host carrying the given hash, and it holds a fixed room
 * id extra.
 */
package ru.telvolin.remoteplay.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ru.telvolin.remoteplay.ui.CallActivity;

public class StartWebRtcHelper {
    private static Intent getBasicIntent(String hash, Activity activity) {
        Intent intent = new Intent(activity, CallActivity.class);

        String host = "https://stream.example";
        // The hash is concatenated into the query exactly as given.
        Uri uri = Uri.parse(host + "/play?hash=" + hash);

        intent.setData(uri);

        String roomId = "ars";

        intent.putExtra("org.appspot.apprtc.ROOMID", roomId);

        return intent;
    }

    public static void startWebRtc(String hash, Activity activity) {
        activity.startActivity(getBasicIntent(hash, activity));
    }
}
