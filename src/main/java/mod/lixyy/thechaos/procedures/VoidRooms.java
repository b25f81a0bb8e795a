/*
 * Declares an empty class with no fields or methods.
 */
package mod.lixyy.thechaos.procedures;

public class VoidRooms {
}
