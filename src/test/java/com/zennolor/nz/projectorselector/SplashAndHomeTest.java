/*
 * Checks the splash delay, that a splash opens home at most once, and the home screen's entries.
 * Idling 1900 ms and then 100 ms more pins the delay to two seconds: nothing is started before it,
 * and home is started and the splash finishes after it.
 */
package com.zennolor.nz.projectorselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {

	@Test
	public void splashOpensHomeAfterTwoSecondsAndFinishes() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftOrRotatedOpensHomeAtMostOnce() {
		ActivityController<SplashScreen> back = Robolectric.buildActivity(SplashScreen.class).setup();
		back.get().finish();
		back.pause().stop().destroy();
		ActivityController<SplashScreen> rotated = Robolectric.buildActivity(SplashScreen.class).setup().recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Started activities are read from one shared record, so one home intent followed by null
		// means that neither the splash destroyed early nor the instance replaced on recreate
		// opened home too.
		assertEquals(MainActivity.class.getName(), shadowOf(rotated.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(rotated.get()).getNextStartedActivity());
	}

	@Test
	public void homeEntriesOpenInOrderAndMenuInflates() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// RoboMenu takes the place of the menu the framework would pass, and true is what lets the
		// menu show.
		assertTrue(home.onCreateOptionsMenu(new RoboMenu(home)));

		home.findViewById(R.id.currentQuotes).performClick();
		assertEquals(QuotesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.projectorCatalog).performClick();
		Intent catalog = shadowOf(home).getNextStartedActivity();
		assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
		// The catalog entry sets catalogmode, the extra that gives the unfiltered series list in
		// CatalogActivityTest.
		assertTrue(catalog.getBooleanExtra("catalogmode", false));
		home.findViewById(R.id.projectorRecommendation).performClick();
		assertEquals(RecommendationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.throwDistanceCalculator).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		// The calculator entry opens a web page by ACTION_VIEW instead of an app activity, so only
		// the action and host are checked.
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("calculator.example", page.getData().getHost());
	}
}
