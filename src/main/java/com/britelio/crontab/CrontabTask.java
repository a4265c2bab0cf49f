/*
 * Scheduled job that runs one server command as the console at a fixed repeating interval. Each
 * instance starts its own timer in the constructor and keeps the handle so close can cancel it.
 * toString and fromString convert to and from the "interval command" text stored in the config.
 */
package com.britelio.crontab;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class CrontabTask extends BukkitRunnable
{
	private Crontab plugin;
	private int interval;
	private String command;
	private BukkitTask hnd;
	
	public CrontabTask(Crontab plugin, int interval, String command)
	{
		this.interval = interval;
		this.command = command;
		open( plugin );
	}
	
	public CrontabTask(Crontab plugin, String entry)
	{
		this.plugin = plugin;
		fromString( entry );
		open( plugin );
	}
	
	public void open(Crontab plugin)
	{
		this.plugin = plugin;
		// interval is in seconds, the scheduler counts in ticks (20 per second)
		hnd = this.plugin.getServer().getScheduler().runTaskTimer(this.plugin, this, interval * 20, interval * 20);
	}
	
	public void close()
	{
		plugin.getServer().getScheduler().cancelTask( hnd.getTaskId() );
	}
	
	public int getInterval()
	{
		return interval;
	}
	
	public void setInterval(int interval)
	{
		this.interval = interval;
	}
	
	public String getCommand()
	{
		return command;
	}
	
	public void setCommand(String command)
	{
		this.command = command;
	}
	
	@Override
	public String toString()
	{
		return interval + " " + command;
	}
	
	public void fromString(String entry)
	{
		// Splits at the first space, so "300 say hi there" gives interval 300 and command "say hi
		// there". An entry without a space or with a non-numeric prefix throws.
		int space_pos = entry.indexOf( " " );
		interval = Integer.parseInt( entry.substring( 0, space_pos ) );
		command = entry.substring( space_pos + 1 );
	}
 
	@Override
	public void run()
	{
		plugin.getLogger().info( "Executing crontab: " + toString() );
		plugin.getServer().dispatchCommand( plugin.getServer().getConsoleSender(), command );
	}
}
