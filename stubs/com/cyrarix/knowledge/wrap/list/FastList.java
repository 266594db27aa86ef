/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap.list;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A classification list (e.g. the skills). The lists are read from FastList.properties beside
 * this class on the class path: <code>list id = element names, comma-separated</code>.
 */
public class FastList {

	private static Map<String, FastList> _lists;

	private final String _name;

	private final List<FastListElement> _elements = new ArrayList<>();

	private FastList(String aName) {
		_name = aName;
	}

	/**
	 * The list of the id, <code>null</code> if there is none.
	 */
	public static synchronized FastList getFastList(String anId) {
		if (_lists == null) {
			_lists = readLists();
		}
		return _lists.get(anId);
	}

	private static Map<String, FastList> readLists() {
		Map<String, FastList> theResult = new HashMap<>();
		Properties theSettings = new Properties();
		try (InputStream theIn = FastList.class.getResourceAsStream("FastList.properties")) {
			if (theIn != null) {
				theSettings.load(new InputStreamReader(theIn, StandardCharsets.UTF_8));
			}
		} catch (IOException ex) {
			throw new IllegalStateException("Cannot read the lists", ex);
		}
		for (String theId : theSettings.stringPropertyNames()) {
			FastList theList = new FastList(theId);
			for (String theName : theSettings.getProperty(theId).split(",")) {
				if (!theName.trim().isEmpty()) {
					theList.addElement(theName.trim());
				}
			}
			theResult.put(theId, theList);
		}
		return theResult;
	}

	/**
	 * The id of the list, e.g. "resources.skills".
	 */
	public String getName() {
		return _name;
	}

	/**
	 * The elements, in order.
	 */
	public synchronized List elements() {
		return new ArrayList<>(_elements);
	}

	/**
	 * Adds a new element of the name at the end.
	 */
	public synchronized FastListElement addElement(String aName) {
		FastListElement theElement = new FastListElement(this, aName);
		_elements.add(theElement);
		return theElement;
	}
}
