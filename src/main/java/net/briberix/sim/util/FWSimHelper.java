package net.briberix.sim.util;

import net.briberix.core.logging.Logger;

/**
 * Helpers of the simulation framework, such as the facts logged when a program starts.
 */
public final class FWSimHelper {

	private FWSimHelper() {
	}

	public static void logInitialInfo(final boolean aLogSystemProperties) {
		Runtime tRuntime = Runtime.getRuntime();
		Logger.INFO("Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name") + " " + System.getProperty("os.version")
				+ ", " + tRuntime.availableProcessors() + " processors, " + tRuntime.maxMemory() / (1024 * 1024) + " MB maximum memory", FWSimHelper.class);
		if (aLogSystemProperties) {
			Logger.INFO("System properties: " + System.getProperties(), FWSimHelper.class);
		}
	}
}
