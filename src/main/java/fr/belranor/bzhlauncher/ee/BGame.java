/*
 * Runs a small maze game in its own window. A static key listener records the held arrow keys, and
 * a mover thread moves the player one pixel per held direction every 20 ms. After each step
 * `checkLocation` tests the player's corners against the trap and the paths, and `BPanel` draws
 * the scene on its own thread. All state is static and shared by the event thread, the mover
 * thread and the panel's render thread. Each `startGame` call replaces the window, player, panel
 * and mover thread, and `dispose` stops the thread and rewinds the clips.
 */
package fr.belranor.bzhlauncher.ee;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class BGame extends JFrame {
	// Directions constants
	private static final int KEY_TOP = KeyEvent.VK_UP; // 38
	private static final int KEY_DOWN = KeyEvent.VK_DOWN; // 40
	private static final int KEY_LEFT = KeyEvent.VK_LEFT; // 37
	private static final int KEY_RIGHT = KeyEvent.VK_RIGHT; // 39
	/**
	 * Indices 0 to 3 into `pressedKeys`, one slot per direction.
	 */
	private static final int TOP = 0;
	private static final int DOWN = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;
	// Class attributes
	private static final boolean[] pressedKeys = {false, false, false, false};
	/**
	 * Each event sets or clears only its own direction flag and ignores other keys, so holding two
	 * arrows moves diagonally.
	 */
	private static KeyListener keyListener = new KeyListener() { // The keyListener
		@Override
		public void keyPressed(KeyEvent ke) {
			int k = ke.getKeyCode();
			if(k == KEY_TOP) pressedKeys[TOP] = true;
			else if(k == KEY_DOWN) pressedKeys[DOWN] = true;
			else if(k == KEY_LEFT) pressedKeys[LEFT] = true;
			else if(k == KEY_RIGHT) pressedKeys[RIGHT] = true;
		}

		@Override
		public void keyReleased(KeyEvent ke) {
			int k = ke.getKeyCode();
			if(k == KEY_TOP) pressedKeys[TOP] = false;
			else if(k == KEY_DOWN) pressedKeys[DOWN] = false;
			else if(k == KEY_LEFT) pressedKeys[LEFT] = false;
			else if(k == KEY_RIGHT) pressedKeys[RIGHT] = false;
		}

		@Override
		public void keyTyped(KeyEvent k) {}
	};
	private static Thread moveThread;
	private static Runnable mover = new Runnable() { // The player mover, run by a new moveThread for each game
		public void run() {
			// `lastTick` advances by a fixed 20 ms instead of being reset to the current time, so
			// a late tick is followed by shorter waits and the average stays at 50 ticks per
			// second.
			long lastTick = System.currentTimeMillis();
			int tickInterval = 20;
			while(!Thread.currentThread().isInterrupted()) {
				if(pressedKeys[TOP]) {
					if(player.getY() > 0) player.setY(player.getY() - 1);
				}
				if(pressedKeys[DOWN]) {
					// Limits come from the frame's outer size: in the 720x480 window Y stops at
					// 441 (480-39) and X at 704 (720-16).
					if(player.getY() < bGame.getHeight()-39) player.setY(player.getY() + 1);
				}
				if(pressedKeys[LEFT]) {
					if(player.getX() > 0) player.setX(player.getX() - 1);
				}
				if(pressedKeys[RIGHT]) {
					if(player.getX() < bGame.getWidth()-16) player.setX(player.getX() + 1);
				}
				checkLocation();
				// Spins rather than sleeps, so an interrupt is only noticed by the loop condition
				// above.
				while(System.currentTimeMillis() < lastTick + tickInterval) {}
				lastTick += tickInterval;
			}
		}
	};
	protected static Player player;
	private static BPanel bPanel;
	
	private static BGame bGame;
	
	// Location checker
	private static void checkLocation() {
		// Corners sit 10 pixels right and down from the top-left, e.g. a player at (680,420) gives
		// (680,420), (690,420), (680,430) and (690,430).
		Point tl = new Point();
		tl.x = player.getX();
		tl.y = player.getY();
		Point tr = new Point();
		tr.x = tl.x + 10;
		tr.y = tl.y;
		Point bl = new Point();
		bl.x = tl.x;
		bl.y = tl.y + 10;
		Point br = new Point();
		br.x = tr.x;
		br.y = bl.y;
		Point[] pts = {tl, tr, bl, br};
		// A trap hit starts the panel's trap sequence, puts the player at (0,0) and interrupts the
		// mover, so input stops moving the player; the return skips the path test.
		for(Point p : pts) if(trap.contains(p)) {
			bPanel.troll();
			player.setX(0);
			player.setY(0);
			moveThread.interrupt();
			return;
		}
		// `end` becomes true as soon as one corner lies in no path; the player is then sent back
		// to the start at (680,420).
		boolean end = false;
		for(Point p : pts) {
			boolean c = false;
			for(GamePath path : paths) if(path.contains(p)) {
				c = true;
				break;
			}
			if(!c) {
				end = true;
				break;
			}
		}
		if(end) {
			player.setX(680);
			player.setY(420);
		}
	}
	
	// Paths
	protected static GamePath[] paths = {
				// 100x20 @ 100x100
			new GamePath(100, 100, 100, 20),
				// 800x50 @ 50x400
			new GamePath(50, 400, 800, 50),
				// 30x150 @ 50x250
			new GamePath(50, 250, 30, 150),
				// 15x100 @ 200x100
			new GamePath(200, 100, 15, 100),
				// 600x20 @ 80x250
			new GamePath(80, 250, 600, 20),
				// 12x70 @ 678x200
			new GamePath(678, 200, 12, 70)
	};
	// Traps
	protected static GamePath trap = new GamePath(200, 200, 490, 13);
	// Fake finish
	protected static GamePath fake = new GamePath(90, 90, 40, 40);
	
	public static void startGame() {
		bGame = new BGame();
	}
	
	/**
	 * The player is created before the panel that draws it, and the mover starts last so `player`
	 * and `bPanel` exist when `checkLocation` first runs.
	 */
	private BGame() {
		super("EasterEgg: BGame");
		setSize(720, 480);
		setResizable(false);
		// With `DISPOSE_ON_CLOSE`, closing the window goes through the `dispose` override below,
		// which stops the threads.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addKeyListener(keyListener);
		setVisible(true);
		player = new Player(680, 420);
		setContentPane(bPanel = new BPanel(player));
		setLocationRelativeTo(null);
		moveThread = new Thread(mover);
		moveThread.start();
	}
	
	@Override
	public void dispose() {
		// The clips are stopped here because a running clip keeps playing after its window closes,
		// and rewound so the next game plays them from the start.
		moveThread.interrupt(); // Stop the move thread
		BPanel.trap_clip.stop(); // Stop the trap music
		BPanel.trap_clip.setFramePosition(0);
		BPanel.troll_clip.stop(); // Stop the troll music
		BPanel.troll_clip.setFramePosition(0);
		bPanel.dispose(); // Dispose the panel
		super.dispose(); // Dispose the window
	}
}
