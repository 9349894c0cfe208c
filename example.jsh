// Starts the Bukkit server stand-in with both plug-ins; see README.md for lines to try.
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
Server server = new Server(new File("plugins"));
server.load(new File("001_mivivo/target/microtools-1.0.jar"));
server.load(new File("002_mivivo/target/pvpblock-1.0.jar"));
World world = server.getWorld("world");
Player steve = new Player("Steve", new Location(world, 0, 64, 0));
steve.permissions.add("microtools.use");
steve.permissions.add("pvpblock.canplace");
Player alex = new Player("Alex", new Location(world, 2, 64, 0));
