// Stand-in for Minecraft's Tag: a node of NBT data.
package net.minecraft.nbt;

import java.util.Optional;

public interface Tag {
    default Optional<CompoundTag> asCompound() {
        return this instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }
}
