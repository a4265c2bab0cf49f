// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.command;

public interface CommandExecutor
{
	boolean onCommand( CommandSender sender, Command command, String label, String[] args );
}
