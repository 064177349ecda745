/*
 * Each test gets a fresh temporary folder, captures everything printed to standard output, enables
 * the plugin on a new server and then drives it with console lines such as ban Steve or as Alex
 * ban Steve. Assertions read the captured text through run and the ban records through
 * SettingsManager's shared config, which the running plugin uses.
 */
package org.dortezo.custombanplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs console lines through the stand-in server with the plugin enabled from target/classes, in a
 * temporary plugins folder whose files API lists the plugin's own version.
 */
class CustomBanPluginTest {

	@TempDir
	File dir;
	Server server;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;

	@BeforeEach
	void start() throws Exception {
		// Server and plugin output is caught here so that run can return it, and restoreOut puts
		// the real stream back.
		System.setOut(new PrintStream(out, true));
		// The updater reads from this folder, so the files entry written by listFile is the list
		// it compares against.
		System.setProperty("custombanplugin.updateurl", dir.toURI().toString());
		listFile("CustomBanPlugin v1.0");
		enable();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(console);
	}

	void enable() throws Exception {
		// A new server per call lets a test rewrite the file list and enable again, so the update
		// check runs against the new list.
		server = new Server(dir);
		server.load(new File("target/classes"));
	}

	void listFile(String name) throws IOException {
		// There is one entry, so it is also the newest, and its relative downloadUrl resolves to
		// the new.jar written next to it.
		Files.writeString(dir.toPath().resolve("files"), "[{\"name\": \"" + name + "\", \"gameVersion\": \"1.8.8\", \"releaseType\": \"release\", \"downloadUrl\": \"new.jar\"}]");
		Files.writeString(dir.toPath().resolve("new.jar"), "new build");
	}

	/** Runs the lines and returns all printed since the last call, colour codes left out. */
	String run(String... lines) {
		for (String line : lines) server.run(line);
		// A section sign and the character after it form a colour code, so stripping both leaves
		// the plain text compared below.
		String text = out.toString().replaceAll("\u00a7.", "");
		out.reset();
		return text;
	}

	Path configFile() {
		return dir.toPath().resolve("CustomBanPlugin/config.yml");
	}

	FileConfiguration config() {
		return SettingsManager.getInstance().getConfig();
	}

	@Test
	void enableWritesDefaultConfig() throws IOException {
		assertTrue(run().contains("[CustomBanPlugin] Has Been Enabled!"));
		// The exact text shows the defaults written by setup on first enable.
		assertEquals("checkforupdates: true\nbroadcast:\n  ban: true\n  unban: true\n  temp-ban: true\n  kick: true\n", Files.readString(configFile()));
	}

	@Test
	void disableSavesAndRemovesPermissions() throws Exception {
		run("ban Steve");
		server.stop();
		assertTrue(run().contains("[CustomBanPlugin] Has Been Disabled!"));
		assertTrue(Files.readString(configFile()).contains("bannedby: CONSOLE"));
		// Enabling again on the same server adds the permissions again, which fails if they were left.
		server.load(new File("target/classes"));
		// Steve is still refused after enabling again, so the ban written at disable was read
		// back.
		assertTrue(run("join Steve").contains("Steve was refused"));
	}

	@Test
	void banRecordsNotifiesAndKicks() {
		run("op Alex", "join Alex", "join Steve");
		String text = run("as Alex ban Steve grief spawn");
		assertTrue(text.contains("[CONSOLE] [CBP] Steve has been banned by Alex for grief spawn"));
		assertTrue(text.contains("[Steve] kicked: You have been banned from this server!\nAuthor: Alex, Date: "));
		assertTrue(text.contains("Expires in: NEVER\nReason: grief spawn"));
		// Lower-case steve finds the same record as Steve.
		assertTrue(run("ban steve").contains("[CONSOLE] [CBP] steve is already banned."));
		run("ban Bob");
		assertEquals("CONSOLE", config().getString("bans.bob.bannedby"));
		assertEquals("The ban hammer has spoken", config().getString("bans.bob.reason"));
	}

	@Test
	void tempbanKicksWithTimeLeft() {
		run("join Steve");
		String text = run("tempban Steve 10m afk");
		assertTrue(text.contains("Steve has been temp-banned by CONSOLE for afk"));
		// The date is stored to the second and the time left is read just after, so a 10m ban
		// shows 10m 0s or a little under, allowed here down to 9m 50s.
		assertTrue(text.matches("(?s).*\\[Steve\\] kicked: .*\nExpires in: (9m 5\\ds|10m 0s)\nReason: afk .*"), text);
		assertEquals("10m", config().getString("bans.steve.until"));
	}

	@Test
	void tempbanRefusesMissingAndBadDurations() {
		assertTrue(run("tempban Steve").contains("Not enough arguments! Usage: /tempban <player> <1s|1m|1h|1d> [reason]"));
		// 10x leaves the unit x, m has no digit, and 1h30m leaves hm, so each is refused.
		for (String time : new String[] {"10x", "m", "1h30m"}) {
			assertTrue(run("tempban Steve " + time).contains("Invalid arguments! Usage: /tempban"), time);
		}
		assertFalse(config().getBoolean("bans.steve.banned"));
	}

	@Test
	void unbanLiftsTheBan() {
		run("ban Steve");
		assertTrue(run("unban Steve").contains("[CONSOLE] [CBP] Steve has been unbanned by CONSOLE."));
		assertTrue(run("unban Steve").contains("Steve isn't banned."));
		assertTrue(run("join Steve").contains("Steve joined the game"));
	}

	@Test
	void banAfterUnbannedTempbanIsPermanent() {
		run("tempban Steve 10m", "unban Steve", "ban Steve");
		// ban clears until, so this ban carries no expiry.
		assertNull(config().getString("bans.steve.until"));
		assertFalse(run("join Steve").contains("Expires in"));
	}

	@Test
	void kickOnlyOnlinePlayers() {
		run("join Steve");
		String text = run("kick Steve spam");
		assertTrue(text.contains("[Steve] kicked: You have been kicked from this server!\nReason: spam"));
		assertTrue(text.contains("Steve has been kicked by CONSOLE for spam"));
		assertTrue(run("kick Steve").contains("Steve is not online."));
	}

	@Test
	void loginRefusesBannedPlayers() {
		run("ban Steve grief");
		String text = run("join Steve", "join Alex");
		// A permanent refusal has no Expires in line, and the reason keeps the trailing space that
		// the ban command adds.
		assertTrue(text.matches("(?s)Steve was refused: You have been banned from this server!\nAuthor: CONSOLE, Date: \\d\\d-\\d\\d-\\d{4} [\\d:]{8}\nReason: grief \n.*"), text);
		assertTrue(text.contains("Alex joined the game"));
	}

	@Test
	void expiredTempbanIsLifted() {
		run("tempban Steve 1h");
		assertTrue(run("join Steve").contains("Expires in: 59m 5"));
		// Moving the start far into the past makes the next check find no time left, so the join
		// lifts the ban.
		config().set("bans.steve.date", "01-01-2020 00:00:00");
		assertTrue(run("join Steve").contains("Steve joined the game"));
		assertFalse(config().getBoolean("bans.steve.banned"));
		assertNull(config().getString("bans.steve.until"));
	}

	@Test
	void helpForAnySender() {
		run("join Bob");
		String text = run("as Bob cbp help");
		for (String line : new String[] {"/ban <player> [reason] Ban a player", "/unban <player> unban a player", "/kick <player> [reason] Kick a player",
				"/tempban <player> <1s|1m|1h|1d> [reason] Temporary ban a player", "/custombanplugin <help|update|reload> Custom Ban Plugin Commands"}) {
			assertTrue(text.contains("[Bob]    -   " + line), line);
		}
		assertTrue(run("custombanplugin help").contains("[CONSOLE] ============== CustomBanPlugin Help"));
	}

	@Test
	void reloadReadsHandEditAndUnbroadcastNoticeReachesNotifyHolders() throws IOException {
		Files.writeString(configFile(), Files.readString(configFile()).replace("  ban: true", "  ban: false"));
		run("op Alex", "join Alex", "join Bob");
		// Without the reload permission, Bob's command prints nothing at all.
		assertEquals("", run("as Bob cbp reload"));
		assertTrue(run("cbp reload").contains("[CONSOLE] [CBP] Configuration Reloaded!"));
		String text = run("ban Steve");
		String notice = "[CBP] Steve has been banned by CONSOLE";
		// Equal first and last positions mean the console got the notice once: it holds notify and
		// is the sender, so it is not sent a second copy.
		assertEquals(text.indexOf("[CONSOLE] " + notice), text.lastIndexOf("[CONSOLE] " + notice));
		assertTrue(text.contains("[Alex] " + notice));
		// Bob, who is not made an operator here, gets no copy of the unbroadcast notice.
		assertFalse(text.contains("[Bob]"));
	}

	@Test
	void commandRules() {
		run("op Alex", "join Alex", "join Bob");
		assertTrue(run("as Bob ban Steve").contains("[Bob] [CBP] No Permission"));
		assertTrue(run("as Alex kick Bob").contains("Bob has been kicked by Alex"));
		for (String label : new String[] {"ban", "unban", "kick", "tempban", "cbp", "custombanplugin"}) {
			assertTrue(run(label).contains("[CONSOLE] [CBP] Not enough arguments! Usage: /"), label);
		}
	}

	@Test
	void newerFileIsAnnouncedAndDownloaded() throws Exception {
		listFile("CustomBanPlugin v1.1");
		enable();
		String text = run("op Alex", "join Alex");
		assertTrue(text.contains("[CustomBanPlugin] CustomBanPlugin v1.1, a release for 1.8.8 is available for download at\n[CustomBanPlugin] " + dir.toURI() + "new.jar"));
		assertTrue(text.contains("[Alex] An update is available: CustomBanPlugin v1.1, a release for 1.8.8.\n[Alex] Type /cbp update"));
		run("cbp update");
		// The plugin's file is the target/classes folder, so the download keeps its name, classes,
		// inside the update folder.
		assertEquals("new build", Files.readString(dir.toPath().resolve("update/classes")));
	}

	@Test
	void noNewerFileIsUpToDate() {
		assertTrue(run().contains("[CustomBanPlugin] CustomBanPlugin is up to date."));
		run("op Alex");
		assertFalse(run("join Alex").contains("An update is available"));
		assertTrue(run("cbp update").contains("[CONSOLE] [CBP] CustomBanPlugin is up to date"));
		// No download ran, so the update folder was never created.
		assertFalse(new File(dir, "update").exists());
	}
}
