/*
 * Runs the app under Robolectric from its launcher intent and checks it through its views: launch
 * and openCategory reach the home and category screens, and helpers read the title, picture and
 * last spoken text or send taps and footer flings. Statics in SocialLinks and TextSpeaker, the
 * music setting and the image loader can outlive one test, so setUp resets them and tearDown
 * destroys the loader.
 */
package com.dorvodex.kids_education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvodex.a.ImageListReader;
import com.dorvodex.b.SocialLinks;
import com.dorvodex.kids_education.database.DatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** An interstitial that reports itself loaded, as the ad network would. */
	static class LoadedAd extends InterstitialAd {
		/**
		 * Counts loadAd calls; the interstitial test expects exactly one, made after a shown ad
		 * closes.
		 */
		int loads;

		LoadedAd(Context context) {
			super(context);
		}

		@Override
		public boolean isLoaded() {
			// Loaded every time, so the screen's interstitial path can run as soon as the counter
			// allows.
			return true;
		}

		@Override
		public void loadAd(AdRequest request) {
			// Only counts the request; nothing is fetched.
			loads++;
		}
	}

	@Before
	public void setUp() {
		// These statics can survive between tests, so they are put back to first-run values before
		// each one.
		SocialLinks.adCounter = 0;
		SocialLinks.ttsInstallFlag = 0;
		TextSpeaker.ttsEngine = null;
		MusicPreferences.getInstance(RuntimeEnvironment.getApplication()).setMusicEnabled(true);
	}

	@After
	public void tearDown() {
		// Destroying the singleton lets the next test's application call init on a fresh loader.
		ImageLoader.getInstance().destroy();
	}

	/** Starts the app from its launcher intent, as Android would. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws Exception {
		// ShadowMediaPlayer needs media info for each data source; this answers any source with a
		// default entry.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// Runs the tasks posted during startup before the caller inspects the screen.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a home tile and opens the screen it asks for, waiting for its first picture. */
	static Common openCategory(Activity home, int tile) throws Exception {
		((GridView) home.findViewById(R.id.myGrid)).getChildAt(tile).performClick();
		// Robolectric only records the started intent, so the category screen is built by hand
		// from it.
		Common common = Robolectric.buildActivity(Common.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The picture arrives asynchronously, so this polls up to 100 times 50 ms apart, idling
		// the looper each time.
		for (int i = 0; i < 100 && picture(common) == null; i++) {
			Thread.sleep(50);
			idle();
		}
		return common;
	}

	/**
	 * Robolectric's ViewAnimator shadow keeps its own index and leaves the one ViewSwitcher reads
	 * at 0 (robolectric issue 3319), so here every picture lands in the switcher's next view.
	 */
	static Bitmap picture(Common common) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) common.mSwitcher.getNextView()).getDrawable();
		return shown == null ? null : shown.getBitmap();
	}

	static String title(Common common) {
		return ((TextView) common.findViewById(R.id.title_txt)).getText().toString();
	}

	static String spoken() {
		return shadowOf(TextSpeaker.ttsEngine).getLastSpokenText();
	}

	/**
	 * performItemClick fires the gallery's item click listener directly, with no touch and no
	 * selection change.
	 */
	static void tap(Common common, int position) {
		((Gallery) common.findViewById(R.id.gallery1)).performItemClick(null, position, position);
	}

	/**
	 * Sends down, move and up along y 20 on the footer; 400 to 100 moves to the next item, 100 to
	 * 400 to the previous.
	 */
	static void fling(Common common, float fromX, float toX) {
		View footer = common.findViewById(R.id.LinearLayout2);
		long start = SystemClock.uptimeMillis();
		footer.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		footer.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
		footer.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	static int iconOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsHomeWithToolbarGridAndFooterLogo() throws Exception {
		Dashboard home = (Dashboard) launch().get();
		assertNotNull(home.getSupportActionBar());
		assertEquals(R.drawable.volume, iconOf(home.findViewById(R.id.sound)));
		assertEquals(R.drawable.more, iconOf(home.findViewById(R.id.more)));
		GridView grid = home.findViewById(R.id.myGrid);
		assertEquals(4, grid.getChildCount());
		assertEquals("Shapes", ((TextView) grid.getChildAt(3).findViewById(R.id.grid_title)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.logo_footer).getVisibility());
		// The banner's load fails here, and the home screen is expected to hide it and show the
		// footer logo instead.
		assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
		assertNotNull(TextSpeaker.ttsEngine);
	}

	@Test
	public void soundIconSwitchesMusicIconAndSettingAcrossRestarts() throws Exception {
		ActivityController<Activity> controller = launch();
		Dashboard home = (Dashboard) controller.get();
		assertTrue(home.mediaPlayer.isPlaying());
		home.imgSound.performClick();
		assertFalse(home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.mute, iconOf(home.imgSound));
		// Destroying the home screen must release the player, leaving the shadow in END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mediaPlayer).getState());

		// A second launch reads the stored false: music stays off and the mute icon shows until
		// tapped.
		controller = launch();
		home = (Dashboard) controller.get();
		assertFalse(home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.mute, iconOf(home.imgSound));
		home.imgSound.performClick();
		assertTrue(home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.volume, iconOf(home.imgSound));
		assertTrue(MusicPreferences.getInstance(home).isMusicEnabled());

		controller.pause();
		assertFalse(home.mediaPlayer.isPlaying());
		controller.resume();
		assertTrue(home.mediaPlayer.isPlaying());
	}

	@Test
	public void moreIconOpensTheStoreList() throws Exception {
		Activity home = launch().get();
		home.findViewById(R.id.more).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Dorvodex", store.getDataString());
	}

	@Test
	public void eachTileOpensItsCategory() throws Exception {
		Activity home = launch().get();
		GridView grid = home.findViewById(R.id.myGrid);
		for (int tile = 0; tile < SocialLinks.gridTitles.length; tile++) {
			grid.getChildAt(tile).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(Common.class.getName(), next.getComponent().getClassName());
			assertEquals(SocialLinks.gridTitles[tile], next.getStringExtra("TableName"));
		}
	}

	@Test
	public void everyCategoryReadsInOrderWithAPictureForEachItem() {
		Context app = RuntimeEnvironment.getApplication();
		ImageListReader reader = new ImageListReader();
		// Rows come back ordered by _id, that is in the order of the data file.
		new DatabaseHelper(app).loadTable(reader, "Animals");
		assertEquals(Arrays.asList("Cat", "Dog", "Cow", "Duck"), reader.getImageNames());
		assertEquals(Arrays.asList("cat.png", "dog.png", "cow.png", "duck.png"), reader.getImageFiles());
		for (String table : SocialLinks.gridTitles) {
			reader = new ImageListReader();
			new DatabaseHelper(app).loadTable(reader, table);
			assertEquals(reader.getImageNames().size(), reader.getImageFiles().size());
			for (String file : reader.getImageFiles()) {
				// getIdentifier returns 0 for an unknown name, so each file minus .png must name a
				// drawable.
				assertTrue(file, app.getResources().getIdentifier(file.replace(".png", ""), "drawable", app.getPackageName()) != 0);
			}
		}
	}

	@Test
	public void categoryShowsItsFirstPictureAndEveryItem() throws Exception {
		// Tile 1 is Fruits, whose first row is Apple: shown, spoken and at imageIds[0].
		Common common = openCategory(launch().get(), 1);
		assertEquals("Apple", title(common));
		assertEquals("Apple", spoken());
		assertNotNull(picture(common));
		assertEquals(R.drawable.apple, (int) common.imageIds[0]);
		assertEquals(4, ((Gallery) common.findViewById(R.id.gallery1)).getAdapter().getCount());
	}

	@Test
	public void categoryWithoutRowsOrTableNameOpensEmpty() {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHelper database = new DatabaseHelper(app);
		// The constructor has already created and filled the database, so this adds a table with
		// no rows beside the category tables.
		database.getWritableDatabase().execSQL("CREATE TABLE Empty (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, file TEXT)");
		database.close();
		// An empty table and an intent without TableName must both give an empty title and
		// gallery.
		for (Intent intent : new Intent[] {new Intent(app, Common.class).putExtra("TableName", "Empty"), new Intent(app, Common.class)}) {
			Common common = Robolectric.buildActivity(Common.class, intent).setup().get();
			assertEquals("", title(common));
			assertEquals(0, ((Gallery) common.findViewById(R.id.gallery1)).getAdapter().getCount());
		}
	}

	@Test
	public void galleryTapShowsTheScaledPictureAndSpeaksItsName() throws Exception {
		Common common = openCategory(launch().get(), 1);
		// In Fruits position 2 is Grape; tapping it also sets currentPosition.
		tap(common, 2);
		assertEquals("Grape", title(common));
		assertEquals("Grape", spoken());
		assertEquals(700, picture(common).getWidth());
		assertEquals(2, common.currentPosition);
	}

	@Test
	public void footerFlingsMoveOneItemAndStayAtEitherEnd() throws Exception {
		Common common = openCategory(launch().get(), 0);
		Gallery gallery = common.findViewById(R.id.gallery1);
		// On the first item a rightward fling stays on Cat; the leftward one moves to Dog and
		// moves the gallery selection too.
		fling(common, 100, 400);
		assertEquals("Cat", title(common));
		fling(common, 400, 100);
		assertEquals("Dog", title(common));
		assertEquals("Dog", spoken());
		assertEquals(1, gallery.getSelectedItemPosition());
		// From the last item, Duck, a leftward fling stays put and a rightward one returns to Cow
		// at position 2.
		tap(common, 3);
		fling(common, 400, 100);
		assertEquals("Duck", title(common));
		fling(common, 100, 400);
		assertEquals("Cow", title(common));
		assertEquals(2, gallery.getSelectedItemPosition());
	}

	@Test
	public void soundButtonSpeaksTheNameAgain() throws Exception {
		Common common = openCategory(launch().get(), 2);
		// Clearing first shows that the button speaks again rather than the opening utterance
		// still being recorded.
		shadowOf(TextSpeaker.ttsEngine).clearLastSpokenText();
		common.findViewById(R.id.sound_button).performClick();
		assertEquals("Red", spoken());
	}

	@Test
	public void homeButtonAndBackCloseWithTheSlideAndStopSpeech() throws Exception {
		Activity home = launch().get();
		Common common = openCategory(home, 0);
		common.findViewById(R.id.home_button).performClick();
		// Home button and back must each finish with the slide pair and leave the engine stopped.
		Common other = openCategory(home, 1);
		other.onBackPressed();
		for (Common closed : new Common[] {common, other}) {
			assertTrue(closed.isFinishing());
			assertEquals(R.anim.slide_in_left, shadowOf(closed).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.slide_out_right, shadowOf(closed).getPendingTransitionExitAnimationResourceId());
		}
		assertTrue(shadowOf(TextSpeaker.ttsEngine).isStopped());
	}

	@Test
	public void interstitialFromTheTwentiethInteraction() throws Exception {
		Common common = openCategory(launch().get(), 1);
		// 18 plus one tap and one fling gives 20; with no loaded interstitial yet, the fling still
		// moves from position 1 to Grape.
		SocialLinks.adCounter = 18;
		tap(common, 1);
		fling(common, 400, 100);
		assertEquals("Grape", title(common));
		assertEquals(20, SocialLinks.adCounter);

		LoadedAd ad = new LoadedAd(common);
		SocialLinks.interstitialAd = ad;
		// With a loaded ad this tap resets the counter and shows it; the move to Orange and one
		// new load wait for the close callback run by idle.
		tap(common, 3);
		assertEquals(0, SocialLinks.adCounter);
		assertEquals("Grape", title(common));
		idle();
		assertEquals("Orange", title(common));
		assertEquals(1, ad.loads);
	}

	@Test
	public void missingSpeechDataOpensTheInstallScreenOnce() throws Exception {
		Activity home = launch().get();
		// Calling onInit by hand runs the language check; the test relies on the shadow engine
		// rejecting Locale.US, which sets ttsInstallFlag to 1.
		shadowOf(TextSpeaker.ttsEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		Common common = openCategory(home, 0);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(common).getNextStartedActivity().getAction());
		// Opening a second category starts nothing, so the install screen is asked for only once.
		assertNull(shadowOf(openCategory(home, 1)).getNextStartedActivity());
	}

	@Test
	public void backOnHomeClosesTheAppAndShutsSpeechDown() throws Exception {
		Activity home = launch().get();
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// Back on home must shut the engine down, not only stop it.
		assertTrue(shadowOf(TextSpeaker.ttsEngine).isShutdown());
	}

	@Test
	public void scaleBitmapKeepsTheRatioAndNeverReturnsItsInput() {
		Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// 200x100 into 700x700: ratio is min(3.5, 7) = 3.5, so 700x350.
		Bitmap scaled = BitmapScaler.scaleBitmap(wide, 700, 700, BitmapScaler.ScaleMode.FIT);
		assertEquals(700, scaled.getWidth());
		assertEquals(350, scaled.getHeight());
		// Same size gives ratio 1, where createScaledBitmap may return its input; scaleBitmap must
		// hand back a copy instead.
		assertNotSame(wide, BitmapScaler.scaleBitmap(wide, 200, 100, BitmapScaler.ScaleMode.FIT));
	}
}
