package net.briberix.core.service;

import java.util.Locale;

/**
 * Gives the client's locale, which is the default locale of the running Java VM.
 */
public final class LocaleProvider {

	private static final LocaleProvider INSTANCE = new LocaleProvider();

	private LocaleProvider() {
	}

	public static LocaleProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * Gives the language code of the locale, such as en.
	 */
	public String getLocaleKey() {
		return Locale.getDefault().getLanguage();
	}
}
