/*
 * Keeps a one-shot pass per player: liberate adds it, and isLiberated checks it and consumes it.
 */
package welnevio.kinestat;

import java.util.ArrayList;

import net.minecraft.server.level.ServerPlayer;

/**
 * Call {@link #liberate(ServerPlayer)} when you want to let them move about.
 * Check if they are allowed to move about with {@link #isLiberated(ServerPlayer)}.
 */
public class MovementLiberation {
    private static final ArrayList<ServerPlayer> liberated = new ArrayList<>();

    public static void liberate(ServerPlayer player) {
        // Duplicates are skipped, so two liberate calls before one check still give a single true.
        if (!liberated.contains(player)) {
            liberated.add(player);
        }
    }

    public static boolean isLiberated(ServerPlayer player) {
        if (liberated.contains(player)) {
            // Removing here means a second check returns false until liberate runs again.
            liberated.remove(player);
            return true;
        }
        return false;
    }
}
