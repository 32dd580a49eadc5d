// Stand-in for Minecraft's ClientLevel: the level the client is in; the stand-in game has no world.
package net.minecraft.client.multiplayer;

public class ClientLevel {}
