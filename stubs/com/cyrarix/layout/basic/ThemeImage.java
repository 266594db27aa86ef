/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.basic;

/**
 * An image of the display theme.
 */
public final class ThemeImage {
}
