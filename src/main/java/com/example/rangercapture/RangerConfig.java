/*
 * Reads the contract length in days from a properties file, falls back to 7 when the value is
 * missing or invalid, and clamps it to 1 to 3650. It then converts the days to ticks in
 * RangerCaptureMod and writes the normalized file back.
 */
package com.example.rangercapture;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Loads Ranger Capture settings from config/rangercapture.properties. */
public final class RangerConfig {
    private static final Path FILE = Path.of("config", "rangercapture.properties");
    public static final long DEFAULT_CONTRACT_DAYS = 7L;

    private RangerConfig() {}

    /**
     * A missing file or a read error leaves the properties empty, so the default of 7 days
     * applies.
     */
    public static void load() {
        Properties properties = new Properties();
        try {
            Files.createDirectories(FILE.getParent());
            if (Files.exists(FILE)) {
                try (BufferedReader reader = Files.newBufferedReader(FILE)) {
                    properties.load(reader);
                }
            }
        } catch (IOException e) {
            System.err.println("[RangerCapture] Could not read config: " + e.getMessage());
        }

        long days = DEFAULT_CONTRACT_DAYS;
        try {
            days = Long.parseLong(properties.getProperty("contract_duration_days", String.valueOf(DEFAULT_CONTRACT_DAYS)).trim());
        } catch (NumberFormatException ignored) {
            System.err.println("[RangerCapture] Invalid contract_duration_days; using 7 days.");
        }
        // Keeps the value within 1 to 3650 days, so 0 becomes 1 and 5000 becomes 3650.
        days = Math.max(1L, Math.min(3650L, days));
        // The clamped value is written back, so the file always contains a valid key after the
        // first load.
        properties.setProperty("contract_duration_days", String.valueOf(days));
        RangerCaptureMod.RANGER_CONTRACT_DURATION_TICKS = days * RangerLoanState.ONE_DAY_TICKS;

        try (BufferedWriter writer = Files.newBufferedWriter(FILE)) {
            properties.store(writer, "Ranger Capture configuration");
        } catch (IOException e) {
            System.err.println("[RangerCapture] Could not write config: " + e.getMessage());
        }
        System.out.println("[RangerCapture] Ranger contract duration: " + days + " in-game day(s)");
    }
}
