package fr.belranor.bzhlauncher;

import fr.theshark34.swinger.Swinger;

import java.net.URL;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class Launcher {
	public static boolean isPremium = false;
	public static Clip theme;
	
	public static void main(String[] args) {
		Swinger.setResourcePath("/fr/belranor/bzhlauncher/res/");
		LoadingFrame loading = new LoadingFrame(); // Loads the images, the theme and the easter egg
		new LauncherFrame();
		loading.dispose();
		theme.loop(Clip.LOOP_CONTINUOUSLY);
	}
	
	// Loads the theme from the server; theme stays null when that fails
	public static void loadOnlineClip() {
		try {
			theme = openClip(new URL("https://launcher.example/sounds/theme.wav"));
		} catch (Exception e) {}
	}
	
	// Loads the bundled theme
	public static void loadClip() {
		theme = loadRes("theme.wav");
	}
	
	// Loads a bundled easter egg sound
	public static Clip loadEE(String name) {
		return loadRes("ee/" + name + ".wav");
	}
	
	// On error the clip stays null and the error is only printed
	private static Clip loadRes(String name) {
		try {
			return openClip(Launcher.class.getResource("/fr/belranor/bzhlauncher/res/" + name));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static Clip openClip(URL url) throws Exception {
		Clip clip = AudioSystem.getClip();
		clip.open(AudioSystem.getAudioInputStream(url));
		return clip;
	}
}
