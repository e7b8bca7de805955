/*
 * Checks the catalog screen against the app's projector data: the per-series list, the detail
 * screen a tap opens, brightness parsing, the throw-distance filter, the empty-result dialog and
 * the email text. catalog runs the activity through setup, so loading and any filtering in
 * onCreate are done before a test looks. text and hasIcon read views by id and are shared with
 * QuotesActivityTest.
 */
package com.zennolor.nz.projectorselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {

	/**
	 * putExtras copies the given intent's extras, so callers pass a bare Intent only to carry
	 * values.
	 */
	static CatalogActivity catalog(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtras(extras);
		return Robolectric.buildActivity(CatalogActivity.class, intent).setup().get();
	}

	static CatalogActivity catalogMode() {
		return catalog(new Intent().putExtra("catalogmode", true));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Fails with ClassCastException or NullPointerException, rather than returning false, when the
	 * view holds no bitmap drawable.
	 */
	static boolean hasIcon(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null;
	}

	@Test
	public void catalogModeShowsOneRowPerSeriesWithIcon() {
		CatalogActivity c = catalogMode();
		ListView list = (ListView) c.findViewById(R.id.listView1);
		// Four rows, one per series, in the order PX300, LV500, HB700, ST200, which the email text
		// also shows.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("LV500", text(row, R.id.label));
		assertEquals("WUXGA 1920x1200", text(row, R.id.secondLine));
		assertTrue(hasIcon(row.findViewById(R.id.icon)));
		assertTrue(new File(c.getFilesDir(), "st200.png").exists());
	}

	@Test
	public void tappedRowOpensItsDetail() {
		CatalogActivity c = catalogMode();
		ListView list = (ListView) c.findViewById(R.id.listView1);
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(c).getNextStartedActivity();
		assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
		DetailViewActivity d = Robolectric.buildActivity(DetailViewActivity.class, detail).setup().get();
		View screen = d.getWindow().getDecorView();
		assertEquals("HB700", text(screen, R.id.modelName));
		assertEquals("DLP", text(screen, R.id.dlpText));
		assertEquals("Wireless Available", text(screen, R.id.wirelessText));
		assertEquals("3000 lumens", text(screen, R.id.brightnessText));
		assertEquals("3.1 kg", text(screen, R.id.weightText));
		assertEquals("15000:1", text(screen, R.id.contrastText));
		assertEquals("FHD 1920x1080", text(screen, R.id.resolutionText));
		assertEquals("8000 hours", text(screen, R.id.lamplifeText));
		assertEquals("HDMI x2; USB", text(screen, R.id.inputsText));
		assertEquals("projectors.example/hb700fhd", text(screen, R.id.weblinkText));
		assertTrue(hasIcon(d.findViewById(R.id.modelIcon)));
	}

	@Test
	public void brightnessIsParsedWhateverTheContrastLength() {
		CatalogActivity c = catalogMode();
		c.getData();
		for (Projector p : c.allProjectors) {
			// The number must be positive and must begin the text, so "3000 lumens" needs
			// brightnessNumber 3000; the failure message shows the text.
			assertTrue(p.brightness, p.brightnessNumber > 0 && p.brightness.startsWith("" + p.brightnessNumber));
		}
	}

	@Test
	public void throwFilterKeepsModelsWhoseRangeHoldsTheDistance() {
		CatalogActivity c = catalogMode();
		c.getData();
		// These are the same values the recommendation test sends as throwdistance and
		// screeninches. Only the two HB700 variants are kept, in their loaded order.
		c.filterByThrowDistance(3000, 100);
		assertEquals(2, c.allProjectors.size());
		assertEquals("HB700 FHD", c.allProjectors.get(0).model);
		assertEquals("HB700 W", c.allProjectors.get(1).model);
	}

	@Test
	public void searchThatNothingMatchesShowsDialogWhoseButtonLeaves() {
		// Without catalogmode the activity filters on creation, and a 100000 throw distance leaves
		// no model, which raises the dialog.
		CatalogActivity c = catalog(new Intent().putExtra("throwdistance", 100000).putExtra("screeninches", 100));
		assertTrue(c.allProjectors.isEmpty());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Recommendation", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's click is delivered through a message, so the looper must idle before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.isFinishing());
	}

	@Test
	public void emailSendsTheListWithTheQuoteNotes() {
		CatalogActivity c = catalogMode();
		c.findViewById(R.id.emailButton).performClick();
		// The started intent wraps the mail intent, which is read from its EXTRA_INTENT.
		Intent mail = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String list = "PX300\nprojectors.example/px300x\n\nLV500\nprojectors.example/lv500wu\n\n"
				+ "HB700\nprojectors.example/hb700fhd\n\nST200\nprojectors.example/st200x\n\n";
		assertEquals(list, mail.getStringExtra(Intent.EXTRA_TEXT));
		// With no quote prepared there is no subject, and the body is just the list: model, link
		// and a blank line for each.
		assertFalse(mail.hasExtra(Intent.EXTRA_SUBJECT));

		// prepareQuote's second argument is put unchanged before the list, newlines included, and
		// its first becomes the subject.
		c.prepareQuote("Main Hall", "Ceiling mount\n\n");
		c.findViewById(R.id.emailButton).performClick();
		mail = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Ceiling mount\n\n" + list, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Main Hall", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
