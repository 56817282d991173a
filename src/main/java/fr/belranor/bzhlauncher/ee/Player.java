/*
 * Holds a mutable x,y position with no bounds checks; the tests read it and replace it through
 * BGame.player.
 */
package fr.belranor.bzhlauncher.ee;

public class Player {
	private int x;
	private int y;
	
	public Player(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
}
