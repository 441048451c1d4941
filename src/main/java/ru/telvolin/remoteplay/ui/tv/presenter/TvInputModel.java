/*
 * Holds one input card's settings, all fixed at construction: its size when not selected and when
 * selected, a type string, and a click listener. TvInputView reads all of them in updateUi and on
 * each focus change.
 */
package ru.telvolin.remoteplay.ui.tv.presenter;

import android.view.View;

public class TvInputModel {
    /**
     * TvInputView inserts this into drawable names, so type "x" selects ic_tv_input_x_selected and
     * ic_tv_input_x_not_selected.
     */
    private final String type;
    private final int notSelectedWidth;
    private final int notSelectedHeight;
    private final int selectedWidth;
    private final int selectedHeight;
    private final View.OnClickListener listener;

    public TvInputModel(int notSelectedWidth, int notSelectedHeight, int selectedWidth,
                        int selectedHeight, String type, View.OnClickListener listener) {
        this.notSelectedWidth = notSelectedWidth;
        this.notSelectedHeight = notSelectedHeight;
        this.selectedWidth = selectedWidth;
        this.selectedHeight = selectedHeight;
        this.type = type;
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getNotSelectedHeight() {
        return notSelectedHeight;
    }

    public int getNotSelectedWidth() {
        return notSelectedWidth;
    }

    public int getSelectedHeight() {
        return selectedHeight;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public String getType() {
        return type;
    }
}
