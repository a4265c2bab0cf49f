/*
 * Handles the crontab-prefixed announcement commands: broadcasting a random stored announcement,
 * appending one, deleting by exact text, and listing them. It reads and edits the announcements
 * list held by the plugin and persists each change through configSave.
 */
package com.britelio.crontab;

import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class CrontabAnnounce implements CommandExecutor
{
	private Crontab plugin;
	private Random random;
	
	public CrontabAnnounce(Crontab plugin)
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
		if ( cmd.getName().equalsIgnoreCase("crontab-announce") )
		{
			// This guard is needed because nextInt(0) throws IllegalArgumentException; with three
			// announcements the index is 0, 1 or 2.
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
		else if ( cmd.getName().equalsIgnoreCase("crontab-addannouncement") )
		{
			// The arguments are rejoined with single spaces, so the command words become one
			// announcement string.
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
		else if ( cmd.getName().equalsIgnoreCase("crontab-deleteannouncement") )
		{
			if ( args.length >= 1 )
			{
				String announcement = args[ 0 ];
				for ( int i = 1; i < args.length; ++i )
					announcement += " " + args[ i ];

				// Removes every exact, case-sensitive match; stepping i back rechecks the slot the
				// next element shifted into. For ["a","b","a"] and the query "a", the counter ends
				// at 2 and ["b"] remains.
				int counter = 0;
				for ( int i = 0; i < plugin.announcements.size(); ++i )
				{
					if ( plugin.announcements.get( i ).equals( announcement ) )
					{
						plugin.announcements.remove( i );
						i--;
						counter++;
					}
				}
				plugin.configSave();
				if ( counter > 0 )
					sender.sendMessage( "§aSuccesfully deleted " + counter + " announcement(s)" );
				else
					sender.sendMessage( "§aNo announcements matched your query" );
				return true;
			}
			else
			{
				return false;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("crontab-listannouncement") )
		{
			sender.sendMessage( "§aCurrently " + plugin.announcements.size() + " active announcement(s)§r" );
			for ( int i = 0; i < plugin.announcements.size(); ++i )
				sender.sendMessage( "* " + plugin.announcements.get( i ) );
			return true;
		}
		
		return false;
	}
}
