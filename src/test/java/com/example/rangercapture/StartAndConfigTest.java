/*
 * Checks what starting the mod registers and how the contract duration is configured. It looks up
 * both items in the item registry, checks their sizes and creative-tab order, and checks that a
 * contract payload reaches the client map. It also checks that the duration file is read, clamped,
 * written back, and turned into ticks at 24,000 per day. Each test leaves the default seven days
 * in place for the tests that follow.
 */
package com.example.rangercapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.rangercapture.client.RangerClient;
import com.example.rangercapture.network.RangerContractPayload;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StartAndConfigTest extends RangerTestSupport {
    /**
     * Relative to the working directory, so the tests read and write a real file there.
     */
    private static final Path FILE = Path.of("config", "rangercapture.properties");

    @AfterEach
    void restoreDefaultConfig() throws IOException {
        // Deleting the file and reloading restores seven days, so later capture tests keep their
        // 168,000-tick expiry.
        Files.deleteIfExists(FILE);
        RangerConfig.load();
    }

    @Test
    void startRegistersItemsGroupEntriesAndClientReceivers() {
        class_1792 styler = class_7923.field_41178.get(class_2960.method_60655("rangercapture", "ranger_styler"));
        class_1792 extension = class_7923.field_41178.get(class_2960.method_60655("rangercapture", "ranger_contract_extension"));
        assertSame(RangerCaptureMod.RANGER_STYLER, styler);
        assertSame(RangerCaptureMod.RANGER_CONTRACT_EXTENSION, extension);
        assertEquals(25, styler.maxDamage);
        assertEquals(16, extension.maxCount);

        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(entries);
        // The styler comes before the extension in class_7706.field_41060.
        assertEquals(List.of(styler, extension), entries.stacks.stream().map(class_1799::getItem).toList());

        UUID pokemonId = UUID.randomUUID();
        // The payload reaches the client map by the time send returns; the values are stored as
        // given.
        ServerPlayNetworking.send(player, new RangerContractPayload(pokemonId, 500L, 2));
        assertEquals(new RangerClient.ContractDisplay(500L, 2), RangerClient.getContracts().get(pokemonId));
    }

    private String loadWith(String days) throws IOException {
        // null stands for a missing file; anything else becomes the file's only line.
        if (days == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, "contract_duration_days=" + days + "\n");
        RangerConfig.load();
        Properties written = new Properties();
        try (Reader reader = Files.newBufferedReader(FILE)) {
            written.load(reader);
        }
        // load always writes a value back, and the duration constant is that value times 24,000.
        assertEquals(Long.parseLong(written.getProperty("contract_duration_days")) * 24_000L, RangerCaptureMod.RANGER_CONTRACT_DURATION_TICKS);
        return written.getProperty("contract_duration_days");
    }

    @Test
    void durationDefaultsToSevenAndIsClampedAndWrittenBack() throws IOException {
        // Missing or unparsable input gives the default 7. Values are clamped to 1..3650, so 0
        // becomes 1 and 99999 becomes 3650.
        assertEquals("7", loadWith(null));
        assertEquals("7", loadWith("abc"));
        assertEquals("1", loadWith("0"));
        assertEquals("3650", loadWith("99999"));
    }

    @Test
    void captureUsesTheConfiguredDays() throws IOException {
        loadWith("2");
        var pokemon = capture();
        // No ticks pass after the completing click, so two days give an expiry of the current time
        // plus 48,000.
        assertEquals(server.overworld.time + 48_000L, contract(pokemon).expiryTick());
    }
}
