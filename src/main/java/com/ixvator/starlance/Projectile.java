package com.ixvator.starlance;

import android.graphics.Rect;

//Projectile data
public class Projectile {
	public float material = 0;
	//rest mass
	public float mass = 0;
	public float radius;
	public float cross;
	public int colour;
	public float speedInertia = 0;
	public float angleInertia;
	public float angleMove;
	public float angleFire;
	public float armour = 0;
	public float shields = 0;
	public Rect area;
	public Rect region;
	public String name;
	public Projectile target;
	public boolean alive = false;
	public int imgIndex = -1;
	public float x, y;

	public static float gravity = 9.8f;	// m/s^2

	public Projectile() {
	}

	// initial position
	public Projectile(float max) {
		// choose top 0 - left 1 - right 2 - or bottom 3 edge of the zone
		int position = (int) Math.round(Math.random() * 3);
		int edge;
		if (position == 0) {
			edge = GameThread.zone.left + 1 + (int) Math.round((GameThread.zone.width() - 2) * Math.random());
			x = edge;
			y = GameThread.zone.top + 1;
		} else if (position == 1) {
			edge = GameThread.zone.top + 1 + (int) Math.round((GameThread.zone.height() - 2) * Math.random());
			x = GameThread.zone.left + 1;
			y = edge;
		} else if (position == 2) {
			edge = GameThread.zone.top + 1 + (int) Math.round((GameThread.zone.height() - 2) * Math.random());
			x = GameThread.zone.right - 1;
			y = edge;
		} else if (position == 3) {
			edge = GameThread.zone.left + 1 + (int) Math.round((GameThread.zone.width() - 2) * Math.random());
			x = edge;
			y = GameThread.zone.bottom - 1;
		}
	}

	// ship wreck debris
	public Projectile(Projectile wreck, float debrisMass) {
		// Debris starts at the wreck's position with its speed and colour.
		material = debrisMass;
		mass = debrisMass;
		speedInertia = wreck.speedInertia;

		radius = calcRadius(mass);
		colour = wreck.colour;

		name = "Debris (" + tonnage(Math.round(mass)) + ")";

		x = wreck.x;
		y = wreck.y;

		float randomAngle = 0;

		for (int i = 0; i < 10; i++) {
			randomAngle += Math.random() / 10;
		}
		// Ten averaged random values centre the angle near PI + PI + angleInertia, so debris
		// mostly keeps the wreck's heading.
		randomAngle = (float) (Math.PI + (2 * Math.PI * randomAngle) + wreck.angleInertia);

		angleMove = randomAngle;
		angleInertia = angleMove;

		initialize();
	}

	//====================================================================================================================
	// Functions
	//====================================================================================================================

	//gravity calculation
	public float calcGravity(float distance) {
		// This is Earth's GM in m^3/s^2. At 6.371e6 m, GM / d^2 is about 9.8 m/s^2.
		float gravitationalParameter = 3.9860045E14f; // Earth
		return gravitationalParameter / (float) Math.pow(distance, 2);
	}

	public float calcRadius(float mass) {
		// radius = cbrt(1000 * mass). Mass 1 gives 10 and mass 8 gives 20.
		return (float) Math.cbrt(1000 * mass);
	}
	
	/**
	 * scale() must run before the rects are built, so they use pixel radius and cross.
	 */
	public void initialize() {
		//set to scale and the Area is offset to within the SurfaceView
		scale();
		
		area = new Rect(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
		region = new Rect(Math.round(x - cross), Math.round(y - cross), Math.round(x + cross), Math.round(y + cross));
		
		alive = true;

		if (radius > cross) cross = radius;
	}

	//Distance in metres
	public float distanceTo(float x, float y) {
		float distance = (float) Math.sqrt((Math.pow(x - this.x, 2) + Math.pow(y - this.y, 2)));
		distance *= GameThread.metrePerPixel;
		return distance;
	}

	//Distance in metres
	public float distanceTo(Projectile object) {
		float distance = (float) Math.sqrt((Math.pow(object.x - this.x, 2) + Math.pow(object.y - this.y, 2)));
		distance *= GameThread.metrePerPixel;
		return distance;
	}

	public void move() {
		float step = 0;
		float oldX = x;
		float oldY = y;

		// inertia
		speedInertia = speedInertia * GameThread.scaleSpace * GameThread.scaleTime;
		x += Math.cos(angleInertia) * speedInertia;
		y += Math.sin(angleInertia) * speedInertia;

		//calculate gravity; angleInertia holds the direction to earth until it is recalculated at the end
		angleInertia = (float) Math.atan2((GameThread.earth.area.centerY() - y), (GameThread.earth.area.centerX() - x));
		angleInertia = scaleAngle(angleInertia);
		step = calcGravity(distanceTo(GameThread.earth));
		//gravity can be no greater than 1G
		if (step > gravity) step = gravity;
		step *= GameThread.scaleSpace;
		step *= GameThread.scaleTime;
		
		x += Math.cos(angleInertia) * step;
		y += Math.sin(angleInertia) * step;

		// missiles
		if (this instanceof Missile) {
			Missile missile = (Missile) this;
			// Acceleration is thrust / mass. As burning fuel lowers mass, the same thrust moves
			// the missile further each step.
			step = missile.thrust / mass;	// m/s
			step *= GameThread.scaleSpace;
			step *= GameThread.scaleTime;
			x += Math.cos(angleMove) * step;
			y += Math.sin(angleMove) * step;

			//update fuel and mass
			// Mass falls by the fuel burnt, and no further once the tank is empty.
			float burnt = Math.min(missile.fuel, missile.fuelRate * GameThread.scaleTime);
			missile.fuel -= burnt;
			mass -= burnt;

			if (angleMove != angleFire) {
				//turn towards the target by PI / 30 rad (6 degrees) per unit of time, along the shorter arc
				float diff = angleMove - angleFire;
				float absDiff = Math.abs(diff);

				// Under PI the missile turns directly toward angleFire. Over PI it turns the other
				// way, across the 0 / 2 PI wrap. A difference of exactly PI gives no turn that
				// step.
				if (absDiff < Math.PI) {
					// CW
					if (diff > 0) {
						angleMove -= (Math.PI / 30) * GameThread.scaleTime;
					}
					// CCW
					else if (diff < 0) {
						angleMove += (Math.PI / 30) * GameThread.scaleTime;
					}
				} else if (absDiff > Math.PI) {
					// Reverse (CCW intended to be CW)
					if (diff > 0) {
						angleMove += (Math.PI / 30) * GameThread.scaleTime;
					}
					// Reverse (CW intended to be CCW)
					else if (diff < 0) {
						angleMove -= (Math.PI / 30) * GameThread.scaleTime;
					}
				}
				angleMove = scaleAngle(angleMove);

				// angleFire is refreshed only while angleMove still differs from it.
				double dX = target.x - x;
				double dY = target.y - y;
				angleFire = scaleAngle((float) Math.atan2(dY, dX));
			}
		}

		// Speed and heading are rebuilt from the actual displacement, which includes the inertia,
		// gravity and thrust steps.
		speedInertia = distanceTo(oldX, oldY) / GameThread.scaleTime; //metres per unit of time
		angleInertia = (float) Math.atan2(y - oldY, x - oldX);
		angleInertia = scaleAngle(angleInertia);

		area.set(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
		region.set(Math.round(x - cross), Math.round(y - cross), Math.round(x + cross), Math.round(y + cross));

	}
	
	/**
	 * This is Tsiolkovsky's equation, v = enemyPower * ln(initialMass / mass); the factors of 1000
	 * cancel. Initial mass 10 and mass 1 give about 2.30 * enemyPower.
	 */
	public float rocketEquation(float initialMass, float mass) {
		return (float) (GameThread.enemyPower * Math.log((double) (initialMass * 1000) / (mass * 1000)));
	}
	
	public void scale() {
		// The radius is rounded to whole pixels.
		radius = Math.round(radius * GameThread.scaleSpace);
	
		//cross is at least 20 density-independent pixels
		cross = 20 * GameThread.density;
	
		if (cross < radius) cross = radius;
	}


	//Wraps an angle into the range 0 to 2 PI radians
	public float scaleAngle(float angle) {
		// A single addition of 2 PI is enough for atan2 results (-PI to PI), but more negative
		// input stays negative. Exactly 2 PI is left unchanged.
		if (angle < 0) angle += (2 * Math.PI);
		while (angle > (2 * Math.PI)) {
			angle -= (2 * Math.PI);
		}

		return angle;
	}
	
	//-----------------------------------------------------------------------------
	
		public String tonnage(long mass) {
			String tonnage = "";

			// Integer division truncates, so 1999 reads "1 kiloton". Negative masses fall into the
			// " ton" branch.
			if (mass < 1000) tonnage =		Long.toString(mass) + " ton";
			else if (mass < 1000000) tonnage = Long.toString(mass / 1000) + " kiloton";
			else if (mass < 1000000000) tonnage = Long.toString(mass / 1000000) + " megaton";
			else if (mass < 1000000000000L) tonnage = Long.toString(mass / 1000000000) + " gigaton";
			else if (mass < 1000000000000000L) tonnage = Long.toString(mass / 1000000000000L) + " teraton";
			else if (mass < 1000000000000000000L) tonnage = Long.toString(mass / 1000000000000000L) + " petaton";
			else tonnage =					"exaton+";

			return tonnage;
		}

}
