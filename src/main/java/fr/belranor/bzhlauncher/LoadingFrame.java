/*
 * Shows a 128x128 borderless, transparent splash window that draws the logo with the status strip
 * image `stat` over its top 33 pixels. While the window is visible, the constructor loads the
 * launcher images, the sound clip and the easter-egg resources, all on the calling thread. `stat`
 * and `panel` are public static, so the strip shown is whatever `stat` holds when the panel next
 * repaints.
 */
package fr.belranor.bzhlauncher;

import fr.belranor.bzhlauncher.ee.BPanel;
import fr.belranor.bzhlauncher.utils.Images;
import fr.theshark34.swinger.Swinger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class LoadingFrame extends JFrame {
	public static Image stat;
	public static JPanel panel;
	
	public LoadingFrame() {
		// `Images.check` is read further down to fill `stat`, so the preload has to run first.
		Images.preload(); // Preload the loading checks
		setTitle("BzhLauncher");
		setSize(128,128);
		setLocationRelativeTo(null);
		setUndecorated(true);
		setIconImage(Swinger.getResource("logo.png"));
		// A translucent frame background is only accepted on an undecorated frame, so
		// `setUndecorated(true)` must stay above this call; the clear background lets areas the
		// logo leaves unpainted show through.
		setBackground(new Color(0, 0, 0, 0));
		
		stat = Images.check;
		panel = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				setOpaque(false);
				setBackground(new Color(0,0,0,0));
				g.drawImage(Swinger.getResource("logo.png"), 0, 0, 128, 128, this);
				g.drawImage(stat, 0, 0, 128, 33, this);
			}
		};
		setContentPane(panel);
		
		// Made visible before the loading steps, so the splash is on screen while they run.
		setVisible(true);
		
		// The panel becomes the observer that `Images.loadImage` uses to check whether a
		// downloaded image has a valid width.
		Images.loadImages(panel);
		Launcher.loadOnlineClip(); // Load the online clip
		if(Launcher.theme == null) Launcher.loadClip(); // If no theme was loaded, load the local clip
		// Load easter egg resources
		BPanel.loadRes(); 
	}
}
