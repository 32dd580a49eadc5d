// Stand-in for Minecraft's DeltaTracker: the frame's timing, which the stand-in HUD does not use.
package net.minecraft.client;

public class DeltaTracker {}
