/*
 * Base weapon state: a cooldown, a rate of fire and its owning ship.
 */
package com.ixvator.starlance;

public class Weapon {

	public float cooldown = 0;
	public int rateOfFire = 0;
	Ship platform;
	
	public Weapon(){
		
	}
	
	public Weapon(Ship base){
		platform = base;
	}
}
