package fr.belranor.bzhlauncher.ee;

/**
 * A w x h rectangle at x x y.
 */
public class GamePath {
	private int x;
	private int y;
	private int w;
	private int h;
	
	public GamePath(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getW() {
		return w;
	}
	
	public int getH() {
		return h;
	}
	
	// Edges included
	public boolean contains(Point p) {
		return p.x >= x && p.x <= x + w && p.y >= y && p.y <= y + h;
	}
}
