/*
 * Drives the Ranger Styler through RangerCaptureExample.use and checks what a capture produces:
 * the party slot filled, the contract sent to the client, the styler's wear and cooldown, and the
 * chance and attempt count taken from level and rarity labels. It also checks the dust rings drawn
 * after each roll, provocation after a failed roll, refused targets, how a session ends, and the
 * tooltips. Each test starts from RangerTestSupport's new server, whose player rolls 0.0, so rolls
 * succeed unless a test replaces player.random. Time moves only through ticks, so every assertion
 * depends on the exact tick counts between clicks.
 */
package com.example.rangercapture;

import static com.example.rangercapture.RangerCaptureExample.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.client.RangerClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_746;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CaptureTest extends RangerTestSupport {
    /**
     * Ring colours, compared with Vector3f.equals, so each component must match the emitted colour
     * exactly.
     */
    private static final Vector3f BLUE = new Vector3f(0.086F, 0.467F, 1.0F);
    private static final Vector3f WHITE = new Vector3f(0.918F, 0.965F, 1.0F);
    private static final Vector3f RED = new Vector3f(1.0F, 0.10F, 0.08F);

    /**
     * Colours of every class_2390 particle the player's world has recorded so far, in order; other
     * particle types are dropped, so the counts below cover dust only.
     */
    private List<Vector3f> dust() {
        return player.method_51469().particles.stream()
                .filter(particle -> particle.effect() instanceof class_2390)
                .map(particle -> ((class_2390) particle.effect()).color()).toList();
    }

    @Test
    void completedCaptureFillsFirstEmptySlotUnderContract() {
        // Slot 0 is taken, so the capture must land in slot 1, the first empty one.
        party().set(0, new Pokemon("Eevee", 10));
        PokemonEntity target = wild(5);
        assertEquals(class_1269.field_5812, use(player, target));
        // Sixteen ticks outlast the 15-tick cooldown, so the second click, which completes a
        // two-attempt level 1 capture, is accepted.
        ticks(16);
        // Read before the completing click, so the expected expiry is now plus 168,000 ticks: the
        // default seven days of 24,000 ticks each.
        long now = server.overworld.time;
        assertEquals(class_1269.field_5812, use(player, target));

        Pokemon pokemon = target.getPokemon();
        assertSame(pokemon, party().get(1));
        assertFalse(pokemon.getTradeable());
        assertNull(player.method_51469().method_14190(target.method_5667()));
        // The second component is the party slot, 1 here.
        assertEquals(new RangerClient.ContractDisplay(now + 168_000L, 1), contract(pokemon));
        // One capture wears the styler by one; the creative test expects 0.
        assertEquals(1, player.mainHand.method_7919());
        assertEquals(new class_1657.Message("§bCapture Completed", false), player.messages.get(player.messages.size() - 1));
        assertTrue(player.method_51469().particles.contains(new class_3218.Particle(class_2398.field_11207, target.x, 0.8D, 0.0D, 20)));
    }

    /**
     * Tier is the rarest of the labels, so "mythical uncommon" is Legendary and no labels is
     * Common. Chance falls and attempts rise with level and tier: at level 1, Common gives 0.89
     * and 2 attempts, while Legendary gives 0.59 and 6.
     */
    @ParameterizedTest
    @CsvSource({
            "1, '', Common, 0.89, 2",
            "21, rare, Rare, 0.63, 6",
            "1, uncommon, Uncommon, 0.83, 3",
            "11, ultra-rare, Ultra-Rare, 0.62, 6",
            "1, ultrarare, Ultra-Rare, 0.69, 5",
            "1, ultra_beast rare, Ultra-Rare, 0.69, 5",
            "1, mythical uncommon, Legendary, 0.59, 6",
            "100, legendary, Legendary, 0.10, 9"})
    void chanceAndAttemptsFollowLevelAndRarestTier(int level, String labels, String tier, double chance, int attempts) {
        // Splitting an empty string yields one empty label, so no labels needs an explicit empty
        // array.
        PokemonEntity target = wild(level, labels.isEmpty() ? new String[0] : labels.split(" "));
        assertEquals(tier, RangerCaptureMod.rarityTier(target));
        assertEquals(chance, RangerCaptureMod.successChance(target), 1e-9);
        assertEquals(attempts, RangerCaptureMod.requiredAttempts(target));
    }

    @Test
    void clicksDuringTheCooldownAreIgnored() {
        PokemonEntity target = wild(1);
        use(player, target);
        assertEquals(15, player.method_7357().cooldowns.get(RangerCaptureMod.RANGER_STYLER));
        ticks(14);
        // After 14 of the 15 cooldown ticks the click is refused; one more tick lets the next
        // click finish the capture.
        assertEquals(class_1269.field_5814, use(player, target));
        ticks(1);
        use(player, target);
        assertFalse(target.method_5805());
    }

    @Test
    void switchingTargetRestartsProgress() {
        PokemonEntity first = wild(1);
        PokemonEntity second = wild(1);
        // Progress belongs to one target: clicking the second restarts the count, and so does
        // going back to the first. After that the first needs two fresh successful clicks.
        use(player, first);
        ticks(16);
        use(player, second);
        ticks(16);
        assertTrue(second.method_5805());
        use(player, first);
        ticks(16);
        assertTrue(first.method_5805());
        use(player, first);
        assertFalse(first.method_5805());
    }

    @Test
    void successRingDrawsFortyEightBlueAndWhitePointsOverTwentyFourTicks() {
        // Each tick after a success adds one blue and one white point until 48 points have been
        // drawn over 24 ticks. Nothing is added afterwards.
        use(player, wild(1));
        ticks(1);
        assertEquals(List.of(BLUE, WHITE), dust());
        ticks(23);
        assertEquals(48, dust().size());
        assertEquals(24, dust().stream().filter(WHITE::equals).count());
        ticks(5);
        assertEquals(48, dust().size());
    }

    @Test
    void failedRollPlaysRedRingDropsProgressAndProvokes() {
        PokemonEntity target = wild(1);
        use(player, target);
        ticks(16);
        // A roll of 0.89 against the 0.89 chance of a level 1 Common counts as a failure.
        player.random = () -> 0.89D;
        assertEquals(class_1269.field_5812, use(player, target));
        assertEquals(new class_1657.Message("§cIncoming attack! Block it!", true), player.messages.get(player.messages.size() - 1));
        // The red ring takes 24 ticks; the provocation (cry, targeting, attack) comes on the tick
        // after it.
        ticks(24);
        assertEquals(0, target.cries);
        assertEquals(48, dust().stream().filter(RED::equals).count());
        ticks(1);
        assertEquals(1, target.cries);
        assertSame(player, target.target);
        assertSame(player, target.attacking);
        assertEquals(List.of(player), target.attacked);

        // Progress was dropped on failure, so one successful click no longer completes the
        // two-attempt capture.
        player.random = () -> 0.0D;
        use(player, target);
        assertTrue(target.method_5805());
    }

    @Test
    void provokedPokemonAttacksOnlyWithinFourBlocksAndWhileCapturable() {
        player.random = () -> 0.99D;
        // At five blocks the provoked Pokémon cries and targets the player but does not attack,
        // since attacks reach only four blocks.
        PokemonEntity far = RangerCaptureExample.spawn(player, new Pokemon("Onix", 1), 5.0D);
        use(player, far);
        ticks(25);
        assertEquals(1, far.cries);
        assertSame(player, far.target);
        assertTrue(far.attacked.isEmpty());

        PokemonEntity busy = wild(1);
        use(player, busy);
        ticks(24);
        // Becoming busy before the provocation tick cancels it.
        busy.busy = true;
        ticks(1);
        assertEquals(0, busy.cries);
    }

    @Test
    void unavailableTargetsFailAndOtherEntitiesPass() {
        PokemonEntity owned = wild(1);
        owned.getPokemon().owner = UUID.randomUUID();
        PokemonEntity battling = wild(1);
        battling.battleId = UUID.randomUUID();
        PokemonEntity busy = wild(1);
        busy.busy = true;
        PokemonEntity uncatchable = wild(1);
        uncatchable.uncatchable = true;
        PokemonEntity fainted = wild(1);
        fainted.getPokemon().setCurrentHealth(0);
        PokemonEntity dead = wild(1);
        dead.health = 0.0F;
        // Each unavailable case is refused with class_1269.field_5814. A non-Pokémon entity gets
        // class_1269.field_5811, which leaves the click to other handlers.
        for (PokemonEntity target : List.of(owned, battling, busy, uncatchable, fainted, dead)) {
            assertEquals(class_1269.field_5814, use(player, target));
        }
        assertEquals(class_1269.field_5811, use(player, new class_3222(server, UUID.randomUUID())));

        // A full party of six refuses the click before any attempt is made.
        for (int slot = 0; slot < 6; slot++) party().set(slot, new Pokemon("Eevee", 5));
        assertEquals(class_1269.field_5814, use(player, wild(1)));
        assertEquals("§cYour party is full!", lastMessage(player));
    }

    @Test
    void clientSideOnlyReportsSuccess() {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        clientPlayer.mainHand = player.mainHand;
        // On the client the click reports class_1269.field_5812 but sets no cooldown and plays no
        // sound.
        assertEquals(class_1269.field_5812, use(clientPlayer, wild(1)));
        assertTrue(clientPlayer.method_7357().cooldowns.isEmpty());
        assertTrue(clientPlayer.sounds.isEmpty());
    }

    @Test
    void sessionIsCancelledLostOrExpired() {
        use(player, wild(1));
        // Changing dimension cancels the session on the next tick.
        player.changeDimension(server.nether);
        ticks(1);
        assertEquals("§cCapture cancelled.", lastMessage(player));

        player.changeDimension(server.overworld);
        PokemonEntity target = wild(1);
        use(player, target);
        // Removing the target ends the session as lost on the next tick.
        target.method_31472();
        ticks(1);
        assertEquals("§cCapture lost!", lastMessage(player));

        target = wild(11);
        use(player, target);
        // The expiry window is counted from the latest click: 300 ticks in, a second click
        // restarts it. The message then appears exactly 600 ticks after that click, not 599.
        ticks(300);
        use(player, target);
        ticks(599);
        assertNotEquals("§7The Ranger capture attempt expired.", lastMessage(player));
        ticks(1);
        assertEquals("§7The Ranger capture attempt expired.", lastMessage(player));
    }

    @Test
    void creativeCaptureKeepsStylerDurability() {
        // With field_7477 set, as in the test's creative case, a capture leaves the styler unworn.
        player.method_31549().field_7477 = true;
        capture();
        assertEquals(0, player.mainHand.method_7919());
    }

    @Test
    void tooltipsShowUsesLeftAndExtensionHelp() {
        // One capture leaves 24 of 25 uses in the tooltip.
        capture();
        List<class_2561> lines = new ArrayList<>();
        RangerCaptureMod.RANGER_STYLER.method_7851(player.mainHand, null, lines, null);
        assertEquals(List.of("§bRight-click a wild Pokémon to attempt capture.",
                "§7Higher level and rarer Pokémon are harder to capture.",
                "§7Failure provokes the Pokémon.",
                "§eUses left: 24/25"), lines.stream().map(class_2561::text).toList());

        lines.clear();
        RangerCaptureMod.RANGER_CONTRACT_EXTENSION.method_7851(new class_1799(RangerCaptureMod.RANGER_CONTRACT_EXTENSION, 1), null, lines, null);
        assertEquals(List.of("§bAdds 1 in-game day to a Ranger contract.",
                "§7Can be used up to 7 times per Pokémon.",
                "§8Right-click the contracted Pokémon."), lines.stream().map(class_2561::text).toList());
    }
}
