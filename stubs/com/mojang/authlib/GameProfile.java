// Stand-in for authlib's GameProfile: the player's UUID, all that the host check reads.
package com.mojang.authlib;

import java.util.UUID;

public final class GameProfile {
    private final UUID id;

    /**
     * Takes no name, unlike authlib's (UUID, String) constructor.
     */
    public GameProfile(UUID id) { this.id = id; }

    public UUID getId() { return id; }
}
