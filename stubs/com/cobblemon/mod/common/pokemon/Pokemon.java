// Stand-in for Cobblemon 1.6's Pokemon so the mod runs here: species, level, labels, owner, health and tradeable flag.
package com.cobblemon.mod.common.pokemon;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1657;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int level;
    private final Set<String> labels;
    private final int maxHealth;
    private int currentHealth;
    private boolean tradeable = true;
    /** The UUID of the store that holds it; null while wild. */
    public UUID owner;

    public Pokemon(String species, int level, String... labels) {
        this.species = new Species(species);
        this.level = level;
        this.labels = Arrays.stream(labels).map(String::toLowerCase).collect(Collectors.toSet());
        // Max health here is 10 + 2 × level, so level 5 gives 20; Cobblemon derives it from base
        // stats, IVs and EVs.
        this.maxHealth = 10 + 2 * level;
        this.currentHealth = maxHealth;
    }

    public UUID getUuid() { return uuid; }

    public UUID getOwnerUUID() { return owner; }

    public boolean isFainted() { return currentHealth <= 0; }

    public boolean belongsTo(class_1657 player) { return player.method_5667().equals(owner); }

    public boolean isLegendary() { return hasLabels("legendary"); }

    public boolean isMythical() { return hasLabels("mythical"); }

    public boolean isUltraBeast() { return hasLabels("ultra_beast"); }

    public boolean hasLabels(String... wanted) {
        return Arrays.stream(wanted).allMatch(label -> labels.contains(label.toLowerCase()));
    }

    public int getLevel() { return level; }

    public boolean getTradeable() { return tradeable; }

    public void setTradeable(boolean tradeable) { this.tradeable = tradeable; }

    public int getCurrentHealth() { return currentHealth; }

    public void setCurrentHealth(int health) { currentHealth = Math.max(0, Math.min(maxHealth, health)); }

    public Species getSpecies() { return species; }
}
