/*
 * Runs a Bukkit plugin that gives each player, keyed by name, a block tool mode: 0 for none, 1 for
 * replace, 2 for fill-replace. The command toggles a player's mode. Breaking a block in mode 1 or
 * 2 cancels the break and turns the block into the held item's type and data. Mode 2 then floods
 * outward through neighbouring blocks that matched the old block, one step per server tick, until
 * the shared taskRunning flag is cleared.
 */
package me.mivivo;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

public class MicroTools extends JavaPlugin implements Listener {
	
	/**
	 * Maps player name to mode number; a missing entry and 0 both mean no tool.
	 */
	HashMap<String, Integer> tool = new HashMap<String, Integer>();
	
	/**
	 * Shared by every player's fill, so one stop command halts all pending spreads.
	 */
	boolean taskRunning = false;
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		boolean handled = false;
		
		if(cmd.getName().equalsIgnoreCase(mtCmd())) {
			
			// Each check messages the sender on failure; exactly one argument is accepted.
			if(permCheck(sender, "microtools.use") && alwaysPlayerCheck(sender) && argsCountCheck(sender, args, 1)) {
				
				if(args[0].equals("none") || args[0].equals("0")) {
					tool.put(sender.getName(), 0);
					sender.sendMessage(ChatColor.RED + "Deselected the current mTool.");
					handled = true;
				}
				
				if(args[0].equals("replace") || args[0].equals("1")) {
					// The null check comes first because comparing a missing Integer with 1 would
					// unbox null and throw.
					if(tool.get(sender.getName()) != null && tool.get(sender.getName()) == 1) {
						tool.put(sender.getName(), 0);
						sender.sendMessage(ChatColor.RED + "Replace mTool deselected.");
					}
					else {
						tool.put(sender.getName(), 1);
						sender.sendMessage(ChatColor.GREEN + "Replace mTool selected.");
					}
					handled = true;
				}
				
				if(args[0].equals("fillreplace") || args[0].equals("2")) {
					if(tool.get(sender.getName()) != null && tool.get(sender.getName()) == 2) {
						tool.put(sender.getName(), 0);
						sender.sendMessage(ChatColor.RED + "Fill-Replace mTool deselected.");
					}
					else {
						tool.put(sender.getName(), 2);
						sender.sendMessage(ChatColor.GREEN + "Fill-Replace mTool selected.");
					}
					handled = true;
				}
				
				if(args[0].equals("stop") || args[0].equals("x")) {
					taskRunning = false;
					sender.sendMessage(ChatColor.GREEN + "Stopped all MicroTools tasks.");
					handled = true;
				}
				
				// The argument tests are independent ifs, so this flag is the only way to detect
				// an unknown argument.
				if(!handled) {
					sender.sendMessage(mtUsage());
				}
				
				// Returning true after any check passes keeps the server from treating the command
				// as unhandled.
				return true;
				
			}
			
		}
		
		return false;
		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		
		Player player = event.getPlayer();
		// Only players who already have an entry are reset to 0; others stay absent.
		if(tool.get(player.getName()) != null) {
			tool.put(player.getName(), 0);
		}
		
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		
		if(tool.get(event.getPlayer().getName()) != null && tool.get(event.getPlayer().getName()) == 1) {
			event.setCancelled(true);
			Block block = event.getBlock();
			ItemStack hand = event.getPlayer().getItemInHand();
			block.setType(hand.getType());
			BlockState blockState = block.getState();
			// The block state must be re-read after setType, then given the item's data and pushed
			// back with update.
			blockState.setData(hand.getData());
			blockState.update();
		}
		
		else if(tool.get(event.getPlayer().getName()) != null && tool.get(event.getPlayer().getName()) == 2) {
			
			event.setCancelled(true);
			
			Block block = event.getBlock();
			
			Material blockMat = block.getType();
			// The old type and data are captured before the replace, because the fill needs to
			// match neighbours against them.
			MaterialData blockData = block.getState().getData();
			
			ItemStack hand = event.getPlayer().getItemInHand();
			
			block.setType(hand.getType());
			BlockState blockState = block.getState();
			blockState.setData(hand.getData());
			blockState.update();
			
			Block newBlock = this.getServer().getWorld(event.getBlock().getWorld().getName()).getBlockAt(event.getBlock().getLocation());
			
			// If the new data equals the old, every replaced neighbour would still match, so the
			// fill would never stop.
			if(!(newBlock.getState().getData().toString().equals(blockData.toString()))) {
				
				taskRunning = true;
				
				searchBlocks(newBlock, newBlock.getState().getData(), blockMat, blockData);
				
			}
			
		}
		
	}
	
	public void searchBlocks(final Block searchFrom, final MaterialData searchFromData, final Material toReplace, final MaterialData toReplaceData) {
		
		// Every BlockFace value is tried, which in Bukkit includes diagonal compass faces and up
		// and down.
		for(BlockFace face : BlockFace.values()) {
		
			Block toReplaceBlock = searchFrom.getRelative(face);
			
			// The match uses the toString form of the material data, so type and data value must
			// both agree.
			if(toReplaceBlock.getState().getData().toString().equals(toReplaceData.toString())) {
			
				toReplaceBlock.setType(searchFrom.getType());
				BlockState replaceBlockState = toReplaceBlock.getState();
				replaceBlockState.setData(searchFromData);
				replaceBlockState.update();
				
				// Continue spreading from the replaced block on the next tick
				this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					
					@Override
					public void run() {
						if(taskRunning) {
							// The block's current data is the fill data just set, so the next step
							// spreads the same replacement.
							searchBlocks(toReplaceBlock, toReplaceBlock.getState().getData(), toReplace, toReplaceData);
						}
					}
					
				}, 1);
				
			}
			
		}
		
	}
	
	// Command name and usage message.
	
	public String mtCmd() {
		return "microtools";
	}
	
	public String mtUsage() {
		return ChatColor.RED + "Usage: /microtools <none|" + ChatColor.DARK_RED + "mTool" + ChatColor.RED + "|stop>";
	}
	
	// Checks for each command.
	
	public boolean permCheck(CommandSender sender, String perm) {
		if(sender.hasPermission(perm)) {
			return true;
		}
		sender.sendMessage(ChatColor.RED + "You do not have access to that command.");
		return false;
	}
	
	public boolean alwaysPlayerCheck(CommandSender sender) {
		if(sender instanceof Player) {
			return true;
		}
		sender.sendMessage(ChatColor.RED + "This command must be run by a player.");
		return false;
	}
	
	public boolean argsCountCheck(CommandSender sender, String[] args, int count) {
		// An exact match is required, so both zero and two arguments get the usage message.
		if(args.length == count) {
			return true;
		}
		sender.sendMessage(mtUsage());
		return false;
	}

}
