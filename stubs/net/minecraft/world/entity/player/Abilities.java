// Stand-in of the host's Abilities (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.player;

/** What a player may do: creative players build instantly and take no damage. */
public class Abilities {
    public boolean f_35934_;
    public boolean f_35937_;
}
