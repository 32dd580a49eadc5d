// Stand-in for Minecraft's Entity: position, rotation and motion, with the previous tick's values.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot, yRot, xRotO, yRotO;
    private boolean onGround, sprinting;
    public boolean horizontalCollision, verticalCollision, minorHorizontalCollision, verticalCollisionBelow;

    public Vec3 position() { return position; }
    /**
     * Only stores the position, whereas Minecraft's setPos also moves the entity's bounding box to
     * match.
     */
    public void setPos(Vec3 position) { this.position = position; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, oldPosition.x(), position.x()),
                Mth.lerp(partialTick, oldPosition.y(), position.y()),
                Mth.lerp(partialTick, oldPosition.z(), position.z()));
    }

    public float getXRot(float partialTick) { return (float) Mth.lerp(partialTick, xRotO, xRot); }
    public float getYRot(float partialTick) { return (float) Mth.lerp(partialTick, yRotO, yRot); }
    public float getViewXRot(float partialTick) { return getXRot(partialTick); }
    public float getViewYRot(float partialTick) { return getYRot(partialTick); }

    public Vec2 getRotationVector() {
        return new Vec2(xRot, yRot);
    }

    public void forceSetRotation(float yRot, boolean relativeYRot, float xRot, boolean relativeXRot) {
        this.yRot = relativeYRot ? this.yRot + yRot : yRot;
        this.xRot = relativeXRot ? this.xRot + xRot : xRot;
    }

    public void setOldPosAndRot() {
        oldPosition = position;
        xRotO = xRot;
        yRotO = yRot;
    }
}
