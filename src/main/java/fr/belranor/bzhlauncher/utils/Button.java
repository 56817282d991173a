/*
 * Button that paints only its current image stretched to its size, switching between the normal
 * and hover images as the mouse enters and leaves. It skips the default button painting and uses
 * the launcher frame's panel as the image observer.
 */
package fr.belranor.bzhlauncher.utils;

import fr.belranor.bzhlauncher.LauncherFrame;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class Button extends JButton {
	private Image image;
	
	public Button(Image normalImage, Image hoverImage) {
		image = normalImage;
		setBorder(null);
		setLayout(null);
		setOpaque(false);
		
		addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseEntered(MouseEvent evt) {
				image = hoverImage;
			}
			
			@Override
			public void mouseExited(MouseEvent evt) {
				image = normalImage;
			}
		});
		
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// `super` is not called, so no default button look is drawn, and
		// `LauncherFrame.getInstance()` must already return a frame when the button paints.
		g.drawImage(image, 0, 0, getWidth(), getHeight(), LauncherFrame.getInstance().getPanel());
	}
}
