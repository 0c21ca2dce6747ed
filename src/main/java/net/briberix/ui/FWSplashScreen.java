package net.briberix.ui;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Splash window with an image from the root of the class path, shown from its own thread until
 * that thread is interrupted.
 */
public class FWSplashScreen extends JWindow implements Runnable {

	private final URL image;

	public FWSplashScreen(final String aImageName) {
		image = FWSplashScreen.class.getClassLoader().getResource(aImageName);
	}

	public boolean isStartable() {
		return image != null;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(() -> {
			getContentPane().add(new JLabel(new ImageIcon(image)));
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
		});
		try {
			Thread.sleep(Long.MAX_VALUE);
		} catch (InterruptedException aException) {
			// The interrupt is the signal to close.
		}
		// Queued after the showing above, so the window goes even when the interrupt came first.
		SwingUtilities.invokeLater(this::dispose);
	}
}
