// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/**
	 * The server calls this when it loads the plugin, before enabling it.
	 */
	public final void init( Server server, PluginDescriptionFile description, File dataFolder )
	{
		this.server = server;
		this.description = description;
		configFile = new File( dataFolder, "config.yml" );
		description.getCommands().forEach( ( name, entry ) -> commands.put( name.toLowerCase(), new PluginCommand( name, (String) entry.get( "usage" ) ) ) );
	}

	public PluginCommand getCommand( String name )
	{
		return commands.get( name.toLowerCase() );
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Logger getLogger()
	{
		return Logger.getLogger( description.getName() );
	}

	public FileConfiguration getConfig()
	{
		// Loaded once, then kept until reloadConfig.
		if ( config == null )
			reloadConfig();
		return config;
	}

	/**
	 * A missing or unreadable file throws here; Bukkit logs it instead and also applies the jar's
	 * config.yml as defaults.
	 */
	public void reloadConfig()
	{
		config = new FileConfiguration();
		try
		{
			config.load( configFile );
		}
		catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}

	/**
	 * A failed save throws here, while Bukkit logs it instead.
	 */
	public void saveConfig()
	{
		try
		{
			getConfig().save( configFile );
		}
		catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}

	public void saveDefaultConfig()
	{
		if ( configFile.exists() )
			return;
		configFile.getParentFile().mkdirs();
		try ( InputStream resource = getClass().getResourceAsStream( "/config.yml" ) )
		{
			Files.copy( resource, configFile.toPath() );
		}
		catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}
}
