import java.awt.EventQueue;

import javax.swing.JFrame;

public class Gproblems1 {
	public static void main(String[] ps) {
		// Swing frames must be created on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame rfrm = new NewFrame();
				// Closing the window does nothing by itself.
				rfrm.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				rfrm.setVisible(true);
			}
		});

	}

}
