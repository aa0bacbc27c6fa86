/*
 * Drives each job of the game through its own controls on a real frame, using FrameTest to start
 * the game for a distinct user number, click buttons and labels, and wait for the threads each
 * action starts. Most tests check the frame's fields and that user's history file, whose eight
 * lines are read as tries,successes for problem types 1 to 8. The leaving test instead runs the
 * game in a child JVM through the nested Leave class and reads the last line written to that
 * child's output, which it expects the loader to have printed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** One test for each job of the program, through its own controls. */
class JobsTest extends FrameTest {
	/**
	 * AWT numbers of the left and right mouse buttons, as passed to mouse().
	 */
	static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3;

	@Test
	void startShowsTheChoicesScreen() throws Exception {
		// Uses start rather than open, so sound is still on and nothing has been clicked before
		// the checks.
		start(901);
		assertTrue(f.isShowing());
		// The frame is expected to be exactly the screen size it computed itself.
		assertEquals(f.screenW, f.getWidth());
		assertEquals(f.screenH, f.getHeight());
		for (Component c : Arrays.asList(f.playb, f.exitb, f.circle1Label, f.circle2Label, f.historyb,
				f.newhistoryb, f.instructions7b, f.infoLabel)) {
			assertTrue(shown(c), c.toString());
		}
		assertTrue(f.infoLabel.getText().contains("ADDITION OR SUBTRACTION"));
		// shown() needs a non-negative position and a positive size, so the play screen's controls
		// must be hidden or zero-sized here.
		assertFalse(shown(f.homeb));
		assertFalse(shown(f.textLabel));
		// The name is relative and carries the user number, matching history() under Files/.
		assertEquals("GData1/history901.txt", f.filenameSt);
	}

	@Test
	void soundTurnsOffAndOn() throws Exception {
		start(902);
		assertTrue(f.withsound);
		mouse(f.circle2Label, LEFT);
		assertFalse(f.withsound);
		// The chosen circle gets the dot icon and the other the white one; the same icon instances
		// are compared.
		assertSame(f.circledotIcon, f.circle2Label.getIcon());
		assertSame(f.circleW1Icon, f.circle1Label.getIcon());
		mouse(f.circle1Label, LEFT);
		assertTrue(f.withsound);
		assertSame(f.circledotIcon, f.circle1Label.getIcon());
		mouse(f.circle2Label, LEFT);
		// press only returns after the started threads end, so a slept-for opening clip would push
		// this past two seconds.
		long began = System.currentTimeMillis();
		press(f.playb);
		assertTrue(System.currentTimeMillis() - began < 2000, "the opening clip was waited for");
		assertTrue(f.button[1].isEnabled());
	}

	@Test
	void playDrawsAndShowsAProblem() throws Exception {
		open(903);
		// The nth line holds tries,successes of type n; writing after open checks that play reads
		// the file again.
		writeHistory("3,1", "2,2", "0,0", "0,0", "0,0", "0,0", "0,0", "5,4");
		press(f.playb);
		assertEquals(3, f.tries[1]);
		assertEquals(4, f.successes[8]);
		assertTrue(f.theproblem >= 1 && f.theproblem <= 8);
		for (int i = 1; i < 4; i++) {
			assertTrue(shown(f.linetextLabel[i]));
		}
		assertTrue(problemText().contains(f.thenum[1] + " "));
		assertTrue(problemText().contains(f.thenum[2] + " "));
		// Buttons 1 to 10 cover every result; an eleventh button exists but stays hidden.
		for (int i = 1; i < 11; i++) {
			assertTrue(shown(f.button[i]) && f.button[i].isEnabled(), "button " + i);
		}
		assertFalse(shown(f.button[11]));
	}

	@Test
	void wrongThenRightAnswerIsScoredAndSaved() throws Exception {
		open(904);
		press(f.playb);
		int type = f.theproblem, result = f.theRezult;
		// result % 10 + 1 is always another button in 1..10: a result of 7 clicks 8, and 10 clicks
		// 1.
		act(f.button[result % 10 + 1]::doClick);
		// act doesn't wait for the scoring threads, so the test polls for the try count and the
		// red number icon while they run.
		waitFor(() -> f.tries[type] == 1 && f.answerbaseLabel.getIcon() == f.numberRIcon, "the wrong answer");
		// The wrong try is saved at once: the type's line already reads 1,0 before the round ends.
		waitFor(() -> Files.exists(history()) && lineOf(type).equals("1,0"), "the file written at once");
		settle();
		assertTrue(f.button[result].isEnabled());
		act(f.button[result]::doClick);
		// The word after the answer agrees with the number: plant for 1, plants otherwise.
		String word = result == 1 ? "plant" : "plants";
		waitFor(() -> word.equals(f.wordfitoLabel.getText()), "the word " + word);
		settle();
		// Both tries count but only the right one is a success, so the line goes from 1,0 to 2,1
		// and the file keeps eight lines.
		assertEquals(2, f.tries[type]);
		assertEquals(1, f.successes[type]);
		assertEquals("2,1", lineOf(type));
		assertEquals(8, historyLines().size());
	}

	/**
	 * Gives an empty string while the file is missing or too short, so waitFor can keep polling
	 * instead of failing.
	 */
	private String lineOf(int type) {
		try {
			return historyLines().get(type - 1);
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	void againGivesTheSameTypeWithOtherNumbers() throws Exception {
		open(905);
		press(f.playb);
		int type = f.theproblem, num1 = f.thenum[1], num2 = f.thenum[2];
		answerRight();
		assertTrue(f.againb.isEnabled());
		press(f.againb);
		assertEquals(type, f.theproblem);
		// The type is kept but at least one of the two numbers must differ.
		assertFalse(num1 == f.thenum[1] && num2 == f.thenum[2]);
		assertTrue(shown(f.linetextLabel[1]));
	}

	@Test
	void homeGoesBackToTheChoices() throws Exception {
		open(906);
		press(f.playb);
		answerRight();
		press(f.homeb);
		assertTrue(shown(f.playb) && f.playb.isEnabled());
		assertTrue(shown(f.historyb));
		assertFalse(shown(f.homeb));
		assertFalse(shown(f.linetextLabel[1]));
		assertEquals(1, f.fromwhere);
	}

	@Test
	void teacherHelpShowsEveryStepOfEveryType() throws Exception {
		open(907);
		// Each type is picked on the history screen, so the draw doesn't choose it.
		for (int type = 1; type < 9; type++) {
			playType(type);
			int n1 = f.thenum[1], n2 = f.thenum[2];
			press(f.helpb);
			assertTrue(shown(f.gob) && f.gob.isEnabled());
			assertFalse(f.button[1].isEnabled());
			int steps = 0;
			// Each press of go shows one step and the answers come back after the last; six
			// presses at most make a help that never ends fail on the count instead of hanging.
			while (!f.button[1].isEnabled() && steps < 6) {
				press(f.gob);
				steps++;
			}
			// Types 2 to 4 take three steps, the others four.
			assertEquals(type >= 2 && type <= 4 ? 3 : 4, steps, "steps of type " + type);
			assertEquals(Integer.toString(n1), f.textnumberLabel[1].getText());
			assertEquals(Integer.toString(n2), f.textnumberLabel[2].getText());
			assertTrue(shown(f.operationLabel[1]));
			// thetype 1 draws plus, any other value minus.
			assertSame(f.thetype[type] == 1 ? f.plusIcon : f.minusIcon, f.operationLabel[1].getIcon());
			assertTrue(shown(f.anthodoxiLabel[1]));
			// The second group box appears only for types 4 to 8.
			assertEquals(type >= 4, shown(f.anthodoxiLabel[2]));
			// Plants on screen after the last step, indexed by type: type 5 with 3 and 2 shows
			// 2*3+2 = 8, type 6 with 3 and 2 shows 6.
			int[] plants = { 0, n1, n1, n1 + n2, n1 + n2, 2 * n1 + n2, 2 * n1, n1 + n2, n1 + n2 };
			int seen = 0;
			for (int i = 1; i < 11; i++) {
				seen += (shown(f.fitoLabel[i]) ? 1 : 0) + (shown(f.fito2Label[i]) ? 1 : 0);
			}
			assertEquals(plants[type], seen, "plants of type " + type);
			for (JLabel[] row : new JLabel[][] { f.fitoLabel, f.fito2Label }) {
				// Visible plants in a row must be evenly spaced, within one pixel of the first
				// gap; the loop stops at the first hidden plant.
				for (int i = 3; i < 11 && shown(row[i]); i++) {
					assertEquals(row[2].getX() - row[1].getX(), row[i].getX() - row[i - 1].getX(), 1, "plant " + i + " of type " + type);
				}
			}
			answerRight();
			press(f.homeb);
		}
		// Every type was answered rightly after help, yet each line reads 1,0: a round with help
		// counts as a try but not a success.
		assertEquals(Collections.nCopies(8, "1,0"), historyLines());
	}

	@Test
	void sketchBoardFollowsTheChild() throws Exception {
		open(908);
		playType(4);
		int n1 = f.thenum[1], n2 = f.thenum[2];
		press(f.sketchb);
		// The first sketch press clears the first-time flag.
		assertFalse(f.sketchfirsttime);
		assertTrue(shown(f.anthodoxiLabel[1]) && shown(f.anthodoxiLabel[2]));
		// Each left click on a group box adds one plant, so two clicks show the second; a right
		// click takes the last one away.
		mouse(f.anthodoxiLabel[1], LEFT);
		mouse(f.anthodoxiLabel[1], LEFT);
		assertTrue(shown(f.fitoLabel[2]));
		mouse(f.anthodoxiLabel[1], RIGHT);
		assertFalse(shown(f.fitoLabel[2]));
		mouse(f.anthodoxiLabel[2], LEFT);
		assertTrue(shown(f.fito2Label[1]));
		// A left click lifts a plant; a right click puts it back at its old height.
		int y = f.fitoLabel[1].getY();
		mouse(f.fitoLabel[1], LEFT);
		assertTrue(f.fitoLabel[1].getY() < y);
		mouse(f.fitoLabel[1], RIGHT);
		assertEquals(y, f.fitoLabel[1].getY());

		// Type 4 adds, so n2 in the first box is still marked green: the order of the numbers
		// doesn't matter here.
		mouse(f.numberLabel[1], LEFT);
		press(f.button[n2]);
		assertEquals(Integer.toString(n2), f.textnumberLabel[1].getText());
		assertSame(f.numberGIcon, f.numberLabel[1].getIcon());
		// Takes the smallest number from 1 up that is neither problem number, so the second box
		// must be marked red.
		int wrong = 1;
		while (wrong == n1 || wrong == n2) {
			wrong++;
		}
		mouse(f.numberLabel[2], LEFT);
		press(f.button[wrong]);
		assertSame(f.numberRIcon, f.numberLabel[2].getIcon());

		// An operation clicked before its circle leaves the circle white; once the circle is
		// clicked, minus is marked red for this addition and plus shows as itself.
		mouse(f.operationLabel[1], LEFT);
		assertSame(f.circleWIcon, f.circleaLabel[1].getIcon());
		mouse(f.circleaLabel[1], LEFT);
		mouse(f.operationLabel[2], LEFT);
		assertSame(f.circleRIcon, f.circleaLabel[1].getIcon());
		mouse(f.circleaLabel[1], LEFT);
		mouse(f.operationLabel[1], LEFT);
		assertSame(f.plusIcon, f.circleaLabel[1].getIcon());

		// Sets postowrite to 1; unlike help, a right answer after the sketch is a success, so the
		// fourth line becomes 1,1.
		mouse(f.answerbaseLabel, LEFT);
		assertEquals(1, f.postowrite);
		answerRight();
		assertEquals(1, f.successes[4]);
		assertEquals("1,1", historyLines().get(3));
	}

	@Test
	void instructionsHoldTheButtonsWhileTheySpeak() throws Exception {
		open(909);
		// act, not press, so the held buttons can be seen while the clip threads run; settle then
		// waits for them.
		act(f.instructions7b::doClick);
		waitFor(() -> !f.playb.isEnabled() && !f.historyb.isEnabled(), "the choices held");
		settle();
		assertTrue(f.playb.isEnabled() && f.historyb.isEnabled() && f.newhistoryb.isEnabled());

		press(f.playb);
		act(f.instructions1b::doClick);
		waitFor(() -> !f.helpb.isEnabled() && !f.button[1].isEnabled(), "play held");
		settle();
		assertTrue(f.helpb.isEnabled() && f.sketchb.isEnabled() && f.button[1].isEnabled());
		// instructions3b stays off on the play screen until the sketch is opened.
		assertFalse(f.instructions3b.isEnabled());

		press(f.sketchb);
		act(f.instructions4b::doClick);
		waitFor(() -> !f.instructions3b.isEnabled(), "sketch held");
		settle();
		assertTrue(f.instructions3b.isEnabled() && f.helpb.isEnabled() && f.button[1].isEnabled());

		press(f.helpb);
		act(f.instructions8b::doClick);
		waitFor(() -> !f.gob.isEnabled(), "help held");
		settle();
		assertTrue(f.gob.isEnabled() && f.instructions8b.isEnabled());
		assertFalse(f.instructions1b.isEnabled() || f.helpb.isEnabled());

		answerRight();
		act(f.instructions6b::doClick);
		// One click must start exactly one new thread named Thread-, counted before the hold is
		// awaited.
		assertEquals(1, started().size(), "clips started by one click");
		waitFor(() -> !f.againb.isEnabled(), "end of round held");
		settle();
		assertTrue(f.againb.isEnabled() && f.homeb.isEnabled() && f.playb.isEnabled());
		assertFalse(f.helpb.isEnabled());
	}

	@Test
	void historyShowsSuccessesOverTries() throws Exception {
		open(910);
		writeHistory("4,3", "2,2", "0,0", "1,0", "0,0", "0,0", "0,0", "0,0");
		press(f.historyb);
		// The label reads successes / tries with a trailing space.
		assertEquals("3 / 4 ", f.numsuccessLabel[1].getText());
		// A type with failures gets a red bar and a success bar its share of the tries bar: 3 of 4
		// is three quarters of the width, within a pixel; all successes give yellow and a full
		// bar.
		assertEquals(Color.red, f.triesPanel[1].getBackground());
		assertEquals(f.triesPanel[1].getWidth() * 3 / 4, f.successPanel[1].getWidth(), 1);
		assertEquals(Color.yellow, f.triesPanel[2].getBackground());
		assertEquals(f.triesPanel[2].getWidth(), f.successPanel[2].getWidth());
		assertEquals("0 / 0 ", f.numsuccessLabel[3].getText());
		// With no tries the success bar stays hidden.
		assertFalse(shown(f.successPanel[3]));
		assertEquals("0 / 1 ", f.numsuccessLabel[4].getText());
		for (int i = 1; i < 9; i++) {
			assertTrue(shown(f.numsuccessLabel[i]) && shown(f.circlebLabel[i]));
		}
	}

	@Test
	void clearHistoryZeroesEveryCount() throws Exception {
		open(911);
		writeHistory("4,3", "2,2", "1,1", "1,0", "3,3", "0,0", "7,1", "2,0");
		press(f.historyb);
		press(f.newhistoryb);
		for (int i = 1; i < 9; i++) {
			assertEquals(0, f.tries[i] + f.successes[i]);
		}
		assertEquals(Collections.nCopies(8, "0,0"), historyLines());
		assertFalse(shown(f.numsuccessLabel[1]));
	}

	@Test
	void aTypeChosenOnTheHistoryScreenIsPlayed() throws Exception {
		open(912);
		// Both previous types are set on the event thread; a type chosen on the history screen is
		// still played even though it is one of them.
		EventQueue.invokeAndWait(() -> {
			f.previousproblem1 = 5;
			f.previousproblem2 = 6;
		});
		playType(5);
		assertEquals(5, f.theproblem);
		assertTrue(shown(f.linetextLabel[1]) && shown(f.button[10]));
		// Type 5 adds, so the result is the sum.
		assertEquals(f.thenum[1] + f.thenum[2], f.theRezult);
	}

	@Test
	void leavingStartsTheLoaderWithTheSameValues() throws Exception {
		// Sets the user so history() and close() point at this user's file.
		usr = 913;
		// Each loader value passed to the game comes back unchanged, and app is the game's class
		// name.
		assertEquals("app=Gproblems1 lvl=2 case=4 page=5 choice=6 fromwhereLoader=7 usr=913",
				leave("exit", "-Dlvl=2", "-Dcase=4", "-Dpage=5", "-Dchoice=6", "-DfromwhereLoader=7", "-Dusr=913"));
		// Closing the window with no loader values gives 0 for each of them.
		assertEquals("app=Gproblems1 lvl=0 case=0 page=0 choice=0 fromwhereLoader=0 usr=913",
				leave("close", "-Dusr=913"));
	}

	/** Runs the game in a child JVM, leaves it as asked and returns what the loader printed. */
	private String leave(String how, String... values) throws Exception {
		File out = File.createTempFile("loader", ".txt");
		out.deleteOnExit();
		String java = System.getProperty("java.home") + "/bin/java";
		List<String> command = new ArrayList<>(Arrays.asList(java, "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(values));
		// The nested class is run by its binary name, with the way to leave as its only argument.
		command.addAll(Arrays.asList("JobsTest$Leave", how));
		// Output and errors of the child go to the temp file; a loader that inherits the child's
		// IO writes there too.
		Process game = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
		// A child that hangs is killed after 60 seconds and fails the assert instead of blocking
		// the run.
		boolean ended = game.waitFor(60, TimeUnit.SECONDS);
		game.destroyForcibly();
		assertTrue(ended);
		assertEquals(0, game.exitValue());
		// The loader may finish after the game has exited, so the file is polled for its line.
		waitFor(() -> lastLine(out).startsWith("app="), "the loader's line");
		return lastLine(out);
	}

	/**
	 * Gives an empty string for an empty or unreadable file, so the poll keeps waiting.
	 */
	private static String lastLine(File file) {
		try {
			List<String> lines = Files.readAllLines(file.toPath());
			return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
		} catch (Exception e) {
			return "";
		}
	}

	/** The child JVM: starts the game, then clicks the exit button or closes the window. */
	public static class Leave {
		public static void main(String[] args) throws Exception {
			Gproblems1.main(new String[0]);
			// The empty task lets the work that main queued on the event thread run before the
			// frames are searched.
			EventQueue.invokeAndWait(() -> {});
			EventQueue.invokeAndWait(() -> {
				for (Frame frame : Frame.getFrames()) {
					if (frame instanceof NewFrame) {
						NewFrame game = (NewFrame) frame;
						if (args[0].equals("exit")) {
							game.exitb.doClick();
						} else {
							game.dispatchEvent(new WindowEvent(game, WindowEvent.WINDOW_CLOSING));
						}
					}
				}
			});
		}
	}

	@Test
	void historyCanBeReadAndWrittenByACaller() throws Exception {
		open(914);
		for (int i = 1; i < 9; i++) {
			f.tries[i] = i + 1;
			f.successes[i] = i;
		}
		f.writeHistoryFile(9);
		assertEquals(Arrays.asList("2,1", "3,2", "4,3", "5,4", "6,5", "7,6", "8,7", "9,8"), historyLines());
		// Reading replaces every count, including types left at 0,0 in the file.
		writeHistory("7,3", "1,1", "0,0", "0,0", "0,0", "0,0", "0,0", "2,0");
		f.readHistoryFile();
		assertEquals(7, f.tries[1]);
		assertEquals(3, f.successes[1]);
		assertEquals(2, f.tries[8]);
		assertEquals(0, f.tries[7]);
	}
}
