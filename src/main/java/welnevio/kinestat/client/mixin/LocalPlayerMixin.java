/*
 * While a replay plays, the local player's view pitch and yaw come from the Entity implementation,
 * which interpolates between the previous and current rotation by the partial tick. The camera
 * therefore moves smoothly as ForcedInputs applies rotation changes once per tick.
 */
package welnevio.kinestat.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;

import welnevio.kinestat.client.replay.ForcedInputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin extends AbstractClientPlayer {

    /**
     * Exists only to satisfy the superclass constructor; extending AbstractClientPlayer is what
     * makes super.getViewXRot and super.getViewYRot callable here.
     */
    public LocalPlayerMixin(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @ModifyReturnValue(method = "getViewXRot", at = @At("RETURN"))
    private float lerpPitchIfReplaying(float original, float a) {
        // Outside replay the LocalPlayer result is returned untouched.
        return ForcedInputs.areInputsForced() ? super.getViewXRot(a) : original;
    }

    @ModifyReturnValue(method = "getViewYRot", at = @At("RETURN"))
    private float lerpYawIfReplaying(float original, float a) {
        return ForcedInputs.areInputsForced() ? super.getViewYRot(a) : original;
    }
}
