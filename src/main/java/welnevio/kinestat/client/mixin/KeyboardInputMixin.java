/*
 * Replaces the player's keyboard movement while a replay plays. After the game has read the real
 * keys for the tick, the key states held in ForcedInputs are swapped in and the movement vector is
 * rebuilt from them, so recorded input drives the player instead of the keyboard.
 */
package welnevio.kinestat.client.mixin;

import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import welnevio.kinestat.client.replay.ForcedInputs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {

    /**
     * Injected at TAIL so the vanilla tick finishes first and its result is then overwritten;
     * running earlier would let the real keys win.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void newInput(CallbackInfo ci) {
        if (ForcedInputs.areInputsForced()) {
            KeyboardInput self = (KeyboardInput) (Object) this;
            self.keyPresses = new Input(
                    ForcedInputs.forward,
                    ForcedInputs.backward,
                    ForcedInputs.left,
                    ForcedInputs.right,
                    ForcedInputs.jump,
                    ForcedInputs.sneak,
                    ForcedInputs.sprint);
            // The movement vector has to be rebuilt because it was derived from the real keys. For
            // example, forward and left give impulses 1 and 1, and normalizing (1, 1) yields about
            // (0.707, 0.707), so diagonal movement is not faster.
            float forwardImpulse = KeyboardInput.calculateImpulse(self.keyPresses.forward(), self.keyPresses.backward());
            float leftImpulse = KeyboardInput.calculateImpulse(self.keyPresses.left(), self.keyPresses.right());
            self.moveVector = new Vec2(leftImpulse, forwardImpulse).normalized();
        }
    }
}
