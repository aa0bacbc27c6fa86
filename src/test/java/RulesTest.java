/*
 * Checks the rules behind the jobs by calling the game's methods directly on a frame opened with
 * sound off: the draw of a type, the numbers and result of each type, the problem text, the sketch
 * box and operation checks, and reading the history file. Random draws are repeated many times, so
 * a rule broken only for some draws is likely to show.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the draw, the numbers, the text, the sketch checks, the history file. */
class RulesTest extends FrameTest {

	@Test
	void theDrawNeverRepeatsEitherOfTheLastTwoTypes() throws Exception {
		open(921);
		writeHistory("9,9", "1,0", "0,0", "4,2", "9,9", "9,9", "2,1", "9,9");
		// A seeded Random gives the same 300 pairs of previous types each run, equal pairs
		// included.
		Random random = new Random(7);
		for (int i = 0; i < 300; i++) {
			f.previousproblem1 = random.nextInt(8) + 1;
			f.previousproblem2 = random.nextInt(8) + 1;
			f.definetheproblemnum();
			assertTrue(f.theproblem >= 1 && f.theproblem <= 8);
			assertFalse(f.theproblem == f.previousproblem1 || f.theproblem == f.previousproblem2);
		}
	}

	@Test
	void numbersStayInTheirRangesAndTheResultFollowsTheType() throws Exception {
		open(922);
		for (int type = 1; type < 9; type++) {
			f.theproblem = type;
			for (int i = 0; i < 200; i++) {
				f.definenumbers();
				int n1 = f.thenum[1], n2 = f.thenum[2];
				// Types 3 to 5 add and have thetype 1; the others subtract with thetype 2.
				boolean adds = type >= 3 && type <= 5;
				assertEquals(adds ? 1 : 2, f.thetype[type]);
				assertTrue(n2 >= 1, "type " + type);
				if (adds) {
					assertTrue(n1 >= 1 && n1 + n2 >= 4 && n1 + n2 <= 10, "type " + type);
					assertEquals(n1 + n2, f.theRezult);
				} else {
					// Subtractions start at 3 for type 2 and 4 for the rest, up to 9, and the
					// second number is smaller, so the result is at least 1.
					assertTrue(n1 >= (type == 2 ? 3 : 4) && n1 <= 9 && n2 < n1, "type " + type);
					assertEquals(n1 - n2, f.theRezult);
				}
			}
		}
	}

	@Test
	void theTextCarriesTheNumbersWithPlantOrPlants() throws Exception {
		open(923);
		for (int type = 1; type < 9; type++) {
			// the first number can be 1 only in an addition
			int[][] pairs = { { 6, 1 }, { type >= 3 && type <= 5 ? 1 : 5, 3 } };
			for (int[] pair : pairs) {
				int t = type;
				// The problem is built and written on the event thread, then settle waits for any
				// threads this starts.
				act(() -> {
					f.theproblem = t;
					f.thenum[1] = pair[0];
					f.thenum[2] = pair[1];
					f.defineproblems();
					f.writeproblem();
				});
				settle();
				for (int n : pair) {
					// Needs plant after 1 and plants after any other number, with an optional more
					// between: 6 and 1 give 6 plants and 1 plant or 1 more plant.
					String word = n == 1 ? " (more )?plant(?!s)" : " (more )?plants";
					assertTrue(Pattern.compile("\\b" + n + word).matcher(problemText()).find(),
							"type " + type + ": " + problemText());
				}
			}
		}
	}

	@Test
	void sketchBoxesAndOperationAreCheckedByTheType() throws Exception {
		open(924);
		// Type 3 with 3 and 5: the two numbers in either order pass, a repeated 5 marks the first
		// box, and empty boxes (0) are not wrong.
		f.theproblem = 3;
		f.thenum[1] = 3;
		f.thenum[2] = 5;
		f.defineproblems();
		assertEquals("", wrongBoxes(5, 3));
		assertEquals("1", wrongBoxes(5, 5));
		assertEquals("", wrongBoxes(0, 0));
		assertEquals("2", wrongBoxes(0, 4));

		f.theproblem = 1;
		f.thenum[1] = 7;
		f.thenum[2] = 3;
		assertEquals("", wrongBoxes(7, 3));
		// Type 1 subtracts 3 from 7, so the swapped order marks both boxes wrong.
		assertEquals("12", wrongBoxes(3, 7));
		assertEquals("", wrongBoxes(0, 0));

		// Type 6 subtracts: plus in the circle is red and minus shows as itself.
		f.theproblem = 6;
		mouse(f.circleaLabel[1], MouseEvent.BUTTON1);
		mouse(f.operationLabel[1], MouseEvent.BUTTON1);
		assertSame(f.circleRIcon, f.circleaLabel[1].getIcon());
		mouse(f.circleaLabel[1], MouseEvent.BUTTON1);
		mouse(f.operationLabel[2], MouseEvent.BUTTON1);
		assertSame(f.minusIcon, f.circleaLabel[1].getIcon());
	}

	/** Writes the two sketch boxes and tells which of them are marked wrong. */
	private String wrongBoxes(int box1, int box2) {
		f.numberofLabel[1] = box1;
		f.numberofLabel[2] = box2;
		f.findifitiswrong();
		// iswrong index 2 is the first box and index 3 the second.
		return (f.iswrong[2] ? "1" : "") + (f.iswrong[3] ? "2" : "");
	}

	@Test
	void historyFileLinesAndAMissingOrEmptyFile() throws Exception {
		open(925);
		// With no file, reading creates one of eight 0,0 lines.
		f.readHistoryFile();
		assertEquals(Collections.nCopies(8, "0,0"), historyLines());

		// An empty file must reset a count set beforehand and be rewritten as eight 0,0 lines.
		EventQueue.invokeAndWait(() -> f.tries[2] = 5);
		writeHistory();
		f.readHistoryFile();
		assertEquals(0, f.tries[2]);
		assertEquals(Collections.nCopies(8, "0,0"), historyLines());

		// The blank line isn't taken as type 2: " 4 , 2" fills type 2, with its spaces trimmed.
		writeHistory("3,1", "", " 4 , 2");
		f.readHistoryFile();
		assertEquals(3, f.tries[1]);
		assertEquals(1, f.successes[1]);
		assertEquals(4, f.tries[2]);
		assertEquals(2, f.successes[2]);
	}
}
