// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
	int broadcastMessage( String message );

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	boolean dispatchCommand( CommandSender sender, String commandLine );

	ConsoleCommandSender getConsoleSender();
}
