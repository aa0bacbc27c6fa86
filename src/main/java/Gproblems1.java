/*
 * Builds and shows a NewFrame window on the Swing event thread.
 */
import java.awt.EventQueue;

import javax.swing.JFrame;

public class Gproblems1 {
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new NewFrame();
				// Clicking the close button neither hides the window nor exits by itself.
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.setVisible(true);
			}
		});

	}

}
