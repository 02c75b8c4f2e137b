package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.belrivia.app.LensActivity;

/**
 * Selects a category and restyles every chip in the tab row to match.
 */
public final class LensTabClickListener implements View.OnClickListener {

    public final LensActivity activity;

    public final int category;

    public final LinearLayout tabRow;

    @Override
    public final void onClick(View view) {
        int i = this.category;
        LensActivity lensActivity = this.activity;
        lensActivity.selectedCategory = i;
        ViewGroup linearLayout = this.tabRow;
        int child = 0;
        // Every child must be a TextView, and its position must equal its category, or the cast
        // fails or the wrong chip is highlighted.
        while (child < linearLayout.getChildCount()) {
            TextView textView = (TextView) linearLayout.getChildAt(child);
            lensActivity.styleChip(textView, child == i);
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
