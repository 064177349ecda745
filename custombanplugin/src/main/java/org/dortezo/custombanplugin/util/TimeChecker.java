package org.dortezo.custombanplugin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.bukkit.configuration.file.FileConfiguration;
import org.dortezo.custombanplugin.managers.SettingsManager;

public class TimeChecker {
	
	/** Milliseconds left of the ban checked last. */
	static long timeLeft;
	
	/**
	 * A temp ban ends at its date plus the duration stored in until, for example "10m". Before then
	 * it returns true; after it the ban is lifted and it returns false.
	 */
	public static boolean check(String name) {
		FileConfiguration config = SettingsManager.getInstance().getConfig();
		String path = "bans." + name.toLowerCase();
		String until = config.getString(path + ".until");
		long seconds = Long.parseLong(until.replaceAll("[^0-9]", "")) * new long[] {1, 60, 3600, 86400}["smhd".indexOf(until.replaceAll("[0-9]", "").toLowerCase())];
		try {
			timeLeft = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(config.getString(path + ".date")).getTime() + seconds * 1000 - System.currentTimeMillis();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		if(timeLeft > 0) return true;
		config.set(path + ".banned", false);
		config.set(path + ".until", null);
		SettingsManager.getInstance().saveConfig();
		return false;
	}
	
	/** The time left of the ban checked last, for example "9m 58s". */
	public static String getTime() {
		long s = timeLeft / 1000;
		return (s >= 86400 ? s / 86400 + "d " : "") + (s >= 3600 ? s / 3600 % 24 + "h " : "") + (s >= 60 ? s / 60 % 60 + "m " : "") + s % 60 + "s";
	}
}
