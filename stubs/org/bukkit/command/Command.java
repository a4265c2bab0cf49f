// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.command;

public abstract class Command
{
	private final String name;

	protected Command( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
