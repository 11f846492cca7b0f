/*
 * Drives the real game through Game's helpers: each test starts the MIDlet anew with Game.start,
 * nameEntry or title, reaches a screen by taps and frames, then checks the canvas fields. Waits on
 * real time are bounded polls, by sleep loops or Game.until, so a slow emulator delays a test
 * rather than failing it at once. The score test captures standard output to count
 * AdBridge.submitScore lines, and counts "Timer-" threads to see timers end. The static stopFlag
 * and scrollOffset are shared through StressBusterCanvas, so tests set or read them directly.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** One test for each job of ../shared/JOBS.md, in its order. */
public class JobsTest {

	@Test
	public void startPlaysTheIntroIntoNameEntry() throws Exception {
		// A stopFlag of 0 lets the game's own loop run, so the intro advances without frames from
		// the test.
		StressBusterCanvas c = Game.start(0);
		assertEquals(84, StressBusterCanvas.charMap.length);
		assertNotNull(c.bannerImage);
		// Polls up to about three seconds, 300 times 10 ms, for the intro to hand over to name
		// entry.
		for (int i = 0; i < 300 && c.screenState == 0; i++) {
			Thread.sleep(10);
		}
		// Halts the game's loop before asserting, so it does not keep running after this test.
		StressBusterCanvas.stopFlag = 1;
		assertEquals(1, c.screenState);
	}

	@Test
	public void editTheName() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// Each tap at (160, 290) steps the slot under the cursor forward, blank to A to B; (300,
		// 230) moves right and (160, 180) steps back, from blank to Z.
		Game.tap(160, 290);
		Game.tap(160, 290);
		assertEquals("B - - - - -", c.enteredName);
		Game.tap(300, 230);
		Game.tap(160, 180);
		assertEquals("B Z - - - -", c.enteredName);
		// The tap at (300, 450) erases the Z and leaves the cursor on the first slot, since right,
		// right, left then puts the new A in the second slot.
		Game.tap(300, 450);
		assertEquals("B - - - - -", c.enteredName);
		Game.tap(300, 230);
		Game.tap(300, 230);
		Game.tap(20, 230);
		Game.tap(160, 290);
		assertEquals("B A - - - -", c.enteredName);
	}

	@Test
	public void chooseAFigure() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// Choosing the female figure drops the male image and loads the female one.
		Game.tap(100, 360);
		assertEquals("M", c.currentGender);
		assertNotNull(c.imgMale);
		Game.tap(200, 360);
		assertEquals("F", c.currentGender);
		assertNull(c.imgMale);
		assertNotNull(c.imgFemale);
		assertEquals(1, c.animIndex);
	}

	@Test
	public void submitTheName() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// Builds "A - B": A in slot 0, two moves right, two steps to B; the blank slot becomes a
		// space in punchText.
		Game.tap(160, 290);
		Game.tap(300, 230);
		Game.tap(300, 230);
		Game.tap(160, 290);
		Game.tap(160, 290);
		Game.tap(200, 360);
		Game.tap(40, 450);
		assertEquals(0, c.screenState);
		assertEquals("A B", c.punchText.trim());
		assertNotNull(c.imgCharacter);
	}

	@Test
	public void chooseThePunch() throws Exception {
		StressBusterCanvas c = Game.title();
		// A drag leftward from the bottom strip raises punchCount by one, and a rightward swipe of
		// only 5 px lowers it again.
		c.pointerPressed(200, 450);
		c.pointerDragged(195, 400);
		c.pointerDragged(150, 400);
		c.pointerReleased(150, 400);
		assertEquals(1, c.punchCount);
		Game.swipe(100, 105);
		assertEquals(0, c.punchCount);
	}

	@Test
	public void punchNow() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(160, 200);
		// fart stays true while the punch sound plays; Game.until gives it up to ten seconds.
		Game.until(() -> !c.fart);
		assertFalse(c.fart);
		assertEquals(0, c.buttonFrame);
		assertEquals(1, c.soundCount);
		assertNotNull(c.p);
	}

	@Test
	public void reportTheScoreEveryThirdSoundAndOnExitCancel() throws Exception {
		StressBusterCanvas c = Game.title();
		// Timer threads already alive are counted first, so only those this test starts must end.
		int timers = timerThreads();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush makes each println reach the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			// Only the third punch prints a report; the 700 ms sleep leaves time for a late one to
			// show.
			for (int i = 0; i < 3; i++) {
				Game.tap(160, 200);
				Game.until(() -> !c.fart);
				Thread.sleep(700);
				assertEquals(i == 2 ? 1 : 0, reports(out));
			}
			// (300, 15) opens the exit screen and (40, 450) cancels it, which sends one more
			// report.
			Game.tap(300, 15);
			Game.tap(40, 450);
			assertFalse(c.exitScreen);
			Thread.sleep(700);
			assertEquals(2, reports(out));
			for (int i = 0; i < 100 && timerThreads() > timers; i++) {
				Thread.sleep(10);
			}
			assertEquals(timers, timerThreads());
		} finally {
			// Restores the console even when an assertion fails.
			System.setOut(console);
		}
	}

	private static int reports(ByteArrayOutputStream out) {
		// A limit of -1 keeps trailing empty pieces, so pieces minus one equals the number of
		// matches even when the text ends in one.
		return out.toString().split("AdBridge.submitScore percent=0 score=0 level=1", -1).length - 1;
	}

	private static int timerThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its default threads "Timer-" and a number.
			n += t.getName().startsWith("Timer-") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void smackSensorArmsAfterItsCountdown() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(50, 350);
		assertTrue(c.sensorCountdown);
		// Frames until the first second ticks off from 5, so the next step starts at the edge of a
		// new second.
		for (int i = 0; i < 100000 && Game.get("sec") == 5; i++) {
			Game.frames(1);
		}
		long borrowed = System.currentTimeMillis();
		Game.until(() -> Game.get("tenths") < 9);
		// At least 60 ms must pass after the second changes before tenths drops below 9.
		assertTrue("a new second lasts its first tenth", System.currentTimeMillis() - borrowed >= 60);
		Game.until(() -> c.shakeUp);
		assertTrue(c.shakeUp);
		assertFalse(c.fart);
		// Tapping (300, 470) while armed clears shakeUp and leads to the sound.
		Game.tap(300, 470);
		assertFalse(c.shakeUp);
		Game.until(() -> c.soundCount == 1);
		assertEquals(1, c.soundCount);
	}

	@Test
	public void timedAttackPunchesAtZero() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(250, 350);
		assertTrue(c.setTime);
		// Thirty taps at (200, 380) lower the seconds to 0 before (270, 460) starts the countdown.
		Game.tapTimes(200, 380, 30);
		assertEquals(0, Game.get("sec"));
		Game.tap(270, 460);
		assertTrue(c.attackCountdown);
		Game.until(() -> c.soundCount == 1);
		assertEquals(1, c.soundCount);
		assertFalse(c.attackCountdown);
	}

	@Test
	public void infoPaintsScrollsAndCloses() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(20, 15);
		assertTrue(c.infoScreen);
		// Paints once into an off-screen 320 by 480 image, the size the taps are aimed at.
		c.paint(Image.createImage(320, 480).getGraphics());
		// Dragging 20 px upward scrolls the text by one step after a frame.
		c.pointerPressed(160, 300);
		c.pointerDragged(160, 280);
		c.pointerReleased(160, 280);
		Game.frames(1);
		assertEquals(1, StressBusterCanvas.scrollOffset);
		Game.tap(160, 350);
		assertFalse(c.infoScreen);
	}

	@Test
	public void exitEndsTheGame() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(300, 15);
		assertTrue(c.exitScreen);
		// Pressing (270, 450) on the exit screen confirms; the emulator then no longer holds the
		// game as its current MIDlet.
		c.pointerPressed(270, 450);
		assertEquals(1, StressBusterCanvas.stopFlag);
		assertNotSame(StressBusterCanvas.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void bannerTapAsksThePlatformToOpenItsAddress() throws Exception {
		// StringBuffer, as the listener can be called from another thread.
		final StringBuffer messages = new StringBuffer();
		Message.addListener((level, title, text, t) -> messages.append(text));
		Game.title();
		Game.tap(100, 60);
		for (int i = 0; i < 100 && messages.length() == 0; i++) {
			Thread.sleep(10);
		}
		// The message must end with the address AdBridge.getBannerUrl builds for banner_1.png.
		assertTrue(messages.toString(), messages.toString().endsWith("http://localhost/banner_1.png"));
	}

	@Test
	public void soundStopsWhenTheGameLeavesTheScreen() throws Exception {
		StressBusterCanvas c = Game.title();
		final boolean[] stopped = { false };
		// The proxy Player reports STARTED and records any stop call; the one-element array lets
		// the lambda set the flag.
		c.p = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
				new Class[] { Player.class }, (proxy, method, args) -> {
					stopped[0] |= method.getName().equals("stop");
					return method.getName().equals("getState") ? Player.STARTED : null;
				});
		// Showing another Displayable takes the canvas off screen, which must stop the playing
		// sound.
		Display.getDisplay(StressBusterCanvas.midlet).setCurrent(new Form("away"));
		for (int i = 0; i < 100 && !stopped[0]; i++) {
			Thread.sleep(10);
		}
		assertTrue(stopped[0]);
	}

	@Test
	public void loadResourceReadsBytesTextAndLines() throws Exception {
		Game.start(1);
		// Mode 2 returns raw bytes, mode 1 the text as one String, mode 0 its lines without line
		// ends or the trailing space.
		assertEquals(17, ((byte[]) StressBusterCanvas.loadResource("/lines.txt", 2)).length);
		assertEquals("first \r\nsecond", StressBusterCanvas.loadResource("/lines.txt", 1));
		assertArrayEquals(new String[] { "first", "second" },
				(String[]) StressBusterCanvas.loadResource("/lines.txt", 0));
		File block = new File(new File(JobsTest.class.getResource("/lines.txt").toURI()).getParent(),
				"block.txt");
		// A file of 512 zero bytes, written beside lines.txt, must come back at its full length.
		Files.write(block.toPath(), new byte[512]);
		assertEquals(512, ((byte[]) StressBusterCanvas.loadResource("/block.txt", 2)).length);
	}
}
