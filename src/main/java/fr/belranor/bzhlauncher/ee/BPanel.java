/*
 * Draws the maze scene and, after a trap hit, a two-stage image and sound sequence. A render
 * thread repaints every 20 ms and rereads `BGame.player` each frame. `troll()` only sets a flag.
 * `paintComponent` then shows the trap image and clip and freezes painting, and a helper thread
 * switches to the troll image and clip 1.2 s later. The clips and images are static, so `loadRes`
 * must have run before a trap is hit.
 */
package fr.belranor.bzhlauncher.ee;

import fr.belranor.bzhlauncher.Launcher;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class BPanel extends JPanel {
	/**
	 * Uses the same fixed-step pacing as the game's mover thread and runs until `dispose`
	 * interrupts it.
	 */
	private Thread render = new Thread() { // The render thread
		public void run() {
			long lastRender = System.currentTimeMillis();
			int renderInterval = 20;
			while(!isInterrupted()) {
				player = BGame.player;
				repaint();
				while(System.currentTimeMillis() < lastRender + renderInterval) {}
				lastRender += renderInterval;
			}
		}
	};
	private Player player;
	private boolean trap = false;
	private boolean troll;
	/**
	 * While true, painting is skipped, so the trap picture stays on screen until the helper thread
	 * clears the flag.
	 */
	private boolean stop = false;
	protected static Clip trap_clip;
	protected static Clip troll_clip;
	private static Image trap_image;
	private static Image troll_image;
	
	protected BPanel(Player p) {
		troll = false;
		player = p;
		setBackground(Color.BLACK);
		render.start();
	}
	
	public static void loadRes() {
		trap_clip = Launcher.loadEE("sample_user");
		troll_clip = Launcher.loadEE("troll");
		trap_image = new ImageIcon(Launcher.class.getResource("/fr/belranor/bzhlauncher/res/ee/sample_user.png")).getImage();
		troll_image = new ImageIcon(Launcher.class.getResource("/fr/belranor/bzhlauncher/res/ee/troll.png")).getImage();
	}
	
	@Override
	public void repaint() {
		super.repaint();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		if(stop) return;
		super.paintComponent(g);
		// Nothing here resets `troll`, so every later frame redraws the troll image and calls
		// `start` again on the clip that is already playing.
		if(troll) {
			setBackground(Color.WHITE);
			g.drawImage(troll_image, 0, 0, 720, 480, null);
			troll_clip.start();
			return;
		}
		if(trap) {
			setBackground(Color.WHITE);
			g.drawImage(trap_image, 0, 0, 720, 480, null);
			trap_clip.start();
			// Example: a trap hit at time t shows the trap image, and at t+1200 ms the flags flip,
			// so the next render tick within 20 ms shows the troll image.
			Thread t = new Thread() {
				public void run() {
					try {
						Thread.sleep(1200);
						stop = false;
						troll = true;
					} catch(InterruptedException err) {}
				}
			};
			t.start();
			stop = true;
			// Cleared so that one trap hit runs this branch once.
			trap = false;
			return;
		}
		setBackground(Color.BLACK);
		g.setColor(new Color(50, 50, 200));
		for(GamePath path : BGame.paths) g.fillRect(path.getX(), path.getY(), path.getW(), path.getH());
		// The trap is filled in the same blue as the paths, and the fake finish in green.
		GamePath p = BGame.trap;
		g.fillRect(p.getX(), p.getY(), p.getW(), p.getH());
		p = BGame.fake;
		g.setColor(Color.GREEN);
		g.fillRect(p.getX(), p.getY(), p.getW(), p.getH());
		g.setColor(Color.RED);
		g.fillRect(player.getX(), player.getY(), 10, 10);
	}
	
	protected void troll() {
		trap = true;
	}
	
	protected void dispose() {
		render.interrupt();
	}
}
