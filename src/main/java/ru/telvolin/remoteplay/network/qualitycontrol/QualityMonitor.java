/*
 * Collects stream statistics from two sources, the server's JSON stats and WebRTC RTCStats, into
 * one map keyed by display labels, and renders them as a text report with one "label: value" line
 * per label. Each merge overwrites only its own labels and then posts a QualityMonitorReport on
 * the default EventBus. Once init has registered the instance, a QualityMonitorRequest event also
 * posts the current report; deinit unregisters it. A label with no value yet prints as "null",
 * because the map lookup returns null.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RTCStats;

import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorReport;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorRequest;

public class QualityMonitor {

        private final Map<String, Object> stats = new HashMap<>();

        /**
         * The list order sets the report's line order, and the merge methods reach labels by
         * index. Inserting or reordering entries shifts which value lands under which label.
         */
        private final List<String> labels = Arrays.asList("Ping", "FPS", "Server FPS", "Queue FPS", "Target BitRate", "Grab",
                "Encode", "Resolution", "Send Video", "Send Audio", "framesDropped", "packetsLost", "nackCount", "lastJitter", "GPU", "Preset", "Candidate type");

        public void deinit() {
            EventBus.getDefault().unregister(this);
        }

        public String getReport() {
            return labels.stream()
                    .map(s -> s + ": " + stats.get(s))
                    .collect(Collectors.joining("\n"));
        }

        public void init() {
            EventBus.getDefault().register(this);
        }

        /**
         * A missing or mistyped key makes getString or getDouble throw JSONException. Puts already
         * made in this call stay, the remaining ones are skipped, and no report is posted.
         */
        public void mergeServerStats(JSONObject stats) {
            try {
                this.stats.put(labels.get(0), stats.getString("ping") + " ms");
                this.stats.put(labels.get(2), stats.getString("serverfps"));
                this.stats.put(labels.get(3), stats.getString("serverqueuefps"));
                // The value is divided by 1024 twice, so 10485760 is shown as "10.0 MBit/s".
                this.stats.put(labels.get(4), stats.getDouble("target_bitrate") / 1024 / 1024 + " MBit/s");
                this.stats.put(labels.get(5), stats.getDouble("grab") + " ms");
                this.stats.put(labels.get(6), stats.getDouble("encodefull") + " ms");
                this.stats.put(labels.get(8), stats.getDouble("sendsamples_video") + " ms");
                this.stats.put(labels.get(9), stats.getDouble("sendsamples_audio") + " ms");
                this.stats.put(labels.get(14), stats.getString("manufacturer"));
                this.stats.put(labels.get(15), stats.getString("preset"));
                EventBus.getDefault().post(new QualityMonitorReport(getReport()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The members map is read by name; an absent member gives null, so the resolution then
         * reads "null*null".
         */
        public void mergeWebRtcStats(RTCStats rtcStats) {
            this.stats.put(labels.get(1), rtcStats.getMembers().get("framesPerSecond"));
            this.stats.put(labels.get(7), rtcStats.getMembers().get("frameWidth") + "*" + rtcStats.getMembers().get("frameHeight"));
            this.stats.put(labels.get(10), rtcStats.getMembers().get("framesDropped"));
            this.stats.put(labels.get(11), rtcStats.getMembers().get("packetsLost"));
            this.stats.put(labels.get(12), rtcStats.getMembers().get("nackCount"));
            this.stats.put(labels.get(13), rtcStats.getMembers().get("jitter") + " sec");
            EventBus.getDefault().post(new QualityMonitorReport(getReport()));
        }

        /**
         * Registered only between init and deinit; it runs on an EventBus background thread and
         * posts the report built from whatever the map holds at that moment.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onRequest(QualityMonitorRequest request){
            EventBus.getDefault().post(new QualityMonitorReport(getReport()));
        }

        /**
         * Only stores the value; it shows up in the next report posted by a merge or a request.
         */
        public void setCandidateType(String candidate) {
            this.stats.put(labels.get(16), candidate);
        }
}
