/*
 * Checks the bounds the jobs rest on: letters wrap, the cursor stays in six slots, submit refuses
 * an incomplete entry, punchCount stays within 0 to 8, the time setter keeps 0:00 to 5:59 with
 * carry and borrow, countdowns cancel, and the info scroll stays within the text. Private fields
 * are read through Game.get.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules and bounds that the jobs rest on. */
public class RulesTest {

	@Test
	public void lettersWrapFromZBackToA() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// From blank, the first tap gives A and the 26th Z; one more wraps back to A.
		Game.tapTimes(160, 290, 26);
		assertEquals("Z - - - - -", c.enteredName);
		Game.tap(160, 290);
		assertEquals("A - - - - -", c.enteredName);
	}

	@Test
	public void cursorStaysWithinTheSixSlots() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// A left move on the first slot stays there.
		Game.tap(20, 230);
		Game.tap(160, 290);
		assertEquals("A - - - - -", c.enteredName);
		// Seven moves right stop on the sixth slot.
		Game.tapTimes(300, 230, 7);
		Game.tap(160, 290);
		assertEquals("A - - - - A", c.enteredName);
	}

	@Test
	public void submitRefusesAnEmptyNameAndAMissingFigure() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		// An empty submit sets hintDelay to 10, which then falls by one each frame.
		Game.tap(40, 450);
		assertEquals(10, Game.get("hintDelay"));
		Game.frames(10);
		assertEquals(0, Game.get("hintDelay"));
		// With a name but no figure chosen, submit is refused and name entry stays.
		Game.tap(160, 290);
		Game.tap(40, 450);
		assertFalse(c.submitPending);
		assertEquals(1, c.screenState);
		assertEquals("", c.punchText);
	}

	@Test
	public void punchStaysWithinZeroToEightAndFemaleLabelsFollowMale() throws Exception {
		StressBusterCanvas c = Game.nameEntry();
		Game.tap(160, 290);
		Game.tap(200, 360);
		Game.tap(40, 450);
		// Ten leftward swipes stop at 8; the paint checks the female labels draw at that count.
		for (int i = 0; i < 10; i++) {
			Game.swipe(200, 150);
		}
		assertEquals(8, c.punchCount);
		c.paint(Image.createImage(320, 480).getGraphics());
		for (int i = 0; i < 10; i++) {
			Game.swipe(150, 200);
		}
		assertEquals(0, c.punchCount);
	}

	@Test
	public void setterKeepsZeroToFiveFiftyNineAndCarries() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(250, 350);
		// Minute-up stops at 5 and second-up stops at 59.
		Game.tapTimes(100, 290, 6);
		Game.tapTimes(200, 290, 30);
		assertTime(5, 59);
		Game.tapTimes(100, 380, 6);
		// From 0:59 one second-up carries to 1:00, and one second-down borrows back to 0:59.
		Game.tap(200, 290);
		assertTime(1, 0);
		Game.tap(200, 380);
		assertTime(0, 59);
		Game.tapTimes(200, 380, 60);
		assertTime(0, 0);
		// (40, 460) leaves the setter without starting the countdown.
		Game.tap(40, 460);
		assertFalse(c.setTime);
		assertFalse(c.attackCountdown);
	}

	@Test
	public void countdownBorrowsAMinuteAndBothCountdownsCancel() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(250, 350);
		Game.tap(100, 290);
		Game.tapTimes(200, 380, 30);
		Game.tap(270, 460);
		// Starting from 1:00, the first tick borrows the minute to give 0:59.
		Game.until(() -> Game.get("min") == 0);
		assertTime(0, 59);
		// (160, 350) cancels either countdown without a sound.
		Game.tap(160, 350);
		assertFalse(c.attackCountdown);
		Game.tap(50, 350);
		assertTrue(c.sensorCountdown);
		Game.tap(160, 350);
		assertFalse(c.sensorCountdown);
		assertFalse(c.fart);
	}

	@Test
	public void infoScrollStaysWithinTheText() throws Exception {
		StressBusterCanvas c = Game.title();
		Game.tap(20, 15);
		c.pointerPressed(160, 300);
		// Repeated drags keep scrolling until the end of the text, where the offset stops.
		for (int i = 0; i < 100; i++) {
			c.pointerDragged(160, 280);
		}
		Game.frames(1);
		int last = StressBusterCanvas.scrollOffset;
		assertTrue(last > 0 && last < 100);
		c.pointerDragged(160, 280);
		Game.frames(1);
		assertEquals(last, StressBusterCanvas.scrollOffset);
		c.pointerPressed(160, 100);
		// Dragging downward scrolls back and stops at 0.
		for (int i = 0; i < 200; i++) {
			c.pointerDragged(160, 300);
		}
		Game.frames(1);
		assertEquals(0, StressBusterCanvas.scrollOffset);
	}

	private static void assertTime(int min, int sec) {
		// Compares "min:sec" as one string so a failure shows both fields.
		assertEquals(min + ":" + sec, Game.get("min") + ":" + Game.get("sec"));
	}
}
