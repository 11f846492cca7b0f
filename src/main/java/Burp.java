import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It shows the one StressBusterCanvas full screen.
 */
public final class Burp extends MIDlet {

	private StressBusterCanvas canvas;

	public final void startApp() {
		if (canvas == null) {
			canvas = new StressBusterCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	public final void pauseApp() {
	}

	/**
	 * Stops the canvas loop and ends the MIDlet. The canvas calls this itself on Exit.
	 */
	public final void destroyApp(boolean unconditional) {
		StressBusterCanvas.stopFlag = 1;
		notifyDestroyed();
	}
}
