// Stand-in of the host's MobType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
