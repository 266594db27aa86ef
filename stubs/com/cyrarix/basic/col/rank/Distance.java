/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col.rank;

/**
 * Distance between two objects, used to rank them; smaller is closer.
 */
public interface Distance {

	/**
	 * The distance between the objects.
	 */
	float distance(Object aFirst, Object aSecond);
}
