// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.plugin;

public interface Plugin
{
	void onEnable();

	void onDisable();
}
