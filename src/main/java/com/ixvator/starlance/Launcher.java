/*
 * Fits a weapon platform with a rack of missiles and fires them one at a time. The constructor
 * splits the launcher mass into one to ten missiles, powered by enemy or Earth engines. shoot
 * places the first missile near the platform, sets its heading and hands it to the caller's list.
 */
package com.ixvator.starlance;

import java.util.ArrayList;

//Racks and launchers for missiles
public class Launcher extends Weapon {
	ArrayList<Missile> ammo = new ArrayList<Missile>();
	int launchSpeed = 0; //via catapult

	public Launcher(int launcherMass, Ship ship) {
		super(ship);
		
		int missileMass;
		float engine;
		String name;
		int projectiles;
		
		// A platform with positive mass gets enemy engines, and zero or negative mass selects the
		// Earth missile engine and name.
		if (ship.mass > 0) {
			engine = GameThread.enemyPower;
			name = GameThread.enemyPowerName;
		}
		else {
			engine = GameThread.earthMissilePower;
			name = GameThread.earthMissilePowerName;
		}
		
		projectiles = (int) Math.round((9 * Math.random()) + 1);
		
		int count = 0;
		int massLeft = launcherMass;
		// Same split as an attack wave: each missile takes 1 to massLeft units, stopping at the
		// missile count or when one unit or less remains.
		while (massLeft > 1 && count < projectiles) {
			missileMass = (int) Math.round(((massLeft - 1) * Math.random()) + 1);
			ammo.add(new Missile(missileMass, engine, name, this));
			massLeft -= missileMass;
			count++;
		}
		
		rateOfFire = GameThread.enemyMissileRate;
		
		launchSpeed = GameThread.enemyLaunchSpeed;
	}

	/**
	 * Precondition: ammo must not be empty, because get(0) throws on an empty rack.
	 */
	public void shoot(ArrayList missiles) {
		//Load first missile
		Missile missile = ammo.get(0);
		
		float scope = ((platform.radius * GameThread.scaleSpace)); //ignore margin if any
		missile.speedInertia = platform.speedInertia + launchSpeed;
		missile.x = (int) (platform.x + Math.round(scope * Math.random()) - Math.round(scope * Math.random()));
		missile.y = (int) (platform.y + Math.round(scope * Math.random()) - Math.round(scope * Math.random()));
		
		missile.target = platform.target;
		
		// With a catapult, all three angles point at the target. Without one, the missile drifts
		// outward from the platform centre while angleFire aims at the target, so the turning code
		// in move() brings it round.
		if (launchSpeed > 0) {
			//catapult launch straight towards the target
			double dX = missile.target.x - missile.x;
			double dY = missile.target.y - missile.y;
			missile.angleInertia = (float) Math.atan2(dY, dX);
			missile.angleMove = missile.angleInertia;
			missile.angleFire = missile.angleMove;
		}
		else {
			//coast away from the platform, then turn towards the target
			double dX = missile.x - platform.x;
			double dY = missile.y - platform.y;
			double tX = missile.target.x - missile.x;
			double tY = missile.target.y - missile.y;
			missile.angleInertia = (float) Math.atan2(dY, dX);
			missile.angleMove = missile.angleInertia;
			missile.angleFire = (float) Math.atan2(tY, tX);
		}
		
		missile.initialize();
		missiles.add(missile);

		ammo.remove(0);
	}
}
