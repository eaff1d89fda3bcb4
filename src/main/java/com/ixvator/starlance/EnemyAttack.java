/*
 * Builds one enemy attack by splitting a mass budget into at most ten projectiles, picking each
 * one's kind at random with odds that depend on the current wave number.
 */
package com.ixvator.starlance;

import java.util.ArrayList;

public class EnemyAttack {
	public int material;
	public int forces;
	
	public ArrayList<Projectile> object = new ArrayList<Projectile>();
	
	public EnemyAttack(int mass) {
		material = mass;

		int missileMass;
		int type;

		// choose number of projectiles
		forces = (int) Math.round((9 * Math.random()) + 1);

		// create projectiles
		int count = 0;
		int massLeft = material;
		while (massLeft > 1 && count < forces) {
			// Each piece takes between 1 and massLeft units, so the budget is never overdrawn, and
			// the loop may end early once one unit or less is left.
			missileMass = (int) Math.round(((massLeft - 1) * Math.random()) + 1);
			
			// Type falls in 0 to wave. 0 or 1 gives a Meteor, 2 gives a Missile, 3 or more gives a
			// Ship, so wave 1 yields only meteors.
			type = (int) Math.round(GameThread.wave * Math.random());

			if (type <= 1) {
				object.add(new Meteor(missileMass));
			} else if (type > 1 && type < 3) {
				object.add(new Missile(missileMass, GameThread.enemyPower, GameThread.enemyPowerName));
			} else {
				object.add(new Ship(missileMass, GameThread.enemyPower, GameThread.enemyPowerName));
			}

			massLeft -= missileMass;
			count++;
		}

	}
}
