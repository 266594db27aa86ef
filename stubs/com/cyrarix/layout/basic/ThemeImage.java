/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.basic;

/**
 * An image of the display theme, given by its path (e.g. "/misc/reload-small.png").
 */
public final class ThemeImage {

	private final String _path;

	/**
	 * Creates the image of the given theme path.
	 */
	public ThemeImage(String aPath) {
		_path = aPath;
	}

	@Override
	public String toString() {
		return _path;
	}
}
