// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	final Material type;
	final int data;

	/**
	 * The int is the data value here; Bukkit's two-argument constructor takes the amount.
	 */
	public ItemStack(Material type, int data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public MaterialData getData() {
		return new MaterialData(type, data);
	}
}
