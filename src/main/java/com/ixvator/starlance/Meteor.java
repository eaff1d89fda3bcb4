package com.ixvator.starlance;

import android.graphics.Color;

//Meteors
public class Meteor extends Projectile {
	
	public Meteor(int matter) {
		super(matter);
		//calculate mass
		mass = (int) Math.round(((matter - 1) * Math.random()) + 1);
		//calculate speed
		speedInertia = rocketEquation(matter, mass);
		//colour
		colour = Color.WHITE;
		//calculate radius
		radius = calcRadius(mass);
		//name
		name = "Meteor (" + tonnage(Math.round(mass)) + ")";
		
		//target earth
		target = GameThread.earth;
		double dX = target.x - x;
		double dY = target.y - y;
		angleFire = (float) Math.atan2(dY, dX);
		
		//any random angle, preferrably towards earth
		float randomAngle = 0;
		// The mean of ten uniform values clusters near 0.5. The angle therefore centres on PI + PI
		// + angleFire, which points the same way as angleFire (toward earth).
		for (int i = 0; i < 10; i++) {
			randomAngle += Math.random() / 10;
		}
		randomAngle = (float) (Math.PI + (2 * Math.PI * randomAngle) + angleFire);
		angleMove = randomAngle;
		angleInertia = angleMove;
		
		initialize();
	}
}
