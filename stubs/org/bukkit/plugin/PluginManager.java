// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.plugin;

public interface PluginManager
{
	void disablePlugin( Plugin plugin );

	void enablePlugin( Plugin plugin );
}
