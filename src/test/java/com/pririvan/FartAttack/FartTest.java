/*
 * Drives the Fart activity and its FartView under Robolectric, checking game states, list
 * browsing, sound playback, the alert and bomb timers and the draw thread. A shadow makes
 * SurfaceView.getHolder return a proxy holder. On each lockCanvas the proxy sleeps frameMillis and
 * hands out the test's bitmap canvas; it counts posts in drawn and stops the view's thread once
 * drawn reaches frames. draw() runs the thread's loop on the test thread, so each test sets
 * exactly how many frames and how much clock time pass. Key and touch helpers send input straight
 * to the view, and finishSound idles the main looper past the one-second sound length set in
 * launch().
 */
package com.pririvan.FartAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.innerActive.ads.InnerActiveAdView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FartTest.DeviceSurface.class)
public class FartTest {

	/** In a device's place, the FartView's holder hands out a canvas on a bitmap, 11 frames a second. */
	@Implements(SurfaceView.class)
	public static class DeviceSurface extends ShadowSurfaceView {
		/**
		 * Static because Robolectric makes one shadow per SurfaceView; launch() sets it before the
		 * activity is built, so any getHolder call made during setup already gets the proxy.
		 */
		static SurfaceHolder holder;

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private ActivityController<Fart> controller;
	private FartView view;
	private Canvas canvas;
	/**
	 * Number of posts after which the proxy stops the loop; -1 never equals the rising count, so
	 * the loop then runs until the surface is destroyed.
	 */
	private int frames;
	private long frameMillis = 91;
	/**
	 * Volatile because the thread test reads it from the test thread while the view's own draw
	 * thread increments it.
	 */
	private volatile int drawn;

	@Before
	public void launch() {
		// In the device's place: every sound lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// The holder stops the draw loop after the set number of frames.
		DeviceSurface.holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					// Matched by name because the proxy implements the whole SurfaceHolder
					// interface with one handler; the sleep is what lets clock-based timers
					// advance between frames.
					if (method.getName().equals("lockCanvas")) {
						SystemClock.sleep(frameMillis);
						return canvas;
					}
					// Stopping on exactly the frames-th post lets draw(h, 3) render three frames
					// and no more.
					if (method.getName().equals("unlockCanvasAndPost") && ++drawn == frames)
						view.getThread().setRunning(false);
					return null;
				});
		// setup() takes the activity through create, start and resume, so the view and its thread
		// exist before any test body runs.
		controller = Robolectric.buildActivity(Fart.class).setup();
		view = controller.get().findViewById(R.id.fart);
	}

	/**
	 * Returns whether the view handled the key; the tests use this to tell READY or paused (S
	 * handled) from running (S ignored).
	 */
	private boolean key(int keyCode) {
		return view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** One tap: a press, a move and a release on the same point. */
	private void touch(int x, int y) {
		// Event and down times are 0 and meta state is 0; only the action and the point vary.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Runs the draw thread's own loop on this thread for the given frames; returns what it drew. */
	private Bitmap draw(int height, int frames) {
		Bitmap bitmap = Bitmap.createBitmap(320, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		this.frames = frames;
		drawn = 0;
		// Passes the height to the view first, because row and arrow positions depend on it, as
		// the arrow pixels checked at 480 and 360 show.
		view.surfaceChanged(view.holder, 0, 320, height);
		// The previous draw ended with the proxy calling setRunning(false), so it must be set back
		// before the loop runs again.
		view.getThread().setRunning(true);
		// run() rather than start(): the loop returns to the test after the set frames, with no
		// second thread to wait for.
		view.getThread().run();
		return bitmap;
	}

	/**
	 * Scans rows top inclusive to bottom exclusive across the full width, returning on the first
	 * exact ARGB match.
	 */
	private static boolean shows(Bitmap bitmap, int color, int top, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == color)
					return true;
		return false;
	}

	private void finishSound() {
		// Two seconds is past the one-second length every sound gets, so the shadow player
		// completes and a later press is not blocked by a sound still playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void launcherOpensTheSoundListReady() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(Fart.class.getName(), launcher.activityInfo.name);

		View ad = controller.get().findViewById(R.id.ad2);
		assertTrue(ad instanceof InnerActiveAdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The view's sound array has exactly MAX_SOUNDS entries.
		assertEquals(FartView.MAX_SOUNDS, view.mFartsArray.length);
		// READY: S starts the game, and once running S does nothing.
		assertTrue(key(KeyEvent.KEYCODE_S));
		assertFalse(key(KeyEvent.KEYCODE_S));
	}

	@Test
	public void listDrawsTheSelectedRowRedAndPlacesTheArrowsForTheHeight() {
		key(KeyEvent.KEYCODE_S);
		// Eleven presses after the start: selected goes 0 to 11 and the window start follows to
		// 10.
		for (int i = 0; i < 11; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		// selected 11 and start 10: the second of the five rows is the selected one.
		Bitmap list = draw(480, 3);
		assertFalse(shows(list, Color.RED, 180, 201));
		assertTrue(shows(list, Color.RED, 202, 222));
		// Sampled points fall inside the up and down arrows; at 480 they sit just above the touch
		// points 182 and 327 used in the arrow test.
		assertEquals(0xFF00A0E0, list.getPixel(154, 178));
		assertEquals(0xFFFF8C00, list.getPixel(154, 322));
		list = draw(360, 3);
		assertEquals(0xFF00A0E0, list.getPixel(154, 149));
		assertEquals(0xFFFF8C00, list.getPixel(154, 295));
	}

	@Test
	public void playAnimationRunsOneHundredFrames() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// A first frame on an 800-pixel canvas must still draw the animation at (162, 432),
		// distinct from the corner background.
		Bitmap tall = draw(800, 1);
		assertNotEquals(tall.getPixel(5, 5), tall.getPixel(162, 432));
		// 1 + 98 = 99 frames and startAnim is still 1; the next frame, the 100th, clears it.
		Bitmap frame = draw(480, 98);
		assertEquals(1, view.startAnim);
		assertNotEquals(frame.getPixel(5, 5), frame.getPixel(162, 432));
		draw(480, 1);
		assertEquals(0, view.startAnim);
	}

	@Test
	public void alertCountsDownAndArmsOnTheList() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Ten frames at 91 ms is about 910 ms, under one second, so the time still reads 05.
		draw(480, 10);
		assertEquals("05", view.mTime);
		// The countdown follows the clock, not the frame rate.
		frameMillis = 0;
		// A hundred frames with no sleep take almost no clock time, so the countdown does not
		// move.
		draw(480, 100);
		assertEquals("05", view.mTime);
		frameMillis = 91;
		// 910 + 91 = 1001 ms reaches the first second, giving 04.
		draw(480, 1);
		assertEquals("04", view.mTime);
		// 43 more frames add about 3913 ms, reaching about 4914 ms, still short of five seconds;
		// one more frame passes 5000 and returns to NORMAL with the alert armed.
		draw(480, 43);
		assertEquals(view.STATE_ALERT, view.mState);
		draw(480, 1);
		assertEquals(view.STATE_NORMAL, view.mState);
		assertEquals(1, view.alertCounter);
	}

	@Test
	public void bombClockShowsTheSetTimeAndPlaysTheSelectedSoundAtZero() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Down in the bomb screen takes one second off the default 30, so 28 presses leave 00:02.
		for (int i = 0; i < 28; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		draw(480, 1);
		assertEquals("00", view.mminsTime);
		assertEquals("02", view.msecsTime);

		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// Eleven frames make about 1001 ms, one second gone; another eleven reach zero, which
		// resets the seconds to 30 and plays the sound for selected row 1.
		draw(480, 11);
		assertEquals("01", view.msecsTime);
		assertEquals(view.STATE_BOMB_ACTIVE, view.mState);
		draw(480, 11);
		assertEquals(view.STATE_NORMAL, view.mState);
		assertEquals(30, view.mSec);
		assertTrue(view.mPlayer.isPlaying());
		assertEquals(R.raw.sound1, shadowOf(view.mPlayer).getSourceResId());
	}

	@Test
	public void keysStartTheGameAndBrowseTheList() {
		// In READY any start key is handled but only starts the game, leaving the selection at 0.
		assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(0, view.selected);
		for (int i = 0; i < 20; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		// Selection stops at 14 with start 10, keeping five rows on screen.
		assertEquals(14, view.selected);
		assertEquals(10, view.start);
		for (int i = 0; i < 20; i++)
			key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, view.selected);
		assertEquals(0, view.start);
	}

	@Test
	public void touchedArrowsBrowseTheListAtEachHeight() {
		// canvas height, then the y of the up and the down arrow
		int[][] arrows = {{360, 153, 302}, {430, 142, 277}, {483, 162, 307}, {480, 182, 327}};
		for (int[] at : arrows) {
			view.surfaceChanged(view.holder, 0, 320, at[0]);
			touch(154, at[1]);
			assertEquals(0, view.selected);
			touch(154, at[2]);
			assertEquals(1, view.selected);
			// Each pass ends back at selected 0 and start 0, so the next height starts from the
			// same state.
			assertEquals(1, view.start);
			touch(154, at[1]);
			assertEquals(0, view.selected);
			assertEquals(0, view.start);
		}
	}

	@Test
	public void centreSpaceAndTouchPlayTheSelectedSoundOneAtATime() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(key(KeyEvent.KEYCODE_DPAD_CENTER));
		MediaPlayer first = view.mPlayer;
		assertTrue(first.isPlaying());
		assertEquals(R.raw.sound1, shadowOf(first).getSourceResId());
		assertEquals(1, view.startAnim);

		// A press while a sound plays keeps the same player rather than starting another.
		key(KeyEvent.KEYCODE_SPACE);
		assertSame(first, view.mPlayer);

		finishSound();
		view.surfaceChanged(view.holder, 0, 320, 480);
		touch(160, 420);
		assertNotSame(first, view.mPlayer);
		assertTrue(view.mPlayer.isPlaying());

		// A sound that fails to load plays nothing, and the next press still plays.
		finishSound();
		// A null media info makes the shadow player fail to load the source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		key(KeyEvent.KEYCODE_SPACE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		key(KeyEvent.KEYCODE_SPACE);
		assertTrue(view.mPlayer.isPlaying());
	}

	@Test
	public void alertOpensByKeyOrTouchGoesBackAndOnceArmedPlaysOnTheNextPress() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_Q);
		assertEquals(view.STATE_ALERT, view.mState);
		assertEquals("05", view.mTime);
		assertEquals(5, view.mSecs);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(view.STATE_NORMAL, view.mState);

		view.surfaceChanged(view.holder, 0, 320, 480);
		touch(50, 420);
		assertEquals(view.STATE_ALERT, view.mState);
		touch(158, 300);
		assertEquals(view.STATE_NORMAL, view.mState);

		// Set directly to arm the alert without waiting out five seconds; the next down press then
		// plays instead of moving the selection and clears the counter.
		view.alertCounter = 1;
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, view.selected);
		assertEquals(0, view.alertCounter);
		assertTrue(view.mPlayer.isPlaying());

		finishSound();
		view.alertCounter = 1;
		touch(154, 327);
		assertEquals(0, view.selected);
		assertEquals(0, view.alertCounter);
		assertTrue(view.mPlayer.isPlaying());
	}

	@Test
	public void bombSetsWithCarryAndBorrowArmsAndCancels() {
		key(KeyEvent.KEYCODE_S);
		key(KeyEvent.KEYCODE_W);
		assertEquals(view.STATE_BOMB, view.mState);
		// Starting from 30 seconds, 30 presses reach 60, which carries to 1:00; one down press
		// borrows back to 0:59.
		for (int i = 0; i < 30; i++)
			key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, view.mMin);
		assertEquals(0, view.mSec);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, view.mMin);
		assertEquals(59, view.mSec);

		for (int height : new int[] {480, 360}) {
			view.surfaceChanged(view.holder, 0, 320, height);
			// The same two y values raise and lower the time at both heights.
			touch(160, 260);
			assertEquals(1, view.mMin);
			assertEquals(0, view.mSec);
			touch(160, 210);
			assertEquals(0, view.mMin);
			assertEquals(59, view.mSec);
		}

		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(view.STATE_BOMB_ACTIVE, view.mState);
		// Space cancels the armed bomb and resets the time to 30 seconds, both the number and its
		// text.
		key(KeyEvent.KEYCODE_SPACE);
		assertEquals(view.STATE_NORMAL, view.mState);
		assertEquals(30, view.mSec);
		assertEquals("30", view.msecsTime);

		view.surfaceChanged(view.holder, 0, 320, 480);
		touch(270, 420);
		assertEquals(view.STATE_BOMB, view.mState);
		touch(58, 300);
		assertEquals(view.STATE_NORMAL, view.mState);
		touch(270, 420);
		touch(258, 300);
		assertEquals(view.STATE_BOMB_ACTIVE, view.mState);
		touch(158, 300);
		assertEquals(view.STATE_NORMAL, view.mState);
	}

	@Test
	public void pauseOrLostFocusHoldsTheGameUntilAStartKeyAndRestoreRuns() {
		key(KeyEvent.KEYCODE_S);
		controller.pause();
		// After pause, S is handled once to resume and ignored after that.
		assertTrue(key(KeyEvent.KEYCODE_S));
		assertFalse(key(KeyEvent.KEYCODE_S));
		controller.resume();

		controller.get().getWindow().getDecorView().dispatchWindowFocusChanged(false);
		// After focus is lost, a start key other than S resumes the game.
		assertTrue(key(KeyEvent.KEYCODE_DPAD_UP));
		assertFalse(key(KeyEvent.KEYCODE_S));

		controller.recreate();
		view = controller.get().findViewById(R.id.fart);
		// The recreated view comes back running, so S is not handled.
		assertFalse(key(KeyEvent.KEYCODE_S));
	}

	@Test
	public void surfaceStartsTheThreadAndANewSurfaceANewOne() throws InterruptedException {
		canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		frames = -1;
		FartView.FartThread first = view.getThread();
		view.surfaceCreated(view.holder);
		// Polls in 1 ms steps for up to about five seconds until the real draw thread posts its
		// first frame.
		for (int wait = 0; drawn == 0 && wait < 5000; wait++)
			Thread.sleep(1);
		assertTrue(drawn > 0);
		view.surfaceDestroyed(view.holder);
		// surfaceDestroyed does not return until the thread has ended.
		assertFalse(first.isAlive());

		view.surfaceCreated(view.holder);
		// A finished Thread cannot be started again, so a new surface must get a new thread
		// object.
		assertNotSame(first, view.getThread());
		assertTrue(view.getThread().isAlive());
		view.surfaceDestroyed(view.holder);
		assertFalse(view.getThread().isAlive());
	}
}
