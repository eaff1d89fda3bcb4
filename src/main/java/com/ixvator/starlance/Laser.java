/*
 * Models an enemy ship's laser. Its wavelength picks the beam colour, and each shot works out a
 * diffraction-limited spot at the current target, returning that spot's intensity divided by its
 * radius as the hit value.
 */
package com.ixvator.starlance;

import android.graphics.Color;
import android.graphics.Point;

//Laser Weapon
public class Laser extends Weapon {
	//Wavelengths in metres
	public static final float violetLaserWavelength = 4.e-7f;
	public static final float blueLaserWavelength = 4.5e-7f;
	public static final float greenLaserWavelength = 5.e-7f;
	public static final float redLaserWavelength = 7.e-7f;

	public int laserPower = 0;
	public float laserWavelength = 0;
	public int laserLensRadius = 0;
	public float laserBeamRadius = 0;
	public float laserDivergence = 0; //max divergence
	public long laserIntensity = 0;
	public Point source = new Point();
	public Point target = new Point();
	
	public boolean on = false;
	
	public Laser (int laserMass, float laserWave, int laserGun, Ship ship) {
		super(ship);
		
		laserPower = laserMass;
		laserWavelength = laserWave;
		laserLensRadius = laserGun;
		
		rateOfFire = GameThread.enemyLaserRate;
	}
	
	public int colour() {
		// The exact float comparison matches only when the constructor was handed one of these
		// four constants. Any other wavelength draws white.
		if (laserWavelength == redLaserWavelength) return Color.RED;
		else if (laserWavelength == greenLaserWavelength) return Color.GREEN;
		else if (laserWavelength == blueLaserWavelength) return Color.CYAN;
		else if (laserWavelength == violetLaserWavelength) return Color.BLUE;
		else return Color.WHITE;
	}

	public int shoot() {
		//distance to target in metres
		double lengthToTarget;
		
		// Each coordinate is offset by the difference of two random values in 0 to radius, so
		// shots leave from within one radius of the platform, clustering near its centre.
		source.x = (int) (platform.x + Math.round(platform.radius * Math.random()) - Math.round(platform.radius * Math.random()));
		source.y = (int) (platform.y + Math.round(platform.radius * Math.random()) - Math.round(platform.radius * Math.random()));
		target.x = (int) (platform.target.x);
		target.y = (int) (platform.target.y);
		lengthToTarget = Math.sqrt(Math.pow(target.x - source.x, 2) + Math.pow(target.y - source.y, 2)) * GameThread.metrePerPixel;

		// Airy spot radius 0.61·L·λ/a. For example, λ = 5e-7, a = 1 and L = 1000 m give about
		// 3.05e-4 m.
		laserBeamRadius = .61f * (float) lengthToTarget * laserWavelength / laserLensRadius;
		laserDivergence = 1.22f * laserWavelength / laserLensRadius;
		laserIntensity = Math.round(laserPower / (Math.PI * Math.pow(Math.tan(laserDivergence / 2) * lengthToTarget, 2)));
		
		return Math.round(laserIntensity / laserBeamRadius);
	}
}
