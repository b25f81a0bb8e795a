/*
 * Declares an empty class with no members; nothing in it runs.
 */
package mod.lixyy.thechaos.procedures;

public class DiscordInteraction {

}
