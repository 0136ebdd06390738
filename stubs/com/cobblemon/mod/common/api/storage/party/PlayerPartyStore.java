// Stand-in for Cobblemon 1.6's PlayerPartyStore so the mod runs here: a party whose store UUID is its player's.
package com.cobblemon.mod.common.api.storage.party;

import java.util.UUID;

public class PlayerPartyStore extends PartyStore {
    public PlayerPartyStore(UUID playerUuid) { super(playerUuid); }
}
