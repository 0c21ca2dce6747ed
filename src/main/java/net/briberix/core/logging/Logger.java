package net.briberix.core.logging;

import java.util.logging.Level;

/**
 * The framework's static log calls, written through java.util.logging under the class name of the
 * source, which is an object or a Class.
 */
public final class Logger {

	private Logger() {
	}

	public static void INFO(final String aMessage, final Object aSource) {
		log(Level.INFO, aMessage, null, aSource);
	}

	public static void ERROR(final String aMessage, final Exception aException, final Object aSource) {
		log(Level.SEVERE, aMessage, aException, aSource);
	}

	private static void log(final Level aLevel, final String aMessage, final Exception aException, final Object aSource) {
		Class<?> tClass = aSource instanceof Class ? (Class<?>) aSource : aSource.getClass();
		java.util.logging.Logger.getLogger(tClass.getName()).logp(aLevel, tClass.getName(), null, aMessage, aException);
	}
}
