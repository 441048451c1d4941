/*
 * Makes a new TvInputView from the presenter's context for each card, and on bind passes the
 * TvInputModel to updateUi.
 */
package ru.telvolin.remoteplay.ui.tv.presenter;

import android.content.Context;

public class TvInputPresenter extends AbstractCardPresenter<TvInputView> {

    public TvInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TvInputModel model, TvInputView cardView) {
        cardView.updateUi(model);
    }

    @Override
    protected TvInputView onCreateView() {
        return new TvInputView(getContext());
    }
}
