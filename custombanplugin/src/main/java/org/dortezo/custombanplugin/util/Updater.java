/*
 * Runs the whole update check or download in its constructor, and the getters then report what it
 * found. A failure of the request, the JSON or the version parsing ends as FAIL_DBO, and a failed
 * copy ends as FAIL_DOWNLOAD. Messages go to the plugin's log only when announce is true.
 */
package org.dortezo.custombanplugin.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Asks the files API for the project's files, newest last. NO_DOWNLOAD compares the newest one with
 * the plugin's version; NO_VERSION_CHECK downloads it into the server's update folder. The API's
 * address is the system property custombanplugin.updateurl.
 */
public class Updater {

	public enum UpdateType { NO_DOWNLOAD, NO_VERSION_CHECK }

	public enum ReleaseType { alpha, beta, release }

	public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, FAIL_DBO, SUCCESS, FAIL_DOWNLOAD }

	private Plugin plugin;
	private boolean announce;
	private UpdateResult result;
	private String name;
	private String gameVersion;
	private ReleaseType type;
	private String link;

	public Updater(Plugin plugin, int id, File file, UpdateType updateType, boolean announce) {
		this.plugin = plugin;
		this.announce = announce;
		try {
			// The project id is appended as a query, giving the base address followed by
			// files?projectIds=72504.
			URL api = new URL(System.getProperty("custombanplugin.updateurl", "https://servermods.forgesvc.net/servermods/") + "files?projectIds=" + id);
			JsonArray files;
			try (Reader reader = new InputStreamReader(api.openStream(), StandardCharsets.UTF_8)) {
				files = JsonParser.parseReader(reader).getAsJsonArray();
			}
			// The last entry is taken as the newest. An empty list throws
			// IndexOutOfBoundsException, which is caught below as FAIL_DBO.
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			name = latest.get("name").getAsString();
			gameVersion = latest.get("gameVersion").getAsString();
			// valueOf needs the exact lower-case constant name, so any other releaseType fails the
			// check.
			type = ReleaseType.valueOf(latest.get("releaseType").getAsString());
			// A relative downloadUrl is resolved against the API address, so new.jar becomes a
			// sibling of files.
			link = new URL(api, latest.get("downloadUrl").getAsString()).toString();
			// Arrays.compare orders the number lists element by element, so 1.10 beats 1.9 and
			// 1.0.1 beats 1.0. Only a strictly greater list means UPDATE_AVAILABLE. The download
			// keeps the running file's name inside the server's update folder.
			if (updateType == UpdateType.NO_VERSION_CHECK) download(new File(Bukkit.getServer().getUpdateFolderFile(), file.getName()));
			else result = Arrays.compare(version(name), version(plugin.getDescription().getVersion())) > 0 ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
		} catch (IOException | RuntimeException e) {
			result = UpdateResult.FAIL_DBO;
			announce("The update check failed: " + e);
		}
	}

	/** The numbers of the last word, so "CustomBanPlugin v1.10" gives 1, 10. */
	private static int[] version(String text) {
		// A last word with no digits yields an empty string, which parseInt rejects, so the check
		// fails instead of comparing.
		return Arrays.stream(text.substring(text.lastIndexOf(' ') + 1).replaceAll("^\\D+", "").split("\\D+")).mapToInt(Integer::parseInt).toArray();
	}

	private void download(File target) {
		target.getParentFile().mkdirs();
		try (InputStream in = new URL(link).openStream()) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			result = UpdateResult.SUCCESS;
			announce("Downloaded " + name + " to " + target + "; it is installed at the next start.");
		} catch (IOException e) {
			result = UpdateResult.FAIL_DOWNLOAD;
			announce("The download of " + link + " failed: " + e);
		}
	}

	private void announce(String msg) {
		if (announce) plugin.getLogger().info(msg);
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return name;
	}

	public String getLatestGameVersion() {
		return gameVersion;
	}

	public ReleaseType getLatestType() {
		return type;
	}

	public String getLatestFileLink() {
		return link;
	}
}
