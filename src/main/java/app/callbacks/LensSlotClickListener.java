/*
 * Handles taps in the lens picker. Mode 0 puts the tapped lens, or a negative index meaning none,
 * into the slot being edited; other modes only choose which slot is being edited. The two-entry
 * selectedLenses array never ends up with the same lens in both slots, and an emptied first slot
 * is refilled from the second.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import za.co.belrivia.app.LensActivity;

public final class LensSlotClickListener implements View.OnClickListener {

    public final int mode;

    public final LensActivity activity;

    public final int lensIndex;

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            int index = this.lensIndex;
            LensActivity lensActivity = this.activity;
            lensActivity.selectedSlot = index;
            lensActivity.refreshSlots();
            lensActivity.refreshCarousel();
            return;
        }
        LensActivity lensActivity = this.activity;
        int slot = lensActivity.selectedSlot;
        int otherSlot = 1 - slot;
        int[] lenses = lensActivity.selectedLenses;
        int otherLens = lenses[otherSlot];
        int lens = this.lensIndex;
        // A lens already in the other slot is refused with a toast, while clearing (negative) is
        // always allowed. For example, with slots {3, 5} and slot 0 being edited, tapping 5 is
        // refused.
        if (lens < 0 || lens != otherLens) {
            lenses[slot] = lens;
            // Only a lens placed in the first slot is remembered, by its name, in preferences.
            if (slot == 0 && lens >= 0) {
                lensActivity.preferences.edit().putString("lens_last", LensCatalog.lensNames[lens]).apply();
            }
            if (lensActivity.selectedSlot == 1 && lens < 0) {
                lensActivity.selectedSlot = 0;
            }
            // Clearing slot 0 in {-1, 5} moves lens 5 up, giving {5, -1}.
            if (lensActivity.selectedSlot == 0 && lens < 0) {
                int secondLens = lenses[1];
                if (secondLens >= 0) {
                    lenses[0] = secondLens;
                    lenses[1] = -1;
                }
            }
            lensActivity.refreshSlots();
            lensActivity.refreshCarousel();
            return;
        }
        Toast.makeText(lensActivity, "That lens is already in the other slot", Toast.LENGTH_SHORT).show();
    }

    public LensSlotClickListener(LensActivity lensActivity, int index, int mode) {
        this.mode = mode;
        this.activity = lensActivity;
        this.lensIndex = index;
    }
}
