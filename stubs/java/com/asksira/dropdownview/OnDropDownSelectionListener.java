// Stand-in for the DropDownView library (not served by any registry): told when an item is chosen.
package com.asksira.dropdownview;

public interface OnDropDownSelectionListener {
    void onItemSelected(DropDownView view, int position);
}
