/*
 * Blocks player-versus-player damage near placed blocks of a configured material. When a player
 * with the pvpblock.canplace permission places that material, its world, coordinates and material
 * are stored under a new numeric key in data.yml. Breaking a block at a stored position deletes
 * the first entry found there. On enable, entries whose position no longer holds the configured
 * material are pruned. When one player damages another, the entries are scanned and the hit is
 * cancelled if the defender is within the configured radius of a matching one.
 */
package me.mivivo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPBlock extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		
		saveDefaultConfig();
		saveConfig();
		
		// If data.yml has not been loaded yet, this returns without writing; the getCustomConfig
		// call below is what loads it.
		saveCustomConfig();
		
		for (String key : getCustomConfig().getKeys(false)) {
			String world = getCustomConfig().getString(key + ".world");
			int x = getCustomConfig().getInt(key + ".x");
			int y = getCustomConfig().getInt(key + ".y");
			int z = getCustomConfig().getInt(key + ".z");
			
			// Entries in a world that is not loaded are skipped rather than removed, so they
			// survive until that world exists.
			if (this.getServer().getWorld(world) == null) {
				continue;
			}
			Block block = this.getServer().getWorld(world).getBlockAt(x, y, z);
			
			// The configured name is upper-cased, so a value like "diamond_block" still resolves.
			// An entry is dropped and saved at once when its position holds any other material.
			if (block.getType() != Material.getMaterial(getConfig().getString("block").toUpperCase())) {
				//block it's not our block
				
				//removing data from file
				getCustomConfig().set(key, null);
				saveCustomConfig();
			}
		}
	}
	
	private FileConfiguration data = null;
	private File dataFile = null;
	
	@EventHandler
	public void onPvP(EntityDamageByEntityEvent e) {
		Entity defender = e.getEntity();
		Entity attacker = e.getDamager();
		
		if (e.getEntityType() == EntityType.PLAYER && attacker.getType() == EntityType.PLAYER) {
			//Cancelling event if the defender is within the radius of a stored block
			
			boolean outsideRadius = true;
			
			for (String key : getCustomConfig().getKeys(false)) {
				String world = getCustomConfig().getString(key + ".world");
				int x = getCustomConfig().getInt(key + ".x");
				int y = getCustomConfig().getInt(key + ".y");
				int z = getCustomConfig().getInt(key + ".z");
				
				String blockMat = getCustomConfig().getString(key + ".blockType");
				
				// Entries stored under a different material are ignored here, so changing "block"
				// in the config stops older entries from protecting anyone.
				if (Material.getMaterial(blockMat) != Material.getMaterial(getConfig().getString("block").toUpperCase())) {
					//Block is not our configured block
					continue;
				}
				// The world check must come first, because Location.distance throws when the two
				// locations are in different worlds.
				if (!world.equals(defender.getLocation().getWorld().getName())) {
					continue;
				}
				Location blockLocation = this.getServer().getWorld(world).getBlockAt(x, y, z).getLocation();
				
				// Distance is measured from the defender's exact position to the block's corner.
				// With radius 5, a block at (0,64,0) and a defender at (3,64,4), the distance is
				// exactly 5, so the hit is cancelled.
				if (defender.getLocation().distance(blockLocation) <= getConfig().getDouble("radius")) {
					outsideRadius = false;
					break;
				}
			}
			// outsideRadius turns false only when a stored block lies within the radius, so damage is
			// cancelled only near such a block.
			if (!outsideRadius) {
				e.setCancelled(true);
			}
			
			return;
		} else {
			return;
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		if (e.getBlock().getType() == Material.getMaterial(getConfig().getString("block").toUpperCase())) {
			// Blocks placed without this permission are never recorded, so they give no
			// protection.
			if (e.getPlayer().hasPermission("pvpblock.canplace")) {
				//it's our configured block
				Location location = e.getBlock().getLocation();
				// These are stored as whole-number doubles such as 10.0 and read back elsewhere
				// with getInt.
				double x = location.getBlockX();
				double y = location.getBlockY();
				double z = location.getBlockZ();
				
				String world = location.getWorld().getName();
				
				// The counter starts at 0 on the first placement and only grows, so removed
				// entries never reuse their key; after three placements the keys are "0", "1" and
				// "2". It is saved at once so it survives a restart.
				if (getConfig().getInt("DONT-TOUCH", -1) == -1) {
					getConfig().set("DONT-TOUCH", 0);
				} else {
					getConfig().set("DONT-TOUCH", getConfig().getInt("DONT-TOUCH") + 1);
				}
				saveConfig();
				
				String path = getConfig().getString("DONT-TOUCH");
				
				getCustomConfig().set(path + ".world", world);
				getCustomConfig().set(path + ".x", x);
				getCustomConfig().set(path + ".y", y);
				getCustomConfig().set(path + ".z", z);
				
				getCustomConfig().set(path + ".blockType", e.getBlock().getType().name());
				
				saveCustomConfig();
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Location brokenAt = e.getBlock().getLocation();
		// Only world and coordinates are compared, not material, and the loop stops after the
		// first matching entry.
		for (String key : getCustomConfig().getKeys(false)) {
			//Getting all values config
			String world = getCustomConfig().getString(key + ".world");
			int x = getCustomConfig().getInt(key + ".x");
			int y = getCustomConfig().getInt(key + ".y");
			int z = getCustomConfig().getInt(key + ".z");
			
			if (brokenAt.getWorld().getName().equals(world)) {
				if (brokenAt.getBlockX() == x) {
					if (brokenAt.getBlockY() == y) {
						if (brokenAt.getBlockZ() == z) {
							//Broke a stored block
							//removing from config
							getCustomConfig().set(key, null);
							saveCustomConfig();
							//removed
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * The file path is resolved once, in the plugin's data folder. Defaults come from a data.yml
	 * bundled in the jar, if there is one.
	 */
	public void reloadCustomConfig() {
	    if (dataFile == null) {
	    dataFile = new File(getDataFolder(), "data.yml");
	    }
	    data = YamlConfiguration.loadConfiguration(dataFile);
	 
	    // Look for defaults in the jar
	    InputStream defConfigStream = this.getResource("data.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        data.setDefaults(defConfig);
	    }
	}
	/**
	 * Every handler reaches the stored entries through here, so the file is loaded on first use.
	 */
	public FileConfiguration getCustomConfig() {
	    if (data == null) {
	        reloadCustomConfig();
	    }
	    return data;
	}
	public void saveCustomConfig() {
	    // The guard skips writing until the data has been loaded at least once.
	    if (data == null || dataFile == null) {
	    return;
	    }
	    try {
	        getCustomConfig().save(dataFile);
	    } catch (IOException ex) {
	        this.getLogger().log(Level.SEVERE, "Could not save data config to " + dataFile, ex);
	    }
	}
}
