// Stand-in for Minecraft's Player: profile, abilities and fall flying.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private boolean fallFlying;

    /**
     * Unlike Minecraft's, this constructor takes only the profile, with no level or position.
     */
    protected Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Abilities getAbilities() { return abilities; }
    public boolean isFallFlying() { return fallFlying; }
    public void startFallFlying() { fallFlying = true; }
    public void stopFallFlying() { fallFlying = false; }

    public void onUpdateAbilities() {}
}
