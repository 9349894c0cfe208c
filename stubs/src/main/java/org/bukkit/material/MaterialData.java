// Bukkit API stand-in.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	public final Material type;
	public final int data;

	public MaterialData(Material type, int data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
