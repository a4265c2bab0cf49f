// Stand-in for the Bukkit server API (see README): only what this plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	/**
	 * Keys here are flat, so a dotted path names one top-level key, unlike Bukkit, which nests
	 * sections on each dot.
	 */
	private Map<String, Object> values = new LinkedHashMap<>();

	public List<String> getStringList( String path )
	{
		List<String> list = new ArrayList<>();
		if ( values.get( path ) instanceof List<?> items )
			for ( Object item : items )
				list.add( String.valueOf( item ) );
		return list;
	}

	public void set( String path, Object value )
	{
		values.put( path, value );
	}

	public void load( File file ) throws IOException
	{
		try ( Reader reader = Files.newBufferedReader( file.toPath() ) )
		{
			Map<String, Object> loaded = new Yaml().load( reader );
			// An empty file holds no keys.
			if ( loaded != null )
				values = loaded;
		}
	}

	public void save( File file ) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
		try ( Writer writer = Files.newBufferedWriter( file.toPath() ) )
		{
			new Yaml( options ).dump( values, writer );
		}
	}
}
