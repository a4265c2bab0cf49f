/*
 * Bukkit plugin entry point that owns the shared state: the list of scheduled command tasks and
 * the list of announcement strings. The two command executors it registers read both lists. On
 * enable it wires each command to one of the executors, then loads configuration, which also
 * starts a timer for every stored task. Executors change the lists directly and call configSave to
 * persist them.
 */
package com.britelio.crontab;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class Crontab extends JavaPlugin
{
	ArrayList<CrontabTask> tasks = new ArrayList<CrontabTask>();
	List<String> announcements;
	CrontabCommandExecutor executor;
	CrontabAnnounce announce;
	
	@Override
    public void onEnable()
	{
		executor = new CrontabCommandExecutor(this);
		getCommand("crontab").setExecutor(executor);
		getCommand("task-add").setExecutor(executor);
		getCommand("task-delete").setExecutor(executor);
		getCommand("task-list").setExecutor(executor);
		getCommand("crontab-reload").setExecutor(executor);
		getCommand("announce").setExecutor(executor);
		getCommand("announce-add").setExecutor(executor);
		getCommand("announce-delete").setExecutor(executor);
		getCommand("announce-list").setExecutor(executor);
		announce = new CrontabAnnounce(this);
		getCommand("crontab-announce").setExecutor(announce);
		getCommand("crontab-addannouncement").setExecutor(announce);
		getCommand("crontab-deleteannouncement").setExecutor(announce);
		getCommand("crontab-listannouncement").setExecutor(announce);

		configLoad();
    }
 
    @Override
    public void onDisable()
    {
    }
    
    /**
     * saveDefaultConfig writes the default file only when none exists, and reloadConfig re-reads
     * it from disk, so edits made to the file are picked up. Clearing the task list first keeps a
     * reload from duplicating tasks.
     */
    public void configLoad()
    {
    	saveDefaultConfig();
    	reloadConfig();
    	tasks.clear();
		List<String> config_tasks = getConfig().getStringList("tasks");
		for ( int i = 0; i < config_tasks.size(); ++i )
			tasks.add( new CrontabTask( this, config_tasks.get( i ) ) );
		announcements = getConfig().getStringList("announcements");
    }
    
    public void configSave()
    {
		List<String> config_tasks = new ArrayList<String>();
		for ( int i = 0; i < tasks.size(); ++i )
			config_tasks.add( tasks.get( i ).toString() );
		getConfig().set("tasks", config_tasks);
		getConfig().set("announcements", announcements);
		saveConfig();
    }
}
