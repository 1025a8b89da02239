package com.mivorio.dev666270.app663430;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {

    /** Sets the manager on the gallery's grid before it is laid out, at the given width. */
    private static int spanCountOnceLaidOut(int gridWidth) {
        ActivityController<Gallery101828> controller = Robolectric.buildActivity(Gallery101828.class).create();
        RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.recycler);
        // Set before layout, so the first measure pass uses this width.
        grid.getLayoutParams().width = gridWidth;
        // 2 is the requested span count, which is kept when the grid is no wider than the screen.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(controller.get(), 2);
        grid.setLayoutManager(manager);
        // Layout happens during these steps. The span count is read only after the looper idles.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getSpanCount();
    }

    @Test
    public void keepsTheSpanCountWhenTheGridSpansTheScreen() {
        assertEquals(2, spanCountOnceLaidOut(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Test
    public void addsColumnsWhenTheGridIsWiderThanTheScreen() {
        // A 640 px grid on a 320 px screen: 4 columns keep a column of the 160 px that 2 have on the screen.
        assertEquals(4, spanCountOnceLaidOut(640));
    }
}
