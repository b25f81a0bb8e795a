// The stand-in game's output: what the game shows a player is printed here, one line each.
package standin;

public final class Console {
    private Console() {
    }

    public static void show(String kind, String text) {
        System.out.println("[" + kind + "] " + text);
    }
}
