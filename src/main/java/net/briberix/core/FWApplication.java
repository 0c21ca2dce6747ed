package net.briberix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFrame;

import net.briberix.core.logging.Logger;

/**
 * Abstract base of the framework's applications: loads an application's configuration and opens
 * its main window.
 */
public abstract class FWApplication {

	/**
	 * Loads the configuration from the class path and opens the main window, sized by the
	 * configuration's width and height.
	 */
	protected void performDefaultMainActions(final String aApplicationName, final String aConfigurationName, final boolean aExitOnClose) {
		Properties tConfiguration = new Properties();
		try (InputStream tStream = FWApplication.class.getClassLoader().getResourceAsStream(aConfigurationName + ".properties")) {
			tConfiguration.load(tStream);
		} catch (IOException aException) {
			Logger.ERROR("Configuration " + aConfigurationName + " not loaded", aException, this);
		}
		JFrame tFrame = new JFrame(aApplicationName);
		tFrame.setDefaultCloseOperation(aExitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
		tFrame.setSize(Integer.parseInt(tConfiguration.getProperty("width")), Integer.parseInt(tConfiguration.getProperty("height")));
		tFrame.setLocationRelativeTo(null);
		tFrame.setVisible(true);
		Logger.INFO(aApplicationName + " started", this);
	}
}
