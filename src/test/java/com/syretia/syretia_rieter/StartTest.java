/*
 * Checks the launcher flow under Robolectric. The launch intent opens the guide, which has four
 * pages and an enter button on the last page and leads to the main screen. A second launch within
 * the same test is expected to finish at once and forward straight to the main screen.
 */
package com.syretia.syretia_rieter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syretia.syretia_rieter.login.activity.Activity_Guide;
import com.syretia.syretia_rieter.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher shows the guide on the first launch and the main screen after it. */
public class StartTest extends AppTest {

    static Activity launchFromIcon() {
        SyretiaEngineerApplication app = SyretiaEngineerApplication.getInstance();
        // The package's launch intent is used, as a tap on the icon would, while the activity is
        // built as Activity_Guide.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Activity_Guide.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsGuideThenMain() {
        Activity guide = launchFromIcon();
        ViewPager pager = guide.findViewById(R.id.vp_guideimgs);
        assertEquals(4, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.guideTv);
        // Moves to the last of the four pages, where the enter button must be visible.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        click(enter);
        // Entering finishes the guide, and next then asserts that the started screen is
        // MainActivity.
        assertTrue(guide.isFinishing());
        next(MainActivity.class);

        Activity again = launchFromIcon();
        // After the first pass, the guide finishes during setup instead of showing its pages.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
