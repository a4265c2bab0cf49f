/*
 * Single executor for the general task and announcement commands, dispatching on the command name.
 * Task commands build or cancel CrontabTask timers in the plugin's task list. Announcement
 * commands edit the plugin's announcement list, removing by 1-based position rather than by text.
 * Every successful change is written back with configSave, and returning false on missing or
 * non-numeric arguments lets Bukkit show the command's usage text.
 */
package com.britelio.crontab;

import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class CrontabCommandExecutor implements CommandExecutor
{
	private Crontab plugin;
	private Random random;
	
	public CrontabCommandExecutor(Crontab plugin)
	{
		this.plugin = plugin;
		this.random = new Random();
	}
	
	public void cast(String message)
	{
		plugin.getServer().broadcastMessage("§b" + message);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if ( cmd.getName().equalsIgnoreCase("task-add") )
		{
			// Needs an interval plus at least one command word. For "/task-add 60 say hello" the
			// interval is 60 and the command becomes "say hello", which starts running right away
			// through the CrontabTask constructor.
			if ( args.length >= 2 )
			{
				int interval;
				try
				{
					interval = Integer.parseInt( args[ 0 ] );
				}
				catch ( NumberFormatException e )
				{
					return false;
				}
				String command = args[ 1 ];
				for ( int i = 2; i < args.length; ++i )
					command += " " + args[ i ];
				plugin.tasks.add( new CrontabTask( plugin, interval, command ) );
				plugin.configSave();
				sender.sendMessage( "§aSuccesfully created task" );
				return true;
			}
			else
			{
				return false;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("task-delete") )
		{
			if ( args.length >= 1 )
			{
				int index;
				try
				{
					// Converts the 1-based number shown by task-list to a list index, so 1 targets
					// element 0.
					index = Integer.parseInt( args[ 0 ] ) - 1;
				}
				catch ( NumberFormatException e )
				{
					return false;
				}
				if ( index >= 0 && index < plugin.tasks.size() )
				{
					// The timer is cancelled before removal, since dropping the list entry alone
					// would leave the scheduler dispatching the command.
					plugin.tasks.get( index ).close();
					plugin.tasks.remove( index );
					sender.sendMessage( "§aSuccesfully deleted task" );
				}
				else
					sender.sendMessage( "§aIndex out of bounds" );
				// This runs on both branches, so the file is rewritten even when the index was out
				// of range.
				plugin.configSave();
				return true;
			}
			else
			{
				return false;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("task-list") )
		{
			// The numbers printed here are the ones task-delete expects.
			sender.sendMessage( "§aCurrently " + plugin.tasks.size() + " active task(s)§r" );
			for ( int i = 0; i < plugin.tasks.size(); ++i )
				sender.sendMessage( ( i + 1 ) + ". " + plugin.tasks.get( i ).toString() );
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("crontab-reload") )
		{
			// Disabling and re-enabling runs onEnable again, which re-registers the executors and
			// reloads tasks and announcements from the config file.
			plugin.getServer().getPluginManager().disablePlugin(plugin);
			plugin.getServer().getPluginManager().enablePlugin(plugin);
			sender.sendMessage( "§aSuccesfully reloaded Crontab" );
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("crontab") )
		{
			sender.sendMessage( "§a" + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion() );
			sender.sendMessage( plugin.getDescription().getDescription() );
			sender.sendMessage( "§a/crontab-reload§r reloads the plugin" );
			sender.sendMessage( "§a/task-add <interval> <task>§r adds a crontab" );
			sender.sendMessage( "§a/task-delete <task>§r deletes a crontab" );
			sender.sendMessage( "§a/task-list§r lists all crontabs" );
			sender.sendMessage( "§a/announce§r announces a random announcement" );
			sender.sendMessage( "§a/announce-add <announcement>§r adds a announcement" );
			sender.sendMessage( "§a/announce-delete <announcement>§r deletes a announcement" );
			sender.sendMessage( "§a/announce-list§r lists all announcements" );
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("announce") )
		{
			// Same random pick as in CrontabAnnounce; the size check avoids nextInt(0).
			if ( plugin.announcements.size() > 0 )
			{
				int index = random.nextInt( plugin.announcements.size() );
				cast( plugin.announcements.get( index ) );
			}
			else
			{
				cast( "Nothing to announce..." );
			}
			
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("announce-add") )
		{
			if ( args.length >= 1 )
			{
				String announcement = args[ 0 ];
				for ( int i = 1; i < args.length; ++i )
					announcement += " " + args[ i ];
				plugin.announcements.add( announcement );
				plugin.configSave();
				sender.sendMessage( "§aSuccesfully created announcement" );
				return true;
			}
			else
			{
				return false;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("announce-delete") )
		{
			if ( args.length >= 1 )
			{
				int index;
				try
				{
					// Unlike crontab-deleteannouncement, this deletes by the 1-based position
					// printed by announce-list, so 2 removes the second entry.
					index = Integer.parseInt( args[ 0 ] ) - 1;
				}
				catch ( NumberFormatException e )
				{
					return false;
				}
				if ( index >= 0 && index < plugin.announcements.size() )
				{
					plugin.announcements.remove( index );
					sender.sendMessage( "§aSuccesfully deleted announcement" );
				}
				else
				{
					sender.sendMessage( "§aIndex out of bounds" );
				}
				plugin.configSave();
				return true;
			}
			else
			{
				return false;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("announce-list") )
		{
			sender.sendMessage( "§aCurrently " + plugin.announcements.size() + " announcement(s)§r" );
			for ( int i = 0; i < plugin.announcements.size(); ++i )
				sender.sendMessage( ( 1 + i ) + ". " + plugin.announcements.get( i ) );
			return true;
		}
		
		return false;
	}
}
