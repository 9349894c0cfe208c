// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	final EntityType type;
	public Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	/**
	 * Returns the stored object itself, whereas Bukkit hands out a new Location on each call.
	 */
	public Location getLocation() {
		return location;
	}

	public EntityType getType() {
		return type;
	}
}
