import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service's client library, which is not rebuilt here: a blank banner, a
 * local address for it, and each score submission printed to standard output.
 */
public final class AdBridge {

	public static final Image loadBanner(String name, int timeout) {
		return Image.createImage(320, 50);
	}

	public static final String getBannerUrl(String name) {
		return "http://localhost/" + name;
	}

	public static final void submitScore(int percent, int score, int level) {
		System.out.println("AdBridge.submitScore percent=" + percent + " score=" + score
				+ " level=" + level);
	}
}
