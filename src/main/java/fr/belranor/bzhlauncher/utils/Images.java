/*
 * Holds the launcher's images in static fields. `preload` reads the check and update images from
 * the classpath. `loadImages` stores the observer and then fills every other field through
 * `loadImage`, which tries the server first and falls back to the bundled resource. The background
 * and login names take a suffix when `Launcher.isPremium` is false.
 */
package fr.belranor.bzhlauncher.utils;

import fr.belranor.bzhlauncher.Launcher;
import fr.theshark34.swinger.Swinger;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Images {
	public static Image icon;
	public static Image launcher;
	public static Image login;
	public static Image login_h;
	public static Image quit;
	public static Image quit_h;
	public static Image hide;
	public static Image hide_h;
	public static Image para;
	public static Image para_h;
	
	public static Image check;
	public static Image update;
	
	public static String res_icon = "logo.png";
	/**
	 * Computed once when the class is first initialised, so `Launcher.isPremium` must be set
	 * before any use of `Images`.
	 */
	public static String res_launcher = "background" + (Launcher.isPremium ? "" : "-crack") + ".png";
	public static String res_login = "login_button" + (Launcher.isPremium ? "" : "-crack") + ".png";
	public static String res_login_h = "login_button_hover" + (Launcher.isPremium ? "" : "-crack") + ".png";
	public static String res_quit = "close_button.png";
	public static String res_quit_h = "close_button_hover.png";
	public static String res_hide = "hide_button.png";
	public static String res_hide_h = "hide_button_hover.png";
	public static String res_para = "parameter_button.png";
	public static String res_para_h = "parameter_button_hover.png";
	
	private static ImageObserver observer;
	
	public static void loadImages(ImageObserver o) {
		// Must be assigned before the loads below, because `loadImage` measures each image with
		// this observer.
		observer = o;
		icon = loadImage(res_icon);
		launcher = loadImage(res_launcher);
		login = loadImage(res_login);
		login_h = loadImage(res_login_h);
		quit = loadImage(res_quit);
		quit_h = loadImage(res_quit_h);
		hide = loadImage(res_hide);
		hide_h = loadImage(res_hide_h);
		para = loadImage(res_para);
		para_h = loadImage(res_para_h);
	}
	
	public static void preload() {
		try {
			// If reading the check image fails, the update image is not attempted and stays null.
			check = ImageIO.read(Images.class.getResource("/fr/belranor/bzhlauncher/res/check.png"));
			update = ImageIO.read(Images.class.getResource("/fr/belranor/bzhlauncher/res/update.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Loads the image from the server, falling back to the bundled resource
	private static Image loadImage(String fileName) {
		Image image;
		try {
			// `ImageIcon` waits for the download to finish; a failed or undecodable image reports
			// width -1, which is turned into an exception so that it takes the same
			// bundled-resource path as a bad URL.
			image = new ImageIcon(new URL("https://launcher.example/images/" + fileName)).getImage();
			if(image.getWidth(observer) == -1) throw new Exception("Invalid image exception.");
		} catch (Exception e) {
			image = Swinger.getResource(fileName);
		}
		return image;
	}
}
