package ru.telvolin.remoteplay.ui.tv.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.b_2;
import androidx.leanback.widget.x_2;

/**
 * Abstract {@link androidx.leanback.widget.x_2} super class for implementing custom rendering
 * of card views that display a {@link TvInputModel}.
 */
public abstract class AbstractCardPresenter<T extends b_2> extends x_2 {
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
    public final void onBindViewHolder(x_2.a_2 viewHolder, Object model) {
        // Every item bound through this presenter must be a TvInputModel, otherwise the cast
        // throws.
        TvInputModel mediaItemModel = (TvInputModel) model;
        // The unchecked cast relies on onCreateViewHolder having wrapped a T; a holder from
        // another presenter fails with ClassCastException here.
        onBindViewHolder(mediaItemModel, (T) viewHolder.h);
    }

    @Override
    public final x_2.a_2 onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        // The holder keeps the card view as its view, which the bind and unbind overrides cast
        // back to T.
        return new a_2(cardView);
    }

    @Override
    public final void onUnbindViewHolder(x_2.a_2 viewHolder) {
        // Forwards to the typed hook, which does nothing unless a subclass overrides it.
        onUnbindViewHolder((T) viewHolder.h);
    }

    /**
     * Called when the given card view is being unbound.
     *
     * @param cardView the card view to unbind
     */
    public void onUnbindViewHolder(T cardView) {}

}
