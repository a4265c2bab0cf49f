// Stand-in for a Bukkit server (see README), not part of the Bukkit API: it loads the plugin named
// by plugin.yml and is at once its server, scheduler, plugin manager and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInServer implements Server, BukkitScheduler, PluginManager, ConsoleCommandSender
{
	private static final class Timer
	{
		Plugin plugin;
		Runnable task;
		long next;
		long period;
	}

	private final Map<Integer, Timer> timers = new LinkedHashMap<>();
	private final JavaPlugin plugin;
	private long tick;
	private int lastTaskId;

	/**
	 * Loads and enables the plugin, whose data folder is plugins/<name>/ under pluginsFolder.
	 */
	public StandInServer( File pluginsFolder ) throws ReflectiveOperationException
	{
		PluginDescriptionFile description = new PluginDescriptionFile( getClass().getResourceAsStream( "/plugin.yml" ) );
		plugin = (JavaPlugin) Class.forName( description.getMain() ).getDeclaredConstructor().newInstance();
		plugin.init( this, description, new File( pluginsFolder, description.getName() ) );
		enablePlugin( plugin );
	}

	/**
	 * Runs 20 ticks a second and one console command a line until the end of input.
	 */
	public static void main( String[] args ) throws Exception
	{
		StandInServer server = new StandInServer( new File( "plugins" ) );
		// Ticks and commands take turns on one thread, as on a server's main thread.
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate( server::tick, 50, 50, TimeUnit.MILLISECONDS );
		BufferedReader input = new BufferedReader( new InputStreamReader( System.in ) );
		for ( String line = input.readLine(); line != null; line = input.readLine() )
		{
			String commandLine = line.replaceFirst( "^/", "" );
			thread.execute( () -> server.dispatchCommand( server, commandLine ) );
		}
		thread.submit( () -> server.disablePlugin( server.plugin ) ).get();
		thread.shutdown();
	}

	public void tick()
	{
		++tick;
		// A copy, since a task may add or cancel timers while it runs.
		for ( Timer timer : new ArrayList<>( timers.values() ) )
		{
			if ( timer.next <= tick && timers.containsValue( timer ) )
			{
				timer.next = tick + Math.max( timer.period, 1 );
				timer.task.run();
			}
		}
	}

	@Override
	public BukkitTask runTaskTimer( Plugin owner, Runnable task, long delay, long period )
	{
		Timer timer = new Timer();
		timer.plugin = owner;
		timer.task = task;
		timer.next = tick + delay;
		timer.period = period;
		int id = ++lastTaskId;
		timers.put( id, timer );
		return () -> id;
	}

	@Override
	public void cancelTask( int taskId )
	{
		timers.remove( taskId );
	}

	@Override
	public void disablePlugin( Plugin target )
	{
		target.onDisable();
		timers.values().removeIf( timer -> timer.plugin == target );
	}

	@Override
	public void enablePlugin( Plugin target )
	{
		target.onEnable();
	}

	@Override
	public boolean dispatchCommand( CommandSender sender, String commandLine )
	{
		String[] words = commandLine.split( " " );
		PluginCommand command = plugin.getCommand( words[ 0 ] );
		if ( command == null )
		{
			sender.sendMessage( "Unknown command: " + words[ 0 ] );
			return false;
		}
		try
		{
			return command.execute( sender, words[ 0 ], Arrays.copyOfRange( words, 1, words.length ) );
		}
		catch ( RuntimeException e )
		{
			sender.sendMessage( "An internal error occurred while running " + words[ 0 ] + ": " + e );
			return false;
		}
	}

	@Override
	public int broadcastMessage( String message )
	{
		System.out.println( message );
		return 0;
	}

	@Override
	public void sendMessage( String message )
	{
		System.out.println( message );
	}

	@Override
	public ConsoleCommandSender getConsoleSender()
	{
		return this;
	}

	@Override
	public BukkitScheduler getScheduler()
	{
		return this;
	}

	@Override
	public PluginManager getPluginManager()
	{
		return this;
	}
}
