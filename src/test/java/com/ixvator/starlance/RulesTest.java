/*
 * Checks the game's rules without a running loop: layout, spawning, damage split and cut-offs,
 * waves, ship classes, upgrade prerequisites, fuel burn and the unit and angle helpers. Each test
 * calls GameThread's static methods and reads its static fields after setUp lays out a 720x1280
 * screen.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The rules that the jobs rest on, on a 720x1280 portrait screen.
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	GameThread thread;

	@Before
	public void setUp() {
		thread = new GameThread(RuntimeEnvironment.getApplication(), null);
		thread.setupScreen(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
		thread.placeGameScreen();
	}

	@Test
	public void tallScreenLayout() {
		// The 3:2 view port is 720x1080, so (1280 - 1080) / 2 = 100 rows of margin sit above and
		// below; the zone takes its top 720 rows and the panel the last 360.
		assertEquals(new Rect(0, 100, 720, 1180), GameThread.viewPort);
		assertEquals(new Rect(0, 100, 720, 820), GameThread.zone);
		assertEquals(new Rect(0, 820, 720, 1180), GameThread.panel);
		assertEquals(720, GameThread.scaleSpace * 2 * GameThread.radiusOfScreen, 0.01);
		assertEquals(30, GameThread.line);
		assertEquals(new Rect(120, 880, 480, 910), GameThread.barEnergy.max);
		assertEquals(new Rect(510, 910, 690, 1090), GameThread.boxViewBG.area);
	}

	@Test
	public void shortScreensKeepTheZoneSquare() {
		// 3:4 and 4:3 screens are trimmed across their short side to 3:2.
		thread.setupScreen(new Canvas(Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888)));
		// On 720x960 the 3:2 view port is 640x960, so 40 columns are trimmed on each side; the
		// zone is the top 640x640 square and the panel the 320 rows under it.
		assertEquals(new Rect(40, 0, 680, 640), GameThread.zone);
		assertEquals(new Rect(40, 640, 680, 960), GameThread.panel);
		thread.setupScreen(new Canvas(Bitmap.createBitmap(960, 720, Bitmap.Config.ARGB_8888)));
		// On 960x720 the view port is 960x640 with 40 rows trimmed above and below, the zone on
		// the left and the panel to its right.
		assertEquals(new Rect(0, 40, 640, 680), GameThread.zone);
		assertEquals(new Rect(640, 40, 960, 680), GameThread.panel);
	}

	@Test
	public void newEnemiesStartInZoneAndAimAtDrawnEarth() {
		// Each of 200 meteors must start inside the zone with angleFire pointing, within 1e-5 rad,
		// at the centre of Earth's drawn area.
		for(int i = 0; i < 200; i++) {
			Meteor meteor = new Meteor(10);
			assertTrue(GameThread.zone.contains(Math.round(meteor.x), Math.round(meteor.y)));
			double aim = Math.atan2(GameThread.earth.area.centerY() - meteor.y, GameThread.earth.area.centerX() - meteor.x);
			assertEquals(aim, meteor.angleFire, 1e-5);
		}
	}

	@Test
	public void dealDamageSplitsHitsBetweenPlasmaAndPeople() {
		GameThread.plasma = 1000000;
		GameThread.pop = 1000000;
		GameThread.shieldActive = 60;
		// A 60 % shield sends 600 of the 1,000 to plasma and the other 400 to people.
		assertEquals(0, GameThread.dealDamage(1000, 0, 0));
		assertEquals(999400, GameThread.plasma);
		assertEquals(999600, GameThread.pop);

		GameThread.shieldActive = 0;
		assertEquals(1, GameThread.dealDamage(1000, 0, 0));
		assertEquals(999400, GameThread.plasma);
		assertEquals(998600, GameThread.pop);

		GameThread.plasma = 100;
		GameThread.shieldActive = 60;
		GameThread.shieldRaise = true;
		// Plasma of 100 cannot cover its 600 share: it falls to 0, and the shield drops and stops
		// being raised.
		GameThread.dealDamage(1000, 0, 0);
		assertEquals(0, GameThread.plasma);
		assertEquals(0, GameThread.shieldActive);
		assertFalse(GameThread.shieldRaise);

		// A hit one above the whole population leaves it at 0 and sets defeat.
		GameThread.dealDamage(GameThread.pop + 1, 0, 0);
		assertEquals(0, GameThread.pop);
		assertTrue(GameThread.defeat);
	}

	@Test
	public void damageCutOffs() {
		// One casualty for each whole 1,000,000 J of kinetic energy.
		Projectile rock = new Projectile();
		rock.mass = 2;
		// Half of 2 kg times 999² is 998,001 J, just under one casualty; at 1,000 m/s it is
		// exactly 1,000,000 J.
		rock.speedInertia = 999;
		assertEquals(0, GameThread.damageEarth(rock));
		rock.speedInertia = 1000;
		assertEquals(1, GameThread.damageEarth(rock));

		// The lance spreads with distance: near a satellite it harms, across the zone it does not.
		Ship satellite = new Ship();
		satellite.x = 100;
		satellite.y = 100;
		satellite.target = new Projectile();
		satellite.target.x = 140;
		satellite.target.y = 100;
		Laser lance = new Laser(1000, Laser.redLaserWavelength, 10, satellite);
		// At 40 px from the satellite the beam still harms; at 200 px it does nothing.
		assertTrue(GameThread.damageEnemy(lance) > 0);
		satellite.target.x = 300;
		assertEquals(0, GameThread.damageEnemy(lance));
		// A heavy enemy laser 100 px from its target focuses on a spot too intense for an int.
		Laser heavy = new Laser(10000, GameThread.enemyLaserWavelength, 10000, satellite);
		satellite.target.x = 200;
		assertTrue(GameThread.damageEarth(heavy) > 0);

		// A missile's blast falls off with the square of the distance.
		Missile missile = new Missile(1000f, GameThread.earthMissilePower, "Nuclear", (Launcher) GameThread.earth.attack.get(0));
		missile.x = 600;
		missile.y = 200;
		rock.x = Math.nextUp(600f);
		rock.y = 200;
		// One float step from the missile the blast harms; 1 px away it is already 0.
		assertTrue(GameThread.damageEnemy(missile, rock) > 0);
		rock.x = 601;
		assertEquals(0, GameThread.damageEnemy(missile, rock));
	}

	@Test
	public void wavesBringTheirEnemyKindsAndMass() {
		boolean missiles = false;
		boolean ships = false;
		for(int wave = 1; wave <= 3; wave++) {
			GameThread.wave = wave;
			for(int i = 0; i < 100; i++) {
				for(Projectile enemy : new EnemyAttack(10000).object) {
					assertTrue(wave > 1 || !(enemy instanceof Missile));
					assertTrue(wave > 2 || !(enemy instanceof Ship));
					// Only missiles that are not ships count here; over these 300 attacks both
					// kinds must show up by wave 3.
					missiles |= enemy instanceof Missile && !(enemy instanceof Ship);
					ships |= enemy instanceof Ship;
				}
			}
		}
		assertTrue(missiles && ships);

		GameThread.wave = 1;
		GameThread.launchAttack();
		assertEquals(10000, GameThread.fleet.material);
		GameThread.wave = 3;
		GameThread.launchAttack();
		assertEquals(40000, GameThread.fleet.material);
	}

	@Test
	public void shipClassFollowsMassSplit() {
		List<String> crafts = Arrays.asList("Scout", "Patrolship", "Interceptor", "Fighter", "Artillery", "Bomber", "Sentry", "??? Craft");
		List<String> ships = Arrays.asList("Corvette", "Frigate", "Destroyer", "Cruiser", "Carrier", "Battleship", "Monitor", "??? Ship");
		for(int i = 0; i < 200; i++) {
			float material = i % 2 == 0 ? 500 : 5000;
			Ship ship = new Ship(material, GameThread.enemyPower, GameThread.enemyPowerName);
			assertEquals(material, ship.massMotion + ship.massAttack + ship.massDefence, 0);
			assertTrue((material < 1000 ? crafts : ships).contains(ship.shipClass));
			// A ship with at least three quarters of its mass in motion must be the fast class of
			// its size, Scout or Corvette, and no other ship may be.
			boolean fast = ship.massMotion >= material * 3 / 4f;
			assertEquals(fast, ship.shipClass.equals("Scout") || ship.shipClass.equals("Corvette"));
			assertEquals(Math.round(ship.mass / 10), ship.marines);
			// Armour is the defence mass spread over the hull, so at most the whole mass per m².
			double hull = 4 * Math.PI * Math.pow(Math.cbrt(1000 * material), 2);
			assertTrue(ship.armour <= material * 1000 / hull);
		}
	}

	@Test
	public void upgradesNeedTheirPrerequisite() {
		GameThread.possibleUpgrades.clear();
		GameThread.availableUpgrades.clear();
		GameThread.completedUpgrades.clear();
		GameThread.initialComponents();
		GameThread.checkAvailableUpgrades();
		HashSet<Integer> available = new HashSet<Integer>();
		for(Upgrade upgrade : GameThread.availableUpgrades) {
			available.add(upgrade.id);
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(3, 6, 9, 10, 12)), available);

		GameThread.enemyUpgrade();
		GameThread.checkAvailableEnemyUpgrades();
		available.clear();
		for(EnemyUpgrade upgrade : GameThread.availableEnemyUpgrades) {
			available.add(upgrade.id);
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3, 6, 10, 12)), available);
		// Every prerequisite has a lower id, so taking upgrades in id order always meets them and
		// no chain loops; one id range serves both kinds.
		for(int id = 1; id < EnemyUpgrade.totalUpgrades; id++) {
			assertTrue(new Upgrade(id).prerequisite < id);
			assertTrue(new EnemyUpgrade(id).prerequisite < id);
		}
	}

	@Test
	public void missileMassFallsOnlyByItsFuel() {
		Missile missile = new Missile(1000f, GameThread.earthMissilePower, "Nuclear", (Launcher) GameThread.earth.attack.get(0));
		missile.warhead = 400;
		missile.fuel = 600;
		missile.fuelRate = 12;
		missile.x = 360;
		missile.y = 200;
		missile.target = GameThread.earth;
		missile.initialize();
		// The 100 moves must burn all 600 of fuel and leave exactly the 400 warhead as mass, so
		// burning stops once the fuel is empty.
		for(int i = 0; i < 100; i++) {
			missile.move();
		}
		assertEquals(0, missile.fuel, 0);
		assertEquals(400, missile.mass, 0.01);
	}

	@Test
	public void tonnageAndScaleAngle() {
		Projectile p = new Projectile();
		assertEquals("999 ton", p.tonnage(999));
		assertEquals("1 kiloton", p.tonnage(1999));
		assertEquals("2 gigaton", p.tonnage(2500000000L));
		assertEquals("exaton+", p.tonnage(1000000000000000000L));
		// scaleAngle wraps angles into one turn: −π/2 becomes 1.5π and 5π becomes π.
		assertEquals(1.5 * Math.PI, p.scaleAngle((float) (-Math.PI / 2)), 1e-5);
		assertEquals(Math.PI, p.scaleAngle((float) (5 * Math.PI)), 1e-5);
	}
}
