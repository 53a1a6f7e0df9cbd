/*
 * Walks every row of the duas list, reached through drawer entry 5, and checks which screen each
 * row opens. Only the ninth row also starts an activity, the Rabbana pager, whose intent is kept
 * and then built as its own activity to count its pages.
 */
package com.obvario.mymosque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DuasTest extends AppTestBase {

    // Job 15: each duas entry opens its screen; Rabbana starts the 40-page pager.
    @Test
    public void duasOpenTheirScreensAndTheRabbanaPager() {
        launch();
        Class<?>[] screens = {DuaIntroductionFragment.class, DuaBestTimeFragment.class, DuaApproachFragment.class,
                DuaKeepingFastFragment.class, DuaOpeningFastFragment.class, DuaAshraOneFragment.class,
                DuaAshraTwoFragment.class, DuaAshraThreeFragment.class, DuasListFragment.class,
                DuaPraisingAllahFragment.class};
        Intent rabbana = null;
        for (int i = 0; i < screens.length; i++) {
            // The drawer is used again on every pass because each click replaces the list with the
            // chosen screen.
            navigate(5);
            ListView list = activity.findViewById(R.id.duas_list_view);
            // Position and id are both i, since the list's click handling is driven by position
            // here.
            list.performItemClick(null, i, i);
            waitFor(() -> true);
            assertEquals(screens[i], screen().getClass());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Only index 8, the DuasListFragment row, starts an activity; every other row must
            // leave the started-activity queue empty.
            assertEquals(i == 8, started != null);
            if (started != null) rabbana = started;
        }
        assertEquals(ScreenSlidePagerActivity.class.getName(), rabbana.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the pager is built from
        // the captured intent to inspect its adapter.
        ScreenSlidePagerActivity pager = Robolectric.buildActivity(ScreenSlidePagerActivity.class, rabbana).setup().get();
        assertEquals(40, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
