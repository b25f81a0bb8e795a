/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package mod.lixyy.thechaos.client.renderer;

public class Aa {}
