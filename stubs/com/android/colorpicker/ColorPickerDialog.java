/*
 * Stand-in for the colour picker library's ColorPickerDialog (com.android.colorpicker), which is
 * not served here: a framework DialogFragment with a titled grid of colour swatches; tapping one
 * hands its colour to the listener and closes the dialog.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.GridLayout;

public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    private int titleResId, selectedColor, columns;
    private int[] colors;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    /** The size argument is kept for the callers; swatches here have one size. */
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        // The library saves these in the fragment's arguments; this stub keeps them in fields
        // only, so a recreated dialog loses them.
        this.titleResId = titleResId;
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.columns = columns;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(columns);
        int side = Math.round(48 * getResources().getDisplayMetrics().density);
        int margin = side / 8;
        grid.setPadding(margin, margin, margin, margin);
        for (int color : colors) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(new ColorPickerSwatch(getActivity(), color, color == selectedColor, this), params);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(titleResId).setView(grid).create();
    }

    @Override
    public void onColorSelected(int color) {
        // The library skips a null listener; this stub calls it regardless and throws when none
        // was set.
        listener.onColorSelected(color);
        dismiss();
    }
}
