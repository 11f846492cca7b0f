import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator, in-process, and drives its canvas: taps through the
 * pointer methods, frames as the game's own loop makes them (repaint, then serviceRepaints).
 */
final class Game {

	static StressBusterCanvas canvas;

	/** Starts the game, its own loop running if stopFlag is 0, and waits until it is shown. */
	static StressBusterCanvas start(int stopFlag) throws Exception {
		StressBusterCanvas.stopFlag = stopFlag;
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
		start(1);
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

	static void tapTimes(int x, int y, int times) {
		for (int i = 0; i < times; i++) {
			tap(x, y);
		}
	}

	/** Frames, about 20 ms apart, until done holds or ten seconds have passed. */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			frames(1);
			Thread.sleep(20);
		}
	}

	/** A swipe along the bottom strip, in one press. */
	static void swipe(int fromX, int toX) {
		canvas.pointerPressed(fromX, 450);
		canvas.pointerDragged(toX, 450);
		canvas.pointerReleased(toX, 450);
	}

	static int get(String name) {
		try {
			Field f = StressBusterCanvas.class.getDeclaredField(name);
			f.setAccessible(true);
			return ((Number) f.get(canvas)).intValue();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
