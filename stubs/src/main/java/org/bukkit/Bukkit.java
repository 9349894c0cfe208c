// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {
	/**
	 * Every new Server overwrites this here, while Bukkit refuses to set its server a second time.
	 */
	static Server server;

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
