/*
 * Runs an Android game in which the player defends Earth from waves of enemy projectiles and
 * ships. Nearly all game state lives in static fields that the frame loop and the touch methods
 * share. The constructor loads fonts, sounds and music and builds Earth, four satellites and two
 * lances. On the first frame, setupScreen fits a 3:2 view port, a square play zone and a panel;
 * all later placement and HUD sizing derive from those rectangles and the row height line. Each
 * frame, run() turns elapsed time into scaleTime and, once startGame has placed the screens and
 * launched wave one, moves enemies and Earth's missiles, resolves hits, ages particles and
 * floating text, then draws everything. When a wave is spent and nothing is alive or animating, an
 * intermission shows the upgrade screen until touchUp confirms, applies an upgrade and calls
 * launchWave.
 */
package com.ixvator.starlance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Because fields and most methods are static, the loop, the touch methods and other classes all
 * read one shared game state. The inner classes are not static, so they are created through a
 * GameThread instance, as the place methods do.
 */
public class GameThread extends Thread {

	public static final int speedOfLight = 299792458; //metres per second
	public static final int earthRadius = 6371000; //metres
	public static final int mediumEarthOrbitRange = 35786000; //metres
	public static final int mediumEarthOrbitTime = 86400;//seconds per day
	public static final int lowEarthOrbitRange = 2000000;
	public static final int lowEarthOrbitTime = 7620;
	/**
	 * Game seconds that pass per real second: 86,400 / 1,440 = 60. A 100 ms frame therefore gives
	 * scaleTime 6 in run().
	 */
	public static final int secondsPerSecond = mediumEarthOrbitTime / 1440;
	/**
	 * 6,371,000 + 35,786,000 = 42,157,000 m from Earth's centre to the zone's edge; setupScreen
	 * maps twice this onto the zone's width.
	 */
	public static final int radiusOfScreen = earthRadius + mediumEarthOrbitRange; //metres
	
	/**
	 * Power tiers that set enemy and Earth missile power and the speed and size range of the
	 * particles setExplosion creates.
	 */
	public static final int powerChemical = 10000;
	public static final int powerFission = 100000;
	public static final int powerFusion = 10000000;
	public static final int powerAntimatter = 100000000;
	
	/**
	 * Divisor that turns joules into enemy damage in both damageEnemy methods; energyPerCasualty
	 * turns joules into casualties in damageEarth.
	 */
	public static final int energyToVapourize = 6000; //joules
	public static final int energyPerCasualty = 1000000; //joules
	
	
	public static SoundPool sounds;
	public static MediaPlayer music;
    /**
     * Set by the constructor so that static methods with no instance, such as selectObject
     * decoding preview bitmaps, can reach the surface and resources.
     */
    public static SurfaceHolder gameSurfaceHolder;
	public static Context gameContext;
	
	/**
	 * Placed by placeUpgradeScreen. Only Confirm's area is tested by the touch methods.
	 */
	public static Button btnConfirm;
	public static Button btnCancel;
	
	/**
	 * Game-screen bitmaps are decoded by loadGameScreen and recycled by unloadGameScreen.
	 * imgSatellite, imgConfirm and imgCancel belong to the upgrade screen and its own load and
	 * unload pair.
	 */
	public static Bitmap imgEarth;
	public static Bitmap imgBackground;
	public static Bitmap imgPanel;
	public static Bitmap imgShieldIcon;
	public static Bitmap imgLaserIcon;
	public static Bitmap imgPopIcon;
	public static Bitmap imgStatBars;
	public static Bitmap imgView;
	public static Bitmap imgBrackets;
	
	public static Bitmap imgSatellite;
	public static Bitmap imgConfirm;
	public static Bitmap imgCancel;

	/**
	 * Created by placeGameScreen. updateHUD rewrites their text each frame, except lblStatus,
	 * whose text drawStatus sets.
	 */
	public static Label lblStatus;
	public static Label lblShield;
	public static Label lblEnergy;
	public static Label lblPlasma;
	public static Label lblPop;
	public static Label lblWave;
	public static Label lblNext;
	public static Label lblETA;
	public static Label lblIncoming;
	
	/**
	 * Resized every frame by updateHUD from the energy, plasma and population ratios.
	 */
	public static Bar barEnergy;
	public static Bar barPlasma;
	public static Bar barPop;
	
	/**
	 * Placed by placeGameScreen and given images in loadGameScreen, except boxViewFG, which
	 * selectObject fills with the selected enemy's picture.
	 */
	public static ImageBox iconShield;
	public static ImageBox iconLaser;
	public static ImageBox iconPop;
	public static ImageBox boxViewBG;
	public static ImageBox boxViewFG;
	
	/**
	 * Upgrade-screen parts placed by placeUpgradeScreen and given their image and text in
	 * loadUpgradeScreen.
	 */
	public static ImageBox upgradeView;
	public static TextBox txtDescription;

	
	/*===[ Control Flags ]===---------------------------------------------- */
	public static boolean mainMenuDisplayed = false;
	/**
	 * initialized is set by the first frame's initialize, and started by startGame. loadedGame and
	 * loadedUpgrade tell run() whether the matching bitmaps must be loaded before drawing.
	 */
	public static boolean initialized = false;
	public static boolean started = false;
	public static boolean running = false;
	public static boolean paused = false;
	/**
	 * While intermission is set, run() draws the upgrade screen and skips the simulation; touchUp
	 * clears it when Confirm is released.
	 */
	public static boolean intermission = false;
	public static boolean loadedGame = false;
	public static boolean loadedUpgrade = false;
	public static boolean victory = false;
	public static boolean defeat = false;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Screen Dimensions ]===------------------------------------------ */
	public static float density;
	/**
	 * Pixels per metre of game space and its inverse, set by setupScreen. Every size given in
	 * metres, such as fontSize or a laser width, is multiplied by scaleSpace before drawing.
	 */
	public static float scaleSpace = 1.0f;
	public static float metrePerPixel = 1.0f;
	public static float threadRate;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Global Timer ]===----------------------------------------------- */
	public static long previousTime = 0;
	/**
	 * Game seconds that passed in the last frame. Timers, velocities and lifetimes all step by it,
	 * so the pace does not depend on frame rate.
	 */
	public static float scaleTime = 1.0f;
	// Held while a frame updates and draws the game; the view's touches wait for it.
	public static final ReentrantLock frameLock = new ReentrantLock();
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Regions ]===---------------------------------------------------- */
	public static Rect viewPort; // portion of actual canvas to display
	public static Rect zone; // square play area
	/**
	 * HUD strip beside the zone in landscape and below it in portrait; placeBox lays out its row
	 * grid inside this rectangle.
	 */
	public static Rect panel;
	/**
	 * Square around the low-orbit circle. A press inside it raises the shield, and half its width
	 * is the satellites' orbit radius in pixels.
	 */
	public static Rect shield;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Plotting ]===--------------------------------------------------- */
	private static final int maxEffects = 2000;
	
	//bursts
	public static float[] pX = new float[maxEffects];
	/**
	 * Parallel arrays indexed by particle slot: position, per-frame velocity in pixels, lifetime
	 * left and total in game seconds, radius and colour. A slot is live while its pLifetime is
	 * above zero.
	 */
	public static float[] pY = new float[maxEffects];
	public static float[] pdX = new float[maxEffects];
	public static float[] pdY = new float[maxEffects];
	public static float[] pLifetime = new float[maxEffects];
	public static float[] pLifeTotal = new float[maxEffects];
	
	public static float[] pRadius = new float[maxEffects];
	
	public static int[] pR = new int[maxEffects];
	public static int[] pG = new int[maxEffects];
	public static int[] pB = new int[maxEffects];
	public static int[] pA = new int[maxEffects];
	
	//float text
	private static final int maxTempTexts = 20; //damage numbers, casualties
	/**
	 * Pool of floating texts such as damage numbers. As with particles, a new text takes the slot
	 * with the least lifetime left, and a slot shows while its lifetime is above zero.
	 */
	public static String[] tempText = new String[maxTempTexts];
	public static float[] tempTextX = new float[maxTempTexts];
	public static float[] tempTextY = new float[maxTempTexts];
	public static float[] tempTextLifetime = new float[maxTempTexts];
	public static float[] tempTextLifeTotal = new float[maxTempTexts];
	
	public static int[] tempTextR = new int[maxTempTexts];
	public static int[] tempTextG = new int[maxTempTexts];
	public static int[] tempTextB = new int[maxTempTexts];
	public static int[] tempTextA = new int[maxTempTexts];
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Satellites ]===------------------------------------------------ */
		/*---[ Orbit Related ]-------------------------------------------- */
	public static Ship satellite[] = new Ship[4];
	/**
	 * Orbit angle of satellite 0 in radians, kept in [0, 2π) by orbit(); the other three
	 * satellites sit quarter turns away from it.
	 */
	public static float satAngle = 0;
	/*--------------------------------------------------------------------- */
	
	
		/*---[ Lance Related ]-------------------------------------------- */
	public static Laser lance[] = new Laser[2];
	/**
	 * Projectile moved to the tap point by shootLance and set as the firing satellite's target.
	 */
	public static Projectile laser;
	/**
	 * Passed to both lances when the constructor builds them; changing these fields afterwards
	 * does not alter the existing Laser objects.
	 */
	public static int lancePower = 1000;
	public static int lanceLensRadius = 10;
	/*--------------------------------------------------------------------- */
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Allies ]===----------------------------------------------------- */
	public static Ship earth;
	/**
	 * Earth's missiles in flight. launchWave replaces this list each wave, and earthMissilePower
	 * and its name are given to every missile that loadEarthMissiles creates.
	 */
	public static ArrayList<Missile> ally = new ArrayList<Missile>();
	public static int earthMissilePower = powerFission;
	public static String earthMissilePowerName = "Nuclear";
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Controls ]===--------------------------------------------------- */
	public static Paint paintStar = new Paint();
	/**
	 * Shared paints. The constructor fixes most colours, while paintEnemies, paintAllies,
	 * paintLaser, paintShield, pPaint, tempTextPaint and paintSelect get a fresh colour before
	 * each use.
	 */
	public static Paint paintSatellite = new Paint();
	public static Paint paintLaser = new Paint();
	public static Paint paintShield = new Paint();
	public static Paint pPaint = new Paint();
	public static Paint tempTextPaint = new Paint();
	public static Paint paintHUD = new Paint();
	public static Paint paintText = new Paint();
	public static Paint paintEnemies = new Paint();
	public static Paint paintAllies = new Paint();
	public static Paint paintSelect = new Paint();
	
	public static boolean shieldRaise = false;
	/**
	 * shieldActive steps by 10 toward 100 while the shield is raised, and toward shieldPassive
	 * otherwise. shieldStartAt is where raising begins, and shieldTimer counts game seconds toward
	 * the next step every shieldRate.
	 */
	public static int shieldActive = 0; //percent 0 to 100
	public static int shieldPassive = 0; //percent 0 to 100
	public static int shieldStartAt = 0;
	public static float shieldTimer = 0;
	public static float shieldRate = 1;

	/**
	 * One energy buys one lance shot or one shield raise. rechargeTimer counts game seconds toward
	 * regaining one point every rechargeRate.
	 */
	public static int energy = 100;
	public static int maxEnergy = 100;
	public static float rechargeTimer = 0;
	public static float rechargeRate = 10;

	/**
	 * Drained by the shield's share of each hit on Earth; when it runs out, dealDamage drops the
	 * shield to zero.
	 */
	public static int plasma = powerFusion * 10; //joules
	public static int maxPlasma = powerFusion * 10; //joules
	/**
	 * pop starts at 8 billion. maxPop is the level set after each wave's growth, and popLimit caps
	 * it at 10 billion.
	 */
	public static long pop = 8000000000L;
	public static long maxPop = 8000000000L;
	public static long popLimit = 10000000000L;
        
	/**
	 * Index into enemy of the selected target, or -1 for none; it is only meaningful for the
	 * current enemy list.
	 */
	public static int selectedObjectIndex = -1;
	public static boolean pressingDown = false;
	/**
	 * Game seconds the current press in the zone has lasted. run() sets locked once it reaches 5
	 * with a target selected, and touchUp then launches a missile instead of firing the lance.
	 */
	public static float pressTimer = 0;
	
	public static boolean locked = false;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Menus ]===------------------------------------------------------ */
	public static MainMenu mainMenu;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Upgrades ]===--------------------------------------------------- */
	public class Tab {
		public Bitmap bg;
		public Bitmap focus;
		public Rect press = new Rect();
		public Rect area = new Rect();
		public boolean isFocus = false;
		
		/**
		 * Draws the focus bitmap when isFocus is set, otherwise bg, stretched over area.
		 */
		public void draw(Canvas c) {
			if(isFocus) {
				c.drawBitmap(focus, null, area, null);
			}
			else {
				c.drawBitmap(bg, null, area, null);
			}
		}
	}
	/**
	 * Filled by placeTabs, which appends three new Tabs on every call.
	 */
	public static ArrayList<Tab> upgradeTabs = new ArrayList<Tab>();
	
	/**
	 * Height in pixels of one panel row, set by setupScreen as the panel's length divided by
	 * lines; placeBox measures every HUD box in these rows.
	 */
	public static int line = 0;
	public static int lines = 12;
	/**
	 * Text sizes in metres, multiplied by scaleSpace to get pixels. With a 1,080 px zone,
	 * scaleSpace is 1,080 / 84,314,000, so fontSize becomes about 32 px.
	 */
	public static int titleSize = 5000000;
	public static int fontSize = 2500000;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Sounds ]===----------------------------------------------------- */
	public static int[] soundIds = new int[10];
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Enemies ]===---------------------------------------------------- */
		/*---[ Fleet Related ]--------------------------------------------- */
	public static int enemyStartMass = 10000;
	/**
	 * Wave number, 0 before the first launchWave; ending wave 10 with people alive is victory.
	 */
	public static int wave = 0;
	/**
	 * Groups still to launch this wave, starting at twice the wave number; maxEnemyAttackForces
	 * keeps the starting count for the HUD.
	 */
	public static int enemyAttackForces = 0;
	public static int maxEnemyAttackForces = 0;
	/*--------------------------------------------------------------------- */
	
	
		/*---[ Attack Related ]-------------------------------------------- */
	public static ArrayList<Projectile> enemy = new ArrayList<Projectile>();
	public static EnemyAttack fleet;
	/**
	 * Game seconds since the last group launched. attackRate is the gap between groups and shrinks
	 * by 10% each wave.
	 */
	public static float attackTimer = 0;
	public static float attackRate = 100;
	/**
	 * completeEnemyUpgrade raises these settings. Within this class, enemyPower sets the burst
	 * size when enemy missiles hit or are destroyed.
	 */
	public static int enemyPower = powerChemical;
	public static String enemyPowerName = "Chemical";
	public static float enemyLaserWavelength = Laser.redLaserWavelength; //metres
	public static int enemyLaserRate = 20;
	public static int enemyMissileRate = 50;
	public static int enemyLaunchSpeed = 0;
	public static int enemyShield = 0;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Upgrade Related ]===-------------------------------------------- */
	public static ArrayList<Upgrade> possibleUpgrades = new ArrayList<Upgrade>();
	public static ArrayList<Upgrade> availableUpgrades = new ArrayList<Upgrade>();
	public static ArrayList<Upgrade> completedUpgrades = new ArrayList<Upgrade>();
	public static int selectedUpgrade = 0;
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Enemy Upgrade Related ]===-------------------------------------- */
	public static ArrayList<EnemyUpgrade> possibleEnemyUpgrades = new ArrayList<EnemyUpgrade>();
	/**
	 * The same three-stage flow for the enemy, advanced by launchWave rather than by the player.
	 */
	public static ArrayList<EnemyUpgrade> availableEnemyUpgrades = new ArrayList<EnemyUpgrade>();
	public static ArrayList<EnemyUpgrade> completedEnemyUpgrades = new ArrayList<EnemyUpgrade>();
	/*--------------------------------------------------------------------- */
	/*--------------------------------------------------------------------- */

	
	/*===[ Fonts ]=== */
	Typeface ocrFont, westFont, titleFont, mainFont;
	
	
	/**
	 * Runs on the creating thread before the loop starts. It stores the holder and context in
	 * static fields and builds Earth, the satellites and the lances, which setupScreen and
	 * placeGameScreen later size and position.
	 */
	public GameThread(Context context, SurfaceHolder surfaceHolder) {
		gameSurfaceHolder = surfaceHolder;
		gameContext = context;
		
		// Both faces come from the app's assets. The rest of the code uses only titleFont and
		// mainFont, so changing a face needs only these assignments.
		ocrFont = Typeface.createFromAsset(context.getAssets(), "ocraextended.ttf");
		westFont = Typeface.createFromAsset(context.getAssets(), "westminster.ttf");
		titleFont = westFont;
		mainFont = ocrFont;
		
		//Initialize Menu
		mainMenu = new MainMenu();
		
		//Initialize Earth
		earth = new Ship();
		earth.radius = earthRadius;
		// Earth starts with a single launcher. launchMissile and loadEarthMissiles reach it as
		// attack.get(0), so it must stay first in the list.
		earth.attack.add(new Launcher(10000, earth));
		
		//Initialize Satellites
		satellite[0] = new Ship();
		satellite[1] = new Ship();
		satellite[2] = new Ship();
		satellite[3] = new Ship();
		
		//Initialize Lance
		lance[0] = new Laser(lancePower, Laser.redLaserWavelength, lanceLensRadius, satellite[0]);
		lance[1] = new Laser(lancePower, Laser.redLaserWavelength, lanceLensRadius, satellite[1]);
		laser = new Projectile();
		paintSatellite.setColor(Color.GRAY);
		paintLaser.setColor(Color.RED);
		paintHUD.setColor(Color.GREEN);
		paintHUD.setStrokeWidth(2);
		paintHUD.setStyle(Paint.Style.STROKE);
		paintText.setColor(Color.WHITE);
		paintText.setTypeface(mainFont);
		paintEnemies.setColor(Color.RED);
		paintAllies.setColor(Color.GREEN);
		tempTextPaint.setTypeface(mainFont);
		
		//Initialize Sounds
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIds[0] = sounds.load(context, R.raw.laser, 1);
		soundIds[1] = sounds.load(context, R.raw.energybang, 1);
		soundIds[2] = sounds.load(context, R.raw.destruct, 1);
		music = MediaPlayer.create(context, R.raw.marchintothestars);
		
		// Returns the application's DisplayMetrics object.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
	}
	
	/**
	 * Fits a 3:2 view port centred on the canvas, then splits it into the square zone and the
	 * panel and derives the scales. On a 1920×1080 canvas, w = 1080 and h = 1920; since 1920
	 * exceeds 1080 × 1.5 = 1620, subH = 1620 and borderH = 150. That gives viewPort (150, 0, 1770,
	 * 1080), a panel 540 px long, and line = 540 / 12 = 45.
	 */
	public void setupScreen(Canvas c) {
		int wS = c.getWidth();
		int hS = c.getHeight();
		int  w, h;
		double ratioView = 1.5; //long side to short side
		
		//w is the short side, h the long side of the screen
		if(wS > hS) {
			w = hS;
			h = wS;
		}
		else if(wS < hS) {
			w = wS;
			h = hS;
		}
		else { //(wS == hS)
			w = hS;
			h = wS;
		}
		
		//Fit viewport to the 3:2 ratio
		int subW = w;
		int subH = h;
		// A screen longer than 3:2 loses length, and one squarer than 3:2 loses width. On
		// 1600×1200, h = 1600 is below 1800, so subW = round(1600 / 1.5) = 1067 and borderW = 66.
		if(h > w * ratioView) {
			subH = (int) Math.round(w * ratioView);
		}
		else if(h < w * ratioView) {
			subW = (int) Math.round(h / ratioView);
		}
		
		//find margins and center
		int borderW = (w - subW) / 2;
		int borderH = (h - subH) / 2;
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		
		// w and h were taken as the short and long sides, so in landscape the margins swap back:
		// the long-side margin goes to left and right.
		if(wS > hS) {
			left = borderH;
			top = borderW;
			right = h - borderH;
			bottom = w - borderW;
		}
		else if(wS < hS) {
			left = borderW;
			top = borderH;
			right = w - borderW;
			bottom = h - borderH;
		}
		else { //(wS == hS)
			left = borderW;
			top = borderH;
			right = w - borderW;
			bottom = h - borderH;
		}
		
		//Setup the view portion of the screen
		viewPort = new Rect(left, top, right, bottom); 
		
		
		// Becomes the panel's length along the screen's long side, which line divides into rows.
		int extra = 0;
		//panel - portrait or landscape
		if(wS > hS) {
			// In landscape the zone is as wide as the view port is high, from the left, and the
			// panel takes the rest. A 1920×1080 screen gives zone (150,0,1230,1080) and panel
			// (1230,0,1770,1080).
			zone = new Rect(left, top, bottom - top + left, bottom);
			panel = new Rect(bottom - top + left, top, right, bottom);
			extra = (right - (bottom - top + left));
		} else if(wS < hS) {
			// In portrait the zone is a square as wide as the view port at its top, and the panel
			// fills the rest below.
			zone = new Rect(left, top, right, right - left + top);
			panel = new Rect(left, right - left + top, right, bottom);
			extra = (bottom - (right - left + top));
		} else {//(wS == hS)
			zone = new Rect(left, top, right, right - left + top);
			panel = new Rect(left, right - left + top, right, bottom);
			extra = (bottom - (right - left + top));
		}
		
		// Both scales come from the zone's width spanning 2 × radiusOfScreen = 84,314,000 m. A
		// 1,080 px zone gives about 78,068 m per pixel.
		scaleSpace = (float)zone.width() / (float)(2 * radiusOfScreen);
		metrePerPixel = 2 * radiusOfScreen / (float)zone.width();
		
		// Rows are whole pixels: a 540 px panel gives 45, and a remainder under 12 px is left out
		// of every row.
		line = extra / lines;
		paintText.setTextSize(fontSize * scaleSpace);
		tempTextPaint.setTextSize(fontSize * scaleSpace);
	}
	
	public void placeTabs() {
		Tab tabLaser = new Tab();
		Tab tabShield = new Tab();
		Tab tabReactor = new Tab();
		
		upgradeTabs.add(tabLaser);
		upgradeTabs.add(tabShield);
		upgradeTabs.add(tabReactor);
	}
	
	/**
	 * Text size is given in metres and scaled. The typeface is set only when size equals titleSize
	 * or fontSize; any other size keeps the paint's default face.
	 */
	public Label placeLabel(int x, int y, int t, int l, int s, int size) {
		Label label = new Label();
		label.area = placeBox(x, y, t, l, s);
		label.paint.setTextSize(size * scaleSpace);
		label.paint.setColor(paintHUD.getColor());
		if(size == titleSize) {
			label.paint.setTypeface(titleFont);
		}
		else if(size == fontSize) {
			label.paint.setTypeface(mainFont);
		}
		return label;
	}
	
	/**
	 * All three rectangles start as the same box. updateHUD later resizes current and growth
	 * inside max, which stays as the frame they are measured against.
	 */
	public Bar placeBar(int x, int y, int t, int l, int s, int colour,
							boolean growing) {
		Bar bar = new Bar();
		bar.current = placeBox(x, y, t, l, s);
		if(growing) {
			bar.growing = true;
			bar.growth = placeBox(x, y, t, l, s);
			bar.paintGrow.setColor(Color.WHITE);
		}
		bar.max = placeBox(x, y, t, l, s);
		bar.paintFill.setColor(colour);
		return bar;
	}
	
	public ImageBox placePreview(int x, int y, int t, int l, int s) {
		ImageBox preview = new ImageBox();
		preview.area = placeBox(x, y, t, l, s);
		return preview;
	}
	
	public ImageBox placeIcon(int x, int y, int t, int l, int s) {
		ImageBox icon = new ImageBox();
		icon.area = placeBox(x, y, t, l, s);
		return icon;
	}
	
	/**
	 * The box shares the zone Rect object itself rather than a copy of its values.
	 */
	public ImageBox placeImageBox() {
		ImageBox imgBox = new ImageBox();
		imgBox.area = zone;
		return imgBox;
	}
	
	/**
	 * The TextBox builds its first layout in its constructor, before the colour, size and typeface
	 * are set here; setText in loadUpgradeScreen builds a new layout with the finished paint.
	 */
	public TextBox placeTextBox(int x, int y, int t, int l, int s) {
		Rect textArea = placeBox(x, y, t, l, s);
		TextBox textBox = new TextBox(textArea, "Insert Description Here...");
		textBox.paintText.setColor(paintHUD.getColor());
		textBox.paintText.setTextSize(fontSize * scaleSpace);
		textBox.paintText.setTypeface(mainFont);
		return textBox;
	}
	
	public Button placeButton(int x, int y, int t, int l, int s) {
		Button button = new Button();
		button.area = placeBox(x, y, t, l, s);
		return button;
	}
	
	public Rect placeBox(int x, int y, int t, int l, int s) {
		Rect r;
		int extra = lines - l - y;
		int total = extra * line;
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		
		x *= line;
		y *= line;
		t *= line;
		l *= line;
		
		if(x < 0) {
			left = panel.right - ((total * s) + t);
		} else {
			left = panel.left + x;
		}
		
		if(t < 0) {
			right = panel.left + ((total * s) + left);
		} else {
			right = panel.right - t;
		}
		
		top = panel.top + y;
		
		bottom = panel.bottom - l;
		
		// When the view port is wider than it is high, the values are passed to Rect in the order
		// top, right, bottom, left.
		if(viewPort.width() > viewPort.height()) {
			r = new Rect(top, right, bottom, left);
		} else if (viewPort.width() < viewPort.height()) {
			r = new Rect(left, top, right, bottom);
		} else { //(viewPort.width() == viewPort.height())
			r = new Rect(left, top, right, bottom);
		}
		
		return r;
	}
	
	/**
	 * Needs setupScreen's panel and line, and runs once from startGame right after
	 * placeGameScreen.
	 */
	public void placeUpgradeScreen() {
		upgradeView = placeImageBox();
		txtDescription = placeTextBox(1, 1, 1, 1, 1);
		placeTabs();
		btnConfirm = placeButton(-1, 1, 1, 6, 1);
		btnCancel = placeButton(-1, 6, 1, 1, 1);
	}
	
	/**
	 * Lays out the HUD in panel rows and sizes Earth, the shield ring and the first satellite and
	 * lance positions from the zone. It must run before loadGameScreen, which reads earth.area and
	 * gives these boxes their images.
	 */
	public void placeGameScreen() {
		//UI
		iconLaser = placeIcon(1, 2, -1, 8, 1);
		iconShield = placeIcon(1, 5, -1, 5, 1);
		iconPop = placeIcon(1, 8, -1, 2, 1);
		
		lblShield = placeLabel(1, 5, -1, 5, 1, fontSize);
		
		barEnergy = placeBar(4, 2, 8, 9, 1, Color.CYAN, false);
		lblEnergy = placeLabel(4, 3, 8, 8, 1, fontSize);
		barPlasma = placeBar(4, 5, 8, 6, 1, Color.BLUE, false);
		lblPlasma = placeLabel(4, 6, 8, 5, 1, fontSize);
		barPop = placeBar(4, 8, 8, 3, 1, Color.GREEN, true);
		lblPop = placeLabel(4, 9, 8, 2, 1, fontSize);
	
		boxViewBG = placePreview(-1, 3, 1, 3, 1);
		boxViewFG = placePreview(-1, 3, 1, 3, 1);
		
		lblWave = placeLabel(-1, 1, 1, 10, 6, fontSize);
		lblNext = placeLabel(-1, 2, 1, 9, 6, fontSize);
		lblETA = placeLabel(-1, 9, 1, 2, 6, fontSize);
		lblIncoming = placeLabel(-1, 10, 1, 1, 6, fontSize);
		
		lblStatus = new Label();
		lblStatus.area = viewPort;
		lblStatus.paint.setTextSize(titleSize * scaleSpace);
		lblStatus.paint.setColor(Color.YELLOW);
		lblStatus.paint.setTypeface(titleFont);
		
		//earth settings
		int eW =  Math.round((zone.width() / 2) * ((float) earthRadius / radiusOfScreen));
		int eH =  Math.round((zone.height() / 2) * ((float) earthRadius / radiusOfScreen));
		earth.area = new Rect(zone.centerX() - eW, zone.centerY() - eH,
							  zone.centerX() + eW, zone.centerY() + eH);
		earth.x = zone.centerX();
		earth.y = zone.centerY();
		
		//shield settings
		int sW =  Math.round((zone.width() / 2) * ((float) (earthRadius + lowEarthOrbitRange) / radiusOfScreen));
		int sH =  Math.round((zone.height() / 2) * ((float) (earthRadius + lowEarthOrbitRange) / radiusOfScreen));
		
		shield = new Rect(zone.centerX() - sW, zone.centerY() - sH, 
						  zone.centerX() + sW, zone.centerY() + sH);
	
		//lance settings
		//set to default begin position, usually never to be seen
		lance[0].source.set(zone.centerX() / 2, zone.centerY() / 2);
		lance[1].source.set(zone.centerX() / 2, zone.centerY() / 2);
		lance[0].target.set(zone.centerX() / 2, zone.centerY() / 2);
		lance[1].target.set(zone.centerX() / 2, zone.centerY() / 2);

		//satellite settings
		//set to default begin position, usually never to be seen
		satellite[0].x = zone.centerX() / 2;
		satellite[0].y = zone.centerY() / 2;
		satellite[1].x = zone.centerX() / 2;
		satellite[1].y = zone.centerY() / 2;
		satellite[2].x = zone.centerX() / 2;
		satellite[2].y = zone.centerY() / 2;
		satellite[3].x = zone.centerX() / 2;
		satellite[3].y = zone.centerY() / 2;
	}
	
	
	/*===[ Loading/Unloading ]===------------------------------------------ */
	public void loadGameScreen(Context context) {
		imgBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.background);
		if(earth.area.width() <= 32) {
			imgEarth = BitmapFactory.decodeResource(context.getResources(), R.drawable.earth32);
		}
		else if(earth.area.width() <= 64){   
			imgEarth = BitmapFactory.decodeResource(context.getResources(), R.drawable.earth64);
		}
		else if(earth.area.width() <= 128){   
			imgEarth = BitmapFactory.decodeResource(context.getResources(), R.drawable.earth128);
		}
		else {   
			imgEarth = BitmapFactory.decodeResource(context.getResources(), R.drawable.earth256);
		}

		imgPanel = BitmapFactory.decodeResource(context.getResources(), R.drawable.screen);
		imgShieldIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.shield);
		imgLaserIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.laser);
		imgPopIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.population);
		imgStatBars = BitmapFactory.decodeResource(context.getResources(), R.drawable.statbars);
		imgView = BitmapFactory.decodeResource(context.getResources(), R.drawable.enemypreview);
		imgBrackets = BitmapFactory.decodeResource(context.getResources(), R.drawable.brackets);
		iconShield.image = imgShieldIcon;
		iconLaser.image = imgLaserIcon;
		iconPop.image = imgPopIcon;
		boxViewBG.image = imgView;
		
		// run() skips loading while this is set, until touchUp clears it after an intermission.
		loadedGame = true;
	}
	
	/**
	 * The true return is stored by run() in loadedUpgrade. selectedUpgrade must index
	 * availableUpgrades; with no available upgrade the description keeps its previous text.
	 */
	public boolean loadUpgradeScreen(Context context) {
		imgBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.background);

		imgSatellite = BitmapFactory.decodeResource(context.getResources(), R.drawable.sat_base);
		imgConfirm = BitmapFactory.decodeResource(context.getResources(), R.drawable.upgrades_confirm);
		imgCancel = BitmapFactory.decodeResource(context.getResources(), R.drawable.upgrades_cancel);
		upgradeView.image = imgSatellite;
		btnConfirm.image = imgConfirm;
		btnCancel.image = imgCancel;
		// The description shows the upgrade that Confirm applies.
		if(availableUpgrades.size() > 0) {
			Upgrade upgrade = availableUpgrades.get(selectedUpgrade);
			txtDescription.setText(upgrade.name + "\n\n" + upgrade.description + "\n\n" + upgrade.effect);
		}
		
		return true;
	}
	/**
	 * Frees the game bitmaps when an intermission begins. The preview is also set to null, which
	 * drawSelection checks before drawing it.
	 */
	public void unloadGameScreen() {
		imgBackground.recycle();
		imgEarth.recycle();
		imgPanel.recycle();
		imgShieldIcon.recycle();
		imgLaserIcon.recycle();
		imgPopIcon.recycle();
		imgStatBars.recycle();
		imgView.recycle();
		imgBrackets.recycle();
		if(boxViewFG.image != null) {
			boxViewFG.image.recycle();
			boxViewFG.image = null;
		}
	}
	
	public void unloadUpgradeScreen() {
		imgBackground.recycle();
		imgSatellite.recycle();
		imgConfirm.recycle();
		imgCancel.recycle();
	}
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Game ]===------------------------------------------------------- */
	
	/*===[ Lance ]===-------------------------------------------------------*/
	public static void shootLance(int x, int y) {
		if(energy > 0 && shieldActive <= shieldPassive) {
			laser.x = x;
			laser.y = y;
			
			double distA = Math.sqrt(Math.pow((x - satellite[0].x), 2) + 
					Math.pow((y - satellite[0].y), 2));
			double distB = Math.sqrt(Math.pow((x - satellite[1].x), 2) + 
					Math.pow((y - satellite[1].y), 2));
			
			if(distA <= distB) {
				satellite[0].target = laser;
				lance[0].on = true;
				fireLance(x, y, lance[0]);
			}
			
			else if(distA > distB) {
				satellite[1].target = laser;
				lance[1].on = true;
				fireLance(x, y, lance[1]);
			}
			
			energy--;
			rechargeTimer = 0;
		}
	}
	
	/**
	 * Aims at the live enemy whose centre is nearest the tap. It counts a hit only if the tap lies
	 * inside that enemy's region and the enemy is alive; otherwise it plays the miss sound and
	 * shows MISS.
	 */
	public static void fireLance(int x, int y, Laser battery) {
		// The search starts with index 0 stored. If the list has entries but none is alive, entry
		// 0 is still picked, and its alive check then sends the shot to the MISS branch.
		int distance = 1000000000;
		int store = 0;
		for(int i = 0; i < enemy.size(); i++) {
			int distTemp = Math.round(enemy.get(i).distanceTo(x, y));
			
			if(distTemp < distance && enemy.get(i).alive) {
				distance = distTemp;
				store = i;
			}
		}
		Projectile target = enemy.get(store);
		// The lance's power is taken before the hit test, so battery.shoot() runs on misses too.
		int power = damageEnemy(battery);
		
		if(target.region.contains(x, y) && target.alive) {
			// Shields remove their fraction: 50 power against shields of 0.2 leaves 40 damage.
			int damage = Math.round(power * 
					(1 - target.shields));
			target.armour = target.armour - damage;
			// A shot that does no harm bursts blue (type 0). A hit that leaves armour bursts
			// orange. A kill bursts orange and breaks the target into debris.
			if(damage <= 0) {
				damage = 0;
				setExplosion(x, y, 10, 0, battery.laserPower);
				
				sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
			}
			else if(target.armour > 0) {
				setExplosion(x, y, 10, 1, battery.laserPower);
				
				sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
			}
			else if(target.armour <= 0) {
				target.alive = false;
				setExplosion(x, y, 10, 1, battery.laserPower);
				if(target instanceof Missile) {
					// A destroyed missile whose engine still runs also sets off its warhead as a
					// 100-particle burst. Warhead and fuel mass are subtracted so createDebris
					// splits only what is left.
					if(((Missile) target).engine > 0) {
						setExplosion(x, y, 100, 1, enemyPower); 
						target.mass = target.mass - ((Missile)target).warhead;
						((Missile) target).warhead = 0;
					}
					target.mass = target.mass - ((Missile)target).fuel;
					((Missile) target).fuel = 0;
				}
				createDebris(target);
				
				sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
			}
			setTempText(x, y, Integer.toString(damage), 0);
		}
		else {
			sounds.play(soundIds[0], 1f, 1f, 1, 0, 1f);
			setTempText(x, y, "MISS", 0);
		}
	}
	
	
	/**
	 * Advances all four satellites by 2π / 7620 rad per game second, so at 60 game seconds per
	 * real second one turn takes 127 real seconds. The radius is the shield ring's, in pixels;
	 * satellites 0 and 1 sit opposite each other, and 2 and 3 a quarter turn from them.
	 */
	public static void orbit() {
		int radius = shield.width() / 2;
		//lower orbital period = fast moving satellite
		//one full turn per lowEarthOrbitTime frames
		float radian = (float) (2 * Math.PI / lowEarthOrbitTime);
		radian = radian * scaleTime;
		satAngle = satAngle + radian;
		if(satAngle >= Math.PI * 2) {
			satAngle = (float) (satAngle - (Math.PI * 2));
		}
		
		satellite[0].x = zone.centerX() + (int) Math.round(radius * Math.cos(satAngle));
		satellite[0].y = zone.centerY() + (int) Math.round(radius * Math.sin(satAngle));
		
		satellite[1].x = zone.centerX() + (int) Math.round(radius * Math.cos(satAngle +
				Math.PI));
		satellite[1].y = zone.centerY() + (int) Math.round(radius * Math.sin(satAngle + 
				Math.PI));
		satellite[2].x = zone.centerX() + (int) Math.round(radius * Math.cos(satAngle +
				(Math.PI / 2)));
		satellite[2].y = zone.centerY() + (int) Math.round(radius * Math.sin(satAngle + 
				(Math.PI / 2)));
		satellite[3].x = zone.centerX() + (int) Math.round(radius * Math.cos(satAngle +
				Math.PI + (Math.PI / 2)));
		satellite[3].y = zone.centerY() + (int) Math.round(radius * Math.sin(satAngle + 
				Math.PI + (Math.PI / 2)));
		
		lance[0].platform = satellite[0];
		lance[1].platform = satellite[1];
	}
	/*---------------------------------------------------------------------*/

	
	public static void setExplosion(float x, float y, int size, int type, int power) {
		//find the lowest remaining lifetime
		float oldLife = maxEffects; //set to high value, start out oldest
		int a = maxEffects;
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] < oldLife) {
				oldLife = pLifetime[i];
			}
		}
		// find the first array index with that lifetime
		for(int i = 0; i < maxEffects; i++) {
			// Once a holds the first match, every later index exceeds it and is passed over.
			if(pLifetime[i] == oldLife && i <= a) {
				a = i;
			}
		}
		
		for(int i = a; i < (a + size); i++) {
			//wrap around the end of the arrays
			int slot = i;
			// Wrapping lets a burst that starts near the end continue at slot 0: size 100 from
			// slot 1950 uses slots 1950 to 1999 and then 0 to 49.
			if(i >= maxEffects) {
				slot = i - maxEffects;
			}
			
			int velLow = -Math.round(power * 100); 			/*|------------------<|  |------------------> |*/
			int velHigh = Math.round(power * 100); 			/*|------------------<|  |------------------> |*/
			int velRange = (velHigh - velLow);
			int lifeLow = 1;
			int lifeHigh = Math.round(power * 100);
			int lifeRange = (lifeHigh - lifeLow);
			float velocity = 0;
			float angle = 0;
			
			pX[slot] = x;
			pY[slot] = y;
			velocity = (float) velRange * (float) Math.random() * scaleSpace * scaleTime;
			angle = 6.2831855f * (float) Math.random();
			pdX[slot] = (float) Math.cos(angle) * velocity;
			pdY[slot] = (float) Math.sin(angle) * velocity;
			// The radius is 1 plus a random part of power × 100 − 1, scaled to pixels.
			pRadius[slot] = (int) Math.round(lifeLow + 
					(lifeRange * Math.random() * scaleSpace));
			
			//vapourization (blue)
			if(type == 0) {
				pR[slot] = (int) (0.5f * (float) (Math.random()) * 255);
				pG[slot] = (int) (1f * (float) (Math.random()) * 255);
				pB[slot] = 255;
				pA[slot] = 255;
				pLifetime[slot] = 100;
				pLifeTotal[slot] = 100;
			}
			//burning (orange)
			else if(type == 1){
				pR[slot] = 255;
				pG[slot] = (int) ((0.5f + (0.5f * (float) Math.random())) * 255);
				pB[slot] = 0;
				pA[slot] = 255;
				pLifetime[slot] = 100;
				pLifeTotal[slot] = 100;
			}
		}
	}
	
	/**
	 * Uses the same slot search as setExplosion, but always places ten particles, and the rocket's
	 * engine instead of a power value sets their speed and size range.
	 */
	public static void setExhaust(Missile rocket) {
		//find the lowest remaining lifetime
		float oldLife = maxEffects; //set to high value, start out oldest
		int a = maxEffects;
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] < oldLife) {
				oldLife = pLifetime[i];
			}
		}
		// find the first array index with that lifetime
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] == oldLife && i <= a) {
				a = i;
			}
		}
		
		for(int i = a; i < (a + 10); i++) {
			//wrap around the end of the arrays
			int slot = i;
			if(i >= maxEffects) {
				slot = i - maxEffects;
			}
			
			int velLow = -Math.round(rocket.engine * 100); 			/*|------------------<|  |------------------> |*/
			int velHigh = Math.round(rocket.engine * 100); 			/*|------------------<|  |------------------> |*/
			int velRange = (velHigh - velLow);
			int lifeLow = 1;
			int lifeHigh = Math.round(rocket.engine * 100);
			int lifeRange = (lifeHigh - lifeLow);
			float velocity = 0;
			float angle = 0;
			
			pX[slot] = rocket.x;
			pY[slot] = rocket.y;
			velocity = (float) velRange * (float) Math.random() * scaleSpace * scaleTime;
			float angleRandom = 0;
			// The sum of ten draws below 0.1 clusters near 0.5, so the angle centres on angleMove
			// + π, half a turn from angleMove, and spreads less than one uniform draw would.
			for(int r = 0; r < 10; r++) {
				angleRandom = (float) (angleRandom + (Math.random() / 10)); 
			}
			angle = (float) (rocket.angleMove + (angleRandom * (Math.PI * 2)));
			pdX[slot] = (float) Math.cos(angle) * velocity;
			pdY[slot] = (float) Math.sin(angle) * velocity;
			pRadius[slot] = (int) Math.round(lifeLow + 
					(lifeRange * Math.random() * scaleSpace));
			
			//exhaust (orange)
			pR[slot] = 255;
			pG[slot] = (int) ((0.5f + (0.5f * (float) Math.random())) * 255);
			pB[slot] = 0;
			pA[slot] = 255;
			pLifetime[slot] = 100;
			pLifeTotal[slot] = 100;
		}
	}
	
	/**
	 * Uses the same least-lifetime search as the particles. Each text lives 20 game seconds, about
	 * a third of a real second at 60×. A colour other than 0 or 1 keeps the slot's old lifetime
	 * and colour.
	 */
	public static void setTempText(float x, float y, String display, int colour) {
		//find the lowest remaining lifetime
		float oldLife = maxTempTexts; //set to high value, start out oldest
		int a = maxTempTexts;
		for(int i = 0; i < maxTempTexts; i++) {
			if(tempTextLifetime[i] < oldLife) {
				oldLife = tempTextLifetime[i];
			}
		}
		// find the first array index with that lifetime
		for(int i = 0; i < maxTempTexts; i++) {
			if(tempTextLifetime[i] == oldLife && i <= a) {
				a = i;
			}
		}
		
		tempTextX[a] = x;
		tempTextY[a] = y;
		
		//damage (red)
		if(colour == 0) {
			tempTextR[a] = 255;
			tempTextG[a] = 0;
			tempTextB[a] = 0;
			tempTextA[a] = 255;
			tempTextLifetime[a] = 20;
			tempTextLifeTotal[a] = 20;
		}
		//repair/recharge (green)
		else if(colour == 1){
			tempTextR[a] = 0;
			tempTextG[a] = 255;
			tempTextB[a] = 0;
			tempTextA[a] = 255;
			tempTextLifetime[a] = 20;
			tempTextLifeTotal[a] = 20;
		}
		
		tempText[a] = display;
	}
	
	
	/**
	 * The timer is tested before it grows. With scaleTime 6 and rechargeRate 10 it reads 0, 6, 12,
	 * so energy rises on the third call and then on every second call. At maxEnergy no point is
	 * added, but the timer still resets.
	 */
	public static void recharge() {
		if(rechargeTimer >= rechargeRate) {
			if(energy < maxEnergy) {
				energy++;
			}
			rechargeTimer = 0;
		}
		rechargeTimer = rechargeTimer + (1 * scaleTime);
	}
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Shield ]===----------------------------------------------------- */
	public static void activateShield() {
		if(energy > 0 && plasma > 0) {
			shieldRaise = true;
			if(shieldStartAt >= shieldPassive) {
				shieldActive = shieldStartAt;
			}
			else {
				shieldActive = shieldPassive;
			}
			
			energy--;
		}
	}
	
	/**
	 * Restarting the recharge count makes energy wait a full rechargeRate after the shield drops.
	 */
	public static void deactivateShield() {
		shieldRaise = false;
		rechargeTimer = 0;
	}
	
	/**
	 * Every shieldRate game seconds the strength moves 10 points: up toward 100 while raised,
	 * otherwise toward shieldPassive. Every value this class gives it is a multiple of 10, so it
	 * lands exactly on 100 and on the passive levels 10, 20 and 30.
	 */
	public static void fluxShield() {
		if(shieldTimer >= shieldRate) {
			if(shieldRaise && (energy >= 0)) {
				//raise shield
				if(shieldActive < 100) {
					shieldActive = shieldActive + 10;
				}
			}
			else if(shieldActive > shieldPassive) { //lower shield with energy
				shieldActive = shieldActive - 10;
			}
			else if(shieldActive < shieldPassive) { //raise passive shield
				shieldActive = shieldActive + 10;
			}
			shieldTimer = 0;
		}
		shieldTimer = shieldTimer + (1 * scaleTime);
	}
	/*--------------------------------------------------------------------- */
	
	
	/*===[ Playback ]===--------------------------------------------------- */
	public static void pause() {
		running = false;
		music.pause();
	}
	
	public static void play() {
		running = true;
		// The time before a pause is stale, so run() seeds the first frame's delay again.
		previousTime = 0;
		music.start();
	}
	/*--------------------------------------------------------------------- */
	
	public static void touchDown(float pressingX, float pressingY) {
		int pX = Math.round(pressingX);
		int pY = Math.round(pressingY);
		if(!mainMenuDisplayed) {
			if(intermission) {
				if(btnConfirm.area.contains(pX, pY)) {
					btnConfirm.pressed = true;
				}
			} else if(!paused && !defeat && !victory) {
				// The shield ring lies inside the zone, so it must be tested first, or a press on
				// it would select instead.
				if(shield.contains(pX, pY)) {
					activateShield();
				}
				else if(zone.contains(pX, pY)){
					selectedObjectIndex = selectObject(pX, pY);
					pressingDown = true;	
				}
				else {
					paused = true;
				}
			} else if(paused) {
				if(zone.contains(pX, pY)){
					selectedObjectIndex = selectObject(pX, pY);
				}
				else {
					paused = false;
				}
			}
		}
	}
	/**
	 * Any release on the main menu starts a new game. During an intermission only a release on
	 * Confirm counts: it applies the selected upgrade if there is one, clears loadedGame so run()
	 * reloads the game screen next frame, and launches the next wave.
	 */
	public void touchUp(float pressingX, float pressingY) {
		int pX = Math.round(pressingX);
		int pY = Math.round(pressingY);
		
		if(mainMenuDisplayed) {
			mainMenu.newGame();
		}
		else if(intermission) {
			if(btnConfirm.area.contains(pX, pY)) {
				if(availableUpgrades.size() > 0) {
					completeUpgrade(selectedUpgrade);	
				}
				intermission = false;
				loadedGame = false;
				launchWave();
				btnConfirm.pressed = false;
			}
		}
		else if(!paused){
			// A release lowers a raised shield and ends the press. A hold that locked a target
			// then launches a missile; otherwise the lance fires at the release point.
			if(shieldRaise) {
				deactivateShield();
			}
			
			pressingDown = false;
			if(locked) {
				launchMissile(pX, pY);
				locked = false;
			} else {
				shootLance(pX, pY);	
			}
			pressTimer = 0;
		}
	}
	
	/**
	 * Needs a selected live enemy and ammo in Earth's first launcher. The target is handed over
	 * through earth.target, which is set just before shoot.
	 */
	public static void launchMissile(int x, int y) {
		if(selectedObjectIndex > -1) {
			if(!(((Launcher)earth.attack.get(0)).ammo.isEmpty())) {
				if(enemy.get(selectedObjectIndex).alive) {
					earth.target = enemy.get(selectedObjectIndex);
					((Launcher)earth.attack.get(0)).shoot(ally);
				}
			}
		}
	}
	
	/**
	 * Adds ten missiles on top of any left, each built with earthMissilePower as it is at the time
	 * of the call.
	 */
	public static void loadEarthMissiles() {
		Launcher launcher = (Launcher) earth.attack.get(0);
		for(int i = 0; i < 10; i++) {
			launcher.ammo.add(new Missile(1000f, earthMissilePower, earthMissilePowerName, launcher));
		}
	}
	
	/**
	 * Only live enemies nearer than 10,000 by distanceTo count. If none qualifies, the missile
	 * keeps its previous target.
	 */
	public static void acquireNearestEnemy(Missile antiProj) {
		int distance = 10000;
		int store = -1;
		for(int i = 0; i < enemy.size(); i++) {
			if(enemy.get(i).alive) {
				int distTemp = Math.round(antiProj.distanceTo(enemy.get(i)));
				
				if(distTemp < distance) {
					distance = distTemp;
					store = i;
				}	
			}
		}
		if(store > -1) {
			antiProj.target = enemy.get(store);
		}
	}
	
	/**
	 * Returns the index of the live enemy nearest the tap only if the tap is inside its region, else
	 * -1. It also sets earth.target and the preview image.
	 */
	public static int selectObject(int x, int y) {
		int distance = 1000000000;
		int store = -1;
		for(int i = 0; i < enemy.size(); i++) {
			int distTemp = Math.round(enemy.get(i).distanceTo(x, y));
			
			if(distTemp < distance && enemy.get(i).alive) {
				distance = distTemp;
				store = i;
			}
		}
		// A tap outside the nearest live enemy's region selects nothing, even if it lies inside
		// another enemy's region.
		if((store > -1) && enemy.get(store).region.contains(x, y)) {
			earth.target = enemy.get(store);
			if(enemy.get(store) instanceof Ship) {
				// The picture index is drawn once and kept on the enemy, so reselecting shows the
				// same image. Rounding a random value in [0, 1) gives 0 or 1 about equally. A
				// class not listed below leaves the previous preview in place.
				if(enemy.get(store).imgIndex < 0) {
					enemy.get(store).imgIndex = (int) Math.round(Math.random()); //0 to 1
				}
				String shipClassStr = ((Ship) enemy.get(store)).shipClass;
				if(shipClassStr.equals("Scout") || shipClassStr.equals("Corvette")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiprocket);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.scoutship);
					}	
				} else if (shipClassStr.equals("Patrolship") || shipClassStr.equals("Frigate")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shipbat);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shipfrog);
					}
				} else if (shipClassStr.equals("Interceptor") || shipClassStr.equals("Destroyer")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiparc);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiparc);
					}
				} else if (shipClassStr.equals("Fighter") || shipClassStr.equals("Cruiser")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiparang);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiparang);
					}
				} else if (shipClassStr.equals("Artillery") || shipClassStr.equals("Carrier")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.spikeship);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.spikeship);
					}
				} else if (shipClassStr.equals("Bomber") || shipClassStr.equals("Battleship")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shipangle);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiphive);
					}
				} else if (shipClassStr.equals("Sentry") || shipClassStr.equals("Monitor")) {
					if(enemy.get(store).imgIndex == 0) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shiptopus);
					}
					else if(enemy.get(store).imgIndex == 1) {
						boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
								R.drawable.shipsquid);
					}
				}
				
			} else if(enemy.get(store) instanceof Missile) {
				if(enemy.get(store).imgIndex < 0) {
					// Rounding random × 2 gives 1 half the time and 0 or 2 a quarter of the time
					// each.
					enemy.get(store).imgIndex = (int) Math.round(Math.random() * 2);
					
				}
				
				if(enemy.get(store).imgIndex == 0) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.projectile1);
				} else if(enemy.get(store).imgIndex == 1) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.projectile2);
				} else if(enemy.get(store).imgIndex == 2) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.projectile3);
				}
			} else if(enemy.get(store) instanceof Meteor) {
				if(enemy.get(store).imgIndex < 0) {
					// Rounding random × 7 gives 1 to 6 at 1/7 each and 0 or 7 at 1/14 each.
					enemy.get(store).imgIndex = (int) Math.round(Math.random() * 7);
				}
				
				if(enemy.get(store).imgIndex == 0) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_small1);
				} else if(enemy.get(store).imgIndex == 1) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_small2);
				} else if(enemy.get(store).imgIndex == 2) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_mid1);
				} else if(enemy.get(store).imgIndex == 3) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_mid2);
				} else if(enemy.get(store).imgIndex == 4) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_large1);
				} else if(enemy.get(store).imgIndex == 5) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_large2);
				} else if(enemy.get(store).imgIndex == 6) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_cata1);
				} else if(enemy.get(store).imgIndex == 7) {
					boxViewFG.image = BitmapFactory.decodeResource(gameContext.getResources(),
							R.drawable.asteroid_cata2);
				}
			}
		}
		else {
			store = -1;
		}
		return store;
	}
	
	
	/*********************************REGION********************************** */
	//Drawing on Canvas
	public static void drawStars(Canvas c) {
		c.drawBitmap(imgBackground, null, zone, null);
	}
	
	public static void drawEarth(Canvas c) {
		c.drawBitmap(imgEarth, null, earth.area, null);
		
	}
	
	/**
	 * Each live enemy is drawn as a circle with brackets and its name. A ship's beam shows for one
	 * frame per firing, because on is cleared once it is drawn.
	 */
	public static void drawEnemies(Canvas c) {
		for(int i = 0; i < enemy.size(); i++) {
			if(enemy.get(i).alive) {
				paintEnemies.setColor(enemy.get(i).colour);
				c.drawCircle(enemy.get(i).x, enemy.get(i).y, enemy.get(i).radius, paintEnemies);
				drawTarget(c, i);	

				c.drawText(enemy.get(i).name, enemy.get(i).x, enemy.get(i).y, paintText);
				
				if(enemy.get(i) instanceof Ship) {
					Ship ship = (Ship) enemy.get(i);
					for(int j = 0; j < ship.attack.size(); j++) {
						if(ship.attack.get(j) instanceof Laser) {
							Laser laser = (Laser) ship.attack.get(j);
							if(laser.on) {
								drawLaser(c, laser.source.x, laser.source.y, 
										laser.target.x, laser.target.y, laser.colour());	
								laser.on = false;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Works like drawEnemies, without target brackets.
	 */
	public static void drawAllies(Canvas c) {
		for(int i = 0; i < ally.size(); i++) {
			if(ally.get(i).alive) {
				paintAllies.setColor(ally.get(i).colour);
				c.drawCircle(ally.get(i).x, ally.get(i).y, ally.get(i).radius, paintAllies);
				c.drawText(ally.get(i).name, ally.get(i).x, ally.get(i).y, paintText);
				
				if(ally.get(i) instanceof Ship) {
					Ship ship = (Ship) ally.get(i);
					for(int j = 0; j < ship.attack.size(); j++) {
						if(ship.attack.get(j) instanceof Laser) {
							Laser laser = (Laser) ship.attack.get(j);
							if(laser.on) {
								drawLaser(c, laser.source.x, laser.source.y, 
										laser.target.x, laser.target.y, laser.colour());	
								laser.on = false;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Draws corner ticks a quarter of the region's width and height long, 10 px on a 40 px region,
	 * red once locked and yellow before, then the preview image. A selection whose enemy has died
	 * is cleared here.
	 */
	public static void drawSelection(Canvas c) {
		if(selectedObjectIndex > -1) {
			if(enemy.get(selectedObjectIndex).alive) {
				int left = enemy.get(selectedObjectIndex).region.left;
				int top = enemy.get(selectedObjectIndex).region.top;
				int right = enemy.get(selectedObjectIndex).region.right;
				int bottom = enemy.get(selectedObjectIndex).region.bottom;
				int w = enemy.get(selectedObjectIndex).region.width() / 4;
				int h = enemy.get(selectedObjectIndex).region.height() / 4;
				
				if(locked) {
					paintSelect.setColor(Color.RED);
				} else {
					paintSelect.setColor(Color.YELLOW);
				}
				
				//top-left
				c.drawLine(left, top, left + w, top, paintSelect);
				c.drawLine(left, top, left, top + h, paintSelect);
				
				//top-right
				c.drawLine(right, top, right - w, top, paintSelect);
				c.drawLine(right, top, right, top + h, paintSelect);
	
				//bottom-left
				c.drawLine(left, bottom, left, bottom - h, paintSelect);
				c.drawLine(left, bottom, left + w, bottom, paintSelect);
				
				//bottom-right
				c.drawLine(right, bottom, right, bottom - h, paintSelect);
				c.drawLine(right, bottom, right - w, bottom, paintSelect);
	
				if(boxViewFG.image != null) {
					boxViewFG.draw(c);
				}
			}
			else {
				selectedObjectIndex = -1;
			}
		}
	}
	
	/**
	 * Each lance firing shows for one frame, since on is cleared once drawn; noEffects also waits
	 * on these flags.
	 */
	public static void drawLance(Canvas c) {
		for(int i = 0; i < 2; i++) {
			if(lance[i].on) {
				drawLaser(c, lance[i].source.x, lance[i].source.y, lance[i].target.x, lance[i].target.y, lance[i].colour());
				lance[i].on = false;
			}
		}
	}
	
	/**
	 * Draws a coloured 100,000 m stroke with a white 50,000 m core, both scaled to pixels; on a
	 * 1,080 px zone that is about 1.3 px and 0.6 px.
	 */
	public static void drawLaser(Canvas c, int sX, int sY, 
			int tX, int tY, int colour) {
		paintLaser.setColor(colour);
		paintLaser.setStrokeWidth(100000 * scaleSpace);
		c.drawLine(sX, sY, tX, tY, paintLaser);
		paintLaser.setColor(Color.WHITE);
		paintLaser.setStrokeWidth(50000 * scaleSpace);
		c.drawLine(sX, sY, tX, tY, paintLaser);
	}
	
	/**
	 * Only particles inside the zone are drawn, so bursts do not spill onto the panel; particles
	 * outside still move and age in explode().
	 */
	public static void drawExplosion(Canvas c) {
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] > 0) {
				if(zone.contains((int) pX[i], (int) pY[i])) {
					pPaint.setColor(Color.argb(pA[i], pR[i], pG[i],pB[i]));
					c.drawCircle(pX[i], pY[i], pRadius[i], pPaint);
				}
			}
		}
	}
	
	public static void drawTarget(Canvas c, int index) {
		c.drawBitmap(imgBrackets, null, enemy.get(index).region, null);
	}
	
	/**
	 * The panel bitmap goes first so the icons, bars and labels sit on it. The preview's
	 * foreground is drawn later, by drawSelection.
	 */
	public static void drawHUD(Canvas c) {
		c.drawBitmap(imgPanel, null, panel, null);
		iconShield.draw(c);
		iconLaser.draw(c);
		iconPop.draw(c);
		
		barEnergy.draw(c);
		barPlasma.draw(c);
		barPop.draw(c);
		
		lblShield.draw(c);
		lblEnergy.draw(c);
		lblPlasma.draw(c);
		lblPop.draw(c);
		
		//Draw enemy view background
		boxViewBG.draw(c);
		
		//Draw text extra
		lblWave.draw(c);
		lblNext.draw(c);
		lblETA.draw(c);
		lblIncoming.draw(c);
	}
	
	/**
	 * Radii of 500,000 m and 250,000 m are scaled to pixels; satellites 0 and 1, the lance
	 * carriers, are the larger.
	 */
	public static void drawSatellites(Canvas c) {
		c.drawCircle(satellite[0].x, satellite[0].y, 5 * 100000 * scaleSpace, paintSatellite);
		c.drawCircle(satellite[1].x, satellite[1].y, 5 * 100000 * scaleSpace, paintSatellite);
		c.drawCircle(satellite[2].x, satellite[2].y, 2.5f * 100000 * scaleSpace, paintSatellite);
		c.drawCircle(satellite[3].x, satellite[3].y, 2.5f * 100000 * scaleSpace, paintSatellite);
	}
	
	public static void drawShield(Canvas c) {
		int x = zone.centerX();
		int y = zone.centerY();
		int r = shield.width() / 2;
		
		/*|-----------|
		 * a = alpha of paint (0 to 255), which scales
		 * with shieldActive, the percentage of shield active
		 * *Range 0 to 100*, at most half opaque
		 * 
		 * |----------*|*/
		int a = (int) ((shieldActive / 100f) * 0.5f * 255);
		// Red and green are drawn at random every frame, so the shield shimmers among blue tones.
		// At 100% the alpha is 127, at 50% it is 63.
		int r_i = (int) (((float) Math.random()) * 0.5f * 255);
		int g_i = (int) (1f * (float) (Math.random()) * 255);
		int b_i = 255;
		
		paintShield.setColor(Color.argb(a, r_i, g_i, b_i));
		
		c.drawCircle(x, y, r, paintShield);
	}
	
	public static void drawTempText(Canvas c) {
		for(int i = 0; i < maxTempTexts; i++) {
			if(tempTextLifetime[i] > 0) {
				tempTextPaint.setColor(Color.argb(tempTextA[i], tempTextR[i], tempTextG[i], tempTextB[i]));
				c.drawText(tempText[i], tempTextX[i], tempTextY[i], tempTextPaint);
			}
		}
	}
	
	/**
	 * lblStatus covers the whole view port, so the word is centred over the game.
	 */
	public static void drawStatus(Canvas c, String status) {
		lblStatus.text = status;
		lblStatus.draw(c);
	}
	
	/*********************************REGION********************************** */
	
	//Drawing Upgrade Screen
	public static void drawUpgradeScreen(Canvas c) {
		upgradeView.draw(c);
		txtDescription.draw(c);
		btnConfirm.draw(c);
		btnCancel.draw(c);
	}
	
	/**
	 * Sizes each bar's fill as its ratio of the max box. For population, current shows pop /
	 * popLimit, and growth shows the share above maxPop at the far end: with maxPop 8 billion and
	 * popLimit 10 billion, growth covers 20% of the bar. Negative ratios are clamped to 0.
	 */
	public static void updateHUD() {
		float ratioEnergy =  (float) energy / (float) maxEnergy;
		if(ratioEnergy < 0) {
			ratioEnergy = 0;
		}
		float ratioPlasma = (float) plasma / (float) maxPlasma;
		if(ratioPlasma < 0) {
			ratioPlasma = 0;
		}
		float ratioPop = (float) pop / (float) popLimit;
		if(ratioPop < 0) {
			ratioPop = 0;
		}
		
		//matches max pop
		float ratioOver = 1 - ((float) maxPop / (float) popLimit); 
		if(viewPort.width() > viewPort.height()) {
			// In landscape the bars fill upward from max.bottom, so half energy on a 90 px bar
			// fills the lower 45 px.
			int statEnergy = Math.round(barEnergy.max.height() * ratioEnergy);
			int statPlasma = Math.round(barPlasma.max.height() * ratioPlasma);
			int statPop = Math.round(barPop.max.height() * ratioPop);
			int packPop = Math.round(barPop.max.height() * ratioOver);
			
			barEnergy.current.set(barEnergy.max.left, barEnergy.max.bottom - statEnergy, 
					barEnergy.max.right, barEnergy.max.bottom);
			barPlasma.current.set(barPlasma.max.left, barPlasma.max.bottom - statPlasma, 
					barPlasma.max.right, barPlasma.max.bottom);
			barPop.current.set(barPop.max.left, barPop.max.bottom - statPop, 
					barPop.max.right, barPop.max.bottom);
			barPop.growth.set(barPop.max.left, barPop.max.top, 
					barPop.max.right, barPop.max.top + packPop);
		} else if (viewPort.width() < viewPort.height()) {
			// In portrait the bars fill rightward from max.left, and the population growth strip
			// is drawn from the right end.
			int statEnergy = Math.round(barEnergy.max.width() * ratioEnergy);
			int statPlasma = Math.round(barPlasma.max.width() * ratioPlasma);
			int statPop = Math.round(barPop.max.width() * ratioPop);
			int packPop = Math.round(barPop.max.width() * ratioOver);
			
			barEnergy.current.set(barEnergy.max.left, barEnergy.max.top, 
					barEnergy.max.left + statEnergy, barEnergy.max.bottom);
			barPlasma.current.set(barPlasma.max.left, barPlasma.max.top, 
					barPlasma.max.left + statPlasma, barPlasma.max.bottom);
			barPop.current.set(barPop.max.left, barPop.max.top, 
					barPop.max.left + statPop, barPop.max.bottom);
			barPop.growth.set(barPop.max.right - packPop, barPop.max.top, 
					barPop.max.right, barPop.max.bottom);
		} else { //(viewPort.width() == viewPort.height())
			int statEnergy = Math.round(barEnergy.max.width() * ratioEnergy);
			int statPlasma = Math.round(barPlasma.max.width() * ratioPlasma);
			int statPop = Math.round(barPop.max.width() * ratioPop);
			int packPop = Math.round(barPop.max.width() * ratioOver);
			
			barEnergy.current.set(barEnergy.max.left, barEnergy.max.top, 
					barEnergy.max.left + statEnergy, barEnergy.max.bottom);
			barPlasma.current.set(barPlasma.max.left, barPlasma.max.top, 
					barPlasma.max.left + statPlasma, barPlasma.max.bottom);
			barPop.current.set(barPop.max.left, barPop.max.top, 
					barPop.max.left + statPop, barPop.max.bottom);
			barPop.growth.set(barPop.max.right - packPop, barPop.max.top, 
					barPop.max.right, barPop.max.bottom);
		}
		
		lblEnergy.text = bigNumber(energy) + "/" + bigNumber(maxEnergy);
		lblPlasma.text = bigNumber(plasma) + "/" + bigNumber(maxPlasma);
		lblShield.text = bigNumber(shieldActive) + "%";
		lblPop.text = bigNumber(pop);
		
		// Wave, Next, ETA, Incoming
		lblWave.text = "Wave: " + bigNumber(wave);
		lblNext.text = "Next Enemy:";
		// The ETA is attackRate less attackTimer, rounded: 90 − 30.5 shows 60.
		lblETA.text = "ETA: " + bigNumber(Math.round(attackRate - attackTimer)) + " Minutes";
		// The first figure counts groups already launched, out of the wave's total.
		lblIncoming.text = "Incoming: " + bigNumber(maxEnemyAttackForces - enemyAttackForces)
				+ "/" + bigNumber(maxEnemyAttackForces);

	}
	
	/**
	 * Groups digits with the default locale's separator.
	 */
	public static String bigNumber(long number) {
		return String.format("%,d", number); //e.g. 123,456,789
	}
	
	/*********************************REGION********************************** */
	// Initial Objects 
	
	//Initialize Components
	public static void initialComponents() {
		for(int i = 3; i < Upgrade.totalUpgrades; i++) {
			possibleUpgrades.add(new Upgrade(i));
		}
		
		completedUpgrades.add(new Upgrade(0));
		completedUpgrades.add(new Upgrade(1));
		completedUpgrades.add(new Upgrade(2));
	}
	
	//Apply the chosen player upgrade and restock Earth's missiles
	public static void completeUpgrade(int index) {
		// index must be valid in availableUpgrades. Moving the upgrade to completedUpgrades can
		// open new ones at the next checkAvailableUpgrades.
		int id = availableUpgrades.get(index).id;
		completedUpgrades.add(availableUpgrades.get(index));
		availableUpgrades.remove(index);
		
		if(id == 3) {
			lance[0].laserWavelength = Laser.greenLaserWavelength;
			lance[1].laserWavelength = Laser.greenLaserWavelength;
		}
		else if(id == 4) {
			lance[0].laserWavelength = Laser.blueLaserWavelength;
			lance[1].laserWavelength = Laser.blueLaserWavelength;
		}
		else if(id == 5) {
			lance[0].laserWavelength = Laser.violetLaserWavelength;
			lance[1].laserWavelength = Laser.violetLaserWavelength;
		}
		else if(id == 6) {
			shieldPassive = 10;
		}
		else if(id == 7) {
			shieldPassive = 20;
		}
		else if(id == 8) {
			shieldPassive = 30;
		}
		else if(id == 9) {
			shieldStartAt = 50;
		}
		else if(id == 10) {
			// Ids 10 and 11 each double maxEnergy, 100 to 200 to 400, and ids 12 and 13 do the
			// same for maxPlasma; launchWave then refills energy and plasma to the new maximum.
			maxEnergy *= 2;
		}
		else if(id == 11) {
			maxEnergy *= 2;
		}
		else if(id == 12) {
			maxPlasma *= 2;
		}
		else if(id == 13) {
			maxPlasma *= 2;
		}
		
		loadEarthMissiles();
	}
	
	//Apply an enemy upgrade
	public static void completeEnemyUpgrade(int index) {
		// Ids 1 and 2 raise enemy missile power to the fusion and antimatter tiers, 3 to 5 shorten
		// the enemy laser wavelength, and 6 to 8 set enemyShield to 10, 100 and 1000.
		int id = availableEnemyUpgrades.get(index).id;
		completedEnemyUpgrades.add(availableEnemyUpgrades.get(index));
		availableEnemyUpgrades.remove(index);
		
		if(id == 1) {
			enemyPower = powerFusion;
			enemyPowerName = "Fusion";
		}
		else if(id == 2) {
			enemyPower = powerAntimatter;
			enemyPowerName = "Antimatter";
		}
		else if(id == 3) {
			enemyLaserWavelength = Laser.greenLaserWavelength;
		}
		else if(id == 4) {
			enemyLaserWavelength = Laser.blueLaserWavelength;
		}
		else if(id == 5) {
			enemyLaserWavelength = Laser.violetLaserWavelength;
		}
		else if(id == 6) {
			enemyShield = 10;
		}
		else if(id == 7) {
			enemyShield = 100;
		}
		else if(id == 8) {
			enemyShield = 1000;
		}
	}
	
	//Launch Wave
	public static void launchWave() {
		if(wave != 0) {
			energy = maxEnergy;
			plasma = maxPlasma;
			maxPop = Math.round(pop * 1.011);
			if(maxPop > popLimit) {
				maxPop = popLimit;
			}
			
			// The floating number shows only the gain, maxPop − pop, in green (colour 1) over
			// Earth's centre.
			setTempText(earth.area.centerX(), earth.area.centerY(), Long.toString(maxPop - pop), 1);
			pop = maxPop;
			attackRate =  Math.round(attackRate * 0.9f); //10% reduction
			
			// The enemy completes one of the upgrades whose prerequisite it has, picked at random.
			checkAvailableEnemyUpgrades();
			if(availableEnemyUpgrades.size() > 0) {
				// Rounding (n − 1) × random favours middle indices: with three available, indices
				// 0 and 2 each come up a quarter of the time and 1 half of the time.
				completeEnemyUpgrade((int) Math.round((availableEnemyUpgrades.size() - 1) * Math.random()));
			}
		}
		wave++; //because initial wave = 0
		// Wave n sends 2n groups: two in wave 1, twenty in wave 10.
		enemyAttackForces = wave * 2;
		maxEnemyAttackForces = enemyAttackForces;
		// Fresh lists drop the last wave's objects. The selection index points into the old list,
		// so it is reset as well.
		enemy = new ArrayList<Projectile>();
		ally = new ArrayList<Missile>();
		selectedObjectIndex = -1;
		
		// The first group launches at once; attack() launches the rest every attackRate game
		// seconds.
		launchAttack();
	}
	
	//Launch Enemy Attack
	public static void launchAttack() {
		// The mass doubles with each wave after the first: 10,000 t, 20,000 t, 40,000 t, ...
		fleet = new EnemyAttack(enemyStartMass * (1 << (wave - 1)));
		//put objects in attack vector into attack list
		for(int i = 0; i < fleet.object.size(); i++) {
			enemy.add(fleet.object.get(i));
		}
		// Each call uses up one group. attackTimer restarts only while more groups remain; after
		// the last one, attack() checks for the wave's end instead.
		enemyAttackForces--;
		if(enemyAttackForces > 0) {
			attackTimer = 0;
		}
	}
	//Enemy Upgrades at Game Start
	public static void enemyUpgrade() {
		// SPACE WARFARE (id 0) is done from the start; ids 1 up to totalUpgrades - 1 are possible.
		completedEnemyUpgrades.add(new EnemyUpgrade(0));
		for(int i = 1; i < EnemyUpgrade.totalUpgrades; i++) {
			possibleEnemyUpgrades.add(new EnemyUpgrade(i));
		}
	}
	
	/**
	 * An upgrade becomes available when any completed upgrade's id equals its prerequisite. It is
	 * moved, not copied.
	 */
	public static void checkAvailableEnemyUpgrades() {
		// Walks backwards, so a removal does not skip the next upgrade.
		for(int i = possibleEnemyUpgrades.size() - 1; i >= 0; i--) {
			for(EnemyUpgrade done : completedEnemyUpgrades) {
				if(possibleEnemyUpgrades.get(i).prerequisite == done.id) {
					availableEnemyUpgrades.add(possibleEnemyUpgrades.remove(i));
					break;
				}
			}
		}
	}
	
	/*********************************REGION********************************** */
	//Detect Enemy Objects
	public static void attack(Canvas c) {
		for(int i = 0; i < enemy.size(); i++) {
			if(enemy.get(i).alive) {
				enemy.get(i).move();
				if(enemy.get(i) instanceof Missile && ((Missile) enemy.get(i)).fuel > 0) {
					setExhaust((Missile) enemy.get(i));
				}
				
				if(enemy.get(i) instanceof Ship) {
					Ship ship = (Ship) enemy.get(i);
					for(int j = 0; j < ship.attack.size(); j++) {
						ship.attack.get(j).cooldown = ship.attack.get(j).cooldown - (1 * scaleTime);
						//check if ready to fire
						if(ship.attack.get(j).cooldown <= 0) {
							fireWeapon(c, ship.attack.get(j));
							ship.attack.get(j).cooldown = ship.attack.get(j).rateOfFire;
						}
					}
				}
			}
		}
		
		// A frame that launches a group does not advance the timer, since launchAttack has just
		// reset it to 0.
		if(attackTimer >= attackRate && enemyAttackForces > 0) {
			launchAttack();
		}
		else if(enemyAttackForces > 0) {
			attackTimer = attackTimer + (1 * scaleTime);
		}
		else if(noEnemies() && noEffects() && started){
			if(wave == 10 && pop > 0) {
				victory = true;
			}
			else {
				// The upgrade list is refreshed, and clearing loadedUpgrade makes run() swap to
				// the upgrade bitmaps on the next frame.
				checkAvailableUpgrades();
				intermission = true;
				loadedUpgrade = false;
			}
		}
	}
	
	/**
	 * A laser hits Earth at once: its energy in casualties goes through dealDamage, whose 0 or 1
	 * result picks a blue or orange impact. A launcher with ammo adds a missile to the enemy list.
	 */
	public static void fireWeapon(Canvas c, Weapon weapon) {
		if(weapon instanceof Laser) {
			//fire laser - automatic
			int power = damageEarth((Laser)weapon);
			//damage earth
			int damage = dealDamage(power, ((Laser) weapon).target.x, ((Laser) weapon).target.y);
			((Laser) weapon).on = true;
			//draw impact
			setExplosion(((Laser) weapon).target.x, ((Laser) weapon).target.y, 10, damage, ((Laser) weapon).laserPower);
		}
		else if(weapon instanceof Launcher){
			if(!(((Launcher) weapon).ammo.isEmpty())) {
				((Launcher)weapon).shoot(enemy);
			}

		}
		
	}
	
	/**
	 * Moves each live particle by its velocity and fades it in proportion to the life it has left:
	 * 25 of 100 gives alpha 64. Particles outside the zone keep their alpha but still move and
	 * age.
	 */
	public static void explode() {
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] > 0) {

				pX[i] = pX[i] + pdX[i]; 
				pY[i]= pY[i] + pdY[i];
				if(zone.contains((int) pX[i], (int) pY[i])) {
					pA[i] = Math.round(pLifetime[i] / pLifeTotal[i] * 255);
				}
				pLifetime[i] = pLifetime[i] - (1 * scaleTime);
			}

		}
	}
	
	/**
	 * The alpha is set before the lifetime drops, so a text at 10 of 20 gets 128.
	 */
	public static void fadeTempText() {
		for(int i = 0; i < maxTempTexts; i++) {
			if(tempTextLifetime[i] > 0) {
				tempTextA[i] = Math.round(tempTextLifetime[i] / tempTextLifeTotal[i] * 255);
				tempTextLifetime[i] = tempTextLifetime[i] - (1 * scaleTime);
			}		
		}
	}
	
	/**
	 * Besides live particles, a shield above its passive level or a lance beam not yet drawn
	 * counts as an effect, so the intermission waits for these to settle.
	 */
	public static boolean noEffects() {
		for(int i = 0; i < maxEffects; i++) {
			if(pLifetime[i] > 0) {
				return false;
			}
		}
		if(shieldActive > shieldPassive || lance[0].on || lance[1].on) {
			return false;
		}
		return true;
	}
	
	public static boolean noEnemies() {
		for(int i = 0; i < enemy.size(); i++) {
			if(enemy.get(i).alive) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * After a removal, i steps back one so that the entry shifted into slot i is still checked.
	 */
	public static void checkAvailableUpgrades() {
		for(int i = 0; i < possibleUpgrades.size(); i++) {
			for(int j = 0; j < completedUpgrades.size(); j++) {
				if(possibleUpgrades.get(i).prerequisite == completedUpgrades.get(j).id) {
					availableUpgrades.add(possibleUpgrades.get(i));
					possibleUpgrades.remove(i);
					i--;
					break;
				}
			}
		}
	}
	
	/*********************************REGION********************************** */
	//Detect Interception
	public static void intercept(Canvas c) {
		for(int i = 0; i < ally.size(); i++) {
			if(ally.get(i).alive) {
				ally.get(i).move();
				if(ally.get(i).fuel > 0) {
					//draw exhaust
					setExhaust(ally.get(i));
				}
				
				//if ally is ship
				if(ally.get(i) instanceof Ship) {
					Ship ship = (Ship) ally.get(i);
					for(int j = 0; j < ship.attack.size(); j++) {
						ship.attack.get(j).cooldown = ship.attack.get(j).cooldown - (1 * scaleTime);
						if(ship.attack.get(j).cooldown <= 0) {
							fireWeapon(c, ship.attack.get(j));
							ship.attack.get(j).cooldown = ship.attack.get(j).rateOfFire;
						}
					}
				}
				
				//reacquire new target
				if(!ally.get(i).target.alive) {
					acquireNearestEnemy(ally.get(i));
				}
			}
		}
	}
	
	/**
	 * Breaks a destroyed object into 1 to 10 fragments, stopping early once what remains carries
	 * less than energyPerCasualty joules, so a light or slow object may leave none. Fragments join
	 * enemy and can hit Earth. When this runs inside detonate, that loop rereads enemy.size(), so
	 * it reaches the new fragments in the same pass.
	 */
	public static void createDebris(Projectile original) {
		int fragments = (int) Math.round(Math.random() * 9) + 1;
		
		int index = 0;
		// damageEarth divides integers: a remainder of 1,999,999 J gives 1 and keeps splitting,
		// while 999,999 J gives 0 and stops.
		while(damageEarth(original) > 0 && index < fragments) {
			// Each fragment takes between 1 and the remaining mass, and that mass is removed from
			// the original.
			int fragmentMass = (int) Math.round(Math.random() * (original.mass - 1)) + 1;
			Projectile fragment = new Projectile(original, fragmentMass);
			
			enemy.add(fragment);
			original.mass = original.mass - fragmentMass;

			index++;
		}
	}
	
	/**
	 * Hits every live enemy whose share of the blast, falling off with distance in damageEnemy, is
	 * above 0. Each struck target shows its damage number at its own position.
	 */
	public static void detonate(Missile missile) {
		for(int i = 0; i < enemy.size(); i++) {
			Projectile target = enemy.get(i);
			int power = damageEnemy(missile, target);
			
			if(power > 0 && target.alive) {
				int damage = Math.round(power * 
						(1 - target.shields));
				target.armour = target.armour - damage;
				if(damage <= 0) {
					damage = 0;
					setExplosion(missile.x, missile.y, 50, 0, earthMissilePower);
					
					sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
				}
				else if(target.armour > 0) {
					setExplosion(missile.x, missile.y, 50, 1, earthMissilePower);
					
					sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
				}
				else if(target.armour <= 0) {
					target.alive = false;
					setExplosion(missile.x, missile.y, 50, 1, earthMissilePower);
					if(target instanceof Missile) {
						if(((Missile) target).engine > 0) {
							setExplosion(target.x, target.y, 100, 1, earthMissilePower); 
							target.mass = target.mass - ((Missile)target).warhead;
							((Missile) target).warhead = 0;
						}
						target.mass = target.mass - ((Missile)target).fuel;
						((Missile) target).fuel = 0;
					}
					createDebris(target);
					
					sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
				}
				setTempText(target.x, target.y, Integer.toString(damage), 0);
			}
		}
	}
	
	/*********************************REGION********************************** */
	//Detect Projectile Collision and invasion
	
	//Missile Detonation
	//Satellite Interception
	public static void checkCollision() {
		for(int i = 0; i < enemy.size(); i++) {
			Projectile target = enemy.get(i);
			if(target.alive) {
				if(earth.area.contains(Math.round(target.x), Math.round(target.y))) {
					
					if(target instanceof Ship) {
						invasion((Ship) target);
					}
					else {
						//find resulting hit
						int power = damageEarth(target);
						//deal damage
						int damage = dealDamage(power, target.x, target.y);
						// Here damage is dealDamage's 0 or 1, used as the burst type: blue when
						// the shield took the strike, orange otherwise.
						setExplosion(Math.round(target.x), Math.round(target.y), 100, damage, enemyPower);
						target.alive = false;
					}
				}
				else if(!zone.contains(Math.round(target.x), Math.round(target.y))) {
					if(!(target instanceof Missile) || !(((Missile) target).fuel > 0)) {
						target.alive = false;
					}
				}
			}
		}
		
		for(int i = 0; i < ally.size(); i++) {
			Missile antiProj = ally.get(i);
			if(antiProj.alive) {

				if(antiProj.proximityFuse()) {
					detonate(antiProj);
					antiProj.alive = false;
				}
				else if(!zone.contains(Math.round(antiProj.x), Math.round(antiProj.y)))	{
					if(!(antiProj.fuel > 0)) {
						antiProj.alive = false;
					}
				}
			}
		}
		
		
	}
	
	
	/**
	 * While the shield is down, a ship inside Earth kills as many people as it has marines on
	 * every frame it stays, then loses a random share of them: (int)(100 − 100 × r) leaves 0 to
	 * 100. It dies on the first frame with no marines. Otherwise a raised shield stops it doing
	 * harm.
	 */
	public static void invasion(Ship target) {

		//If shield not raised and marines are more than 0
		if((target.marines > 0) && !shieldRaise) {
			long casualty = target.marines;

				pop = pop - casualty;
				if(pop <= 0) {
					pop = 0;
					defeat = true;
				}
				setTempText(target.x, target.y, Long.toString(casualty), 0);
				
				sounds.play(soundIds[2], 1f, 1f, 1, 0, 1f);
				
				target.marines = (int) (target.marines - target.marines * Math.random());
		} else {
			if(target.marines <= 0) {
				target.alive = false;
			}
		}
	}
	
	//energy reaching the victim falls off with the square of the distance
	public static int damageEnemy(Projectile originator, Projectile victim) {
		int power = 0; //joules
		float kinetic = 0.5f * originator.mass * (float) Math.pow(originator.speedInertia, 2); //joules
		float potential = 0;

		int distance = Math.round(originator.distanceTo(victim));

		if(originator instanceof Missile) {
			potential = (((Missile) originator).warhead + ((Missile) originator).fuel) * 
							(float) Math.pow(speedOfLight, 2) * (float) (((Missile) originator).engine * 0.00000000001);
		}
		power = Math.round(kinetic + potential);		
		power = (int) Math.round(power / (4 * Math.PI * Math.pow(distance, 2)));
		return Math.round(power / energyToVapourize);
	}
	
	/**
	 * Both laser damage paths call this, so each evaluation goes through the laser's shoot().
	 */
	public static int damageEnergy(Laser originator) {
		float power = originator.shoot();
		
		return Math.round(power);
	}
	
	/**
	 * Integer division: 11,999 J gives 1 damage and 5,999 J gives 0.
	 */
	public static int damageEnemy(Laser originator) {
		int power = damageEnergy(originator);
		return Math.round(power / energyToVapourize);
	}
	
	/**
	 * Gives the same energy as the two-argument damageEnemy, without the fall-off with distance.
	 */
	public static int damageEnergy(Projectile originator) {
		float power = 0; //joules
		float kinetic = 0.5f * originator.mass * (float) Math.pow(originator.speedInertia, 2); //joules
		float potential = 0;
		if(originator instanceof Missile) {
			potential = (((Missile) originator).warhead + ((Missile) originator).fuel) * 
					(float) Math.pow(speedOfLight, 2) * (float) (((Missile) originator).engine * 0.00000000001);
		}
		power = kinetic + potential;
		return Math.round(power);
	}
	
	/**
	 * Casualties are whole millions of joules, truncated: 2,500,000 J gives 2.
	 */
	public static int damageEarth(Projectile originator) {
		int power = damageEnergy(originator);
		return Math.round(power / energyPerCasualty);
	}
	
	public static int damageEarth(Laser originator) {
		int power = damageEnergy(originator);
		return Math.round(power / energyPerCasualty);
	}
	
	//Apply Damage to Earth
	public static int dealDamage(long power, float originX, float originY) {
		int resultHit = 0;
		
		setTempText(originX, originY, Long.toString(power), 0);
		
		plasma = plasma - Math.round(power * (shieldActive / 100f)); 	//shield absorbs its share
		pop = pop - Math.round(power * (1 - (shieldActive / 100f))); 	//rest hits the population
		if(pop <= 0) {
			pop = 0;
			defeat = true;
		}
		
		if(plasma < 0) {
			plasma = 0;
			shieldRaise = false;
			shieldActive = 0;
		}
		
		if(shieldActive > 50) { 								//show nominal shield strike
			resultHit = 0;
			
			sounds.play(soundIds[1], 1f, 1f, 1, 0, 1f);
		}
		else {													//show shattered shield, hit
			resultHit = 1;
			
			sounds.play(soundIds[2], 1f, 1f, 1, 0, 1f);
		}
		
		return resultHit;
	}
	/*--------------------------------------------------------------------- */
	
	
	
	
	@Override
	public void run() {
		while(running) {
			if(previousTime == 0) {
				previousTime = System.currentTimeMillis() - 100;
			}
			long currentTime = System.currentTimeMillis();
			// timeDelay is in milliseconds. At 16 ms, threadRate is about 62 and scaleTime about
			// 0.96.
			long timeDelay = currentTime - previousTime;
			threadRate = 1000f / timeDelay;
			scaleTime = (timeDelay / 1000f) * secondsPerSecond;
			previousTime = currentTime;
			
			Canvas c = gameSurfaceHolder.lockCanvas();
			frameLock.lock();
			c.drawColor(Color.BLACK);
			
			//singleton (loaded once)
			if(!initialized) {
				initialize(c);
			}
			else if(mainMenuDisplayed) {
				mainMenu.draw(c);
			} else {
				if(intermission) {
					// The first intermission frame frees the game bitmaps and loads the upgrade
					// ones; loadedUpgrade keeps this from repeating.
					if(!loadedUpgrade) {
						unloadGameScreen();
						loadedUpgrade = loadUpgradeScreen(gameContext);
					}
					drawUpgradeScreen(c);
				} else {
					if(!loadedGame) {
						// Upgrade bitmaps exist only after a first intermission, so they are
						// recycled only once the game has started. The game starts once; after
						// an upgrade only the game screen is loaded again.
						if(started) {
							unloadUpgradeScreen();
						}
						else {
							startGame(c);
						}
						loadGameScreen(gameContext);
					}
	
					// The simulation freezes after defeat or victory, but orbit, particles, shield
					// and floating text keep moving unless paused.
					if(!paused && !defeat && !victory) {
						attack(c);
						intercept(c);
						checkCollision();
					
						if(!shieldRaise) {
							recharge();
						}
						
						updateHUD();
						
						// A hold locks once pressTimer reaches 5 game seconds, about 83 ms at 60
						// game seconds per second, and only with an enemy selected.
						if(pressingDown) {
							if(pressTimer >= 5) {
								if(selectedObjectIndex > -1) {
									locked = true;
								}
							}
							pressTimer = pressTimer + (1 * scaleTime);
						}
					}
					
					if(!paused) {
						orbit();
						explode();
						fluxShield();
						fadeTempText();
					}
					
					// Later draws cover earlier ones, so the HUD lies over anything crossing into
					// the panel, and the selection and floating text stay on top.
					drawStars(c);
					
					drawEarth(c);
					drawEnemies(c);
					drawAllies(c);
					drawSatellites(c);
					drawShield(c);
					drawLance(c);
					drawExplosion(c);
					drawHUD(c);
					drawSelection(c);
					drawTempText(c);
					
					if(paused) {
						drawStatus(c, "PAUSED");
					}
					if(defeat) {
						drawStatus(c, "DEFEAT");
					}
					if(victory) {
						drawStatus(c, "VICTORY");
					}
				}
				//end intermission
			}
			//end game code
			
			frameLock.unlock();
			gameSurfaceHolder.unlockCanvasAndPost(c);
		}
	}
	
	/**
	 * Runs on the first frame, because setupScreen needs the canvas size; everything placed later
	 * depends on the rectangles it sets.
	 */
	public void initialize(Canvas c) {
		setupScreen(c);
		mainMenu.loadMenuScreen();
		initialized = true;
	}
	
	/**
	 * Runs once, on the first game frame after the menu. The screens are placed before run() calls
	 * loadGameScreen, and the upgrade lists are built before launchWave opens wave 1. Music is set
	 * to loop here but starts in play().
	 */
	public void startGame(Canvas c) {
		placeGameScreen();
		placeUpgradeScreen();
		initialComponents();
		enemyUpgrade();
		launchWave();
		music.setLooping(true);
		started = true;
	}
	
	/**
	 * Draws text centred horizontally with its baseline on the area's vertical centre, so the
	 * glyphs sit just above the middle.
	 */
	public class Label {
		public String text;
		public Rect area = new Rect();
		public Paint paint = new Paint();
		
		public Label() {
			paint.setTextAlign(Paint.Align.CENTER);
		}
		public void draw(Canvas c) {
			c.drawText(text, area.exactCenterX(), area.exactCenterY(), paint);
		}
	}
	
	/**
	 * Stretches image over area; image must be set before draw is called.
	 */
	public class ImageBox {
		public Bitmap image;
		public Rect area = new Rect();
		public void draw(Canvas c) {
			c.drawBitmap(image, null, area, null);
		}
	}
	
	/**
	 * Wraps text to the area's width with a StaticLayout, rebuilt on each setText. draw shifts the
	 * canvas to the area's corner, draws, and shifts back so later drawing is unaffected.
	 */
	public class TextBox{
		public Rect area = new Rect();
		public TextPaint paintText = new TextPaint();
		public String text;
		public StaticLayout layout;
		
		public TextBox(Rect area, String text) {
			this.area = area;
			this.text = text;
			layout = new StaticLayout(text, paintText, area.width(), 
						Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		}
		
		public void draw(Canvas c) {
			c.translate(area.left, area.top);
			layout.draw(c);
			c.translate(-area.left, -area.top);
		}
		
		public void setText(String text) {
			this.text = text;
			layout = new StaticLayout(text, paintText, area.width(), 
					Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		}
	}
	
	/**
	 * A pressed button gets a half-transparent yellow cover, alpha 127 of 255.
	 */
	public class Button {
		public Bitmap image;
		public Rect area = new Rect();
		public Paint paintFill = new Paint();
		public boolean pressed = false;
		
		public void draw(Canvas c) {
			c.drawBitmap(image, null, area, null);
			if(pressed) {
				paintFill.setColor(Color.YELLOW);
				paintFill.setAlpha(127);
				c.drawRect(area, paintFill);
			}
		}
	}
	
	/**
	 * Draws the growth strip, then the fill, then the imgStatBars frame stretched over max, so the
	 * frame lies on top.
	 */
	public class Bar {
		public boolean growing;
		
		public Rect current = new Rect();
		public Rect growth = new Rect();
		public Rect max = new Rect();
		
		public Paint paintFill = new Paint();
		public Paint paintGrow = new Paint();
		
		public void draw(Canvas c) {
			if(growing) {
				c.drawRect(growth, paintGrow);
			}
			c.drawRect(current, paintFill);
			c.drawBitmap(imgStatBars, null, max, null);
		}	
	}

}
