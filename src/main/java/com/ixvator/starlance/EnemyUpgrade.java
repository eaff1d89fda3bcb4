/*
 * Holds the fixed catalogue of enemy upgrades. The constructor maps an id to display text and to
 * the id of the upgrade that comes before it, which forms chains such as 3 → 4 → 5 and 6 → 7 → 8.
 * The completion flag starts false and the constructor never changes it.
 */
package com.ixvator.starlance;

//Enemy Upgrade Data
public class EnemyUpgrade {
	
	/**
	 * Equals the number of ids the constructor recognises, 0 through 13.
	 */
	public static int totalUpgrades = 14;
	public boolean complete = false;
	/**
	 * Id of the upgrade that precedes this one. Each chain's first upgrade points to 0, SPACE
	 * WARFARE.
	 */
	public int prerequisite = 0;
	public int id = 0;
	public String name;
	public String description;
	public String effect;
	
	// Power Upgrades
	public EnemyUpgrade(int upgradeNum) {
		id = upgradeNum;
		// Ids outside 0 to 13 match no branch, so id is set but name, description and effect stay
		// null.
		if (upgradeNum == 0) {
			name = "SPACE WARFARE";
			description = "The basic requirement.";
			effect = "Enables space war.";
		}
		else if (upgradeNum == 1) {
			name = "NUCLEAR POWER";
			description = "Superior power generation.";
			effect = "More powerful warheads and rocket engines.";
			prerequisite = 0;
		}
		else if (upgradeNum == 2) {
			name = "ANTIMATTER POWER";
			description = "The ultimate power source and fuel.";
			effect = "More powerful warheads and rocket engines.";
			prerequisite = 1;
		}
		// Laser Upgrades
		else if (upgradeNum == 3) {
			name = "GREEN LASER";
			description = "A higher frequency green laser.";
			effect = "Increased laser firepower.";
			prerequisite = 0;
		}
		else if (upgradeNum == 4) {
			name = "BLUE LASER";
			description = "A higher frequency blue laser.";
			effect = "Increased laser firepower.";
			prerequisite = 3;
		}
		else if (upgradeNum == 5) {
			name = "PURPLE LASER";
			description = "A higher frequency purple laser.";
			effect = "Increased laser firepower.";
			prerequisite = 4;
		}
		// Passive Shielding Upgrades
		else if (upgradeNum == 6) {
			name = "PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "10% passive shield.";
			prerequisite = 0;
		}
		else if (upgradeNum == 7) {
			name = "ENHANCED PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "20% passive shield";
			prerequisite = 6;
		}
		else if (upgradeNum == 8) {
			name = "ADVANCED PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "30% passive shield.";
			prerequisite = 7;
		}
		// Shield Capacitor Upgrades
		else if (upgradeNum == 9) {
			name = "RAPID SHIELD CAPACITOR";
			description = "A boost to shield activation.";
			effect = "Shield activation starts at 50%.";
			// Unlike the other chain starts, this one follows ANTIMATTER POWER, giving the chain 0
			// → 1 → 2 → 9.
			prerequisite = 2;
		}
		// Fusion Reactor Upgrades
		else if (upgradeNum == 10) {
			name = "ENHANCED DRAGON'S HEART";
			description = "A significant upgrade of the main fusion reactor.";
			effect = "Doubles energy pool.";
			prerequisite = 0;
		}
		else if (upgradeNum == 11) {
			name = "ADVANCED DRAGON'S HEART";
			description = "A significant upgrade of the main fusion reactor.";
			effect = "Doubles energy pool.";
			prerequisite = 10;
		}
		// Plasma Containment Upgrades
		else if (upgradeNum == 12) {
			name = "ENHANCED PLASMA CONTAINMENT";
			description = "A significant upgrade of the shield's plasma containment.";
			effect = "Doubles plasma capacity.";
			prerequisite = 0;
		}
		else if (upgradeNum == 13) {
			name = "ADVANCED PLASMA CONTAINMENT";
			description = "A significant upgrade of the shield's plasma containment.";
			effect = "Doubles plasma capacity.";
			prerequisite = 12;
		}
	}
}
