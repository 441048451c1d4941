/*
 * Row for one selectable option: it inflates item_radio into itself, and setData fills the caption
 * and hint and shows the checked marker only when the row is selected.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.remoteplay.R;

public class CustomRadiobutton extends ConstraintLayout{
  public CustomRadiobutton(@NonNull Context context) {
    super(context);

    LayoutInflater.from(context).inflate(R.layout.item_radio, this);

  }

  public void setData(String caption, String hint, boolean isChecked) {
    final TextView captionText = findViewById(R.id.caption);
    captionText.setText(caption);

    final TextView hintText = findViewById(R.id.hint);
    hintText.setText(hint);
    // INVISIBLE rather than GONE keeps the marker's space reserved when the row is unchecked.
    final View checked = findViewById(R.id.radio_btn_checked);
    checked.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    invalidate();
  }

}
