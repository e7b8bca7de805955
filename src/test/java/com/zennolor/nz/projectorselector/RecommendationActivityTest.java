/*
 * Checks the recommendation form: how each size field fills the other three, the lumens figure,
 * how resolution limits the aspect spinner, the whole-number toast, the search intent the
 * recommend button sends, and the app-indexing calls across start and stop. type follows setText
 * with a key release. select idles the main looper so that a posted selection callback runs before
 * the next check.
 */
package com.zennolor.nz.projectorselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

	static RecommendationActivity form() {
		return Robolectric.buildActivity(RecommendationActivity.class).setup().get();
	}

	/** Sets the field's text and releases a key on it, as typing the last digit does. */
	static void type(RecommendationActivity form, int id, String text) {
		EditText field = (EditText) form.findViewById(id);
		field.setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
	}

	static String text(RecommendationActivity form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	static void select(RecommendationActivity form, int spinner, int position) {
		((Spinner) form.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachSizeFieldFillsTheOtherThreeFromTheAspect() {
		RecommendationActivity form = form();
		type(form, R.id.diagonalInch, "100");
		// With the default aspect, the widths are the diagonal times about 0.8716, the ratio for
		// 16:9. So 2540 mm gives 2213.9, shown truncated as 2213, and 100 in gives 87.16, shown as
		// 87.
		assertEquals("2540", text(form, R.id.diagonalMetric));
		assertEquals("87", text(form, R.id.widthInch));
		assertEquals("2213", text(form, R.id.widthMetric));

		type(form, R.id.widthMetric, "1000");
		assertEquals("44", text(form, R.id.diagonalInch));
		assertEquals("1117", text(form, R.id.diagonalMetric));
		assertEquals("38", text(form, R.id.widthInch));

		type(form, R.id.diagonalMetric, "2032");
		assertEquals("79", text(form, R.id.diagonalInch));
		assertEquals("68", text(form, R.id.widthInch));
		assertEquals("1771", text(form, R.id.widthMetric));

		// Position 2 makes the width 0.8 of the diagonal, as for 4:3. So 80 in wide gives 100 in,
		// 2540 mm, and 2032 mm wide.
		select(form, R.id.aspectSpinner, 2);
		type(form, R.id.widthInch, "80");
		assertEquals("100", text(form, R.id.diagonalInch));
		assertEquals("2540", text(form, R.id.diagonalMetric));
		assertEquals("2032", text(form, R.id.widthMetric));
	}

	@Test
	public void lumensFollowTheLightLevelAndTheWidthInMillimetres() {
		RecommendationActivity form = form();
		type(form, R.id.diagonalInch, "100");
		assertEquals("1000", text(form, R.id.lumensRequired));
		select(form, R.id.luxSpinner, 4);
		// 2754 is twice the 1377 that light level 3 gives for the same 100 in screen in the
		// recommend test below.
		assertEquals("2754", text(form, R.id.lumensRequired));
	}

	@Test
	public void resolutionPicksTheAspectList() {
		RecommendationActivity form = form();
		Spinner aspect = (Spinner) form.findViewById(R.id.aspectSpinner);
		select(form, R.id.resolutionSpinner, 1);
		// Position 1 fixes the aspect at 4:3 and disables the spinner, so 80 in wide gives 100 in.
		assertEquals("4:3", aspect.getSelectedItem());
		assertFalse(aspect.isEnabled());
		type(form, R.id.widthInch, "80");
		assertEquals("100", text(form, R.id.diagonalInch));
		select(form, R.id.resolutionSpinner, 2);
		// The aspect list is swapped per resolution: two entries for position 2, and three again
		// for position 0.
		assertEquals(2, aspect.getAdapter().getCount());
		assertTrue(aspect.isEnabled());
		select(form, R.id.resolutionSpinner, 0);
		assertEquals(3, aspect.getAdapter().getCount());
	}

	@Test
	public void numberThatIsNotWholeGivesTheToast() {
		RecommendationActivity form = form();
		type(form, R.id.diagonalInch, "2.5");
		assertEquals("Invalid Number Entered - Values Must Be Whole Numbers", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.diagonalMetric));
	}

	@Test
	public void recommendListsOnlyProjectorsPassingEveryFilter() {
		RecommendationActivity form = form();
		((CheckBox) form.findViewById(R.id.wirelessCheckbox)).setChecked(true);
		type(form, R.id.diagonalInch, "100");
		type(form, R.id.throwDistance, "3000");
		select(form, R.id.luxSpinner, 3);
		form.findViewById(R.id.recommendbutton).performClick();

		Intent search = shadowOf(form).getNextStartedActivity();
		assertTrue(search.getBooleanExtra("wireless", false));
		assertEquals(0, search.getIntExtra("resolution", -1));
		assertEquals(0, search.getIntExtra("aspect", -1));
		assertEquals(3000, search.getIntExtra("throwdistance", -1));
		assertEquals(100, search.getIntExtra("screeninches", -1));
		assertEquals(1377, search.getIntExtra("lumens", -1));
		// Built from this intent, the catalog applies every filter. Two rows remain, the HB700
		// pair that the throw filter alone keeps in CatalogActivityTest, with HB700 W second.
		CatalogActivity c = Robolectric.buildActivity(CatalogActivity.class, search).setup().get();
		assertEquals(2, ((ListView) c.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("HB700 W", c.allProjectors.get(1).model);
	}

	@Test
	public void appIndexViewActionRunsFromStartToStop() {
		// AppIndexApi is a static singleton, so its started list is emptied first in case an
		// earlier test left actions in it.
		AppIndex.AppIndexApi.started.clear();
		ActivityController<RecommendationActivity> controller = Robolectric.buildActivity(RecommendationActivity.class).create();
		// client is a private field, read by reflection; after create alone it exists but is not
		// connected.
		GoogleApiClient client = ReflectionHelpers.getField(controller.get(), "client");
		assertFalse(client.isConnected());
		controller.start();
		assertTrue(client.isConnected());
		assertEquals(1, AppIndex.AppIndexApi.started.size());
		controller.stop();
		assertFalse(client.isConnected());
		// end throws for an action never started and also for a disconnected client. An empty list
		// therefore means stop ended the very action that start began, before disconnecting.
		assertTrue(AppIndex.AppIndexApi.started.isEmpty());
	}
}
