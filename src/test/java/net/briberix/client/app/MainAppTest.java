/*
 * Opens the client's main window and checks its title and size, then checks that the splash screen
 * is startable only when its image is on the class path.
 */
package net.briberix.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Arrays;

import org.junit.Test;

import net.briberix.ui.FWSplashScreen;

/**
 * Starts the client's main window as MainApp does; needs a display, such as Xvfb's.
 */
public class MainAppTest {

	@Test
	public void performMainOpensTheConfiguredMainWindow() {
		new MainApp().performMain();

		// get() throws if no showing frame has this title, which fails the test.
		Frame tFrame = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "BRIBERIX_Crop_Manager".equals(f.getTitle())).findFirst().get();
		assertEquals(new Dimension(1024, 768), tFrame.getSize());
	}

	@Test
	public void splashIsStartableOnlyWhenItsImageIsFound() {
		assertTrue(new FWSplashScreen("Splash_en.png").isStartable());
		assertFalse(new FWSplashScreen("Splash_none.png").isStartable());
	}
}
