/*
 * Shows quality monitor reports as text inside the stats pane of the settings screen. The fragment
 * listens on the default EventBus for as long as its view exists. On the main thread, each
 * QualityMonitorReport replaces the text field with the report's value.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @noinspection unused
 */
public class StreamStatsFragment extends Fragment {



    @Nullable private TextView statsField;

    public static StreamStatsFragment newInstance() {
        StreamStatsFragment fragment = new StreamStatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public StreamStatsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registered before the layout is returned, and so before onViewCreated binds statsField;
        // onDestroyView removes the registration, giving one registration per view lifetime.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_stream_stats, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStats(QualityMonitorReport report) {
        // Each report overwrites the previous text, so only the latest report is shown.
        statsField.setText(report.getValue());
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statsField = requireView().findViewById(R.id.statsField);
    }
}
