// Stand-in for the Swinger library, which no served registry has: only the members the launcher
// calls, written from its callers.
package fr.theshark34.swinger;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Swinger {
	private static String resourcePath;
	
	public static void setResourcePath(String path) {
		resourcePath = path;
	}
	
	// Reads the image at the resource path plus the name from the classpath; null if it can't
	public static BufferedImage getResource(String name) {
		try {
			return ImageIO.read(Swinger.class.getResource(resourcePath + name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
