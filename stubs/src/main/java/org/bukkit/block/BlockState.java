// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
	final Block block;
	MaterialData data;

	BlockState(Block block) {
		this.block = block;
		data = new MaterialData(block.type, block.data);
	}

	public MaterialData getData() {
		return data;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	/**
	 * Copies the data's type as well and always succeeds. Bukkit's update, without force, fails
	 * when the block's type changed since the snapshot.
	 */
	public boolean update() {
		block.type = data.type;
		block.data = data.data;
		return true;
	}
}
