package ru.telvolin.remoteplay.ui.tv.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

/**
 * Abstract {@link androidx.leanback.widget.Presenter} super class for implementing custom rendering
 * of card views that display a {@link TvInputModel}.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = AbstractCardPresenter.class.getSimpleName();

    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    /** Returns current context. */
    public Context getContext() {
        return mContext;
    }

    /**
     * Called when the given model should be rendered on the given card view
     *
     * @param model object holding the data for display
     */
    public abstract void onBindViewHolder(TvInputModel model, T cardView);

    /**
     * Called to create the card view.
     *
     * @return The created card view
     */
    protected abstract T onCreateView();

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object model) {
        // Every item bound through this presenter must be a TvInputModel, otherwise the cast
        // throws.
        TvInputModel inputModel = (TvInputModel) model;
        // The unchecked cast relies on onCreateViewHolder having wrapped a T; a holder from
        // another presenter fails with ClassCastException here.
        onBindViewHolder(inputModel, (T) viewHolder.view);
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        // The holder keeps the card view as its view, which the bind and unbind overrides cast
        // back to T.
        return new ViewHolder(cardView);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Forwards to the typed hook, which does nothing unless a subclass overrides it.
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Called when the given card view is being unbound.
     *
     * @param cardView the card view to unbind
     */
    public void onUnbindViewHolder(T cardView) {}

}
