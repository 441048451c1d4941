/*
 * A settings pane entry that inflates pane_phone_settings into itself, shows a name and switches
 * between an active and an inactive look. The XML constructor reads the paneName and isActive
 * attributes and applies them, and setActive changes the look later.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.remoteplay.R;

public class SettingsCategoryView extends ConstraintLayout {
    private String paneName;
    private boolean isActive;
    private TextView nameTextView;

    /**
     * Inflates the layout only; no name or look is applied until setActive is called.
     */
    public SettingsCategoryView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(
                R.layout.pane_phone_settings, this
        );
    }

    public SettingsCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(
                R.layout.pane_phone_settings, this
        );
        // With zero default style attribute and resource, values come only from the XML attributes
        // and the theme.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SettingsCategoryView,
                0, 0);

        try {
            paneName = a.getString(R.styleable.SettingsCategoryView_paneName);
            isActive = a.getBoolean(R.styleable.SettingsCategoryView_isActive, false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }
        nameTextView = findViewById(R.id.pane_name);
        nameTextView.setText(paneName);

        // Applies the initial look. The isActive attribute defaults to inactive.
        setActive(isActive);
    }

    /**
     * Active: gradient background, full opacity and a visible vertical line. Inactive: transparent
     * background, 0.6 opacity, and the line set to INVISIBLE so the layout does not shift.
     */
    public void setActive(boolean active) {
        isActive = active;
        if (isActive) {
            setBackground(getContext().getDrawable(R.drawable.phone_settings_active_pane_gradient));
            setAlpha(1.0f);
            findViewById(R.id.vertical_line).setVisibility(VISIBLE);
        } else {
            setBackground(getContext().getDrawable(android.R.color.transparent));
            setAlpha(0.6f);
            findViewById(R.id.vertical_line).setVisibility(INVISIBLE);
        }
        invalidate();
    }
}
