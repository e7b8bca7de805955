/*
 * Runs the catalog's add button into the quotes screen and checks that added projectors last. The
 * first quotes screen saves the four series, one opened with an empty intent reads them back, and
 * reusing the same add intent appends four more after them.
 */
package com.zennolor.nz.projectorselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest {

	static ListView quotes(Intent intent) {
		return (ListView) Robolectric.buildActivity(QuotesActivity.class, intent).setup().get().findViewById(R.id.quotesList);
	}

	@Test
	public void addedProjectorsAreKeptAndShownByANewQuotesScreen() {
		CatalogActivity c = CatalogActivityTest.catalogMode();
		c.findViewById(R.id.addButton).performClick();
		Intent add = shadowOf(c).getNextStartedActivity();
		assertEquals(QuotesActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(4, quotes(add).getAdapter().getCount());

		// An empty intent has no projectors extra, so these four rows come only from what the
		// first screen saved.
		ListView list = quotes(new Intent());
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("ST200", CatalogActivityTest.text(row, R.id.label));
		assertEquals("XGA 1024x768", CatalogActivityTest.text(row, R.id.secondLine));
		assertTrue(CatalogActivityTest.hasIcon(row.findViewById(R.id.icon)));

		list.performItemClick(null, 3, 3);
		// The list's context is the QuotesActivity that built it, so its shadow holds the detail
		// intent.
		Intent detail = shadowOf((QuotesActivity) list.getContext()).getNextStartedActivity();
		assertEquals("ST200", ((Projector) detail.getSerializableExtra("projector")).model);

		// A second add is saved after the first.
		assertEquals(8, quotes(add).getAdapter().getCount());
		assertEquals(8, quotes(new Intent()).getAdapter().getCount());
	}
}
