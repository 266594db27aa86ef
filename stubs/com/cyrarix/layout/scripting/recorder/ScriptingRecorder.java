/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.scripting.recorder;

import com.cyrarix.layout.form.FormMember;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Records user actions as test scripts; form members can be excluded from recording.
 */
public class ScriptingRecorder {

	/** The members excluded from recording. */
	private static final Set<FormMember> DONT_RECORD =
		Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<FormMember, Boolean>()));

	/**
	 * Excludes the member (e.g. a table field) from script recording.
	 */
	public static void annotateAsDontRecord(FormMember aMember) {
		DONT_RECORD.add(aMember);
	}
}
