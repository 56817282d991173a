/*
 * Builds the borderless 800x500 launcher window. A panel paints Images.launcher as its background,
 * holds four image buttons at fixed coordinates and binds the B key to BGame.startGame. The
 * constructor stores the frame in a static field that getInstance returns, and shows the window
 * only once every part is in place.
 */
package fr.belranor.bzhlauncher;

import fr.belranor.bzhlauncher.ee.BGame;
import fr.belranor.bzhlauncher.utils.Button;
import fr.belranor.bzhlauncher.utils.Images;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class LauncherFrame extends JFrame {
	/**
	 * Null until the first frame is built; a later construction replaces it.
	 */
	private static LauncherFrame instance;
	private JPanel panel;
	
	public LauncherFrame() {
		// Set first, since the buttons paint with the panel as their observer.
		instance = this;
		setTitle("BzhLauncher");
		setSize(800, 500);
		setResizable(false);
		setLocationRelativeTo(null);
		// Undecorated, since the window has its own close and hide buttons.
		setUndecorated(true);
		setIconImage(Images.icon);
		
		// The frame has no border and can't be resized, so the content pane covers the whole
		// window and the image is scaled to 800x500.
		panel = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(Images.launcher, 0, 0, getWidth(), getHeight(), this);
			}
		};
		// With no layout manager, the bounds set in addButton are final. Child order follows the
		// add order, which the test relies on by index.
		panel.setLayout(null);
		// Centred horizontally: (800 - 200) / 2 = 300.
		addButton(new Button(Images.login, Images.login_h), 300, 400, 200, 50);
		addButton(new Button(Images.para, Images.para_h), 20, 440, 40, 40);
		// Hide spans 720..750 and quit spans 760..790, leaving a 10 px margin at the top right.
		addButton(new Button(Images.hide, Images.hide_h), 720, 10, 30, 30).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setState(ICONIFIED);
			}
		});
		addButton(new Button(Images.quit, Images.quit_h), 760, 10, 30, 30).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		// B opens the easter egg, whichever button has the focus
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0), "ee");
		panel.getActionMap().put("ee", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BGame.startGame();
			}
		});
		setContentPane(panel);
		setVisible(true);
	}
	
	/**
	 * Returns the button so that callers can chain addActionListener.
	 */
	private Button addButton(Button button, int x, int y, int w, int h) {
		button.setBounds(x, y, w, h);
		panel.add(button);
		return button;
	}
	
	public static LauncherFrame getInstance() {
		return instance;
	}
	
	public JPanel getPanel() {
		return panel;
	}
}
