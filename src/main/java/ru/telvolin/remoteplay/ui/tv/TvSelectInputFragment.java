/*
 * Lets a TV user choose between a physical and a virtual gamepad before connecting. Two cards are
 * shown in a leanback HorizontalGridView, fed through an ArrayObjectAdapter and an
 * ItemBridgeAdapter. Each card model carries its own click handler, which calls navigateToQr with
 * its flag. That opens the QR screen with the device id from this fragment's arguments. A
 * selection listener keeps the selected state on the focused card only, so the highlight follows
 * D-pad focus.
 */
package ru.telvolin.remoteplay.ui.tv;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.tv.presenter.TvInputModel;
import ru.telvolin.remoteplay.ui.tv.presenter.TvInputPresenter;

/**
 * @noinspection unused
 */
public class TvSelectInputFragment extends Fragment {
    /**
     * TypedValue scales the value by display density and the cast truncates it; at density 2.0,
     * 148 dp becomes 296 px.
     */
    @SuppressWarnings("SameParameterValue")
    public static int dpToPx(float dp, @NonNull Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The bundle uses QrCodeFragment's own keys, so that fragment's onCreate reads both the id and
     * the mode from it.
     */
    private void navigateToQr(boolean isVirtual) {
        Bundle bundle = new Bundle();
        bundle.putString(QrCodeFragment.ARG_DEVICE_ID, deviceId);
        bundle.putBoolean(QrCodeFragment.ARG_IS_VIRTUAL, isVirtual);
        NavHostFragment.findNavController(this).navigate(
                R.id.action_tvSelectInputFragment_to_qrCodeFragment, bundle);
    }
    
    
    
    /**
     * Same key string as QrCodeFragment.ARG_DEVICE_ID, so the id passes through both screens under
     * one name.
     */
    public static final String ARG_DEVICE_ID = "deviceId";
    private @Nullable String deviceId;



    public static TvSelectInputFragment newInstance(String deviceId) {
        TvSelectInputFragment fragment = new TvSelectInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    public TvSelectInputFragment() {
        // Required empty public constructor
    }

    private void selectPhysical() { navigateToQr(false); }

    private void selectVirtual() { navigateToQr(true); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments deviceId stays null and is passed on as null to the QR screen.
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_tv_select_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter builds each card's view from a TvInputModel.
        ArrayObjectAdapter presenterAdapter =
                new ArrayObjectAdapter(new TvInputPresenter(getContext()));

        // Both cards get the same four converted sizes and differ only in their string argument
        // and click handler.
        presenterAdapter.add(new TvInputModel(
                dpToPx(225, getContext()),
                dpToPx(130, getContext()),
                dpToPx(255, getContext()),
                dpToPx(148,getContext()),
                "physical", v -> selectPhysical()));

        presenterAdapter.add(new TvInputModel(
                dpToPx(225, getContext()),
                dpToPx(130, getContext()),
                dpToPx(255, getContext()),
                dpToPx(148, getContext()),
                "virtual", v -> selectVirtual()));

        // Bridges the presenter-based adapter to the RecyclerView that the grid extends.
        ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(presenterAdapter);

        HorizontalGridView grid = requireView().findViewById(R.id.tv_select_input_grid);
        grid.setAdapter(bridgeAdapter);
        grid.setGravity(Gravity.CENTER);
        // Focus starts on the grid, so D-pad input moves between the cards right away.
        grid.requestFocus();
        // The row height uses the same 148 dp as the last size given to each card.
        grid.setRowHeight(dpToPx(148, getContext()));
        grid.setItemSpacing(dpToPx(15, getContext()));
        grid.setOnChildViewHolderSelectedListener(new ItemViewSelectedListener());
    }
    
    
    
    /**
     * Reacts to selection, not clicks; the click handlers live in each TvInputModel.
     */
    private final class ItemViewSelectedListener extends OnChildViewHolderSelectedListener {
        /**
         * Every attached child is cleared before the focused one is marked, so at most one card
         * appears selected; if nothing has focus, none does.
         */
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, int subposition) {
            super.onChildViewHolderSelected(parent, itemViewHolder, position, subposition);
            
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++)
                parent.getChildAt(i).setSelected(false);

            if (parent.getFocusedChild() != null)
                parent.getFocusedChild().setSelected(true);
        }

        @Override
        public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, int subposition) {
            // Only calls the superclass; positioning adds no behaviour here.
            super.onChildViewHolderSelectedAndPositioned(parent, itemViewHolder, position, subposition);
        }
    }
}
