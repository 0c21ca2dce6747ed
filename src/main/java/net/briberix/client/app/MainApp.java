/*
 * Starts the client: logs initial info and shows a splash image named after the current locale key
 * on its own thread when it can start. It then runs the framework's default startup and hides the
 * splash.
 */
package net.briberix.client.app;

import net.briberix.core.FWApplication;
import net.briberix.core.service.LocaleProvider;
import net.briberix.sim.util.FWSimHelper;
import net.briberix.ui.FWSplashScreen;

public class MainApp extends FWApplication {
	
	public static void main(final String[] aArgs) {
		FWSimHelper.logInitialInfo(false);
		new MainApp().performMain();
	}

	public void performMain() {
		FWSplashScreen tSplash = new FWSplashScreen("Splash_" + LocaleProvider.getInstance().getLocaleKey() + ".png");
		Thread tThread = null;
		
		if (tSplash.isStartable()) {
			tThread = new Thread(tSplash);
			tThread.start();
		}
		
		performDefaultMainActions("BRIBERIX_Crop_Manager", "LAPClientConfiguration", true);
		
		// Null when the splash was not startable.
		if (tThread != null) {
			tSplash.setVisible(false);
			tThread.interrupt();
		}
	}
}
