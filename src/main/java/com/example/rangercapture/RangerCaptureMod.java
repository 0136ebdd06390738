/*
 * Runs a multi-step capture of wild Pokémon with the styler item and gives each capture a timed
 * contract. Each use goes through attemptCapture, which rolls successChance and counts successes
 * toward requiredAttempts; finishCapture then moves the Pokémon into the party and records the
 * contract in RangerLoanState. Per-player state lives in three concurrent maps keyed by player
 * UUID: sessions, pending attacks and ring animations. tickServer advances and prunes all three at
 * the end of every server tick and sets ACTIVE_SERVER, which the static contract queries need.
 * onInitialize loads RangerConfig first because the contract duration field is only set there.
 */
package com.example.rangercapture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.item.RangerContractExtensionItem;
import com.example.rangercapture.item.RangerStylerItem;
import com.example.rangercapture.network.RangerContractPayload;
import com.example.rangercapture.network.RangerContractRemovePayload;
import com.example.rangercapture.network.RangerDenialPayload;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Server-side Ranger capture mechanic for Cobblemon.
 *
 * The server handles capture sessions, chance and attempt calculation, the party-full check,
 * the attack after a failed attempt, the blue/red capture ring and the Ranger contracts.
 */
public final class RangerCaptureMod implements ModInitializer {
    public static final String MOD_ID = "rangercapture";
    public static final class_1792 RANGER_STYLER = class_2378.method_10230(
            class_7923.field_41178,
            id("ranger_styler"),
            new RangerStylerItem(new class_1792.class_1793().method_7895(25))
    );

    public static final class_1792 RANGER_CONTRACT_EXTENSION = class_2378.method_10230(
            class_7923.field_41178,
            id("ranger_contract_extension"),
            new RangerContractExtensionItem(new class_1792.class_1793().method_7889(16))
    );

    /**
     * At most one capture session per player, keyed by the player's UUID; a session tracks a
     * single target and is discarded when the target changes.
     */
    private static final Map<UUID, CaptureSession> SESSIONS = new ConcurrentHashMap<>();
    /**
     * Set at the end of every server tick, so it is null until the first tick and the helpers that
     * read it return early or false before then.
     */
    private static volatile MinecraftServer ACTIVE_SERVER;
    /**
     * Delayed provocations scheduled by a failed roll; a new failure replaces any earlier entry
     * for the same player.
     */
    private static final Map<UUID, PendingAttack> PENDING_ATTACKS = new ConcurrentHashMap<>();
    /**
     * One ring per player; starting a new ring replaces the old one even if it is only partly
     * drawn.
     */
    private static final Map<UUID, CaptureRingAnimation> RING_ANIMATIONS = new ConcurrentHashMap<>();
    private static final double TWO_PI = Math.PI * 2.0D;

    /**
     * The blue and red effects are the primary colours of success and failure rings; white is
     * mixed with blue on success rings only.
     */
    private static final class_2390 BLUE_DUST =
            new class_2390(new Vector3f(0.086F, 0.467F, 1.0F), 1.15F);
    private static final class_2390 WHITE_DUST =
            new class_2390(new Vector3f(0.918F, 0.965F, 1.0F), 0.80F);
    private static final class_2390 RED_DUST =
            new class_2390(new Vector3f(1.0F, 0.10F, 0.08F), 1.15F);

    /**
     * 20 ticks per second times 30 gives 600 ticks without an attempt before a session expires.
     */
    private static final int SESSION_TIMEOUT_TICKS = 20 * 30;
    /**
     * Applied both to the session and to the styler item, so rapid repeated uses are ignored for
     * 15 ticks.
     */
    private static final int RIGHT_CLICK_COOLDOWN_TICKS = 15;
    /**
     * Delay between a failed roll and the provocation, 25 ticks or 1.25 seconds at 20 ticks per
     * second.
     */
    private static final int ATTACK_WARNING_TICKS = 25;
    /**
     * Written by RangerConfig.load as days times ticks per day; it stays 0 until load runs, which
     * would make contracts expire immediately.
     */
    public static long RANGER_CONTRACT_DURATION_TICKS;

    @Override
    public void onInitialize() {
        // Must run before any capture so RANGER_CONTRACT_DURATION_TICKS holds the configured
        // duration.
        RangerConfig.load();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(RANGER_STYLER);
            entries.method_45421(RANGER_CONTRACT_EXTENSION);
        });
        ServerTickEvents.END_SERVER_TICK.register(RangerCaptureMod::tickServer);

        // The three server-to-client payload types are registered here, before any send in this
        // class can use them.
        PayloadTypeRegistry.playS2C().register(RangerContractPayload.PAYLOAD_ID, RangerContractPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RangerContractRemovePayload.PAYLOAD_ID, RangerContractRemovePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RangerDenialPayload.PAYLOAD_ID, RangerDenialPayload.CODEC);

        // On join, contracts that ran out while the player was offline are expired first, so the
        // sync that follows does not report them to the client.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            RangerLoanState state = getLoanState(server);
            state.expireForPlayer(server, handler.field_14140);
            state.syncForPlayer(handler.field_14140);
        });
    }

    /**
     * Called once per server tick; pending attacks and rings are processed before the session
     * check, so they keep running after a failed roll has removed the session.
     */
    private static void tickServer(MinecraftServer server) {
        ACTIVE_SERVER = server;
        // The loan state is ticked once per server tick before any per-player work.
        getLoanState(server).tick(server);

        for (class_3222 player : server.method_3760().method_14571()) {
            // Resyncs contract data to each player every 10 ticks of that player's own tick
            // counter.
            if (player.field_6012 % 10 == 0) {
                getLoanState(server).syncForPlayer(player);
            }
            CaptureSession session = SESSIONS.get(player.method_5667());
            PendingAttack pending = PENDING_ATTACKS.get(player.method_5667());
            // The countdown runs every tick; when it reaches zero the target is provoked only if
            // it is still capturable, and earlier it is dropped if the target vanished or stopped
            // being capturable. Starting from 25, the provocation happens on the 25th tick after
            // scheduling.
            if (pending != null) {
                pending.ticksRemaining--;
                class_1297 pendingEntity = player.method_51469().method_14190(pending.targetId);
                if (pending.ticksRemaining <= 0) {
                    PENDING_ATTACKS.remove(player.method_5667());
                    if (pendingEntity instanceof PokemonEntity pendingTarget && isCapturable(pendingTarget, player)) {
                        provokeWithFightOrFlight(pendingTarget, player);
                    }
                } else if (!(pendingEntity instanceof PokemonEntity pendingTarget) || !isCapturable(pendingTarget, player)) {
                    PENDING_ATTACKS.remove(player.method_5667());
                }
            }

            // A ring draws 2 of its 48 segments per tick, so it finishes after 24 ticks unless its
            // target disappears first.
            CaptureRingAnimation ring = RING_ANIMATIONS.get(player.method_5667());
            if (ring != null) {
                class_1297 ringEntity = player.method_51469().method_14190(ring.targetId);
                if (ringEntity instanceof PokemonEntity ringTarget && isCapturable(ringTarget, player)) {
                    ring.drawNext(player.method_51469(), ringTarget);
                    if (ring.isFinished()) RING_ANIMATIONS.remove(player.method_5667());
                } else {
                    RING_ANIMATIONS.remove(player.method_5667());
                }
            }

            if (session == null) continue;
            // ticksSinceAttempt is reset by every attempt, while cooldownTicks counts down to 0
            // and stops there.
            session.ticksSinceAttempt++;
            if (session.cooldownTicks > 0) session.cooldownTicks--;

            // Cancel the session when the player changes dimension.
            if (session.dimension != player.method_37908().method_27983()) {
                cancel(player, "§cCapture cancelled.");
                continue;
            }

            class_1297 entity = player.method_51469().method_14190(session.targetId);
            if (!(entity instanceof PokemonEntity target) || !isCapturable(target, player)) {
                cancel(player, "§cCapture lost!");
                continue;
            }
            // Expiry is checked only after the target has been confirmed, so a lost target reports
            // "lost" rather than "expired".
            if (session.ticksSinceAttempt >= SESSION_TIMEOUT_TICKS) {
                cancel(player, "§7The Ranger capture attempt expired.");
            }
        }
    }

    /**
     * Each call is one attempt: it checks that the target is capturable, that the party has room
     * and that the cooldown has run out, then either records a success or ends the session with a
     * red ring and a pending attack.
     */
    public static class_1269 attemptCapture(class_3222 player, PokemonEntity target) {
        if (!isCapturable(target, player)) return class_1269.field_5814;
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // The party check comes before the session is touched, so a full party neither starts a
        // session nor uses up the cooldown.
        if (findEmptySlot(party) < 0) {
            player.method_7353(class_2561.method_43470("§cYour party is full!"), true);
            return class_1269.field_5814;
        }

        CaptureSession session = SESSIONS.get(player.method_5667());
        // Returns without resetting the timeout, so clicks during the cooldown do not keep a
        // session alive.
        if (session != null && session.cooldownTicks > 0) return class_1269.field_5814;
        // Aiming at a different Pokémon starts a fresh session, which discards all progress on the
        // previous target.
        if (session == null || !session.targetId.equals(target.method_5667())) {
            session = new CaptureSession(target.method_5667(), player.method_37908().method_27983());
            SESSIONS.put(player.method_5667(), session);
            player.method_5783(class_3417.field_14622.comp_349(), 0.55F, 1.35F);
        }
        session.ticksSinceAttempt = 0;
        session.cooldownTicks = RIGHT_CLICK_COOLDOWN_TICKS;
        player.method_7357().method_7906(RANGER_STYLER, RIGHT_CLICK_COOLDOWN_TICKS);

        int needed = requiredAttempts(target);
        int attemptNumber = session.successfulAttempts + 1;
        double chance = successChance(target);

        // The attempt fails when the roll is at or above the chance; with a chance of 0.63, a roll
        // of 0.70 fails and a roll of 0.40 succeeds.
        if (player.method_59922().method_43058() >= chance) {
            startCaptureRing(player, target, RED_DUST, false);
            player.method_5783(class_3417.field_14914, 0.80F, 0.65F);
            // A failure removes the session, so the successes counted so far are lost and the next
            // attempt starts again from zero.
            PENDING_ATTACKS.put(player.method_5667(), new PendingAttack(target.method_5667(), ATTACK_WARNING_TICKS));
            player.method_7353(class_2561.method_43470("§cIncoming attack! Block it!"), true);
            SESSIONS.remove(player.method_5667());
            return class_1269.field_5812;
        }

        // A success counts toward the target; a level 1 Common needs 2, so its second success
        // completes the capture.
        session.successfulAttempts++;
        startCaptureRing(player, target, BLUE_DUST, true);
        player.method_5783(class_3417.field_14891, 0.55F, 1.55F);

        if (session.successfulAttempts >= needed) finishCapture(player, target);
        return class_1269.field_5812;
    }

    /**
     * Cries and turns the target toward the player, but only strikes when it is within 4 blocks.
     */
    private static void provokeWithFightOrFlight(PokemonEntity target, class_3222 player) {
        target.cry();
        target.method_29505(player);
        target.method_5980(player);
        // Squared distance: only attack within 4 blocks.
        if (target.method_5858(player) <= 16.0D) target.method_6121(player);
    }

    /**
     * Every condition must hold: the target is alive, wild, not in a battle, not busy, catchable,
     * not fainted and not already the player's.
     */
    private static boolean isCapturable(PokemonEntity target, class_3222 player) {
        return target.method_5805()
                && target.getPokemon().getOwnerUUID() == null
                && target.getBattleId() == null
                && !target.isBusy()
                && !target.isUncatchable()
                && !target.getPokemon().isFainted()
                && !target.getPokemon().belongsTo(player);
    }

    /**
     * The first matching check wins, so a legendary that also carries a "rare" label is still
     * "Legendary"; both spellings of the ultra-rare label are accepted.
     */
    public static String rarityTier(PokemonEntity target) {
        Pokemon pokemon = target.getPokemon();
        if (pokemon.isLegendary() || pokemon.isMythical()) return "Legendary";
        if (pokemon.isUltraBeast() || pokemon.hasLabels("ultra-rare") || pokemon.hasLabels("ultrarare")) return "Ultra-Rare";
        if (pokemon.hasLabels("rare")) return "Rare";
        if (pokemon.hasLabels("uncommon")) return "Uncommon";
        return "Common";
    }

    /**
     * Example: a level 21 Rare gives 0.89 - 0.14 - 0.12 = 0.63. A level 100 Legendary gives 0.89 -
     * 0.693 - 0.30 = -0.103, which the clamp raises to the 0.10 floor.
     */
    public static double successChance(PokemonEntity target) {
        int level = Math.max(1, target.getPokemon().getLevel());
        // 89% at level 1, minus 0.7% per level above 1, minus a rarity penalty.
        double chance = 0.89D - ((level - 1) * 0.007D);
        switch (rarityTier(target)) {
            case "Uncommon" -> chance -= 0.06D;
            case "Rare" -> chance -= 0.12D;
            case "Ultra-Rare" -> chance -= 0.20D;
            case "Legendary" -> chance -= 0.30D;
            default -> {}
        }
        return Math.max(0.10D, Math.min(0.89D, chance));
    }

    /**
     * Adds one attempt per full ten levels above 1 plus a rarity bonus, capped at 9. Level 25
     * Uncommon gives 2 + 24/10 = 4, plus 1, for 5; level 100 Legendary gives 2 + 9 + 4 = 15,
     * capped to 9.
     */
    public static int requiredAttempts(PokemonEntity target) {
        int level = Math.max(1, target.getPokemon().getLevel());
        int attempts = 2 + ((level - 1) / 10);
        switch (rarityTier(target)) {
            case "Uncommon" -> attempts += 1;
            case "Rare" -> attempts += 2;
            case "Ultra-Rare" -> attempts += 3;
            case "Legendary" -> attempts += 4;
            default -> {}
        }
        return Math.min(9, attempts);
    }

    /**
     * Rounds to a whole percent, so 0.625 becomes "63".
     */
    private static String percent(double chance) { return String.valueOf(Math.round(chance * 100.0D)); }

    /**
     * Only slots 0 to 5 are scanned; it returns the first null slot, or -1 when all six are
     * filled.
     */
    private static int findEmptySlot(PartyStore party) {
        for (int i = 0; i < 6; i++) if (party.get(i) == null) return i;
        return -1;
    }

    /**
     * The party is checked again because it may have filled up during the session; if so the
     * session is cancelled and no contract is made.
     */
    private static void finishCapture(class_3222 player, PokemonEntity target) {
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        int slot = findEmptySlot(party);
        if (slot < 0) {
            cancel(player, "Your party filled up before the capture completed.");
            return;
        }

        Pokemon pokemon = target.getPokemon();
        // The Pokémon stays untradeable while under contract; the release paths set it back to
        // tradeable.
        pokemon.setTradeable(false);
        party.set(slot, pokemon);
        // Sets health to at least 1, so a captured Pokémon never enters the party at 0.
        pokemon.setCurrentHealth(Math.max(1, pokemon.getCurrentHealth()));
        target.method_31472();
        SESSIONS.remove(player.method_5667());

        // The expiry is an absolute value on the server's primary world clock: with the clock at
        // 1000 and a duration D, the contract expires at 1000 + D.
        long expiryTick = player.method_51469().method_8503().method_30002().method_8510() + RANGER_CONTRACT_DURATION_TICKS;
        getLoanState(player.method_5682()).addContract(player.method_5667(), pokemon.getUuid(), expiryTick);
        // The client receives the Pokémon's UUID, the expiry and the party slot so it can show the
        // contract.
        ServerPlayNetworking.send(player, new RangerContractPayload(pokemon.getUuid(), expiryTick, slot));

        class_1799 styler = findStyler(player);
        // Creative players do not wear down the styler; otherwise the damaged slot is the hand
        // holding it.
        if (styler != null && !player.method_31549().field_7477) styler.method_7970(1, player, styler == player.method_6079() ? class_1304.field_6171 : class_1304.field_6173);

        player.method_5783(class_3417.field_14709, 0.90F, 1.25F);
        player.method_7353(class_2561.method_43470("§bCapture Completed"), false);
        player.method_51469().method_14199(class_2398.field_11207, target.method_23317(), target.method_23318() + 0.8D, target.method_23321(), 20, 0.45D, 0.50D, 0.45D, 0.03D);
    }

    private static void startCaptureRing(class_3222 player, PokemonEntity target, class_2390 primary, boolean blueWhite) {
        RING_ANIMATIONS.put(player.method_5667(), new CaptureRingAnimation(target.method_5667(), primary, blueWhite));
    }

    /**
     * Draws a ring of 48 points around the target at a fixed height, advancing nextSegment by two
     * points per tick until it reaches SEGMENTS.
     */
    private static final class CaptureRingAnimation {
        private static final int SEGMENTS = 48;
        private static final int POINTS_PER_TICK = 2;

        private final UUID targetId;
        private final class_2390 primary;
        private final boolean blueWhite;
        private int nextSegment;

        private CaptureRingAnimation(UUID targetId, class_2390 primary, boolean blueWhite) {
            this.targetId = targetId;
            this.primary = primary;
            this.blueWhite = blueWhite;
        }

        private void drawNext(class_3218 world, PokemonEntity target) {
            for (int i = 0; i < POINTS_PER_TICK && nextSegment < SEGMENTS; i++, nextSegment++) {
                // Each segment is 360/48 = 7.5 degrees apart, and the radius cycles through 1.15,
                // 1.23 and 1.31 every three segments to give a jagged edge.
                double angle = nextSegment * TWO_PI / SEGMENTS;
                double radius = 1.15D + (nextSegment % 3) * 0.08D;
                // Success rings alternate the primary colour on even segments with white on odd
                // ones; failure rings are red on every segment, whatever primary was passed.
                var effect = blueWhite ? ((nextSegment & 1) == 0 ? this.primary : WHITE_DUST) : RED_DUST;
                world.method_14199(effect,
                        target.method_23317() + Math.cos(angle) * radius,
                        target.method_23318() + 0.18D,
                        target.method_23321() + Math.sin(angle) * radius,
                        1, 0.0D, 0.015D, 0.0D, 0.005D);
            }
        }

        private boolean isFinished() { return nextSegment >= SEGMENTS; }
    }

    public static boolean extendContract(class_3222 player, UUID pokemonId) {
        return getLoanState(player.method_51469().method_8503()).extendContract(player, pokemonId);
    }

    /**
     * Does nothing before the first server tick or when the player is offline; otherwise it sends
     * the denial text to that player's client.
     */
    public static void notifyContractedTransferBlocked(UUID playerId) {
        MinecraftServer server = ACTIVE_SERVER;
        if (server == null) return;
        class_3222 player = server.method_3760().method_14602(playerId);
        if (player != null) ServerPlayNetworking.send(player, new RangerDenialPayload(
                "That Pokémon is under an active Ranger contract and cannot be moved to the PC."));
    }


    /**
     * False before the first tick or for a null Pokémon id; otherwise it asks the loan state for
     * an active contract.
     */
    public static boolean isContractedPartyPokemon(UUID playerId, UUID pokemonId) {
        MinecraftServer server = ACTIVE_SERVER;
        return server != null && pokemonId != null && getLoanState(server).hasActiveContract(playerId, pokemonId);
    }

    /**
     * A single loan state is kept in the primary world's persistent storage under a fixed key, so
     * every dimension shares the same contracts.
     */
    private static RangerLoanState getLoanState(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(RangerLoanState.TYPE, "rangercapture_loans");
    }

    /**
     * Holds the UUID of the Pokémon being removed by releaseExpiredContract on the current thread,
     * so code that runs during that removal can tell the release apart from an ordinary move; it
     * is cleared in a finally block.
     */
    private static final ThreadLocal<UUID> CONTRACT_RELEASE_IN_PROGRESS = new ThreadLocal<>();

    public static boolean isContractReleaseInProgress(UUID pokemonId) {
        return pokemonId != null && pokemonId.equals(CONTRACT_RELEASE_IN_PROGRESS.get());
    }

    /**
     * Looks up the Pokémon by UUID in party slots 0 to 5 and does nothing if it is no longer in
     * the party.
     */
    public static void releaseExpiredContract(class_3222 player, UUID pokemonId) {
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int slot = 0; slot < 6; slot++) {
            Pokemon pokemon = party.get(slot);
            if (pokemon == null || !pokemon.getUuid().equals(pokemonId)) continue;

            String name = pokemon.getSpecies().getName();
            boolean removed;

            // Mark this Pokémon as being released while it is removed from the party.
            CONTRACT_RELEASE_IN_PROGRESS.set(pokemonId);
            try {
                removed = removeFromParty(party, slot, pokemon);
            } finally {
                CONTRACT_RELEASE_IN_PROGRESS.remove();
            }
            // On failure the Pokémon stays in the party and untradeable, and the client is not
            // told the contract was removed.
            if (!removed) {
                System.err.println("[RangerCapture] Could not remove expired Ranger Pokémon " + pokemonId + " from the party.");
                return;
            }

            // Only made tradeable again after a successful removal.
            pokemon.setTradeable(true);
            ServerPlayNetworking.send(player, new RangerContractRemovePayload(pokemonId));
            player.method_5783(class_3417.field_19344, 0.80F, 1.10F);
            player.method_7353(class_2561.method_43470("§cRanger Contract Expired §7— §f" + name + " §7has been released."), false);
            return;
        }
    }

    /** Releases a contracted Pokémon that left the party for the PC, so storing it cannot keep it. */
    public static void releaseFromPC(class_3222 player, UUID pokemonId) {
        var pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        for (Pokemon pokemon : pc) {
            if (!pokemon.getUuid().equals(pokemonId)) continue;
            // The method returns right after the removal, so iteration does not continue over the
            // changed store.
            pc.remove(pokemon);
            pokemon.setTradeable(true);
            player.method_7353(class_2561.method_43470("§cRanger Contract Ended §7— §f" + pokemon.getSpecies().getName() + " §7was moved to the PC and has been released."), false);
            return;
        }
    }

    /**
     * Calls the first public one-argument remove whose parameter accepts a slot index, the Pokémon
     * or its UUID. The order in which reflection lists methods decides which overload is used when
     * several match. It returns false when none fits or any call throws.
     */
    private static boolean removeFromParty(PartyStore party, int slot, Object pokemon) {
        try {
            for (Method method : party.getClass().getMethods()) {
                if (!method.getName().equals("remove") || method.getParameterCount() != 1) continue;
                Class<?> parameter = method.getParameterTypes()[0];

                // Use the first single-argument remove that takes a slot index, the Pokémon or its UUID.
                Object argument;
                if (parameter == int.class || parameter == Integer.class) {
                    argument = slot;
                } else if (pokemon != null && parameter.isAssignableFrom(pokemon.getClass())) {
                    argument = pokemon;
                } else if (parameter == UUID.class) {
                    // The UUID is read reflectively, so this branch needs a public getUuid on the
                    // passed object.
                    Method uuidMethod = pokemon.getClass().getMethod("getUuid");
                    argument = uuidMethod.invoke(pokemon);
                } else {
                    continue;
                }
                method.invoke(party, argument);
                return true;
            }
            return false;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            System.err.println("[RangerCapture] Failed to remove expired Ranger Pokémon: " + exception.getMessage());
            return false;
        }
    }

    /**
     * The main hand is checked first, so when both hands hold a styler the main-hand one takes the
     * wear.
     */
    private static class_1799 findStyler(class_3222 player) {
        class_1799 main = player.method_6047();
        if (main.method_31574(RANGER_STYLER)) return main;
        class_1799 off = player.method_6079();
        return off.method_31574(RANGER_STYLER) ? off : null;
    }

    /**
     * Clears only the session; any pending attack or ring animation for the player keeps running.
     */
    private static void cancel(class_3222 player, String message) {
        SESSIONS.remove(player.method_5667());
        player.method_7353(class_2561.method_43470(message), true);
    }

    private static class_2960 id(String path) { return class_2960.method_60655(MOD_ID, path); }

    private static final class PendingAttack {
        private final UUID targetId;
        private int ticksRemaining;
        private PendingAttack(UUID targetId, int ticksRemaining) {
            this.targetId = targetId;
            this.ticksRemaining = ticksRemaining;
        }
    }

    /**
     * Progress toward a single target: successful attempts, ticks since the last attempt, the
     * remaining cooldown and the dimension it started in.
     */
    private static final class CaptureSession {
        private final UUID targetId;
        private final class_5321<class_1937> dimension;
        private int successfulAttempts;
        private int ticksSinceAttempt;
        private int cooldownTicks;
        private CaptureSession(UUID targetId, class_5321<class_1937> dimension) {
            this.targetId = targetId;
            this.dimension = dimension;
        }
    }
}
