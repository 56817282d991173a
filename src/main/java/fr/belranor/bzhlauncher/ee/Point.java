package fr.belranor.bzhlauncher.ee;

/**
 * Fields default to 0 until set.
 */
public class Point { // Coordinates are accessed directly within the package, without getters and setters
	protected int x;
	protected int y;
}
