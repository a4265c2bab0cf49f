// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler
{
	BukkitTask runTaskTimer( Plugin plugin, Runnable task, long delay, long period );

	void cancelTask( int taskId );
}
