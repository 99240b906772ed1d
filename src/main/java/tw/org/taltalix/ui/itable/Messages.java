/*
 * Looks up localized strings for the itable package from a resource bundle loaded once, when the
 * class initializes.
 */
package tw.org.taltalix.ui.itable;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized strings of this package, read from messages.properties beside it.
 */
public class Messages {
	private static final String BUNDLE_NAME = "tw.org.taltalix.ui.itable.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of throwing; for
			// example, key title gives !title!.
			return '!' + key + '!';
		}
	}
}
