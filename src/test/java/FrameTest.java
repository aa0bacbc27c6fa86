import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;

/**
 * Starts the game as Gproblems1 does and works its controls on the event thread. After each action
 * it waits for the threads the program started for it (help steps, clips, scoring).
 */
abstract class FrameTest {
	NewFrame f;
	int usr;
	private Set<Thread> before = new HashSet<>();

	/** Starts the game for user {@code user} with no history file. */
	NewFrame start(int user) throws Exception {
		usr = user;
		System.setProperty("usr", Integer.toString(user));
		Files.deleteIfExists(history());
		List<Frame> old = Arrays.asList(Frame.getFrames());
		Gproblems1.main(new String[0]);
		EventQueue.invokeAndWait(() -> {});
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof NewFrame && !old.contains(frame)) {
				f = (NewFrame) frame;
			}
		}
		return f;
	}

	/** Starts the game with the sound turned off, so that no opening clip is waited for. */
	NewFrame open(int user) throws Exception {
		start(user);
		mouse(f.circle2Label, MouseEvent.BUTTON1);
		return f;
	}

	@AfterEach
	void close() throws Exception {
		settle();
		if (f != null) {
			EventQueue.invokeAndWait(() -> f.dispose());
		}
		Files.deleteIfExists(history());
		System.clearProperty("usr");
	}

	Path history() {
		return Paths.get("Files/GData1/history" + usr + ".txt");
	}

	void writeHistory(String... lines) throws Exception {
		Files.createDirectories(history().getParent());
		Files.write(history(), Arrays.asList(lines));
	}

	List<String> historyLines() throws Exception {
		return Files.readAllLines(history());
	}

	/** Runs an action on the event thread without waiting for the threads it starts. */
	void act(Runnable action) throws Exception {
		before = new HashSet<>(Thread.getAllStackTraces().keySet());
		EventQueue.invokeAndWait(action);
	}

	/** The threads the last action started. */
	List<Thread> started() {
		List<Thread> threads = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				threads.add(t);
			}
		}
		return threads;
	}

	/** Waits for the threads the last action started. */
	void settle() throws Exception {
		for (Thread t : started()) {
			t.join(30000);
		}
	}

	void press(JButton b) throws Exception {
		act(b::doClick);
		settle();
	}

	void mouse(JComponent c, int button) throws Exception {
		act(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, button)));
		settle();
	}

	void waitFor(BooleanSupplier condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	static boolean shown(Component c) {
		return c.getX() >= 0 && c.getY() >= 0 && c.getWidth() > 0 && c.getHeight() > 0;
	}

	/** The three lines of the problem on screen. */
	String problemText() {
		return f.linetextLabel[1].getText() + f.linetextLabel[2].getText() + f.linetextLabel[3].getText();
	}

	/** Plays a problem of the given type, chosen on the history screen. */
	void playType(int type) throws Exception {
		press(f.historyb);
		mouse(f.circlebLabel[type], MouseEvent.BUTTON1);
	}

	/** Answers the problem on screen rightly and waits for the round to end. */
	void answerRight() throws Exception {
		press(f.button[f.theRezult]);
	}
}
