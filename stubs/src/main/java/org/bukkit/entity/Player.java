// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	final String name;
	public Set<String> permissions = new HashSet<>();
	public ItemStack itemInHand = new ItemStack(Material.AIR, 0);
	public String lastMessage;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String name) {
		// Only names added to permissions pass; Bukkit also grants permissions through their
		// defaults and to operators.
		return permissions.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
		lastMessage = message;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
