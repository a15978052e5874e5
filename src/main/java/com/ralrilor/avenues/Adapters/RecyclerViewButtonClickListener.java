/*
 * Callback for a per-row location button, given the tapped view and the row position.
 */
package com.ralrilor.avenues.Adapters;

import android.view.View;

public interface RecyclerViewButtonClickListener {
    void onGoToLocation(View view, int position);
}
