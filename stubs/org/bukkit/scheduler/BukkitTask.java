// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.scheduler;

public interface BukkitTask
{
	int getTaskId();
}
