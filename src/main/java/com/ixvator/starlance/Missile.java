package com.ixvator.starlance;

import android.graphics.Color;

//Missile data
public class Missile extends Projectile {
	public float engine = 0;
	public float warhead = 0;
	public float thrust = 0;
	public float fuel = 0;
	public float fuelRate = 0;
	/**
	 * fuelRate = fuel / 50, so a full tank burns out after 50 units of time.
	 */
	public float fuelRatio = 50;

	// projectile
	public Missile() {
	}

	/**
	 * Missiles built this way are placed and initialized at once, aimed straight at earth.
	 */
	public Missile(float matter, float power, String powerName) {
		super(matter);
		material = matter;
		mass = (int) Math.round(((material - 1) * Math.random()) + 1);
		//calculate speed
		speedInertia = rocketEquation(material, mass);
		warhead = mass;
		engine = power;
		armour = 1;
		//calculate radius
		radius = calcRadius(mass);
		//name and color
		colour = Color.YELLOW;
		name = powerName + " Missile (" + tonnage(Math.round(mass)) + ")";

		//target earth
		target = GameThread.earth;
		double dX = target.x - x;
		double dY = target.y - y;
		angleFire = (float) Math.atan2(dY, dX);
		angleMove = angleFire;
		angleInertia = angleMove;
		
		initialize();
	}
	
	// missiles loaded into launcher
	public Missile(float matter, float power, String powerName, Launcher launcher) {
		// Launcher missiles get no position here; Launcher.shoot sets x, y and target, then calls
		// initialize().
		super();
		mass = matter;
		//calculate radius
		radius = calcRadius(mass);
		//determine allocation between fuel and warhead (rather, estimate payload)
		warhead = (int) Math.round(((matter - 1) * Math.random()) + 1);
		fuel = mass - warhead;
		//fuel rate
		fuelRate = fuel / fuelRatio;
		//calculate thrust from power
		thrust = rocketEquation(matter, warhead) * fuelRate;
		engine = power;
		armour = 0;
		//name and color
		colour = Color.YELLOW;
		name = powerName + " Missile (" + tonnage(Math.round(mass)) + ")";
	}
	
	//Proximity Fusing and Fragmentation
	public boolean proximityFuse() {
		// distanceTo returns metres, so the fuse triggers within 10 m of the target.
		if (distanceTo(target) < 10) return true;
		else return false;
	}
}
