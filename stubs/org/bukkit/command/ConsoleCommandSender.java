// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender
{
}
