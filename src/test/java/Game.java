import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator, in-process, and drives its canvas: taps through the
 * pointer methods, frames as the game's own loop makes them (repaint, then serviceRepaints).
 */
final class Game {

	static StressBusterCanvas canvas;

	/** Starts the game with its loop thread off, once the host has shown and painted it. */
	static StressBusterCanvas start() throws Exception {
		StressBusterCanvas.stopFlag = 1;
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad",
				"src/main/manifest/MANIFEST.MF", "Burp" });
		canvas = StressBusterCanvas.instance;
		for (int i = 0; i < 300 && !canvas.isShown(); i++) {
			Thread.sleep(10);
		}
		canvas.serviceRepaints();
		return canvas;
	}

	/** Starts the game and plays the rest of the intro, into name entry. */
	static StressBusterCanvas nameEntry() throws Exception {
		start();
		frames(3);
		return canvas;
	}

	/** Enters the name "A" for the male figure and lets the title settle. */
	static StressBusterCanvas title() throws Exception {
		nameEntry();
		tap(160, 290);
		tap(100, 360);
		tap(40, 450);
		frames(5);
		return canvas;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	/** A press held over one frame, then released. */
	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		frames(1);
		canvas.pointerReleased(x, y);
	}

	/** Frames until the punch animation is over. */
	static void punchDone() {
		for (int i = 0; i < 100 && canvas.fart; i++) {
			frames(1);
		}
	}

	static int get(String name) throws Exception {
		Field f = StressBusterCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return ((Number) f.get(canvas)).intValue();
	}
}
