// The stand-in game's console: plays the host's part, one line at a time (see README).
package standin;

public class Main {
    public static void main(String[] args) {
        Game.get();
    }
}
