// Stand-in for the DropDownView library (not served by any registry): a text view inflated from
// layouts that shows the selected item (or its hint, "-" by default) and, when tapped, lists the
// items in a dialog to choose from.
package com.asksira.dropdownview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownView extends TextView {

    private List<String> items = new ArrayList<>();
    private int selectingPosition = -1;
    private OnDropDownSelectionListener listener;

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getHint() == null) setHint("-");
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> setSelectingPosition(which))
                .show());
    }

    /** A new list clears the selection. */
    public void setDropDownItemList(List<String> items) {
        this.items = items;
        selectingPosition = -1;
        setText(null);
    }

    public void setOnSelectionListener(OnDropDownSelectionListener listener) {
        this.listener = listener;
    }

    /** Selects the item, shows it and tells the listener. */
    public void setSelectingPosition(int position) {
        selectingPosition = position;
        setText(items.get(position));
        if (listener != null) listener.onItemSelected(this, position);
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }
}
