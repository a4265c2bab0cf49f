package com.britelio.crontab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job as typed at the stand-in server's console, with the console's output read back.
 */
class CrontabTest
{
	@TempDir
	File folder;
	StandInServer server;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	@BeforeEach
	void start() throws Exception
	{
		// Set before the server is built, so output from loading the plugin is captured too; UTF-8
		// keeps the § colour codes intact when the buffer is read back.
		System.setOut( new PrintStream( out, true, StandardCharsets.UTF_8 ) );
		server = new StandInServer( folder );
	}

	@AfterEach
	void restore()
	{
		System.setOut( stdout );
	}

	/**
	 * Dispatches the lines in order and returns their combined output, so two rejected deletes
	 * give two messages in one string.
	 */
	String run( String... lines )
	{
		for ( String line : lines )
			server.dispatchCommand( server.getConsoleSender(), line );
		return read();
	}

	/**
	 * Each server tick runs the timers that are due, so the result is whatever those timers
	 * printed over count ticks.
	 */
	String ticks( int count )
	{
		for ( int i = 0; i < count; ++i )
			server.tick();
		return read();
	}

	String read()
	{
		String text = out.toString( StandardCharsets.UTF_8 );
		// Clearing after each read keeps earlier output out of the next assertion.
		out.reset();
		return text;
	}

	Path config()
	{
		return folder.toPath().resolve( "Crontab/config.yml" );
	}

	String saved() throws Exception
	{
		return Files.readString( config() );
	}

	@Test
	void loadWritesTheDefaultConfigThenSchedulesAnExistingOne() throws Exception
	{
		// The first server found no config and wrote the default; the second server on the same
		// folder finds the file and loads it instead.
		assertEquals( "tasks: []\nannouncements: []\n", saved() );
		Files.writeString( config(), "tasks:\n- 1 announce\nannouncements:\n- hello\n" );
		server = new StandInServer( folder );
		assertEquals( "§aCurrently 1 active task(s)§r\n1. 1 announce\n", run( "task-list" ) );
		// An interval of 1 is 20 ticks: nothing in the first 19, then the broadcast on the 20th.
		assertEquals( "", ticks( 19 ) );
		assertEquals( "§bhello\n", ticks( 1 ) );
	}

	@Test
	void crontabShowsNameVersionAndDescription()
	{
		assertTrue( run( "crontab" ).startsWith( "§aCrontab v1.0\nRuns server commands at fixed intervals" ) );
	}

	@Test
	void addedTaskFiresEveryIntervalAsTheConsoleAndIsSaved() throws Exception
	{
		// The task runs as the console, so its reply is printed rather than broadcast.
		assertEquals( "§aSuccesfully created task\n", run( "task-add 2 announce-add fired" ) );
		assertEquals( "§aCurrently 1 active task(s)§r\n1. 2 announce-add fired\n", run( "task-list" ) );
		assertTrue( saved().contains( "- 2 announce-add fired" ) );
		// Interval 2 is 40 ticks, so the task fires on tick 40 and again on tick 80.
		assertEquals( "", ticks( 39 ) );
		assertEquals( "§aSuccesfully created announcement\n", ticks( 1 ) );
		assertEquals( "", ticks( 39 ) );
		assertEquals( "§aSuccesfully created announcement\n", ticks( 1 ) );
	}

	@Test
	void taskDeleteTakesOneBasedIndexAndStopsTheTimer() throws Exception
	{
		run( "task-add 1 announce" );
		// With one task, both 0 and 2 are rejected, so indexes start at 1.
		assertEquals( "§aIndex out of bounds\n§aIndex out of bounds\n", run( "task-delete 0", "task-delete 2" ) );
		assertEquals( "§aSuccesfully deleted task\n", run( "task-delete 1" ) );
		// Forty ticks would cover two firings of an interval-1 task, so silence shows that its
		// timer was cancelled.
		assertEquals( "", ticks( 40 ) );
		assertEquals( "§aCurrently 0 active task(s)§r\n", run( "task-list" ) );
		assertEquals( "tasks: []\nannouncements: []\n", saved() );
	}

	@Test
	void announceBroadcastsOneAnnouncementOrSaysThereIsNone()
	{
		assertEquals( "§bNothing to announce...\n", run( "announce" ) );
		run( "announce-add first", "announce-add second one" );
		String broadcast = run( "announce" );
		// Either announcement is accepted because the test does not rely on which one is picked.
		assertTrue( broadcast.equals( "§bfirst\n" ) || broadcast.equals( "§bsecond one\n" ), broadcast );
	}

	@Test
	void announcementsAreAddedListedAndDeletedByOneBasedIndex() throws Exception
	{
		run( "announce-add first", "announce-add second one" );
		assertEquals( "§aCurrently 2 announcement(s)§r\n1. first\n2. second one\n", run( "announce-list" ) );
		assertEquals( "§aSuccesfully deleted announcement\n", run( "announce-delete 1" ) );
		// After the first is deleted, the remaining one is renumbered to 1, so index 2 is out of
		// range.
		assertEquals( "§aIndex out of bounds\n", run( "announce-delete 2" ) );
		assertEquals( "§aCurrently 1 announcement(s)§r\n1. second one\n", run( "announce-list" ) );
		assertEquals( "tasks: []\nannouncements:\n- second one\n", saved() );
	}

	@Test
	void crontabAnnouncementCommandsDeleteEveryCopyByText() throws Exception
	{
		run( "crontab-addannouncement hello there", "crontab-addannouncement keep me", "crontab-addannouncement hello there" );
		// These variants list with "*" and delete by exact text rather than by index.
		assertEquals( "§aCurrently 3 active announcement(s)§r\n* hello there\n* keep me\n* hello there\n", run( "crontab-listannouncement" ) );
		// Both copies of the text go in one delete, and the other announcement is kept.
		assertEquals( "§aSuccesfully deleted 2 announcement(s)\n", run( "crontab-deleteannouncement hello there" ) );
		assertEquals( "§aNo announcements matched your query\n", run( "crontab-deleteannouncement hello there" ) );
		assertEquals( "/crontab-deleteannouncement <announcement>\n", run( "crontab-deleteannouncement" ) );
		assertEquals( "tasks: []\nannouncements:\n- keep me\n", saved() );
	}

	@Test
	void reloadLeavesEachTimerRunningOnce()
	{
		run( "task-add 1 announce", "announce-add once" );
		assertEquals( "§aSuccesfully reloaded Crontab\n", run( "crontab-reload" ) );
		// A single line in 20 ticks shows that the reload cancelled the old timer and did not
		// start a second copy.
		assertEquals( "§bonce\n", ticks( 20 ) );
	}

	@Test
	void reloadRereadsAnEditedConfig() throws Exception
	{
		run( "task-add 1 announce", "announce-add old" );
		// The file is edited behind the plugin's back, so the reload has to read it again rather
		// than keep its in-memory lists.
		Files.writeString( config(), "tasks:\n- 2 announce-add fired\nannouncements:\n- new\n" );
		run( "crontab-reload" );
		assertEquals( "§aCurrently 1 active task(s)§r\n1. 2 announce-add fired\n", run( "task-list" ) );
		assertEquals( "§aCurrently 1 announcement(s)§r\n1. new\n", run( "announce-list" ) );
		// The reloaded interval-2 task fires at tick 40, not at the old task's tick 20.
		assertEquals( "", ticks( 39 ) );
		assertEquals( "§aSuccesfully created announcement\n", ticks( 1 ) );
	}

	@Test
	void missingArgumentsShowTheUsage()
	{
		// An interval with no task is too few arguments, so the usage line is printed.
		assertEquals( "/task-add <interval> <task>\n", run( "task-add 5" ) );
		assertEquals( "/announce-delete <announcement>\n", run( "announce-delete" ) );
	}
}
