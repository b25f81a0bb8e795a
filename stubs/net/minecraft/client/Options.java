// Stand-in of the host's Options (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client;

public class Options {
    /** F3 debug screen shown. */
    public boolean f_92063_;
    /** F1: HUD hidden. */
    public boolean f_92062_;
    public final KeyMapping f_92099_ = new KeyMapping("key.playerlist", 258, "key.categories.multiplayer");
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> m_231837_() {
        return fov;
    }
}
