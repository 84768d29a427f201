/*
 * Drives the app's screens end to end under Robolectric: each test starts an activity, acts on its
 * views and follows the intents it starts into the next screen. start builds an activity from an
 * explicit intent, and next takes the intent the previous screen started and checks its target.
 * page, items, tap and okDialog read or work the reader, list and dialog screens. All state passed
 * between screens lives in the preferences from prefs, under the keys chapter and bookmarks, which
 * tests seed before acting and check afterwards.
 */
package com.ixdavia.imam.pers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of shared/JOBS.md, driven through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * This is the one preferences file the screens share; tests write it before starting a screen
	 * and read it after an action.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs_ar", Context.MODE_PRIVATE);
	}

	/** Starts the activity that the intent names, as the system would, and shows it. */
	private static Activity start(Intent intent) throws Exception {
		// The intent must name an explicit component, because the activity class is loaded by that
		// name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume, and visible then attaches the window so that views
		// are laid out before anything is clicked or read.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** The intent that the activity started last, checked to name the expected screen. */
	private static Intent next(Activity from, Class<?> expected) {
		// Robolectric takes the intent off the shadow's queue of started activities, so two calls
		// check two different starts; when nothing was started the result is null and the next
		// line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String page(Activity reader) {
		return shadowOf((WebView) reader.findViewById(R.id.webkitbook)).getLastLoadedUrl();
	}

	private static void okDialog(String message) {
		// Only the dialog shown most recently is checked.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs the work queued by the neutral button, such as finishing and
		// starting the next screen, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity list, int position) {
		ListView view = ((ListActivity) list).getListView();
		// The position also serves as the item id, and the row view is the laid-out child at that
		// position.
		view.performItemClick(view.getChildAt(position), position, position);
	}

	private static String[] items(Activity list) {
		ListView view = ((ListActivity) list).getListView();
		String[] shown = new String[view.getAdapter().getCount()];
		// Each adapter item is cast to String, so these lists must hold plain strings.
		for (int i = 0; i < shown.length; i++) shown[i] = (String) view.getAdapter().getItem(i);
		return shown;
	}

	@Test
	public void readerShowsTheStoredChapterAndReloadsOnStart() {
		ActivityController<EbookActivity> controller = Robolectric.buildActivity(EbookActivity.class).setup();
		assertEquals("file:///android_asset/ch0.html", page(controller.get()));
		// Chapter 8 is written behind the running reader, and the restart sequence must then load
		// ch7.html. This shows the chapter is re-read on restart, not only on create, and that the
		// stored value sits one above the file index.
		prefs().edit().putInt("chapter", 8).commit();
		controller.pause().stop().restart().start().resume();
		assertEquals("file:///android_asset/ch7.html", page(controller.get()));
	}

	@Test
	public void openPicksAChapterCoverAndStartsANewReader() throws Exception {
		Activity reader = start(new Intent(RuntimeEnvironment.getApplication(), EbookActivity.class));
		reader.findViewById(R.id.btnOpen).performClick();
		assertTrue(reader.isFinishing());
		Activity list = start(next(reader, OpenActivity.class));
		assertEquals(8, ((ListActivity) list).getListView().getAdapter().getCount());
		tap(list, 4);
		// Tapping position 4 stores chapter 5, which the new reader shows as ch4.html.
		assertEquals(5, prefs().getInt("chapter", 0));
		assertTrue(list.isFinishing());
		assertEquals("file:///android_asset/ch4.html", page(start(next(list, EbookActivity.class))));
	}

	@Test
	public void askStartsAMailChooser() throws Exception {
		Activity reader = start(new Intent(RuntimeEnvironment.getApplication(), EbookActivity.class));
		reader.findViewById(R.id.btnAsk).performClick();
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Ask Question", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"contact@ebook.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Une question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void marksMenuAddsOnceAndLeadsToItsScreens() throws Exception {
		// Bookmarks are kept as a string of chapter digits; with "31" stored and the reader on
		// chapter 6, Add appends "6" to give "316".
		prefs().edit().putInt("chapter", 6).putString("bookmarks", "31").commit();
		Activity reader = start(new Intent(RuntimeEnvironment.getApplication(), EbookActivity.class));
		reader.findViewById(R.id.btnMarks).performClick();
		assertTrue(reader.isFinishing());
		Activity menu = start(next(reader, MarksActivity.class));
		menu.findViewById(R.id.btnAdd).performClick();
		assertEquals("316", prefs().getString("bookmarks", null));
		okDialog("Chapter added to bookmarks.");
		assertTrue(menu.isFinishing());
		next(menu, EbookActivity.class);

		// Chapter 3 is already in "316", so Add must leave the string unchanged.
		prefs().edit().putInt("chapter", 3).commit();
		menu = start(new Intent(reader, MarksActivity.class));
		menu.findViewById(R.id.btnAdd).performClick();
		assertEquals("316", prefs().getString("bookmarks", null));

		menu = start(new Intent(reader, MarksActivity.class));
		menu.findViewById(R.id.btnOpen).performClick();
		next(menu, MarkOpenActivity.class);
		// Open and Delete start their lists while the menu stays open; only Cancel finishes it and
		// returns to the reader.
		menu.findViewById(R.id.btnDelete).performClick();
		next(menu, MarkDeleteActivity.class);
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.btnCancel).performClick();
		assertTrue(menu.isFinishing());
		next(menu, EbookActivity.class);
	}

	@Test
	public void openingABookmarkReadsItsChapter() throws Exception {
		prefs().edit().putString("bookmarks", "316").commit();
		Activity list = start(new Intent(RuntimeEnvironment.getApplication(), MarkOpenActivity.class));
		String[] titles = MarkOpenActivity.namearrays;
		// Each digit d of "316" is shown as namearrays[d - 1], in stored order: 3 gives titles[2],
		// 1 gives titles[0] and 6 gives titles[5].
		assertArrayEquals(new String[] {titles[2], titles[0], titles[5]}, items(list));
		tap(list, 2);
		// Position 2 holds the digit 6, so chapter 6 is stored and the reader loads ch5.html.
		assertEquals(6, prefs().getInt("chapter", 0));
		assertEquals("file:///android_asset/ch5.html", page(start(next(list, EbookActivity.class))));
	}

	@Test
	public void deletingABookmarkRemovesTheTappedPosition() throws Exception {
		prefs().edit().putString("bookmarks", "316").commit();
		Activity list = start(new Intent(RuntimeEnvironment.getApplication(), MarkDeleteActivity.class));
		assertEquals(3, items(list).length);
		tap(list, 1);
		// Removing position 1, the digit 1, from "316" leaves "36".
		assertEquals("36", prefs().getString("bookmarks", null));
		okDialog("Chapter deleted from bookmarks.");
		next(list, EbookActivity.class);
	}

	@Test
	public void withNoBookmarksBothListsLeadBackToTheMenu() throws Exception {
		// Both lists rely on no bookmarks being stored when the test begins. Each shows the same
		// dialog, then finishes and returns to the marks menu rather than to the reader.
		for (Class<?> type : new Class<?>[] {MarkOpenActivity.class, MarkDeleteActivity.class}) {
			Activity list = start(new Intent(RuntimeEnvironment.getApplication(), type));
			okDialog("No marked chapter.");
			assertTrue(list.isFinishing());
			next(list, MarksActivity.class);
		}
	}

	@Test
	public void settingsFromTheReaderRestyleSaveAndRestore() throws Exception {
		Activity reader = start(new Intent(RuntimeEnvironment.getApplication(), EbookActivity.class));
		Menu options = new RoboMenu(reader);
		reader.onCreateOptionsMenu(options);
		assertEquals("Settings", options.getItem(0).getTitle());
		// The item is sent through the window's options panel as a user's choice would be, so the
		// reader's own item handler runs and must report the item as handled.
		assertTrue(reader.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, options.getItem(0).getItemId(), 0));
		assertTrue(reader.isFinishing());
		Intent intent = next(reader, SettingsActivity.class);

		Activity settings = start(intent);
		// Family 3, size 3 and colour 1 give a monospace 20-pixel sample in white on black; style
		// 1 then makes it bold.
		select(settings, R.id.spinnerFontFamily, 3);
		select(settings, R.id.spinnerFontSize, 3);
		select(settings, R.id.spinnerFontColor, 1);
		TextView sample = settings.findViewById(R.id.sample);
		assertEquals(Typeface.MONOSPACE, sample.getTypeface());
		assertEquals(20f, sample.getTextSize(), 0.01f);
		assertEquals(Color.WHITE, sample.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) sample.getBackground()).getColor());
		select(settings, R.id.spinnerFontStyle, 1);
		assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), sample.getTypeface());

		// Starting settings again from the same intent must restore every spinner position and the
		// sample size, so choices are saved as they are made, before OK is pressed.
		settings = start(intent);
		int[] spinners = {R.id.spinnerFontFamily, R.id.spinnerFontSize, R.id.spinnerFontStyle, R.id.spinnerFontColor};
		int[] saved = {3, 3, 1, 1};
		for (int i = 0; i < spinners.length; i++) {
			assertEquals(saved[i], ((Spinner) settings.findViewById(spinners[i])).getSelectedItemPosition());
		}
		assertEquals(20f, ((TextView) settings.findViewById(R.id.sample)).getTextSize(), 0.01f);
		settings.findViewById(R.id.btnOk).performClick();
		assertTrue(settings.isFinishing());
		next(settings, EbookActivity.class);
	}

	private static void select(Activity settings, int spinner, int position) {
		((Spinner) settings.findViewById(spinner)).setSelection(position);
		// Idling runs the selection callback that setSelection queued, so the sample is restyled
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
