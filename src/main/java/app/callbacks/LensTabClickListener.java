/*
 * Switches the lens picker to one category. It stores the category on the activity, restyles every
 * chip in the tab row so only the chip at the category's position looks selected, then rebuilds
 * the carousel. The category number must therefore equal its chip's index in the row.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.belrivia.app.LensActivity;

public final class LensTabClickListener implements View.OnClickListener {

    public final LensActivity activity;

    public final int category;

    public final LinearLayout tabRow;

    @Override
    public final void onClick(View view) {
        LensActivity lensActivity = this.activity;
        lensActivity.selectedCategory = this.category;
        int child = 0;
        while (child < this.tabRow.getChildCount()) {
            lensActivity.styleChip((TextView) this.tabRow.getChildAt(child), child == this.category);
            child++;
        }
        lensActivity.refreshCarousel();
    }

    public LensTabClickListener(LensActivity lensActivity, int category, LinearLayout linearLayout) {
        this.activity = lensActivity;
        this.category = category;
        this.tabRow = linearLayout;
    }
}
