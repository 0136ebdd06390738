// Stand-in for Cobblemon 1.6's Species so the mod runs here.
package com.cobblemon.mod.common.pokemon;

public class Species {
    private final String name;

    public Species(String name) { this.name = name; }

    public String getName() { return name; }
}
