/*
 * Drives the MicroTools plug-in through the stub server. It loads the compiled plug-in from
 * target/classes, sends /microtools commands, fires block-break and quit events, and advances the
 * scheduler by hand. JUnit builds a new instance for each test, so every test starts with a fresh
 * server and world. The player holds microtools.use and WOOL with data 3, and stone blocks fill x
 * 0 to 3 at y 0, z 0. The helpers report the plug-in's tool number for a sender, whether a break
 * was cancelled, and a block's type and data as text, which the assertions compare.
 */
package me.mivivo;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;

public class MicroToolsTest {
	/**
	 * The constructor also makes this the server that Bukkit.getPluginManager() reaches, so each
	 * test instance talks to its own event list.
	 */
	Server server = new Server(new File("target/plugins"));
	World world = server.createWorld("w");
	Player p = new Player("p", null);
	/**
	 * Set in start() to the instance that Server.load created; use() reads its tool map keyed by
	 * sender name.
	 */
	MicroTools plugin;

	@Before
	public void start() throws Exception {
		// load registers the commands that plugin.yml declares and calls onEnable before it
		// returns, so the command works from the first test step.
		plugin = (MicroTools) server.load(new File("target/classes"));
		p.permissions.add("microtools.use");
		// WOOL with data 3 is what a replace copies into a broken block, as
		// replaceSwapsBrokenBlock checks with WOOL(3).
		p.itemInHand = new ItemStack(Material.WOOL, 3);
		// Four stone blocks in a row along x give fillreplace neighbours to spread into, one per
		// tick.
		for (int x = 0; x < 4; x++) {
			world.getBlockAt(x, 0, 0).setType(Material.STONE);
		}
	}

	/**
	 * Gives the sender's tool number after the command, or -1 when the plug-in keeps no entry for
	 * that name.
	 */
	int use(CommandSender sender, String args) {
		server.dispatchCommand(sender, "/microtools " + args);
		return plugin.tool.getOrDefault(sender.getName(), -1);
	}

	/**
	 * True when the plug-in cancelled p breaking the block at (x, 0, 0); the stub callEvent
	 * returns the same event, so its flag can be read.
	 */
	boolean breakAt(int x) {
		return server.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(x, 0, 0), p)).isCancelled();
	}

	/**
	 * A fresh state copies the block's current type and data, so the text is, for example,
	 * STONE(0).
	 */
	String at(int x) {
		return world.getBlockAt(x, 0, 0).getState().getData().toString();
	}

	@Test
	public void commandSelectsTogglesAndChecks() {
		assertEquals(1, use(p, "replace"));
		assertEquals(0, use(p, "1"));
		assertEquals(2, use(p, "fillreplace"));
		assertEquals(0, use(p, "2"));
		assertEquals(0, use(p, "1 2"));
		assertTrue(p.lastMessage.contains("Usage"));
		assertEquals(1, use(p, "1"));
		assertEquals(1, use(p, "foo"));
		assertTrue(p.lastMessage.contains("Usage"));
		assertEquals(0, use(p, "none"));
		p.permissions.clear();
		assertEquals(0, use(p, "1"));
		assertTrue(p.lastMessage.contains("access"));
		assertEquals(-1, use(new CommandSender() {
			public String getName() {
				return "c";
			}

			public boolean hasPermission(String name) {
				return true;
			}

			public void sendMessage(String message) {
			}
		}, "1"));
	}

	@Test
	public void replaceSwapsBrokenBlock() {
		assertFalse(breakAt(0));
		use(p, "replace");
		assertTrue(breakAt(0));
		assertEquals("WOOL(3)", at(0));
		assertEquals("STONE(0)", at(1));
	}

	@Test
	public void fillReplaceSpreadsOneTickAtATime() {
		use(p, "fillreplace");
		p.itemInHand = new ItemStack(Material.STONE, 0);
		assertTrue(breakAt(0));
		assertEquals(0, server.getScheduler().tick());
		p.itemInHand = new ItemStack(Material.STONE, 1);
		breakAt(0);
		assertEquals("STONE(1)", at(1));
		assertEquals("STONE(0)", at(2));
		assertEquals(1, server.getScheduler().tick());
		assertEquals("STONE(1)", at(2));
		server.getScheduler().tick();
		assertEquals(0, server.getScheduler().tick());
		assertEquals("STONE(1)", at(3));
	}

	@Test
	public void stopEndsFillAtNextTick() {
		use(p, "fillreplace");
		breakAt(0);
		use(p, "x");
		server.getScheduler().tick();
		assertEquals("STONE(0)", at(2));
	}

	@Test
	public void quitResetsTool() {
		use(p, "replace");
		server.getPluginManager().callEvent(new PlayerQuitEvent(p));
		assertFalse(breakAt(0));
	}
}
