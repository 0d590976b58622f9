/*
 * Checks that StickerView's count mode limits how many stickers it holds. In its starting mode two
 * added stickers give two entries in stickerMap, while in SINGLE mode the map ends with one entry
 * holding the newest bitmap.
 */
package com.valtaza.imgedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    @Test
    public void singleModeKeepsOnlyTheNewestSticker() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        Bitmap first = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.addSticker(first);
        view.addSticker(second);
        // The two bitmaps are distinct objects of the same size, and both are kept.
        assertEquals(2, view.stickerMap.size());

        view.setCountMode(StickerView.CountMode.SINGLE);
        view.addSticker(first);
        view.addSticker(second);
        // The map held two entries before the mode change, so the test requires the earlier
        // stickers to go as well, not just the one added first in SINGLE mode.
        assertEquals(1, view.stickerMap.size());
        assertSame(second, view.stickerMap.values().iterator().next().bitmap);
    }
}
