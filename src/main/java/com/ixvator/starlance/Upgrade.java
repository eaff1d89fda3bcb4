/*
 * Builds one entry of a fixed upgrade catalogue from its index: the constructor compares the index
 * against each case from 0 to 13 and sets the name, description, effect text and prerequisite
 * index. Prerequisites refer to other indices and form chains, such as 1, then 3, then 4, then 5
 * for the laser colours. The completion flag starts false and is never changed in this class.
 */
package com.ixvator.starlance;

public class Upgrade {

	/**
	 * Equals the fourteen indices 0 through 13 that the constructor handles, so every index below
	 * this count gets text.
	 */
	public static int totalUpgrades = 14;
	public boolean complete = false;
	/**
	 * Index of the upgrade needed first. It stays 0 for any entry that never sets it, entry 0
	 * included.
	 */
	public int prerequisite = 0;
	public int id = 0;
	public String name;
	public String description;
	public String effect;
	
	/**
	 * An index outside 0 to 13 leaves name, description and effect null and prerequisite 0.
	 */
	public Upgrade(int entry){
		// Set ID
		id = entry;
		// Fundamental Systems
		if (entry == 0){
			name = "DRAGON'S HEART";
			description = "The fundamental energy component of the STAR AEGIS system.  Consists of a both a powerful fusion reactor and the network of energy relays.";
			effect = "Enables energy.";
		} else if (entry == 1){
			name = "STAR LANCE";
			description = "The fundamental offensive component of the STAR AEGIS system."+
			" Two orbiting giant space lasers allow total for total coverage of all angles of attack.";
			effect = "Enables laser attack.";
			// Entries 1, 2, 10 and 12 require entry 0, and entries 6 and 9 require entry 2, so
			// every chain traces back to entry 0.
			prerequisite = 0;
		} else if (entry == 2){
			name = "STAR SHIELD";
			description = "The fundamental defensive component of the STAR AEGIS system."+
			"  A complex matrix of tiny microsatellites allows plasma to be channeled and charged around the Earth.";
			effect = "Enables shield defense.";
			prerequisite = 0;
			// LASERS
		} else if (entry == 3){
			name = "GREEN LASER";
			description = "A higher frequency green laser.";
			effect = "Increased laser firepower.";
			prerequisite = 1;
		} else if (entry == 4){
			name = "BLUE LASER";
			description = "A higher frequency blue laser.";
			effect = "Increased laser firepower.";
			prerequisite = 3;
		} else if (entry == 5){
			name = "PURPLE LASER";
			description = "A higher frequency purple laser.";
			effect = "Increased laser firepower.";
			prerequisite = 4;
			// PASSIVE SHIELDING
		} else if (entry == 6){
			name = "PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "10% passive shield.";
			prerequisite = 2;
		} else if (entry == 7){
			name = "ENHANCED PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "20% passive shield";
			prerequisite = 6;
		} else if (entry == 8){
			name = "ADVANCED PASSIVE SHIELDING";
			description = "Enables a permanent passive shield.";
			effect = "30% passive shield.";
			prerequisite = 7;
			// OFFENSE / DEFENSE BOOST
		} else if (entry == 9){
			name = "RAPID SHIELD CAPACITOR";
			description = "A boost to shield activation.";
			effect = "Shield activation starts at 50%.";
			prerequisite = 2;
		} else if (entry == 10){
			name = "ENHANCED DRAGON'S HEART";
			description = "A significant upgrade of the main fusion reactor.";
			effect = "Doubles energy pool.";
			prerequisite = 0;
		} else if (entry == 11){
			name = "ADVANCED DRAGON'S HEART";
			description = "A significant upgrade of the main fusion reactor.";
			effect = "Doubles energy pool.";
			prerequisite = 10;
		} else if (entry == 12){
			name = "ENHANCED PLASMA CONTAINMENT";
			description = "A significant upgrade of the shield's plasma containment.";
			effect = "Doubles plasma capacity.";
			prerequisite = 0;
		} else if (entry == 13){
			name = "ADVANCED PLASMA CONTAINMENT";
			description = "A significant upgrade of the shield's plasma containment.";
			effect = "Doubles plasma capacity.";
			prerequisite = 12;
		}
	} // End Constructor
	
} // End Class
