// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile
{
	private final Map<String, Object> values;

	/**
	 * Nothing is validated, while Bukkit rejects a file that is missing name, version or main.
	 */
	public PluginDescriptionFile( InputStream stream )
	{
		values = new Yaml().load( stream );
	}

	public String getName()
	{
		return (String) values.get( "name" );
	}

	public String getVersion()
	{
		return String.valueOf( values.get( "version" ) );
	}

	public String getDescription()
	{
		return (String) values.get( "description" );
	}

	public String getMain()
	{
		return (String) values.get( "main" );
	}

	@SuppressWarnings( "unchecked" )
	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>) values.get( "commands" );
	}
}
