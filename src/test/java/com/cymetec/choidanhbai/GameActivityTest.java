/*
 * Runs GameActivity under Robolectric through a subclass that skips libGDX's GL view and records
 * what the activity hands over or receives. The tests check the listener given to libGDX, that
 * each connectivity broadcast puts exactly one network event on the listener's queue, and that the
 * time-left rectangle reports its time-out only once.
 */
package com.cymetec.choidanhbai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.game.card.royal.views.TimeLeftRectangle;
import com.game.royal.client.assembler.GameAssemblerApplicationListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    // libGDX's own view needs GL, which Robolectric lacks: this keeps the listener it is handed.
    public static class TestGameActivity extends GameActivity {
        /**
         * Set by initializeForView during onCreate; the tests read it back as the game listener.
         */
        ApplicationListener handed;
        /**
         * Counts TIME_OUT messages only; every message still reaches GameActivity's own handling
         * afterwards.
         */
        int timeOuts;

        @Override
        public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
            handed = listener;
            // A plain View gives the activity a content view without any GL surface.
            return new View(this);
        }

        @Override
        public void onMessage(String message) {
            if (TimeLeftRectangle.TIME_OUT.equals(message)) {
                timeOuts++;
            }
            super.onMessage(message);
        }
    }

    private static TestGameActivity create() {
        // create() runs onCreate only; the activity is never started or resumed.
        return Robolectric.buildActivity(TestGameActivity.class).create().get();
    }

    @Test
    public void handsTheGameListenerToLibgdx() {
        assertTrue(create().handed instanceof GameAssemblerApplicationListener);
    }

    @Test
    public void putsEachNetworkChangeOnTheGameQueue() {
        TestGameActivity activity = create();
        GameAssemblerApplicationListener listener = (GameAssemblerApplicationListener) activity.handed;

        // Robolectric's connectivity service reports an active network by default, so the first
        // broadcast is expected to read as ONLINE.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        List events = listener.getEventQueue().takeEvents();
        assertEquals(1, events.size());
        assertEquals(AndroidNetworkState.ONLINE.getValue(), ((AndroidNetworkEvent) events.get(0)).getType().intValue());

        // Clearing the active network info makes the next broadcast read as lost.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        events = listener.getEventQueue().takeEvents();
        assertEquals(1, events.size());
        assertEquals(AndroidNetworkState.ISLOST.getValue(), ((AndroidNetworkEvent) events.get(0)).getType().intValue());
    }

    @Test
    public void rectangleTellsTheActivityOnceWhenItsTimeRunsOut() {
        TestGameActivity activity = create();
        activity.showTimeLeftRectangle(10, 20, 100, 50, 1000, false);
        View content = activity.findViewById(android.R.id.content);
        // Views get their sizes only after measure and layout, so the content is laid out at 800
        // by 480 before the rectangle's width is read.
        content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 800, 480);
        TimeLeftRectangle rectangle = activity.timeLeftRectangle;
        assertEquals(100, rectangle.getWidth());

        // Five updates of 100 add up to 500, half of the 1000 passed above, and bring no time-out.
        for (int i = 0; i < 5; i++) {
            rectangle.update(100);
        }
        assertEquals(0, activity.timeOuts);
        // A hundred more updates go 10,000 further, yet the count stays at one and the rectangle
        // ends up hidden.
        for (int i = 0; i < 100; i++) {
            rectangle.update(100);
        }
        assertEquals(1, activity.timeOuts);
        assertEquals(View.INVISIBLE, rectangle.getVisibility());
    }
}
