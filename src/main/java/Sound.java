import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays a WAV clip and returns at once; the callers sleep for the clip's length themselves. A clip
 * that can't be played (no file, no audio line) is reported on standard error and skipped.
 */
public class Sound {
	public static void play(String path) {
		try (AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path))) {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.open(stream);
			clip.start();
		} catch (Exception ex) {
			System.err.println("Sound: cannot play " + path + ": " + ex);
		}
	}
}
