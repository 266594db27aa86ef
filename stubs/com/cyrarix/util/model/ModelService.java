/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util.model;

import com.cyrarix.model.TLClass;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The application model: modules with their types, read (on first use) from the model settings
 * on the class path: HostMeta.xml (the host's types), then ResourceMeta.xml (the module's).
 * 
 * <p>
 * Format: <code>&lt;model>&lt;module name="M" factory="class">&lt;type name="T" extends="S"
 * wrapper="class">&lt;part name="p" type="string|date|double|int|boolean|reference|classifier|currency"
 * multiple="true" mandatory="true" target="types or list id"/></code> (target names separated
 * by blanks).
 * </p>
 */
public class ModelService {

	private static final String[] MODEL_FILES = { "HostMeta.xml", "ResourceMeta.xml" };

	private static Model _model;

	/**
	 * The application model.
	 */
	public static synchronized Model getApplicationModel() {
		if (_model == null) {
			Model theModel = new Model();
			for (String theFile : MODEL_FILES) {
				theModel.read(theFile);
			}
			_model = theModel;
		}
		return _model;
	}

	/**
	 * The modules of the application.
	 */
	public static final class Model {

		private final Map<String, Module> _modules = new LinkedHashMap<>();

		/**
		 * The module of the name, <code>null</code> if there is none.
		 */
		public Module getModule(String aName) {
			return _modules.get(aName);
		}

		/**
		 * All modules.
		 */
		public Collection<Module> getModules() {
			return new ArrayList<>(_modules.values());
		}

		private TLClass findType(String aName) {
			for (Module theModule : _modules.values()) {
				TLClass theType = theModule.getType(aName);
				if (theType != null) {
					return theType;
				}
			}
			throw new IllegalStateException("Unknown super type " + aName);
		}

		void read(String aFile) {
			try (InputStream theIn = ModelService.class.getClassLoader().getResourceAsStream(aFile)) {
				if (theIn == null) {
					return;
				}
				Element theRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(theIn).getDocumentElement();
				for (Element theModuleDef : children(theRoot, "module")) {
					String theName = theModuleDef.getAttribute("name");
					Module theModule = _modules.computeIfAbsent(theName, theKey -> new Module());
					if (theModuleDef.hasAttribute("factory")) {
						theModule._factoryClassName = theModuleDef.getAttribute("factory");
					}
					for (Element theTypeDef : children(theModuleDef, "type")) {
						String theSuper = theTypeDef.getAttribute("extends");
						TLClass theType = new TLClass(theTypeDef.getAttribute("name"),
							theSuper.isEmpty() ? null : findType(theSuper),
							theTypeDef.hasAttribute("wrapper") ? theTypeDef.getAttribute("wrapper") : null);
						for (Element thePartDef : children(theTypeDef, "part")) {
							String theTarget = thePartDef.getAttribute("target").trim();
							theType.addPart(thePartDef.getAttribute("name"), thePartDef.getAttribute("type"),
								Boolean.parseBoolean(thePartDef.getAttribute("multiple")),
								Boolean.parseBoolean(thePartDef.getAttribute("mandatory")),
								theTarget.isEmpty() ? new String[0] : theTarget.split("\\s+"));
						}
						theModule._types.put(theType.getName(), theType);
					}
				}
			} catch (Exception ex) {
				throw new IllegalStateException("Cannot read the model settings " + aFile, ex);
			}
		}

		private static Collection<Element> children(Element aParent, String aTag) {
			Collection<Element> theResult = new ArrayList<>();
			NodeList theNodes = aParent.getChildNodes();
			for (int i = 0; i < theNodes.getLength(); i++) {
				if (theNodes.item(i) instanceof Element && ((Element) theNodes.item(i)).getTagName().equals(aTag)) {
					theResult.add((Element) theNodes.item(i));
				}
			}
			return theResult;
		}
	}

	/**
	 * A module of the model: its types and (optionally) the class of its element factory.
	 */
	public static final class Module {

		final Map<String, TLClass> _types = new LinkedHashMap<>();

		String _factoryClassName;

		/**
		 * The type of the name, <code>null</code> if the module has none.
		 */
		public TLClass getType(String aName) {
			return _types.get(aName);
		}

		/**
		 * The name of the factory class named by the model settings, or <code>null</code>.
		 */
		public String getFactoryClassName() {
			return _factoryClassName;
		}
	}
}
