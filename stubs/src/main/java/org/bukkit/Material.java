// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WOOL, ANVIL;

	/** Null for an unknown name. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
