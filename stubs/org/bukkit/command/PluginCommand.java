// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.command;

public final class PluginCommand extends Command
{
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand( String name, String usage )
	{
		super( name );
		this.usage = usage;
	}

	public void setExecutor( CommandExecutor executor )
	{
		this.executor = executor;
	}

	public boolean execute( CommandSender sender, String label, String[] args )
	{
		// An executor that returns false gets the command's usage shown.
		if ( !executor.onCommand( sender, this, label, args ) )
			sender.sendMessage( usage.replace( "<command>", label ) );
		return true;
	}
}
