/*
 * Drives the real launcher with a Robot. start runs Launcher.main once; the tests then run in name
 * order and share the frame, the robot and the game window found by test3, each relying on the
 * screen state the previous test leaves. Screen checks compare an on-screen pixel with an image's
 * top-left pixel and poll through until. The game is steered by assigning BGame.player and
 * observed through BPanel's clips.
 */
package fr.belranor.bzhlauncher.ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.belranor.bzhlauncher.Launcher;
import fr.belranor.bzhlauncher.LauncherFrame;
import fr.belranor.bzhlauncher.LoadingFrame;
import fr.belranor.bzhlauncher.utils.Button;
import fr.belranor.bzhlauncher.utils.Images;
import fr.theshark34.swinger.Swinger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The launcher starts once, so the tests run in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LauncherTest {
	private static Robot robot;
	private static LauncherFrame frame;
	private static JFrame game;
	
	@BeforeClass
	public static void start() throws Exception {
		// main returns only after the loading frame is disposed and the theme loop has started, so
		// getInstance already holds the frame.
		Launcher.main(new String[0]); // launcher.example never answers
		frame = LauncherFrame.getInstance();
		robot = new Robot();
		// Waits 20 ms after each robot event so Swing can react between them.
		robot.setAutoDelay(20);
		robot.waitForIdle();
	}
	
	@Test
	public void test1StartLoadsBundledResourcesAndShowsFourButtons() {
		// A disposed loading frame is no longer displayable.
		for(Frame f : Frame.getFrames()) if(f instanceof LoadingFrame) assertFalse(f.isDisplayable());
		assertTrue(frame.isShowing());
		assertTrue(Images.launcher instanceof BufferedImage); // the bundled image, not the server's
		assertNotNull(Launcher.theme);
		// The four buttons, in the order addButton added them.
		assertEquals(4, frame.getPanel().getComponentCount());
		for(Component c : frame.getPanel().getComponents()) assertTrue(c instanceof Button);
		// 150,150 lies clear of every button, so the pixel there must be background; the check
		// assumes it matches the image's pixel at 0,0.
		assertEquals(color(Images.launcher), robot.getPixelColor(frame.getX() + 150, frame.getY() + 150));
	}
	
	@Test
	public void test2HoverSwapsTheImage() throws Exception {
		Component login = frame.getPanel().getComponent(0);
		java.awt.Point p = login.getLocationOnScreen();
		robot.mouseMove(p.x + 10, p.y + 10);
		until(() -> color(Images.login_h).equals(robot.getPixelColor(p.x + 10, p.y + 10)));
		// Ten pixels above the button the pointer leaves it, so the unhovered image returns at the
		// sampled point.
		robot.mouseMove(p.x + 10, p.y - 10);
		until(() -> color(Images.login).equals(robot.getPixelColor(p.x + 10, p.y + 10)));
	}
	
	@Test
	public void test3BOpensTheGame() throws Exception {
		click(frame.getPanel().getComponent(1)); // B works whichever button has the focus
		robot.keyPress(KeyEvent.VK_B);
		robot.keyRelease(KeyEvent.VK_B);
		until(() -> {
			// Every poll rescans all frames, since the window only appears after startGame runs.
			for(Frame f : Frame.getFrames()) if(f.isShowing() && f.getTitle().equals("EasterEgg: BGame")) game = (JFrame) f;
			return game != null && game.isFocused();
		});
	}
	
	@Test
	public void test4HeldArrowMovesTheSquare() throws Exception {
		Player player = BGame.player;
		robot.keyPress(KeyEvent.VK_LEFT);
		Thread.sleep(300);
		robot.keyRelease(KeyEvent.VK_LEFT);
		// From the start at 680,420 (see test5), a 300 ms hold must move the square at least 11 px
		// left, and a left key leaves y unchanged.
		assertTrue(player.getX() < 670);
		assertEquals(420, player.getY());
		// Samples 5 px inside the square drawn at the player's position.
		until(() -> Color.RED.equals(pixel(player.getX() + 5, player.getY() + 5)));
	}
	
	@Test
	public void test5SquareOffThePathsGoesBackToTheStart() throws Exception {
		// Touching the top left edges of 30x150 @ 50x250, then the bottom right ones of 12x70 @ 678x200, it stays
		for(int[] at : new int[][] {{50, 250}, {680, 260}}) {
			// Replacing the player directly skips the walk there; after 200 ms an unchanged
			// position means the square counts as on a path.
			Player edge = BGame.player = new Player(at[0], at[1]);
			Thread.sleep(200);
			assertEquals(at[0], edge.getX());
			assertEquals(at[1], edge.getY());
		}
		// 300,300 lies on no path, so the player must be reset to 680,420.
		Player off = BGame.player = new Player(300, 300);
		until(() -> off.getX() == 680 && off.getY() == 420);
	}
	
	@Test
	public void test6TrapSendsToZeroThenTrolls() throws Exception {
		// Puts the player on the trap; 360,240 first shows sample_user.png while the trap clip
		// plays, then troll.png.
		Player player = BGame.player = new Player(300, 205);
		until(() -> color(Swinger.getResource("ee/sample_user.png")).equals(pixel(360, 240)));
		assertTrue(BPanel.trap_clip.isRunning());
		until(() -> color(Swinger.getResource("ee/troll.png")).equals(pixel(360, 240)));
		assertEquals(0, player.getX());
		assertEquals(0, player.getY());
	}
	
	@Test
	public void test7ClosingTheGameStopsBothSounds() throws Exception {
		assertTrue(BPanel.troll_clip.isRunning());
		// invokeAndWait runs the close on the event thread and waits, so the asserts below see its
		// effects.
		SwingUtilities.invokeAndWait(() -> game.dispatchEvent(new WindowEvent(game, WindowEvent.WINDOW_CLOSING)));
		assertFalse(game.isDisplayable());
		assertFalse(BPanel.trap_clip.isRunning());
		assertFalse(BPanel.troll_clip.isRunning());
		// Nor do the move and render threads run on
		until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(e -> e.getClassName().matches(".*\\.B(Game|Panel)\\$\\d+") && e.getMethodName().equals("run")));
	}
	
	@Test
	public void test8TheGameOpensAgainAndItsTrapSoundsFromTheStart() throws Exception {
		// Cleared so that only the reopened window can satisfy test3's search.
		game = null;
		test3BOpensTheGame();
		test4HeldArrowMovesTheSquare();
		BGame.player = new Player(300, 205);
		until(() -> BPanel.trap_clip.isRunning());
		// Closes the game so test9 acts on the launcher.
		SwingUtilities.invokeAndWait(() -> game.dispatchEvent(new WindowEvent(game, WindowEvent.WINDOW_CLOSING)));
	}
	
	@Test
	public void test9HideMinimises() throws Exception {
		click(frame.getPanel().getComponent(2));
		until(() -> frame.getState() == Frame.ICONIFIED);
	}
	
	private static void click(Component c) {
		java.awt.Point p = c.getLocationOnScreen();
		// Five pixels in from the corner stays inside even a 30x30 button.
		robot.mouseMove(p.x + 5, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}
	
	private static Color color(Image image) {
		// Casts to BufferedImage, so only images of that type can be compared.
		return new Color(((BufferedImage) image).getRGB(0, 0));
	}
	
	// The colour on screen at x,y in the game's panel
	private static Color pixel(int x, int y) {
		// Measured from the content pane so game coordinates exclude the window's decorations.
		java.awt.Point p = game.getContentPane().getLocationOnScreen();
		return robot.getPixelColor(p.x + x, p.y + y);
	}
	
	private static void until(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times at 50 ms, about 5 s, then checks once more so that a timeout fails
		// as an assertion.
		for(int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(50);
		assertTrue(condition.call());
	}
}
