/*
 * Opens the guide screen from the launcher, checks that it lists four videos, and checks that a
 * row's play button starts an ACTION_VIEW intent for that row's link. With Robolectric set to
 * resolve activities, the same tap finds no app that can open the link, and the row shows the
 * "Something went wrong" toast instead.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideVideosTest {

    @Test
    public void theGuideVideosAreListedAndPlayOpensTheirLink() {
        MainActivity main = App.launch();
        App.click(main, R.id.btn_how_to_use);
        HowToUseActivity guide = App.next(main, HowToUseActivity.class);
        RecyclerView list = guide.findViewById(R.id.RecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Clients: add and edit a client", ((TextView) App.row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        // The play button of the second row opens that video's link, not the first one's.
        App.row(list, 1).findViewById(R.id.ic_play).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/guide/kalyan-entry", intent.getDataString());

        // with no app that can open the link, the row says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // After checkActivities(true), starting an intent that no activity can handle fails, so
        // the row shows its error toast instead.
        App.row(list, 1).findViewById(R.id.ic_play).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
