/*
 * Tests LensActivity's lens picker and its lens renderer without a camera. The picker tests tap
 * category chips, carousel tiles and slots, then read selectedLenses, selectedSlot, the status
 * label and toasts. They also relaunch the activity to see the first slot's lens and its category
 * restored from preferences. The renderer tests draw plain bitmaps with a hand-made face or
 * cut-out and count the pixels that changed inside or outside a rectangle.
 */
package za.co.belrivia.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.*;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.FrameResult;
import app.callbacks.LensCatalog;
import app.callbacks.LensTransform;

/** LensActivity's lens picker and renderer. */
@RunWith(RobolectricTestRunner.class)
public class LensPickerTest {
    /**
     * Plain frame colour; any pixel that differs from it was drawn by a lens.
     */
    static final int GRAY = 0xFF808080;

    static LensActivity launch() { return Robolectric.buildActivity(LensActivity.class).setup().get(); }

    /**
     * The index of a lens in LensCatalog.lensNames, the value kept in selectedLenses; -1 if the
     * name is absent.
     */
    static int lens(String name) { return asList(LensCatalog.lensNames).indexOf(name); }

    static ViewGroup chips(LensActivity l) {
        // Reaches the category chip row: child 1 of the carousel's parent, then that view's first
        // child.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) l.lensCarousel.getParent()).getChildAt(1)).getChildAt(0);
    }

    /** Taps the carousel tile of a lens of the shown category (0: no lens). */
    static void tapTile(LensActivity l, int tile) { l.lensCarouselRow.getChildAt(tile).performClick(); }

    /**
     * Slot views sit at even indices of slotRow, so slot 1 is child 2.
     */
    static void tapSlot(LensActivity l, int slot) { l.slotRow.getChildAt(slot * 2).performClick(); }

    static String label(LensActivity l) { return l.statusLabel.getText().toString(); }

    @Test
    public void pickerFillsAndSelectsSlotsAndRestoresTheFirstLensWithItsCategory() {
        LensActivity l = launch();
        assertEquals("Choose a Chatmoji to turn into a lens", label(l));
        chips(l).getChildAt(5).performClick();
        assertEquals(5, l.selectedCategory);
        // The chosen chip's text turns dark while the others stay white.
        assertEquals(0xFF05283A, ((TextView) chips(l).getChildAt(5)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) chips(l).getChildAt(0)).getCurrentTextColor());
        assertEquals("astronaut lens", l.lensCarouselRow.getChildAt(1).getContentDescription());

        tapTile(l, 4);
        // Tile 4 of category 5 is the rocket lens; it fills slot 0 while slot 1 stays -1.
        assertArrayEquals(new int[]{lens("rocket"), -1}, l.selectedLenses);
        assertEquals("Rocket  ·  tap + to combine two", label(l));
        // One filled slot makes slotRow hold three children, against one when nothing is chosen.
        assertEquals(3, l.slotRow.getChildCount());
        tapSlot(l, 1);
        assertEquals("Now pick a second lens to combine", label(l));
        // Picking for slot 1 the lens already in slot 0 is refused with a toast and changes
        // nothing.
        tapTile(l, 4);
        assertEquals("That lens is already in the other slot", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, l.selectedLenses[1]);
        tapTile(l, 9);
        assertEquals("Rocket + Ufo", label(l));
        ViewGroup second = (ViewGroup) l.slotRow.getChildAt(2);
        // The second slot's last child removes its lens and selects slot 0 again.
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertArrayEquals(new int[]{lens("rocket"), -1}, l.selectedLenses);
        assertEquals(0, l.selectedSlot);

        // The new activity reads the same preferences, so it restores rocket in slot 0 and shows
        // category 5.
        LensActivity next = launch();
        assertArrayEquals(new int[]{lens("rocket"), -1}, next.selectedLenses);
        assertEquals(5, next.selectedCategory);
        assertEquals(0xFF05283A, ((TextView) chips(next).getChildAt(5)).getCurrentTextColor());
        assertEquals("Rocket  ·  tap + to combine two", label(next));
    }

    @Test
    public void slotRules() {
        LensActivity l = launch();
        tapTile(l, 1);
        tapSlot(l, 1);
        tapTile(l, 2);
        // Only the lens in slot 0 is remembered.
        assertEquals("big_eyes", l.preferences.getString("lens_last", ""));
        // Clearing slot 1 selects slot 0 again.
        tapTile(l, 0);
        assertArrayEquals(new int[]{0, -1}, l.selectedLenses);
        assertEquals(0, l.selectedSlot);
        // Clearing slot 0 moves the second lens down.
        tapSlot(l, 1);
        tapTile(l, 2);
        tapSlot(l, 0);
        tapTile(l, 0);
        assertArrayEquals(new int[]{1, -1}, l.selectedLenses);
        // An unknown remembered name leaves slot 0 empty and the first category shown.
        l.preferences.edit().putString("lens_last", "gone").commit();
        LensActivity next = launch();
        assertArrayEquals(new int[]{-1, -1}, next.selectedLenses);
        assertEquals(0, next.selectedCategory);
        assertEquals(1, next.slotRow.getChildCount());
    }

    static Bitmap filled(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Width and height are taken from the bitmap, so a frame always matches its pixels.
     */
    static FrameResult frame(Bitmap b, LensTransform face, Bitmap cutout) {
        FrameResult f = new FrameResult();
        f.frame = b; f.width = b.getWidth(); f.height = b.getHeight(); f.face = face; f.cutout = cutout;
        return f;
    }

    static Bitmap draw(LensActivity l, FrameResult f, int w, int h, int... lenses) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        l.lensRenderer.draw(new Canvas(out), f, w, h, 0, lenses);
        return out;
    }

    static LensTransform face() {
        LensTransform t = new LensTransform();
        // Eyes at (100, 90) facing along x, with a scale of 1.5.
        t.eyeCenterX = 100; t.eyeCenterY = 90; t.dirX = 1; t.scale = t.faceScale = 1.5f;
        t.faceCenterX = t.faceCenterY = 100; t.faceWidth = t.faceHeight = 80;
        return t;
    }

    /** Pixels of b inside (in) or outside the rectangle r that are not the colour c. */
    static int changed(Bitmap b, Rect r, boolean in, int c) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) if (r.contains(x, y) == in && b.getPixel(x, y) != c) n++;
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rendererPutsAFaceLensOnTheFaceAndABackdropBehindThePerson() {
        LensActivity l = launch();
        // The 512-unit art square at 1.5/8 scale (52..148, 48..144), its eye point (256, 224) on the eyes.
        Bitmap masked = draw(l, frame(filled(200, 200, GRAY), face(), null), 200, 200, lens("wink"), -1);
        // 512 x 1.5 / 8 = 96 px of art; the eye point (256, 224) times 0.1875 is (48, 42), and
        // placing it on the eyes at (100, 90) puts the top left at (52, 48). The rect reaches one
        // pixel further each way.
        Rect art = new Rect(51, 47, 149, 145);
        assertEquals(0, changed(masked, art, false, GRAY));
        assertTrue(changed(masked, art, true, GRAY) > 2000);

        Bitmap cutout = filled(200, 200, Color.TRANSPARENT);
        new Canvas(cutout).drawRect(60, 60, 140, 140, paint(Color.RED));
        // Slot 0 is empty and slot 1 holds the beach backdrop, with a red square as the person's
        // cut-out.
        Bitmap backdrop = draw(l, frame(filled(200, 200, GRAY), null, cutout), 200, 200, -1, lens("beach"));
        Rect body = new Rect(60, 60, 140, 140);
        assertEquals(0, changed(backdrop, body, true, Color.RED));
        // Outside the 80 px square lie 40000 - 6400 = 33600 pixels, of which more than 20000 must
        // show the backdrop, while the square stays red.
        assertTrue(changed(backdrop, body, false, GRAY) > 20000);
    }

    static Paint paint(int color) { Paint p = new Paint(); p.setColor(color); return p; }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rendererRules() {
        LensActivity l = launch();
        // A face lens waits for a face, a backdrop for a cut-out.
        Bitmap none = draw(l, frame(filled(200, 200, GRAY), null, null), 200, 200, lens("wink"), lens("beach"));
        assertEquals(0, changed(none, new Rect(), false, GRAY));
        // The frame covers the target, centred, cropping what overflows.
        Bitmap wide = filled(200, 100, Color.BLUE);
        new Canvas(wide).drawRect(0, 0, 100, 100, paint(Color.RED));
        // The 200 x 100 frame fits the 100 x 100 target at scale 1, centred, so source x 50..150
        // is shown: red 50..100 fills the left half and blue the right.
        Bitmap out = draw(l, frame(wide, null, null), 100, 100, -1, -1);
        assertEquals(0, changed(out, new Rect(0, 0, 50, 100), true, Color.RED));
        assertEquals(0, changed(out, new Rect(0, 0, 50, 100), false, Color.BLUE));
    }
}
