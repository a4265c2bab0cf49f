// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable
{
}
