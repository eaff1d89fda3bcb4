package com.ixvator.starlance;

import java.util.ArrayList;

import android.graphics.Color;

// A missile that carries weapons, armour and marines
public class Ship extends Missile{
	
	public int marines = 0;
	public String shipClass;
	public float massMotion;
	public float massAttack;
	public float massDefence;
	public ArrayList <Weapon> attack = new ArrayList<Weapon>();
	public Ship(){}
	// Name ship and set radius based on material mass
	// Based on relative size and mass subdivisions, determine class and role of ship
	public Ship(float matter, float power, String powerName){
			// The superclass gets the same matter. Material and radius are then set again here
			// from it.
			super(matter, power, powerName);
			// Physical World
			material = matter;
			radius = calcRadius(material);
			// Missile
			target = GameThread.earth;
			double dX = target.x - x;
			double dY = target.y - y;
			angleFire = (float)Math.atan2(dY, dX);
			float normal = 0;
			// The sum of ten uniform draws of one tenth each lies in 0..1 and clusters near 0.5.
			for (int i = 0; i < 10; i++){
				normal += Math.random()/10.;
			}
			// At normal 0.5 this is angleFire plus 2π, so headings centre on the target and spread
			// up to half a turn either way.
			angleMove = (float) (2*Math.PI*normal + Math.PI + angleFire);
			angleInertia = angleMove;
			// Ship based on incoming material wave mass
			// Determine doctrine and alot mass per type
			// Higher waves have more tech modifier
			float difficulty = material*(GameThread.wave/20);
			// A whole number from 1 to material minus difficulty minus 1, so at least 1 is left
			// for attack. For example, material 100 with difficulty 0 gives 1..99.
			massMotion = (int)Math.round(Math.random()*(material-difficulty-2)+1);
			// Attack takes from 1 up to what motion left over. Defence is the remainder, so the
			// three always sum to material.
			massAttack = (int)Math.round(Math.random()*((material-massMotion)-1)+1);
			massDefence = material-massAttack-massMotion;
			// Assemble mass into weapons
			// Randomly decide weapon number and class of weapon
			int numWeapons = (int)Math.round(Math.random()*9+1);
			int splitMass, type, count = 0;
			float current = massAttack;
			// While there is remaining attack mass and weapon limit, keep creating weapons
			while (current > 1 && count < numWeapons ){
				splitMass = (int)Math.round(Math.random()*(current-1)+1);
				// Rounding a uniform draw makes 0 and 1 about equally likely.
				type = (int)Math.round(Math.random());
				if (type == 0){
					attack.add(new Laser(splitMass,GameThread.enemyLaserWavelength,splitMass,this));
				} else if (type == 1){
					attack.add(new Launcher(splitMass,this));
				}
				count++;
				current -= splitMass;
			}
			// Convert defence mass into armour
			armour = (float)(massDefence*1000/(4f*Math.PI*Math.pow(radius,2)));
			// Shields come from the enemy's shield level
			shields = GameThread.enemyShield;
			// Half of the motion mass becomes fuel
			fuel = massMotion/2;
			// Mass based on remaining mass after fuel is dedicated
			mass = material-fuel;
			// Here mass is material minus half the motion mass. For example, material 100 and
			// massMotion 40 give fuel 20 and mass 80.
			speedInertia = rocketEquation(material, mass);
			fuelRate = fuel/fuelRatio;
			thrust = speedInertia*fuelRate;
			// Determine #of marines
			marines = Math.round(mass/10);
			// Engine
			engine = GameThread.enemyPower;
			// Assign colour
			colour = Color.GRAY;
			// Tests run in order and the first match wins, since values on a quarter boundary can
			// satisfy several. Material below 1000 takes craft names, otherwise ship names.
			if (material < 1000){
				if (massMotion >= material*3/4f && massAttack <= material*1/4f && massDefence <= material*1/4f){
					shipClass = "Scout";
				} else if (massMotion >= material*1/4f && massAttack <= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Patrolship";
				} else if (massMotion >= material*1/4f && massAttack >= material*1/4f && massDefence <= material*1/4f){
					shipClass = "Interceptor";
				} else if (massMotion >= material*1/4f && massAttack >= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Fighter";
				} else if (massMotion <= material*1/4f && massAttack >= material*3/4f && massDefence <= material*1/4f){
					shipClass = "Artillery";
				} else if (massMotion <= material*1/4f && massAttack >= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Bomber";
				} else if (massMotion <= material*1/4f && massAttack <= material*1/4f && massDefence >= material*3/4f){
					shipClass = "Sentry";
				} else {
					shipClass = "??? Craft";
				}
			} else {
				if (massMotion >= material*3/4f && massAttack <= material*1/4f && massDefence <= material*1/4f){
					shipClass = "Corvette";
				}else if (massMotion >= material*1/4f && massAttack <= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Frigate";
				}else if (massMotion >= material*1/4f && massAttack >= material*1/4f && massDefence <= material*1/4f){
					shipClass = "Destroyer";
				}else if (massMotion >= material*1/4f && massAttack >= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Cruiser";
				}else if (massMotion <= material*1/4f && massAttack >= material*3/4f && massDefence <= material*1/4f){
					shipClass = "Carrier";
				}else if (massMotion <= material*1/4f && massAttack >= material*1/4f && massDefence >= material*1/4f){
					shipClass = "Battleship";
				}else if (massMotion <= material*1/4f && massAttack <= material*1/4f && massDefence >= material*3/4f){
					shipClass = "Monitor";
				}else {
					shipClass = "??? Ship";
				}
			}
			name = shipClass + " (" + tonnage(Math.round(mass)) + ")";
			// Runs last, after every stat and the name are set.
			initialize();
	} // End constructor
	
} // End class
