// Stand-in for Minecraft's Abilities: the player's flying state.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}
