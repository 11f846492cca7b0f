/*
 * Runs a full-screen touch game on a MIDP Canvas. A name-entry screen lets the player spell six
 * letter slots and pick a male or female character; a title screen then plays a punch animation
 * with sound, a settable attack countdown, a five-second sensor countdown, an exit prompt and a
 * scrolling info page. The constructor loads images and the character map, then starts a thread
 * whose loop calls repaint and serviceRepaints, and paint picks a screen by screenState. Touch
 * callbacks set flags and fields, and the next paint reads them, applies the change and clears the
 * one-shot flags, so most state changes happen inside paint. Text is drawn glyph by glyph from
 * font sheets, where charMap gives each character's cell and the width tables its advance. Every
 * third sound also schedules a call to AdBridge.submitScore on a Timer thread.
 */
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class StressBusterCanvas extends Canvas implements Runnable {

	/**
	 * Start from getWidth and getHeight before full-screen mode takes effect; sizeChanged replaces
	 * them, and the hint text reads them on each paint.
	 */
	public int screenWidth = getWidth(), screenHeight = getHeight();

	/**
	 * One-shot input flags: pointerPressed sets them, the next drawNameEntry applies and clears
	 * them, and pointerReleased clears all six, so a press released before any paint has run does
	 * nothing.
	 */
	public boolean prevLetterPending, nextLetterPending, moveLeftPending,
			moveRightPending, submitPending, eraseCharPending;

	/**
	 * Letter being cycled in the current slot, 0 to 25, written as (char)(letterIndex + 65), so 0
	 * gives 'A' and 25 gives 'Z'; every cursor move or erase resets it to 0.
	 */
	private int letterIndex = 0;
	/**
	 * Filled by loadCharMap as a space followed by codepage.txt, so a character's position here is
	 * both its cell in the font sheets and its index into the width tables.
	 */
	public static char[] charMap;
	/**
	 * cursorPos indexes enteredName directly and moves in steps of 2 between 0 and 10, the six
	 * letter slots of "- - - - - -".
	 */
	private int cursorPos = 0;

	/**
	 * Set by the constructor before loadImages, because loadResource reaches getResourceAsStream
	 * through it.
	 */
	public static StressBusterCanvas instance;
	/**
	 * Static although assigned from the constructor; used for destroyApp, platformRequest and the
	 * MIDlet-Version property.
	 */
	public static Burp midlet;

	public String enteredName = "- - - - - -"; // string which is displayed of the name
	// thats entered.

	public StringBuffer t;

	/**
	 * Held at 80 or more by drawNameEntry and recomputed from the slot on each move or erase.
	 */
	public int cursorX = 80;

	/**
	 * At -1 nothing shows; a submit with no letters sets 10, and drawNameEntry draws hintText and
	 * counts down once per paint, so the hint lasts ten frames.
	 */
	private byte hintDelay = -1;

	public String hintText = "Enter Atleast One Character.";
	public String clearText = "Press x to clear";
	/**
	 * Takes the submitted name, shown on the title screen after "Punch ".
	 */
	public String punchText = "";
	/**
	 * Empty until a character is tapped, then "M" or "F"; a submit does nothing while it is empty,
	 * and it picks the image set, the punch labels and the sounds.
	 */
	public String currentGender = "";

	/**
	 * arrowX moves in 22 px steps inside pointerPressed and is drawn at arrowX + 2 * cursorPos, so
	 * from 80 five right taps reach the cap of 190 with cursorPos 10, and the arrow lands at 190 +
	 * 20 = 210.
	 */
	public int arrowX = 80, arrowY = 185;

	/**
	 * Frame counter for the selected character's blink, reset to 0 by each gender tap.
	 */
	public int animIndex = 0;

	/**
	 * Read by reportScore, which passes it both raw and scaled.
	 */
	public int score = 0;

	/**
	 * The one player in use; playSound closes it before making the next, while stopSound and
	 * hideNotify only stop it.
	 */
	public Player p;

	public Image imgNmOvr, imgSnsr, imgHand, imgAlert, imgAttack, imgFont,
			imgClrFont, imgGreenFont, imgTimerFont, imgArrow, imgStart,
			imgCancel, imgBG, imgNmScrn, imgInfo, imgExit, imgTitle,
			imgCharacter, imgbuton, imgMale, imgFemale;

	/**
	 * The render loop runs while this is 0; being static, it can be set without a reference to the
	 * canvas.
	 */
	public static int stopFlag = 0;

	public Thread loopThread;

	/**
	 * Eighteen labels: the male set uses indices 0 to 8 through punchCount, the female set 9 to 17
	 * through punchCount + 9, and the same index names the sound file in playSound.
	 */
	public String strPunch[] = { "Burpy Smack", "Butter Fingers", "Choked Smack",
			"Cowboy Style", "Grunt", "Knock Out", "Multi-Blow", "O,oo", "Ouch!",
			"Aaaoo", "Facepalm", "Freaked Out", "ouuch", "Reverse Swing",
			"Slap Stick", "Wacky", "What The...", "Window Smack" };

	/**
	 * Kept in 0 to 8 by the swipe handling in pointerDragged.
	 */
	public int punchCount = 0;

	/**
	 * Start positions for the title intro: the alert image enters from x -104 and the attack image
	 * from x 320 at 26 px per frame, while the title rises 40 px per frame; the hand starts off
	 * screen at x 320.
	 */
	public short imgTitleX = 0, imgTitleY = 150, imgAlertX = -104,
			imgAlertY = 338, imgAttackX = 320, imgAttackY = 338,
			imgHandX = 320, imgHandY = 220;

	/**
	 * Paint count of the punch animation; animateButon changes poses at 2, 4, 6, 8 and 10 and
	 * resets at 30.
	 */
	public int buttonFrame = 0;

	public short imgCharacterX = 57, imgCharacterY = 123;

	/**
	 * Read only by charWidth, where true selects the alternate width table.
	 */
	public boolean loadAd = false;

	/**
	 * Overlays drawn over the title screen; while one is set, title-screen taps go to its buttons
	 * alone.
	 */
	public boolean exitScreen = false, infoScreen = false;

	/**
	 * Markup read by drawWrappedText: '^' breaks a line, a line starting with '~' is a heading
	 * drawn in the other colour, and '#' becomes the MIDlet-Version property.
	 */
	public String infoText = "^~Info^Simply type in the name of your prey and beat them down like a clown with "
			+ "some nasty punches and smacks you,ve ever heard and seen.^^~About ^Stress Buster ^v # "
			+ "^July 2010^Samplesoft Co. ^(c) Samplesoft Co. 2010. "
			+ "^All Rights Reserved. Developed by^Bluefield Labs.^support@^samplesoft.example^www.samplesoft.example"
			+ "^^~CREDITS^~CEO^Alex Carter^~COO^Sam Rivers^~STUDIO HEAD"
			+ "^Dana Brooks^~PROJECT MANAGER^Chris Lane ^~LEAD DEVELOPER^Jordan"
			+ " Hale^~ART LEAD^Taylor Reed^~ARTISTS^Morgan Ellis^~GAME DESIGNER"
			+ "^Casey Moore^~QA LEAD^Robin Hayes^Riley Stone^~QUALITY ASSURANCE"
			+ "^Avery Quinn^~SOUND^Drew Parker^~SPECIAL THANKS"
			+ "^Logan Price";

	/* --- countdown values --- */
	private int min = 0;
	/**
	 * Also the values edited by the time setter, where min runs 0 to 5 and sec 0 to 59; tenths
	 * ticks from 9 down to 0 in countDown.
	 */
	private int sec = 30;
	private int tenths = 9;

	/**
	 * Time of the last tick; starting at 0 makes the first countDown call tick at once.
	 */
	private long current;
	private long lastTime;
	/**
	 * Reset to 0 at the start of each countDown and compared against min, sec and tenths.
	 */
	private byte zeroHour = 0;

	/**
	 * Set by the sensor button for a five-second countdown; on expiry countDown clears it and sets
	 * shakeUp instead of punching.
	 */
	public boolean sensorCountdown = false;

	/**
	 * After the sensor countdown, the next tap anywhere on screen starts the punch.
	 */
	public boolean shakeUp = false;

	public String shakePrompt = "Their next touch is going to blow them off. Initiate this cool Smack Sensor and they will never know what hit them.";

	/**
	 * Shows the time setter overlay; its Start button switches to attackCountdown.
	 */
	public boolean setTime = false;

	public boolean attackCountdown = false;

	public Image imgTmeUp = null, imgTmeDown = null;

	public String promptText = "Tick your prey off with a timed attack, set the countdown and serve it cold.";

	/**
	 * Starts the punch animation: while true, each title paint calls animateButon, which clears it
	 * at frame 30.
	 */
	public boolean fart = false;

	/**
	 * Stops any playing sound when the canvas leaves the screen.
	 */
	public final void hideNotify() {
		stopSound();
	}

	/**
	 * The screen size is known for sure only once the canvas is shown full screen.
	 */
	public final void sizeChanged(int w, int h) {
		screenWidth = w;
		screenHeight = h;
	}

	public StressBusterCanvas(Burp midlet) {

		// Full-screen mode is set first so sizeChanged can report the final size.
		this.setFullScreenMode(true);
		this.midlet = midlet;
		// instance must be set before loadImages, because loadImages calls loadCharMap, which
		// loads through instance.
		instance = this;
		loadImages();
		loadAds();
		// The loop thread starts last, once the images, charMap and banner have been loaded.
		loopThread = new Thread(this);
		loopThread.start();
	}

	/**
	 * Draws the name-entry screen and, in the same paint, applies at most one letter or move step
	 * plus any erase and submit; a valid submit loads the standing character image and switches
	 * back to the title screen.
	 */
	public final void drawNameEntry(Graphics g) {

		if (cursorX < 80) {
			cursorX = 80;
		}

		g.drawImage(imgNmScrn, 0, 140, g.LEFT | g.TOP);

		// The slot index adds 2 px per string position, so slot 3 (cursorPos 6) shifts the arrow
		// 12 px beyond arrowX.
		g.drawImage(imgArrow, arrowX + (2 * cursorPos), arrowY, g.LEFT
				| g.TOP);

		// entered name
		drawText(g, enteredName, 85, 226, g.LEFT | g.TOP, 0, 0);

		g.drawImage(imgStart, 0, 442, g.LEFT | g.TOP);

		g.drawImage(imgCancel, 269, 442, g.LEFT | g.TOP);

		// The chosen character's image is loaded on first need and the other is dropped; a load
		// failure is ignored and that image is simply not drawn.
		try {

			// selected character blinks for the first 40 frames
			if (currentGender.equals("M")) {
				imgFemale = null;
				if (imgMale == null) {
					imgMale = Image.createImage("/male.png");
				}
				animIndex += 1;
				// During the first 40 frames the image is skipped on every fifth, at 5, 10 and on
				// to 35, giving seven blinks; from 40 on it stays.
				if (animIndex % 5 != 0 || animIndex >= 40) {
					g.drawImage(imgMale, 47, 312, g.LEFT | g.TOP);
				}
			} else if (currentGender.equals("F")) {
				imgMale = null;
				if (imgFemale == null) {
					imgFemale = Image.createImage("/female.png");
				}
				animIndex += 1;
				if (animIndex % 5 != 0 || animIndex >= 40) {
					g.drawImage(imgFemale, 187, 312, g.LEFT | g.TOP);
				}
			} else {
				imgMale = null;
				imgFemale = null;
			}

		} catch (Exception e) {

		}

		if (hintDelay > 0) {
			hintDelay--;
			g.setColor(0x000000); // set color to black
			drawWrappedText(g, hintText, screenWidth - 20, 2, screenHeight - 70,
					g.TOP | g.HCENTER);
		}

		// Once any slot differs from the blank pattern, the clear hint is drawn at the same spot
		// as hintText.
		if (!enteredName.equals("- - - - - -"))
			drawWrappedText(g, clearText, screenWidth - 20, 2, screenHeight - 70,
					g.TOP | g.HCENTER);

		// The letter and move flags are exclusive within one paint; erase and submit below are
		// checked separately.
		if (prevLetterPending) {
			t = new StringBuffer(enteredName);

			// The decrement comes before the write, so from 0 it wraps to 25 and writes 'Z'.
			letterIndex--;

			if (letterIndex < 0) {
				letterIndex = 25;

			}
			t.setCharAt(cursorPos, (char) (letterIndex + 65));

			enteredName = new String(t);

			prevLetterPending = false;

		}

		else if (nextLetterPending) {
			t = new StringBuffer(enteredName);

			// The write comes before the increment, so the first tap in a slot writes 'A' and
			// leaves letterIndex at 1.
			t.setCharAt(cursorPos, (char) (letterIndex + 65));

			letterIndex++;

			if (letterIndex > 25) {
				letterIndex = 0;
			}
			enteredName = new String(t);

			nextLetterPending = false;

		}

		else if (moveRightPending) {

			// Steps of 2 skip the space between slots; 10 is the sixth slot.
			cursorPos = cursorPos + 2;
			System.out.println("right" + cursorPos);
			if (cursorPos > 10) {
				cursorPos = 10; // last letter slot
			}
			letterIndex = 0;

			// The slot's x is the centre minus 40 plus one dash and one space per slot, measured
			// with the current width table.
			cursorX = (screenWidth >> 1) - 40 + (charWidth('-', 0) + charWidth(' ', 0))
					* (cursorPos / 2);

			moveRightPending = false;

		}

		else if (moveLeftPending) {
			cursorPos = cursorPos - 2;
			System.out.println("left" + cursorPos);
			letterIndex = 0;

			if (cursorPos < 0) {
				cursorPos = 0;

			}

			cursorX = (screenWidth >> 1) - 40 + (charWidth('-', 0) + charWidth(' ', 0))
					* (cursorPos / 2);

			moveLeftPending = false;

		}

		// Resets the current slot to '-' and then steps one slot left, so repeated erases clear
		// from right to left.
		if (eraseCharPending) {
			System.out.println("RSK");
			t = new StringBuffer(enteredName);

			if (t.charAt(cursorPos) != '-') {
				t.setCharAt(cursorPos, '-');

			}

			cursorPos = cursorPos - 2;
			cursorX = (screenWidth >> 1) - 40 + (charWidth('-', 0) + charWidth(' ', 0))
					* (cursorPos / 2);
			if (cursorPos < 0) {
				cursorPos = 0;

			}

			letterIndex = 0;

			enteredName = new String(t);

			eraseCharPending = false;

		}

		// Keeps letterIndex in 0 to 25 whichever branch ran above.
		letterIndex = clamp(letterIndex, 0, 25);

		// The flag is cleared first so that both early returns below also consume it.
		if (submitPending) {
			submitPending = false;

			if (enteredName.equals("- - - - - -")) {
				// nothing entered yet, show the hint
				hintDelay = 10;

				return;

			}

			else if (currentGender.equals("")) {

				// With no character chosen, the submit is dropped and no hint is shown.
				return;
			}

			else {
				// blank out the dashes and drop the separating spaces
				cursorPos = 10;
				// Scans positions 10 down to 0, turning each remaining '-' into a space; "J O E -
				// - -" becomes "J O E" followed by spaces.
				for (int c = 0; c < 11; c++) {
					t = new StringBuffer(enteredName);

					if (t.charAt(cursorPos) == '-') {
						t.setCharAt(cursorPos, ' ');

					}

					cursorPos = cursorPos - 1;
					enteredName = new String(t);
				}

				// Letters sit at even positions, so taking 0, 2, 4, 6, 8 and 10 puts "JOE" and
				// three spaces in the first six of the seven slots.
				char[] letters = new char[7];
				char[] nameChars = enteredName.toCharArray();

				for (int ii = 0; ii < 6; ii++) {
					letters[ii] = nameChars[ii * 2];

				}

				enteredName = new String(letters);

				punchText =enteredName;

			}

			// Anything other than "M" loads the female image; by this point the gender is "M" or
			// "F".
			try {
				if (currentGender.equals("M")) {
					imgCharacter = Image.createImage("/male1.png");
				} else {
					imgCharacter = Image.createImage("/female1.png");
				}
			} catch (Exception x) {

			}

			// On the title screen the alert is already in place, so only the rest of the title
			// slide runs.
			screenState = DRAW_TITLESCREEN;

		}
	}

	/**
	 * Returns min below the range, max above it, otherwise i; clamp(-3, 0, 25) is 0.
	 */
	private final int clamp(int i, int min, int max) {
		if (i < min) {

			return min;

		}

		if (i > max) {

			return max;

		}

		return i;

	}

	/**
	 * Stops a player only in the STARTED state and keeps it, so playSound can release it later;
	 * any exception is ignored.
	 */
	private final void stopSound() {
		try {
			if (p != null) {
				if (p.getState() == Player.STARTED) {
					p.stop();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Releases the previous player, may report the score, then plays the resource "/" + i +
	 * ".mp3", so i = 12 plays "/12.mp3"; any failure is printed and the sound is skipped.
	 */
	private final void playSound(int i) {
		soundCount++;
		try {
			try {
				if (p != null) {

					p.deallocate();

					p.close();
					p = null;
				}
			} catch (Exception ee) {
			}

			// Every third sound also calls reportScore, which begins by stopping the current
			// player, so it runs before the new player is made.
			if(soundCount%3==0){
				reportScore();
			}

			p = Manager.createPlayer(this.getClass().getResourceAsStream(
					"/" + i + ".mp3"), "audio/mpeg");
			// Moves the player through REALIZED and PREFETCHED before STARTED.
			p.realize();
			p.prefetch();
			p.start();

		} catch (Exception e) {

			System.out.println("Exception at Play Sound" + e);
		}
	}
	/**
	 * Counts playSound calls; the 3rd, 6th, 9th and so on also call reportScore.
	 */
	public int soundCount=0;
	/**
	 * Loads only images that are still null, so a repeat call fetches just the missing ones; the
	 * first failure ends the whole try, skipping later images and loadCharMap.
	 */
	private final void loadImages() {
		try {

				if(imgArrow==null)
				imgArrow = Image.createImage("/namearrow.png");

				if(imgNmOvr==null)
				imgNmOvr = Image.createImage("/OVERLAY.png");

				if(imgSnsr==null)
					imgSnsr = Image.createImage("/sensor.png");

				if(imgNmScrn==null)
				imgNmScrn = Image.createImage("/namescreen.png");
				
				if(imgClrFont==null)
				imgClrFont = Image.createImage("/colorFont.png");

				if(imgFont==null)
				imgFont = Image.createImage("/font.png");
				
				if(imgGreenFont==null)
					imgGreenFont = Image.createImage("/GreenFont.png");
				
				if(imgTimerFont==null)
					imgTimerFont = Image.createImage("/timerFont.png");

				if(imgStart==null)
				imgStart = Image.createImage("/Start.png"); 
				

				if(imgCancel==null)
					imgCancel = Image.createImage("/Cancel.png");

				if(imgBG==null)
					imgBG = Image.createImage("/BG.png");
				

				if(imgInfo==null)
				imgInfo = Image.createImage("/info.png");
				
				if(imgExit==null)
				imgExit = Image.createImage("/exit.png");

				if(imgHand==null)
				imgHand = Image.createImage("/hand.png");
				if(imgAlert==null)
					imgAlert = Image.createImage("/alert.png");
				

				if(imgAttack==null)
					imgAttack = Image.createImage("/attack.png");

				if(imgTitle==null)
					imgTitle = Image.createImage("/title.png");

				if(imgbuton==null)
					imgbuton = Image.createImage("/buton.png");

				// Runs last in the same try, so a failed image load leaves charMap unset.
				loadCharMap();

		} catch (Exception e) {

			System.out.println("Exception at Load Images" + e);

		}
	}

	public final void run() { // main loop

		try {

			// Until the canvas is shown, repaint does nothing, and a loop of nothing else may never
			// see it shown, so the loop waits for it first.
			while (!isShown()) {
				sleepMs(10);
			}

			// There is no sleep here: serviceRepaints waits for the pending paint, so the pace
			// comes from paint itself, for example its 200 ms sleeps during the title slide.
			while (StressBusterCanvas.stopFlag == 0) {
				repaint();
				serviceRepaints();
			}

		} catch (Exception ke) {
		}
	}

	/**
	 * Only the two screen states are handled; any other value paints nothing.
	 */
	public final void paint(Graphics g) {
		switch (screenState) {
		case DRAW_TITLESCREEN: {
			drawTitleScreen(g);
			break;
		}
		case DRAW_STRESSBUST: {
			drawNameEntry(g);

			break;
		}
		}
	}

	/**
	 * Values of screenState: the title screen and the name-entry screen.
	 */
	private static final int DRAW_TITLESCREEN = 0;

	private static final int DRAW_STRESSBUST = 1;

	/**
	 * Current drawing state
	 */
	public int screenState = DRAW_TITLESCREEN;

	/**
	 * Clears to white and draws the layered title scene, runs one step of the intro slide and, if
	 * active, of the punch animation, then draws at most one overlay, picked in the order setTime,
	 * attackCountdown, sensorCountdown, exitScreen, infoScreen.
	 */
	private final void drawTitleScreen(Graphics g) {

		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.drawImage(imgNmOvr, 0, 0, g.LEFT | g.TOP);

		if(bannerImage!=null)
		g.drawImage(bannerImage,0,40,g.LEFT|g.TOP);

		// slide in the alert/attack images and slide the title up,
		// then switch to name entry
		if (imgAlertX < 0) {
			// With 26 px steps from -104 the alert reaches exactly 0 after four frames (-78, -52,
			// -26, 0); by then the title has gone from 150 to -10 and the screen switches to name
			// entry. The 200 ms sleep blocks the paint thread on each step.
			imgAlertX += 26;
			imgAttackX -= 26;
			imgTitleY -= 40;
			sleepMs(200);

			if (imgAlertX == 0) {

				screenState = DRAW_STRESSBUST;
			}
		}

		else if (imgTitleY > -136) {
			// After the submit returns here, the title keeps rising 40 px per frame from -10 to
			// -50, -90, -130 and -170, where it stops.
			imgTitleY -= 40;

			sleepMs(200);

		}

		g.drawImage(imgAlert, imgAlertX, imgAlertY, g.LEFT | g.TOP);
		g.drawImage(imgAttack, imgAttackX, imgAttackY, g.LEFT | g.TOP);
		g.drawImage(imgTitle, imgTitleX, imgTitleY, g.LEFT | g.TOP);

		if (imgCharacter != null) {
			g.drawImage(imgCharacter, imgCharacterX, imgCharacterY,
					g.LEFT | g.TOP);

		}

		g.drawImage(imgHand, imgHandX, imgHandY, g.LEFT | g.TOP);

		// In the frame that switches to name entry, these buttons and the name label are skipped.
		if (screenState != DRAW_STRESSBUST) {

			g.drawImage(imgExit,280,0,g.LEFT|g.TOP);

			g.drawImage(imgInfo,0,0,g.LEFT|g.TOP);

			g.drawImage(imgSnsr,50,93,g.LEFT|g.TOP);

			drawText(g, "Punch "+punchText, 159, 105, g.HCENTER | g.TOP, 0, 0);

		}

		// Male labels come from 0 to 8 and female labels 9 further on, matching the sound offset
		// in animateButon.
		if (currentGender.equals("M")) {

			drawText(g, strPunch[punchCount], 170, 414, g.HCENTER | g.TOP,
					0, 0);
		} else {

			drawText(g, strPunch[punchCount + 9], 170, 414,
					g.HCENTER | g.TOP, 0, 0);

		}

		if (fart) {

			// One animation step per title paint, so its timing follows the loop's frame rate.
			animateButon();

		}

		g.drawImage(imgbuton, 134, 320, g.LEFT | g.TOP);

		// Only the first true flag in this chain is drawn.
		if (setTime)
			drawTimeSetter(g);

		else if (attackCountdown) {
			drawTimer(g);
			// countDown runs after the digits are drawn, so each frame shows the value from before
			// its tick.
			countDown();
		}

		else if (sensorCountdown) {
			drawSensorCountdown(g);
			countDown();

		}

		else if (exitScreen)

			drawExitScreen(g);

		else if (infoScreen) {

			drawInfoScreen(g);

		}
	}

	/**
	 * Cancel sits at the left and Start, used here as confirm, at the right; pointerPressed maps x
	 * 20 to 70 and 245 to 295 over y 430 to 480 to them.
	 */
	private final void drawExitScreen(Graphics g) {

		g.drawImage(imgBG, 0, 0, g.LEFT | g.TOP);

		drawText(g, "Do you want ", 170, 220, g.HCENTER | g.TOP, 1, 0);

		drawText(g, "to really Exit?", 170, 240, g.HCENTER | g.TOP, 1, 0);
		g.drawImage(imgCancel, 20, 430, g.LEFT | g.TOP);
		g.drawImage(imgStart,245,430,g.LEFT|g.TOP);
	}

	/* -------InfoText---------*/
	private final void drawInfoScreen(Graphics g) {

		g.drawImage(imgBG, 0, 0, g.LEFT | g.TOP);
		// Seven lines of wrapped text from y 120, scrolled by scrollOffset through pointerDragged.
		drawWrappedText(g, infoText, infoWidth, 7, 120, g.TOP | g.HCENTER);
		g.drawImage(imgStart, 135, 340, g.LEFT | g.TOP);

	}

	/* ----- Timer Code --------*/

	// counts the timer down by one tenth roughly every 100 ms
	private final void countDown() {

		// When more than 100 ms have passed since lastTime, tenths drops by one; on reaching 0 it
		// borrows a second, or a minute, and goes back to 9, so each second takes about nine
		// ticks. The run ends when tenths reaches 0 at 0:00.
		zeroHour = 0;

		current = System.currentTimeMillis();

		if (current - lastTime > 100) {

			tenths = tenths - 1;

			if (tenths > zeroHour) {
				// lastTime moves only on a tick, so a slow frame still gives just one tick.
				lastTime = current;

			}

			else if (tenths == zeroHour) {
				lastTime = current;

				if (sec == zeroHour) {

					if (min == zeroHour) {
						// The sensor countdown ends without sound and arms shakeUp for the next
						// tap.
						if (sensorCountdown) {
							sensorCountdown = false;
							shakeUp = true;
							return;
						}
						// The timed attack ends by starting the punch animation and dropping the
						// countdown overlay.
						if (!fart)
							fart = true;

						attackCountdown = false;
						System.out.println("FART ON TIME SOUND PLAYING");
						return;

					}

					else {

						System.out.println("TIMER GOES TO 1 MINUTE MINUS");
						// A whole minute is borrowed: 2:00 with tenths 0 becomes 1:59 with tenths
						// 9.
						min--;
						sec = 59;
						tenths = 9;
						return;

					}

				}

				else {

					// 0:05 with tenths 0 becomes 0:04 with tenths 9.
					sec--;
					tenths = 9;

				}

			}

		}

	}

	/* ----- Timer Screens ---- */

	private final void drawSensorCountdown(Graphics g) {

		// Shows the seconds in the large timer font with a fixed leading zero, so 5 reads "05";
		// the sensor countdown starts at 5 seconds, so a single digit always follows it.
		g.drawImage(imgBG, 0, 0, g.LEFT | g.TOP);

		drawWrappedText(g, shakePrompt, infoWidth - 40, 10, 95, g.TOP | g.HCENTER);

		drawText(g, "0" + sec, 135, 275, g.LEFT | g.TOP, 0, 1);

		g.drawImage(imgCancel, 135, 340, g.LEFT | g.TOP);

	}

	/**
	 * Draws minutes, seconds and tenths in the large font at fixed x positions; minutes get a
	 * fixed leading zero and the others are padded, so 1:07 with tenths 3 reads "01:07:03".
	 */
	private final void drawTimer(Graphics g) {

		g.drawImage(imgBG, 0, 0, g.LEFT | g.TOP);
		drawText(g, "0" + min, 30, 195, g.LEFT | g.TOP, 0, 1);
		drawText(g, ":", 110, 195, g.LEFT | g.TOP, 0, 1);
		if (sec < 10)
			drawText(g, "0" + sec, 130, 195, g.LEFT | g.TOP, 0, 1);
		else
			drawText(g, "" + sec, 130, 195, g.LEFT | g.TOP, 0, 1);
		drawText(g, ":", 210, 195, g.LEFT | g.TOP, 0, 1);
		if (tenths < 10)
			drawText(g, "0" + tenths, 230, 195, g.LEFT | g.TOP, 0, 1);
		else
			drawText(g, "" + tenths, 230, 195, g.LEFT | g.TOP, 0, 1);

		g.drawImage(imgCancel, 135, 330, g.LEFT | g.TOP);

	}

	/**
	 * The arrow images load once and stay; the arrows drawn at x 90 and 190 sit inside the minute
	 * and second tap boxes in pointerPressed.
	 */
	private final void drawTimeSetter(Graphics g) {

		try {
			if (imgTmeUp == null) {
				imgTmeUp = Image.createImage("/UpArrow.png");

			}

			if (imgTmeDown == null) {
				imgTmeDown = Image.createImage("/DownArrow.png");

			}

		} catch (Exception e) {

		}

		g.drawImage(imgBG, 0, 0, g.LEFT | g.TOP);

		drawWrappedText(g, promptText, infoWidth - 40, 25, 90, g.TOP | g.HCENTER);

		g.drawImage(imgCancel, 20, 430, g.LEFT | g.TOP);

		g.drawImage(imgStart,245,430,g.LEFT|g.TOP);
		drawText(g, "MINUTE", 65, 245, g.LEFT | g.TOP, 1, 0);
		// Minutes are shown without padding and seconds with it, so 2:05 reads "2" and "05".
		drawText(g, "" + min, 85, 305, g.LEFT | g.TOP, 0, 1);
		drawText(g, "SECONDS", 165, 245, g.LEFT | g.TOP, 1, 0);
		if (sec < 10)
			drawText(g, "0" + sec, 170, 305, g.LEFT | g.TOP, 0, 1);
		else
			drawText(g, "" + sec, 170, 305, g.LEFT | g.TOP, 0, 1);

		g.drawImage(imgTmeUp, 90, 270, g.LEFT | g.TOP);
		g.drawImage(imgTmeDown, 90, 367, g.LEFT | g.TOP);

		g.drawImage(imgTmeUp, 190, 270, g.LEFT | g.TOP);
		g.drawImage(imgTmeDown, 190, 367, g.LEFT | g.TOP);

	}

	/**
	 * An interruption is printed and the sleep ends early.
	 */
	public final void sleepMs(int a) {

		try {

			Thread.sleep(a);

		} catch (Exception e) {

			System.out.println("" + e);
		}

	}

	/**
	 * Advances the punch animation by one paint: at frames 2, 4, 6, 8 and 10 it swaps the sensor
	 * and character images and moves the hand, at 4 it plays the punch sound, and at 30 it
	 * restores the standing image, resets the counter and clears fart. Frames in between keep the
	 * last pose, and each key frame loads its images afresh.
	 */
	private final void animateButon() {
		System.out.println("animateButon" + buttonFrame);
		try {

			// The counter rises before the checks, so the first call handles frame 1.
			buttonFrame++;

			if (buttonFrame == 0) {
				imgHandX = 244;
				imgHandY = 229;

			}
			if (buttonFrame == 2) {

				imgHandX = 254;
				imgHandY = 218;

				imgSnsr = Image.createImage("/sensor1.png");
				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male2.png");
				} else {

					imgCharacter = Image.createImage("/female2.png");
				}

			}

			if (buttonFrame == 4) {

				imgSnsr = Image.createImage("/sensor.png");

				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male3.png");
				} else {

					imgCharacter = Image.createImage("/female3.png");
				}

				imgHandX = 124;
				imgHandY = 203;

				if (currentGender.equals("M")) {
					// The female set is offset by 9, as in the labels: punchCount 2 plays "/2.mp3"
					// for "M" and "/11.mp3" for "F".
					playSound(punchCount);
				} else {
					playSound(punchCount + 9);
				}

			}

			if (buttonFrame == 6) {

				imgSnsr = Image.createImage("/sensor1.png");

				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male4.png");
				} else {

					imgCharacter = Image.createImage("/female4.png");
				}

				imgHandX = 195;
				imgHandY = 219;

			}

			if (buttonFrame == 8) {

				imgSnsr = Image.createImage("/sensor.png");

				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male5.png");
				} else {

					imgCharacter = Image.createImage("/female5.png");
				}

				imgHandX = 224;

				imgHandY = 229;

			}

			if (buttonFrame == 10) {

				imgSnsr = Image.createImage("/sensor1.png");
				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male6.png");
				} else {

					imgCharacter = Image.createImage("/female6.png");
				}

				imgHandX = 320;

				imgHandY = 248;

			}

			if (buttonFrame == 30) {

				imgSnsr = Image.createImage("/sensor.png");
				if (currentGender.equals("M")) {

					imgCharacter = Image.createImage("/male1.png");
				} else {

					imgCharacter = Image.createImage("/female1.png");
				}

				imgHandX = 320;

				// Resetting here ends the run; a new tap sets fart again and the animation starts
				// from frame 1.
				buttonFrame = 0;
				fart = false;

			}

		} catch (Exception e) {

		}

		// Asks for another paint, although the loop thread repaints anyway.
		repaint();

	}

	/**
	 * Records the press point that pointerDragged uses, then routes the tap by screenState. On
	 * name entry it sets pending flags, the arrow position and the gender. On the title screen the
	 * first active overlay, in the order setTime, shakeUp, attackCountdown, sensorCountdown,
	 * exitScreen, infoScreen, takes the tap; otherwise the main buttons do.
	 */
	public final void pointerPressed(int x, int y) {

		System.out.println("X==>" + x + " Y==>" + y);

		// On the info page pressY holds y for vertical scrolling; on the bottom strip both fields
		// hold x for the horizontal punch swipe.
		if (infoScreen)
			pressY = y;
		else if (y > 426) {
			pressY = x;
			dragY = x;
		}

		if (screenState == DRAW_STRESSBUST) {

			if (x > 50 && x < 270 && y > 147 && y < 210) { // previous letter

				prevLetterPending = true;

			}

			else if (x > 50 && x < 270 && y > 256 && y < 320) { // next letter

				nextLetterPending = true;
			}

			else if (x < 50 && y > 210 && y < 250) { // move left

				// Left keeps arrowX in 80 to 220 and right caps it at 190; 80 plus five steps of
				// 22 is 190.
				arrowX = arrowX - 22;
				if (arrowX > 220) {
					arrowX = 220;

				}
				if (arrowX < 80) {
					arrowX = 80;

				}
				moveLeftPending = true;
				System.out.println("left" + moveLeftPending);

			}

			else if (x > 270 && y > 210 && y < 250) { // move right

				arrowX = arrowX + 22;
				if (arrowX > 190) {
					arrowX = 190;

				}

				moveRightPending = true;
				System.out.println("right" + moveRightPending);

			}

			else if (x > 240 && y > 420) { // Erase Character -> RSK

				// Erase moves the arrow left like the left button, kept in 80 to 190.
				arrowX = arrowX - 22;

				if (arrowX < 80) {
					arrowX = 80;

				}
				if (arrowX > 190) {
					arrowX = 190;

				}
				eraseCharPending = true;

			}

			else if (x < 80 && y > 420) { // Submit Entered Text -> LSK

				submitPending = true;

			}

			// Character selection is tested apart from the chain above; a new pick restarts the
			// blink.
			if (x > 42 && x < 149 && y > 308 && y < 422) { // male character

				currentGender = "M";
				animIndex = 0;

			}

			else if (x > 166 && x < 285 && y > 308 && y < 422) { // female character

				currentGender = "F";
				animIndex = 0;

			}

		}

		if (screenState == DRAW_TITLESCREEN) {
			if (setTime) {


				// Each tap changes one field; min stays in 0 to 5 and sec in 0 to 59.
				if (x > 85 && x < 130 && y > 265 && y < 310) {
					System.out.println("MIN UP");
					if (min != 5) {
						min++;

					}
					return;
				}

				else if (x > 85 && x < 130 && y > 362 && y < 407) {
					System.out.println("MIN DOWN");
					if (min != 0) {
						min--;

					}
					return;
				} else if (x > 185 && x < 230 && y > 265 && y < 310) {
					System.out.println("SEC UP");
					if (sec != 59) {
						sec++;

					} else {
						// At 59 seconds the up arrow carries, so 2:59 becomes 3:00, while 5:59
						// stays as it is.
						if (min != 5) {
							min++;
							sec = 0;

						}

					}
					return;
				} else if (x > 185 && x < 230 && y > 362 && y < 407) {
					System.out.println("SEC DOWN");
					if (sec != 0) {
						sec--;

					} else {
						// At 0 seconds the down arrow borrows, so 3:00 becomes 2:59, while 0:00
						// stays.
						if (min != 0) {
							min--;
							sec = 59;

						}

					}
					return;
				} else if (x > 20 && x < 70 && y > 440
						&& y < 480) { // Cancel

					setTime = false;
					attackCountdown = false;
					return;
				}

				else if (x > 245 && x < 295 && y > 440
						&& y < 480) { // Start the countdown

					// tenths is still 9 from the timed-attack button, so the countdown starts at
					// the chosen time with tenths 9.
					setTime = false;
					attackCountdown = true;
					return;
				}


			}

			else if(shakeUp){

				// The box covers the whole 320 by 480 area, so any tap fires the armed sensor.
				if(x > 0 && x <320 && y > 0 && y < 480){

					if (!fart)
						fart = true;

					shakeUp = false;

					System.out.println("FART SHAKE SOUND PLAYING");

					return;
				}



			}

			else if (attackCountdown) {
				// The box around the Cancel image stops both countdowns, and min, sec and tenths
				// stay where they were.
				if (x > 135 && x < 185 && y > 340 && y < 375) {

					attackCountdown = false;
					sensorCountdown = false;
					System.out.println("ALL CANCEL BUTTON PRESSED");
					return;
				}

			}

			else if (sensorCountdown) {

				if (x > 135 && x < 185 && y > 340 && y < 375) {
					attackCountdown = false;
					sensorCountdown = false;
					System.out.println("ALL CANCEL BUTTON PRESSED");
					return;
				}

			}

			else if (exitScreen) {

				// Cancel also calls reportScore, which stops any sound and schedules the score
				// call.
				if (x > 20 && x < 70 && y > 430 && y < 480) { // Cancel

					exitScreen = false;
					reportScore();

				}

				else if (x > 245 && x < 295 && y > 430 && y < 480) { // Exit

					exitScreen = false;
					// destroyApp is called with true, the unconditional form.
					StressBusterCanvas.midlet.destroyApp(true);

				}

			}

			else if (infoScreen) {

				if (x > 135 && x < 185 && y > 340 && y < 375) {
					infoScreen = false;
				}

			}

			else {
				// banner ad
				if (bannerImage != null && x > 0 && x < 0 + bannerImage.getWidth()
						&& y > 40 && y < 40 + bannerImage.getHeight()) {

					// Opens adURL through the MIDlet; any exception is ignored.
					try{
						if(adURL!=null)
						midlet.platformRequest(adURL);
					}catch(Exception e){
						
					}
				}
				
				// Arms the sensor at 0:05 with tenths 9.
				if (x > 0 && x < 100 && y > 329 && y < 380) { // smack sensor

					min = 0;
					sec = 5;
					tenths = 9;

					sensorCountdown = true;

				}

				// The setter opens at 0:30 with tenths 9.
				if (x > 207 && x < 320 && y > 329 && y < 380) { // timed attack

					setTime = true;

					min = 0;
					sec = 30;
					tenths = 9;

				}

				// Two boxes start the punch; setting fart while it is already true leaves the
				// running animation and its frame count alone.
				if ((x > 125 && x < 210 && y > 283 && y < 380)
						|| (x > 14 && x < 290 && y > 113 && y < 300)) { // punch now

					System.out.println("FART NOW BUTTON PRESSED");

					if (!fart)
						fart = true;


				}

				if (x > 280 && x < 320 && y > 0 && y < 30) {
					System.out.println("EXIT BUTTON PRESSED");
					exitScreen = true;

				}

				if (x > 0 && x < 35 && y > 0 && y < 30) {
					System.out.println("INFO BUTTON PRESSED");
					infoScreen = true;
					// Opening the info page always starts at the top.
					scrollOffset = 0;

				}

			}

		}

	}

	/**
	 * Clears every one-shot flag and re-enables the punch swipe, so one press and drag changes
	 * punchCount at most once.
	 */
	public final void pointerReleased(int x, int y) {

		eraseCharPending = false;
		submitPending = false;
		moveRightPending = false;
		moveLeftPending = false;
		nextLetterPending = false;
		prevLetterPending = false;
		dragEnabled = true;

		super.pointerReleased(x, y);
	}

	/**
	 * On the info page these hold y; on the bottom strip they hold x.
	 */
	public int pressY = 0, dragY = 0;

	public boolean dragEnabled = true;

	/**
	 * On the info page, a drag 15 px or more above the press point raises scrollOffset by one per
	 * drag event and 15 px below lowers it; pressY stays put, so each further event scrolls again,
	 * and drawWrappedText limits the offset. Elsewhere, a 5 px swipe in the bottom strip steps
	 * punchCount once: leftward to the next label, rightward to the previous one.
	 */
	public final void pointerDragged(int x, int y) {
		if (infoScreen) {
			if (x > 10 && x < 310 && y > 80 && y < 400) {

				System.out.println("Here in tempDragYinDrag" + dragY
						+ "  tempDragYinPress" + pressY);
				dragY = y;

				if (dragY <= pressY - 15) {
					System.out.println("Here in 3");
					scrollOffset++;
				} else if (dragY >= pressY + 15) {

					scrollOffset--;
				}

			}
		} else {
			// horizontal swipe over the bottom strip selects the punch
			if (y > 390 && (screenState != DRAW_STRESSBUST) && exitScreen == false
					&& setTime == false && attackCountdown == false
					&& sensorCountdown == false && dragEnabled && !infoScreen) {

				dragY = x;

				if (dragY <= pressY - 5) {
					// Capped at 8, the last of the nine labels per character.
					if (punchCount < 8) {
						punchCount++;
					}
					dragEnabled = false;
				} else if (dragY >= pressY + 5) {

					if (punchCount != 0) {
						punchCount--;
					}

					dragEnabled = false;
				}

			}
		}
	}

	// type 2 returns the raw bytes, type 1 the trimmed text, otherwise the lines
	public static final Object loadResource(final String resourceName, final int type) {
		// A missing resource gives null here; the read below then fails, blockCount stays 0 and
		// the array size below goes negative, so the call throws.
		final InputStream istream = instance.getClass().getResourceAsStream(resourceName);

		int bytesCurrent = 0, blockCount = 0;

		// A file over 64K keeps its first 65536 bytes: storing into blocks[128] fails, so the loop
		// breaks with blockCount 128 and bytesCurrent 512.
		byte[][] blocks = new byte[128][]; // up to 64K file in 512 byte blocks

		do {
			try {
				blocks[blockCount] = new byte[512];
				bytesCurrent = Math.max(istream.read(blocks[blockCount]), 0);
				++blockCount;

				// A short read marks the last block, and the thrown exception only serves to leave
				// the loop. Example: a 1300-byte file reads 512, 512, 276, leaving blockCount 3
				// and bytesCurrent 276. The end of the stream counts as a read of 0 bytes, so a
				// 1024-byte file reads 512, 512, 0.
				if (bytesCurrent < 512) {
					throw new Exception("last cycle");
				}
			} catch (Exception e) {
				break;
			}

		} while (bytesCurrent > 0);

		try {
			istream.close();
		} catch (Exception e) {
		}

		// Full blocks plus the last block's bytes; for the 1300-byte case, 512 * 2 + 276 = 1300.
		byte[] bytes = new byte[512 * (blockCount - 1) + bytesCurrent];

		for (int i = 0; i < blockCount - 1; i++) {
			System.arraycopy(blocks[i], 0, bytes, i * 512, 512); // copy to byte
		}

		System.arraycopy(blocks[blockCount - 1], 0, bytes, (blockCount - 1)
				* 512, bytesCurrent);

		if (type == 2) {
			return bytes;
		}

		// Decoded with the platform default encoding and trimmed, so leading and trailing
		// whitespace and blank lines are lost.
		String result = new String(bytes).trim();

		if (type == 1) {
			return result;
		}

		// The entry count is newlines plus one; "a\nb" gives two entries, and an empty text gives
		// one entry left null.
		int requiredSize = result.length();
		int j = 0;

		for (int i = 0; i < requiredSize; i++) {
			if (result.charAt(i) == '\n') {
				++j;
			}
		}

		String[] strings = new String[j + 1];
		j = 0;

		int nNewlinePos;

		while (result.length() > 0) {
			nNewlinePos = result.indexOf("\n");

			if (nNewlinePos >= 0) {
				// Each line is trimmed, which also drops a '\r' before the '\n'.
				strings[j] = result.substring(0, nNewlinePos).trim();
				result = result.substring(nNewlinePos + 1);
			} else {
				strings[j] = result.trim();
				result = "";
			}

			++j;
		}

		return strings;
	}

	// utility
	public static final void loadCharMap() {
		// Loaded with type 1, the trimmed text.
		final String text = (String) loadResource("/codepage.txt", 1);

		// The leading space puts the blank at index 0, which indexOfChar also returns for
		// characters it cannot find, so those draw as that cell with the first width.
		charMap = (" " + text).toCharArray();

		System.out.println("character mapper loaded : " + charMap.length + " bytes");
	}

	// locates character in character map
	public static final int indexOfChar(final char toFind) {
		// Linear scan that returns the first match.
		for (int i = 0; i < charMap.length; i++) {
			if (toFind == charMap[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The width tables share their indexing with charMap, so their order must follow codepage.txt.
	 * Each entry is a per-character value plus a shared base, 8 here.
	 */
	public int normalWidthBase = 8, normalCharWidths[] = {
			2 + normalWidthBase, 3 + normalWidthBase, 5 + normalWidthBase,
			9 + normalWidthBase, 7 + normalWidthBase, 8 + normalWidthBase,
			7 + normalWidthBase, 3 + normalWidthBase, 0 + normalWidthBase,
			4 + normalWidthBase, 7 + normalWidthBase, 7 + normalWidthBase,
			4 + normalWidthBase, 5 + normalWidthBase, 3 + normalWidthBase,

			7 + normalWidthBase, 6 + normalWidthBase, 4 + normalWidthBase,
			6 + normalWidthBase, 6 + normalWidthBase, 7 + normalWidthBase,
			6 + normalWidthBase, 7 + normalWidthBase, 6 + normalWidthBase,
			6 + normalWidthBase, 7 + normalWidthBase, 3 + normalWidthBase,
			3 + normalWidthBase, 6 + normalWidthBase, 5 + normalWidthBase,

			6 + normalWidthBase, 6 + normalWidthBase, 9 + normalWidthBase,
			7 + normalWidthBase, 6 + normalWidthBase, 8 + normalWidthBase,
			7 + normalWidthBase, 8 + normalWidthBase, 5 + normalWidthBase,
			8 + normalWidthBase,

			7 + normalWidthBase, normalWidthBase, 5 + normalWidthBase,
			6 + normalWidthBase, 4 + normalWidthBase, 9 + normalWidthBase,
			7 + normalWidthBase, 9 + normalWidthBase, 6 + normalWidthBase,
			9 + normalWidthBase,

			6 + normalWidthBase, 7 + normalWidthBase, 7 + normalWidthBase,
			7 + normalWidthBase, 7 + normalWidthBase, 9 + normalWidthBase,
			7 + normalWidthBase, 7 + normalWidthBase, 6 + normalWidthBase,
			5 + normalWidthBase,

			7 + normalWidthBase, 5 + normalWidthBase, 7 + normalWidthBase,
			4 + normalWidthBase, 6 + normalWidthBase,  7 + normalWidthBase, 9 + normalWidthBase,7 + normalWidthBase, 

			6 + normalWidthBase, 4 + normalWidthBase, 7 + normalWidthBase, 9 + normalWidthBase,
			7 +normalWidthBase, 6 + normalWidthBase, 7 + normalWidthBase, 9 + normalWidthBase,7 + normalWidthBase,
			6 + normalWidthBase, 7 + normalWidthBase,  3 + normalWidthBase, 6 + normalWidthBase,
			  7 + normalWidthBase,  4 + normalWidthBase,  6 + normalWidthBase
	};



	/**
	 * Same order with base 3, used by charWidth while any overlay flag or loadAd is set.
	 */
	public int altWidthBase = 3, altCharWidths[] = { 2 + altWidthBase,
		3 + altWidthBase, 5 + altWidthBase, 9 + altWidthBase,
		7 + altWidthBase, 8 + altWidthBase, 7 + altWidthBase,
		3 + altWidthBase, 4 + altWidthBase, 4 + altWidthBase,
		7 + altWidthBase, 7 + altWidthBase, 4 + altWidthBase,
		5 + altWidthBase, 3 + altWidthBase, 7 + altWidthBase,
		6 + altWidthBase, 4 + altWidthBase, 6 + altWidthBase,
		6 + altWidthBase, 7 + altWidthBase, 6 + altWidthBase,
		7 + altWidthBase, 6 + altWidthBase, 6 + altWidthBase,
		7 + altWidthBase, 3 + altWidthBase, 3 + altWidthBase,
		6 + altWidthBase, 5 + altWidthBase, 6 + altWidthBase,
		6 + altWidthBase, 9 + altWidthBase, 7 + altWidthBase,
		6 + altWidthBase, 8 + altWidthBase, 7 + altWidthBase,
		8 + altWidthBase, 5 + altWidthBase, 8 + altWidthBase,
		7 + altWidthBase, 4 + altWidthBase, 5 + altWidthBase,
		6 + altWidthBase, 4 + altWidthBase, 9 + altWidthBase,
		7 + altWidthBase, 9 + altWidthBase, 6 + altWidthBase,
		9 + altWidthBase, 6 + altWidthBase, 6 + altWidthBase,
		7 + altWidthBase, 7 + altWidthBase, 7 + altWidthBase,
		11 + altWidthBase, 7 + altWidthBase, 7 + altWidthBase,
		6 + altWidthBase, 5 + altWidthBase, 7 + altWidthBase,
		5 + altWidthBase, 7 + altWidthBase, 4 + altWidthBase,
		6 + altWidthBase, 7 + altWidthBase, 9 + altWidthBase,
		7 + altWidthBase, 6 + altWidthBase, 4 + altWidthBase,
		7 + altWidthBase, 9 + altWidthBase, 7 + altWidthBase,
		6 + altWidthBase, 7 + altWidthBase, 9 + altWidthBase,
		7 + altWidthBase, 6 + altWidthBase, 7 + altWidthBase,
		3 + altWidthBase, 6 + altWidthBase, 7 + altWidthBase,
		4 + altWidthBase, 6 + altWidthBase };

	/**
	 * Same order with base 26, used only for large text, through timerCharWidth in drawText.
	 */
	public int timerWidthBase = 26, timerCharWidths[] = { 5 + timerWidthBase,
		3 + timerWidthBase, 5 + timerWidthBase, 9 + timerWidthBase,
		7 + timerWidthBase, 8 + timerWidthBase, 7 + timerWidthBase,
		3 + timerWidthBase, 4 + timerWidthBase, 4 + timerWidthBase,
		7 + timerWidthBase, 7 + timerWidthBase, 4 + timerWidthBase,
		5 + timerWidthBase, 3 + timerWidthBase, 7 + timerWidthBase,
		8 + timerWidthBase, 0 + timerWidthBase, 8 + timerWidthBase,
		6 + timerWidthBase, 7 + timerWidthBase, 8 + timerWidthBase,
		8 + timerWidthBase, 6 + timerWidthBase, 8 + timerWidthBase,
		8 + timerWidthBase, 3 + timerWidthBase, 3 + timerWidthBase,
		6 + timerWidthBase, 5 + timerWidthBase, 6 + timerWidthBase,
		6 + timerWidthBase, 9 + timerWidthBase, 7 + timerWidthBase,
		6 + timerWidthBase, 6 + timerWidthBase, 7 + timerWidthBase,
		6 + timerWidthBase, 5 + timerWidthBase, 8 + timerWidthBase,
		7 + timerWidthBase, 0 + timerWidthBase, 5 + timerWidthBase,
		6 + timerWidthBase, 6 + timerWidthBase, 9 + timerWidthBase,
		7 + timerWidthBase, 9 + timerWidthBase, 6 + timerWidthBase,
		9 + timerWidthBase, 6 + timerWidthBase, 6 + timerWidthBase,
		7 + timerWidthBase, 7 + timerWidthBase, 7 + timerWidthBase,
		7 + timerWidthBase, 7 + timerWidthBase, 7 + timerWidthBase,
		6 + timerWidthBase, 5 + timerWidthBase, 7 + timerWidthBase,
		5 + timerWidthBase, 7 + timerWidthBase, 4 + timerWidthBase,
		6 + timerWidthBase, 7 + timerWidthBase, 9 + timerWidthBase,
		7 + timerWidthBase, 6 + timerWidthBase, 4 + timerWidthBase,
		7 + timerWidthBase, 9 + timerWidthBase, 7 + timerWidthBase,
		6 + timerWidthBase, 7 + timerWidthBase, 9 + timerWidthBase,
		7 + timerWidthBase, 6 + timerWidthBase, 7 + timerWidthBase,
		3 + timerWidthBase, 6 + timerWidthBase, 7 + timerWidthBase,
		4 + timerWidthBase, 6 + timerWidthBase };

	/**
	 * Cell size in the font sheets, set by every drawText call: 16 by 16 for size 0 and 32 by 54
	 * otherwise; the line estimate in drawWrappedText reads whichever was set last.
	 */
	private int charW = 16, charH = 16;
	public int textWidth;

	// returns character width from character map
	public final int charWidth(char toFind, int type) {
		// Picks normalCharWidths on the plain title and name-entry screens and altCharWidths while
		// any overlay or loadAd is on; an unknown character falls to index 0.
		int charIndex = indexOfChar(toFind);

		if (!setTime && !attackCountdown && !sensorCountdown && !exitScreen
				&& !infoScreen && !loadAd) {
			return normalCharWidths[charIndex];
		}

		return altCharWidths[charIndex];
	}

	// returns length of the string
	public final int measureText(String sText, int type) {

		// Uppercases first, as drawText does, and sums charWidth over the characters; "AB"
		// measures the width of 'A' plus that of 'B'.
		int totalWidth = 0;
		char[] chText = sText.toUpperCase().toCharArray();

		for (int i = 0; i < chText.length; i++)
			totalWidth += charWidth(chText[i], type);

		return totalWidth;
	}

	public final int timerCharWidth(char toFind, int type) {
		int charIndex = indexOfChar(toFind);
		return timerCharWidths[charIndex];
	}

	/**
	 * Draws one glyph at a time: it clips to a charW by charH box at the pen position and draws
	 * the whole font sheet shifted so that the character's cell falls in that box. The pen then
	 * moves by the width table entry, not by charW. The clip is reset to the full canvas at the
	 * end, and any exception is printed.
	 */
	private final void drawText(Graphics g, String sText,
			int x, int y, int anchor, int col, int size) {
		try {


			if(size==0){
				charW=16;
				charH=16;
			}
			else{
				charW=32;
				charH=54;

			}

			textWidth = measureText(sText, 0);

			// Only exact RIGHT|TOP and HCENTER|TOP shift x; any other anchor is drawn from x.
			if (anchor == (Graphics.RIGHT | Graphics.TOP)) {
				x -= textWidth;
			}

			else if (anchor == (Graphics.HCENTER | Graphics.TOP)) {

				x -= textWidth / 2;
			}

			char[] chText = sText.toUpperCase().toCharArray();

			int finalX = 0;

			// each glyph is clipped out of a 13 column font sheet
			for (int i = 0; i < sText.length(); i++) {
				int charIndex = indexOfChar(chText[i]);

				g.setClip( x + finalX, y, charW, charH);

				if(size==0)
				{



					// Cells are laid out 13 per row: index 27 with 16 px cells is column 1, row 2,
					// so the sheet is drawn 16 px left of and 32 px above the pen. col 0 selects
					// the plain font, 1 the colour font and anything else the green font.
					if (col == 0)
						g.drawImage(imgFont, x + finalX
								- charIndex % 13 * charW, y
								- charIndex / 13 * charH, g.LEFT | g.TOP);

					else if (col == 1)
						g.drawImage(imgClrFont, x + finalX
								- charIndex % 13 * charW, y
								- charIndex / 13 * charH, g.LEFT | g.TOP);
					else
						g.drawImage(imgGreenFont, x + finalX
								- charIndex % 13 * charW, y
								- charIndex / 13 * charH, g.LEFT | g.TOP);

					finalX += charWidth(chText[i], 0);
				}
				else{
					// Large text always uses the timer font sheet and ignores col.
					g.drawImage(imgTimerFont, x + finalX
							- charIndex % 13 * charW, y
							- charIndex / 13 * charH, g.LEFT | g.TOP);
					finalX += timerCharWidth(chText[i], 0);

				}
			}

			g.setClip(0, 0, this.getWidth(), this.getHeight());

		} catch (Exception e) {

			System.out.println("Exception in drawstring "+e);

		}
	}


	/**
	 * Set per line by drawWrappedText before it calls drawText.
	 */
	public int lineAnchor = Graphics.LEFT | Graphics.TOP;
	public int plx = 35;

	// Keeps track of how much we've scrolled
	public static int scrollOffset = 0;

	// '^' forces a line break, a leading '~' marks a heading and '#' is
	// replaced by the MIDlet version on the info screen
	public final void drawWrappedText(Graphics g, String printString,
			int widthX, int lineCount, int startY, int anchorType) {

		// Lines are 17 px apart on the sensor and setter pages and 25 px apart elsewhere.
		if(sensorCountdown||setTime)
			lineHeight = 17;
		else
			lineHeight = 25;
		lineCol = 1;


		lineCount = lineCount - 1;
		// The given width grows by 60 before wrapping, so the info page's 320 becomes 380.
		widthX += 60;

		int lastLine = -1;

		// start position of each line and pixel width of each line
		char[] chString = printString.toCharArray();
		int stringLength = printString.length();
		// Line slots are sized by a rough estimate: characters times charW over the widened width,
		// plus 50 spare. For example, 28 characters with charW 16 and widthX 360 give 28*16/360 =
		// 1, so 51 slots. lineWidths has one fewer.
		int lineEnds[] = new int[stringLength * charW / widthX + 50];
		int lineWidths[] = new int[lineEnds.length - 1];
		// lineEnds[k] holds the index of the delimiter that ends line k-1, so line k is the text
		// from lineEnds[k]+1 up to lineEnds[k+1]. The -1 makes line 0 start at index 0.
		lineEnds[0] = -1;
		int wordPixelWidth = 0;

		for (int i = 0; i < stringLength; i++) {
			// Each visible character adds charW + 1 px to the word, so a five-letter word at charW
			// 16 counts 85 px.
			if ((chString[i] != ' ') && (chString[i] != '^'))
				wordPixelWidth += charW + 1;
			if (i == (stringLength - 1) || chString[i] == ' ' || chString[i] == '^') {
				// A word joins the current line if that line is still empty, or if the line width
				// plus the word plus an 8 px margin stays within widthX. The charW added first pays
				// for the space before it; otherwise lastLine moves on to a new line.
				if ((lastLine != -1) && (lineWidths[lastLine] == 0
						|| (lineWidths[lastLine] + wordPixelWidth + 8) <= widthX))
					lineWidths[lastLine] += charW;
				else
					lastLine++;
				lineWidths[lastLine] += wordPixelWidth;
				// At the last character the end is i + 1 so that character is kept; otherwise the
				// end is the delimiter, which the substring leaves out.
				lineEnds[lastLine + 1] = i == stringLength - 1 ? i + 1 : i;
				wordPixelWidth = 0;

				// '^' ends the line after its word is placed and is turned into a space so it is
				// never drawn. Bumping lastLine makes the next word begin a fresh line.
				if (chString[i] == '^') {
					chString[i] = ' ';
					lastLine++;
					lineCol = 1;

				}
			}
		}

		StringBuffer strBuff = new StringBuffer(0);

		// Negative offsets from scrolling up are raised to 0.
		if (scrollOffset < 0)
			scrollOffset = 0;

		// After the decrement, lineCount is the count of lines drawn after the first visible one,
		// and it is compared with line indices. A scroll position is kept only when the text
		// has at least that many lines, capped so the last line stays reachable. Otherwise
		// scrollOffset goes back to 0 on every paint.
		if (lastLine >= lineCount) {

			if (scrollOffset >= lastLine - lineCount)
				scrollOffset = lastLine - lineCount;
		} else

			scrollOffset = 0;

		// print each line
		lineAnchor = g.TOP | g.LEFT;
		// Draws lineCount + 1 lines from scrollOffset, skipping indices past lastLine.
		for (int i = scrollOffset; i <= scrollOffset + lineCount; i++) {

			// Anchor -1 and TOP|LEFT draw from x 6; TOP|HCENTER centres on half of infoWidth.
			if (anchorType == -1) {
				lineAnchor = g.TOP | g.LEFT;
				plx = 6;
			}
			if (anchorType == (g.TOP | g.HCENTER)) {
				lineAnchor = g.TOP | g.HCENTER;
				plx = infoWidth >> 1;
			}

			if (anchorType == (g.TOP | g.LEFT)) {
				lineAnchor = g.TOP | g.LEFT;
				plx = 6;
			}




			if (i < lastLine + 1 && i > -1) {

				strBuff.setLength(0);

				strBuff.insert(0, printString.substring(lineEnds[i] + 1,
						lineEnds[i + 1]));






				if (strBuff.length() > 0) {
					// A '~' line is drawn in colour 2; only with anchorType -1 is the '~' removed
					// and the line centred.
					if (strBuff.charAt(0) == '~') {
						lineCol = 2;

						if (anchorType == -1) {
							strBuff = strBuff.deleteCharAt(0);
							lineAnchor = g.TOP | g.HCENTER;
							plx = infoWidth >> 1;
						}
						if (anchorType == (g.TOP | g.HCENTER)) {
							lineAnchor = g.TOP | g.HCENTER;
							plx = infoWidth >> 1;
						}

						if (anchorType == (g.TOP | g.LEFT)) {
							lineAnchor = g.TOP | g.LEFT;
							plx = 6;
						}



					} else {
						lineCol = 1;
					}

					int hashIndex = -1;
					// Only the first '#' in a line is replaced, and only while the info page is
					// open.
					if (infoScreen && (hashIndex = strBuff.toString().indexOf('#')) > -1) {

						strBuff = strBuff.deleteCharAt(hashIndex);
						strBuff.append(midlet.getAppProperty("MIDlet-Version"));

					}
				}

				// y = startY + (i - scrollOffset) * lineHeight + 10. For example, startY 120 and the
				// third visible line at 25 px spacing gives 120 + 50 + 10 = 180.
				drawText(g, strBuff.toString(), plx, startY
						+ (i - scrollOffset) * lineHeight
						+ 10, lineAnchor, lineCol, 0);
			}
		}


		g.setColor(0xff00);
		// The up arrow shows once scrolled down, and the down arrow while lines lie below the
		// window.
		drawScrollArrows(g, infoWidth >> 1, 325, scrollOffset > 0,
				scrollOffset < lastLine - lineCount);

	}

	/**
	 * Draws each arrow as five shrinking rows, from 10 px down to 2 px wide, with the down arrow
	 * at y to y + 4 and the up arrow 10 px higher; the clip set here stays in force after return.
	 */
	public final void drawScrollArrows(Graphics g, int x, int y, boolean up,
			boolean dwn) {
		g.setColor(37485);
		g.setClip(0, 0, infoWidth, clipHeight);
		if (dwn) {
			g.drawLine(x, y, x + 9, y);
			g.drawLine(x + 1, y + 1, x + 1 + 7, y + 1);
			g.drawLine(x + 2, y + 2, x + 2 + 5, y + 2);
			g.drawLine(x + 3, y + 3, x + 3 + 3, y + 3);
			g.drawLine(x + 4, y + 4, x + 4 + 1, y + 4);
		}
		y -= 10;
		if (up) {
			g.drawLine(x, y + 4, x + 9, y + 4);
			g.drawLine(x + 1, y + 3, x + 1 + 7, y + 3);
			g.drawLine(x + 2, y + 2, x + 2 + 5, y + 2);
			g.drawLine(x + 3, y + 1, x + 3 + 3, y + 1);
			g.drawLine(x + 4, y, x + 4 + 1, y);
		}
	}

	/**
	 * infoWidth gives the centre x for wrapped text and arrows and the clip width for the arrows.
	 */
	public int infoWidth = 320, clipHeight = 480;

	/**
	 * Drawn at (0, 40) on the title screen, where its bounds also form the tap area that opens
	 * adURL.
	 */
	public Image bannerImage;



	public String adURL = null;



	/* -------Ad Code----------*/
	public final void loadAds(){
		System.out.println("inreturnAdURL");
		// A failure is printed and leaves unset whichever of bannerImage and adURL had not yet
		// been assigned; both of their users check for null.
		try{
			bannerImage = AdBridge.loadBanner("banner_1.png", 10000);
			adURL = AdBridge.getBannerUrl("banner_1.png");
			AdBridge.loadBanner("banner_2.png", 10000);
			AdBridge.getBannerUrl("banner_2.png");
		}catch(Exception e){
			System.out.println("error creating image"+e);
		}
	}


/**
 * Stops any sound, then schedules a single run 500 ms later on a new Timer.
 */
private final void reportScore(){
	stopSound();
	try{
		 final Timer timer = new Timer();
		    // Runs half a second later on a new Timer thread, keeping submitScore off the event
		    // and paint threads, and then ends that thread.
		    timer.schedule (new TimerTask() {
		    	public void run() {
		    			try {
		    				System.out.println("Percentage==>" + (score / 150)
		    						* 100 +" Score==>"+score+" level==>"+1);
		    				Thread.sleep(100);
		    				// The scaled value uses integer math, score * 100 / 225, so a score of
		    				// 100 gives 44.
		    				AdBridge.submitScore(score*100/225, score, 1);
		    			} catch (Throwable t) {
		    				System.out.println("Error in IASDK.start "+t);
		    			}
		    			// Cancelling after the task, whether or not submitScore threw, ends the
		    			// Timer thread.
		    			timer.cancel();
		    		}
		    	
		    }, 500);
	}catch(Exception e){
		
	}
}


	/**
	 * lineCol picks the font sheet in drawText, 1 for the colour font and 2 for the green one;
	 * every drawWrappedText call resets lineHeight.
	 */
	public int lineCol = 0, lineHeight = 25;



}
