/*
 * Exercises the PvPBlock plug-in on a stub server rooted in a temporary folder. It checks the
 * config file the plug-in writes, the block entries it keeps in PvPBlock/data.yml, and which hits
 * it cancels. restart() builds a new server and world over the same folder and loads the plug-in
 * again, so entries saved earlier are read back on enable. Blocks are placed by setting a type and
 * then firing a place event as p, who holds pvpblock.canplace after start().
 */
package me.mivivo;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PvPBlockTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder(new File("target"));
	Server server;
	World world;
	Player p = new Player("p", null);

	@Before
	public void start() throws Exception {
		restart();
		p.permissions.add("pvpblock.canplace");
	}

	/**
	 * Anvils are set before loading, so on enable the plug-in finds them at their stored
	 * positions; any position not listed comes back as air.
	 */
	void restart(int... anvils) throws Exception {
		server = new Server(dir.getRoot());
		world = server.createWorld("w");
		for (int x : anvils) {
			world.getBlockAt(x, 0, 0).setType(Material.ANVIL);
		}
		server.load(new File("target/classes"));
	}

	void place(int x, Material type) {
		Block block = world.getBlockAt(x, 0, 0);
		block.setType(type);
		server.getPluginManager().callEvent(new BlockPlaceEvent(block, p));
	}

	/**
	 * Reads the file from disk, so it shows only what the plug-in has saved; a missing file loads
	 * as empty and gives [].
	 */
	String keys() {
		return YamlConfiguration.loadConfiguration(new File(dir.getRoot(), "PvPBlock/data.yml")).getKeys(false).toString();
	}

	@Test
	public void enableWritesConfigAndDropsGoneBlocks() throws Exception {
		assertTrue(new File(dir.getRoot(), "PvPBlock/config.yml").exists());
		place(0, Material.ANVIL);
		place(30, Material.ANVIL);
		world = server.createWorld("x");
		place(0, Material.ANVIL);
		restart(30);
		assertEquals("[1, 2]", keys());
	}

	@Test
	public void placeAfterRestartTakesNewKey() throws Exception {
		place(0, Material.ANVIL);
		restart(0);
		place(30, Material.ANVIL);
		assertEquals("[0, 1]", keys());
	}

	@Test
	public void placeStoresConfiguredBlockWithPermission() throws Exception {
		place(5, Material.STONE);
		p.permissions.clear();
		place(6, Material.ANVIL);
		assertEquals("[]", keys());
		p.permissions.add("pvpblock.canplace");
		place(7, Material.ANVIL);
		assertEquals("'0':\n  world: w\n  x: 7.0\n  y: 0.0\n  z: 0.0\n  blockType: ANVIL\n",
				new String(Files.readAllBytes(new File(dir.getRoot(), "PvPBlock/data.yml").toPath())));
	}

	@Test
	public void breakRemovesOnlyItsEntry() {
		place(0, Material.ANVIL);
		place(30, Material.ANVIL);
		server.getPluginManager().callEvent(new BlockBreakEvent(world.getBlockAt(0, 0, 0), p));
		assertEquals("[1]", keys());
	}

	/**
	 * True when the plug-in cancelled the damage event.
	 */
	boolean hit(Entity damager, Player victim) {
		return server.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim)).isCancelled();
	}

	@Test
	public void pvpCancelledOnlyWithinRadius() {
		place(0, Material.ANVIL);
		Player victim = new Player("v", new Location(world, 10, 0, 0));
		assertTrue(hit(p, victim));
		assertFalse(hit(new Entity(EntityType.ZOMBIE, null), victim));
		assertFalse(hit(p, new Player("v", new Location(server.createWorld("x"), 0, 0, 0))));
		victim.location = new Location(world, 11, 0, 0);
		assertFalse(hit(p, victim));
	}
}
