/*
 * Accepts a link only when it uses https, one of the listed hosts and exactly one of the listed
 * paths, and has a hash query parameter.
 */
package ru.telvolin.remoteplay.util;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class URLUtils {
    private static final List<String> validPathes = Arrays.asList("/play/", "/comp/");
    private static final List<String> validHosts = Arrays.asList("stream.example", "cloud.example");

    public static boolean validatePlayLink(String input) {
        Uri uri = Uri.parse(input);

        if (uri == null) return false;

        if (!"https".equals(uri.getScheme())) return false;

        if (!validHosts.contains(uri.getHost())) return false;

        // The path must match exactly, trailing slash included, so "/play" is rejected.
        if (!validPathes.contains(uri.getPath())) return false;

	    Set<String> queryParams = uri.getQueryParameterNames();
	    return queryParams.contains("hash");
    }
}
