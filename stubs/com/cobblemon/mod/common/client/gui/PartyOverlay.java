// Stand-in for Cobblemon 1.6's PartyOverlay so the mod runs here: a plain party strip, the species names down the left edge.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class PartyOverlay {
    public void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.connectedPlayer == null) return;
        // One JVM holds both sides here, so the party is read from the server's store.
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(client.connectedPlayer);
        int startY = client.method_22683().method_4502() / 2 - 100;
        for (int slot = 0; slot < 6; slot++) {
            Pokemon pokemon = party.get(slot);
            if (pokemon != null) context.method_27535(client.field_1772, class_2561.method_43470(pokemon.getSpecies().getName()), 2, startY + 34 * slot + 10, 0xFFFFFFFF);
        }
    }
}
