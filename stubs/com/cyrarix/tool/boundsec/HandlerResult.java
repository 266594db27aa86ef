/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.util.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outcome of a command: the errors it reports and whether its dialog closes.
 */
public class HandlerResult {

	/** The shared result of a successful command; add nothing to it. */
	public static final HandlerResult DEFAULT_RESULT = new HandlerResult();

	private final List<String> _errors = new ArrayList<>();

	private boolean _closeDialog;

	/**
	 * Creates a successful result.
	 */
	public HandlerResult() {
		super();
	}

	/**
	 * Adds an error given as text.
	 */
	public void addErrorText(String aText) {
		_errors.add(aText);
	}

	/**
	 * Adds an error given as i18n key, translated in the current locale.
	 */
	public void addErrorMessage(ResKey aKey) {
		_errors.add(Resources.getInstance().getString(aKey));
	}

	/**
	 * Sets whether the dialog of the command closes after it.
	 */
	public void setCloseDialog(boolean aClose) {
		_closeDialog = aClose;
	}

	/**
	 * Whether the dialog of the command closes after it (host-side).
	 */
	public boolean shouldCloseDialog() {
		return _closeDialog;
	}

	/**
	 * Whether no error was reported (host-side).
	 */
	public boolean isSuccess() {
		return _errors.isEmpty();
	}

	/**
	 * The error texts (host-side).
	 */
	public List<String> getErrors() {
		return Collections.unmodifiableList(_errors);
	}
}
