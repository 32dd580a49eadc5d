/*
 * Widens one movement check in the server's handling of player movement packets for players that
 * MovementLiberation reports as liberated. A constant-substitution hook replaces the tolerance
 * value with one no deviation can exceed, and every other player keeps the unchanged value.
 */
package welnevio.kinestat.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import welnevio.kinestat.MovementLiberation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {
    // Raises the "moved wrongly" tolerance so liberated players are never corrected
    @ModifyConstant(method = "handleMovePlayer", constant = @Constant(doubleValue = 0.0625))
    private double ignoreWrongPlayerMove(double constant) {
        // The cast through Object is needed because the mixin class is not a subtype of the
        // listener at compile time, though at runtime this is the listener instance.
        ServerGamePacketListenerImpl self = ((ServerGamePacketListenerImpl)(Object)this);
        // Double.MAX_VALUE is the largest finite double, so no computed movement error compared
        // against it can exceed the limit.
        if(MovementLiberation.isLiberated(self.player)) return Double.MAX_VALUE;
        return constant;
    }

}
