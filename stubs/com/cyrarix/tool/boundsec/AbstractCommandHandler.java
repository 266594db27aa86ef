/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.AlwaysExecutable;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Base of the configured command handlers.
 */
public abstract class AbstractCommandHandler implements CommandHandler {

	/**
	 * Configuration of a command handler.
	 */
	public interface Config extends ConfigurationItem {

		/**
		 * The command id (host-side).
		 */
		String getId();

		/**
		 * The handler class the configuration is made for (host-side).
		 */
		Class<?> getImplementationClass();

		/**
		 * The command group the handler belongs to.
		 */
		CommandGroupReference getGroup();
	}

	private final Config _config;

	private ExecutabilityRule _rule;

	/**
	 * Creates a handler from its configuration.
	 */
	public AbstractCommandHandler(InstantiationContext aContext, Config aConfig) {
		_config = aConfig;
	}

	@Override
	public abstract HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object aModel,
			Map<String, Object> someArguments);

	/**
	 * The rule the handler itself imposes; always executable by default.
	 */
	protected ExecutabilityRule intrinsicExecutability() {
		return AlwaysExecutable.INSTANCE;
	}

	/**
	 * The further rule of the handler; always executable by default.
	 * 
	 * @deprecated Rules are combined with {@link #intrinsicExecutability()}.
	 */
	@Deprecated
	public ExecutabilityRule createExecutabilityRule() {
		return AlwaysExecutable.INSTANCE;
	}

	/**
	 * Whether the command can run: both {@link #intrinsicExecutability()} and
	 * {@link #createExecutabilityRule()} must allow it (host-side).
	 */
	@Override
	public ExecutableState isExecutable(LayoutComponent aComponent, Object aModel, Map<String, Object> someArguments) {
		if (_rule == null) {
			_rule = CombinedExecutabilityRule.combine(intrinsicExecutability(), createExecutabilityRule());
		}
		return _rule.isExecutable(aComponent, aModel, someArguments);
	}

	/**
	 * Reports the errors of the form's fields; false if a field failed its check.
	 */
	protected static boolean checkForm(FormContext aForm, HandlerResult aResult) {
		if (aForm.checkAll()) {
			return true;
		}
		for (FormField theField : aForm.getDescendantFields()) {
			if (theField.hasError()) {
				aResult.addErrorText(theField.getError());
			}
		}
		return false;
	}

	/**
	 * Commits the knowledge base of the object (the default one for another object); a failed
	 * commit is rolled back and reported.
	 */
	protected static boolean commit(Object anObject, HandlerResult aResult) {
		KnowledgeBase theBase = anObject instanceof Wrapper ? ((Wrapper) anObject).getKnowledgeBase()
			: PersistencyLayer.getKnowledgeBase();
		if (theBase.commit()) {
			return true;
		}
		theBase.rollback();
		aResult.addErrorMessage(com.cyrarix.element.workItem.layout.commandHandler.I18NConstants.ERROR_COMMIT_FAILED);
		return false;
	}

	/**
	 * Turns a problem while running the command into an unchecked exception to throw.
	 */
	protected RuntimeException reportProblem(Throwable aProblem) {
		return new RuntimeException("Command '" + _config.getId() + "' failed: " + aProblem.getMessage(), aProblem);
	}

	/**
	 * A new configuration for the handler class with the given command id; its type is that of
	 * the second parameter of the class's (InstantiationContext, Config) constructor.
	 */
	public static Object createConfig(Class aHandlerClass, String aCommandId) {
		Object theConfig = ApplicationConfig.newConfig(configConstructor(aHandlerClass).getParameterTypes()[1]);
		ApplicationConfig.setValue(theConfig, "id", aCommandId);
		ApplicationConfig.setValue(theConfig, "implementationClass", aHandlerClass);
		return theConfig;
	}

	/**
	 * Sets a property of the configuration and returns it.
	 */
	public static Object update(Object aConfig, String aProperty, Object aValue) {
		ApplicationConfig.setValue(aConfig, aProperty, aValue);
		return aConfig;
	}

	/**
	 * A new handler as described by the configuration made by {@link #createConfig(Class, String)}.
	 */
	public static Object newInstance(Object aConfig) {
		Class<?> theClass = ((Config) aConfig).getImplementationClass();
		try {
			return configConstructor(theClass).newInstance(null, aConfig);
		} catch (InvocationTargetException ex) {
			throw new IllegalStateException("Cannot create handler " + theClass.getName(), ex.getCause());
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Cannot create handler " + theClass.getName(), ex);
		}
	}

	/**
	 * A new handler of the class with the default configuration and the given command id.
	 */
	public static CommandHandler newInstance(Class aHandlerClass, String aCommandId) {
		return (CommandHandler) newInstance(createConfig(aHandlerClass, aCommandId));
	}

	private static Constructor<?> configConstructor(Class<?> aHandlerClass) {
		for (Constructor<?> theCtor : aHandlerClass.getConstructors()) {
			Class<?>[] theTypes = theCtor.getParameterTypes();
			if (theTypes.length == 2 && theTypes[0] == InstantiationContext.class
				&& Config.class.isAssignableFrom(theTypes[1])) {
				return theCtor;
			}
		}
		throw new IllegalArgumentException("No (InstantiationContext, Config) constructor: " + aHandlerClass.getName());
	}
}
