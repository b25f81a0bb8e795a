/*
 * Declares an empty class with no members or behavior.
 */
package mod.lixyy.thechaos.procedures;

public class ErrLandTp {}
