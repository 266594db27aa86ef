/*
 * Deletes virtual skill profiles together with the used skill profiles based on them.
 * getUsedSkillProfilesFor searches the knowledge base for UsedSkillProfile objects whose "basedOn"
 * reference equals the profile's identifier. The executability rule uses that search to disable
 * the command while such objects exist and to hide it for other models. deleteObject deletes any
 * used profiles found before the profile itself.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.gui.layout.form.DeleteSimpleWrapperCommandHandler;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.Expression;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.knowledge.search.RevisionQuery;
import com.cyrarix.knowledge.search.SetExpression;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.List;
import java.util.Map;

public class DeleteVirtualSkillCommandHandler extends DeleteSimpleWrapperCommandHandler {

	/**
	 * EditVirtualSkillComponent uses this name as its default delete command.
	 */
	public static final String COMMAND = "DeleteVirtualSkill";

	/**
	 * Create a {@link DeleteVirtualSkillCommandHandler}.
	 * 
	 * @param config
	 *        The configuration to instantiate this handler with.
	 * @param context
	 *        The context in which this handler should live.
	 */
	public DeleteVirtualSkillCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
		super(context, config);
	}
	
	/**
	 * The rule is stateless, so one static instance serves all handlers.
	 */
	private static final ExecutabilityRule EXEC_RULE = new ExecutabilityRule() {

		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			if (model instanceof VirtualSkillProfile) {
				if (getUsedSkillProfilesFor((VirtualSkillProfile) model).isEmpty()) {
					return ExecutableState.EXECUTABLE;
				} else {
					// The command stays visible but disabled, with the message key "notDeleteable"
					// under the component's resource prefix.
					return ExecutableState.createDisabledState(aComponent.getResPrefix().key("notDeleteable"));
				}
			}
			// For models that are not virtual skill profiles, the command is hidden.
			return ExecutableState.NOT_EXEC_HIDDEN;
		}
	};

	@Override
	@Deprecated
	public ExecutabilityRule createExecutabilityRule() {
		// The inherited rule is applied together with EXEC_RULE.
		return CombinedExecutabilityRule.combine(super.createExecutabilityRule(), EXEC_RULE);
	}
	
	/** @see com.cyrarix.knowledge.gui.layout.form.DeleteSimpleWrapperCommandHandler#deleteObject(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object, java.util.Map) */
	@Override
	public void deleteObject(LayoutComponent component, Object model, Map<String, Object> arguments) {
		
		if( model instanceof VirtualSkillProfile ) {
			
			// Used profiles are removed first, so none still reference the profile when the
			// superclass deletes it.
			this.deleteAllUsedSkillProfilesFor( (VirtualSkillProfile)model );
			
		}
		
		super.deleteObject(component, model, arguments);
		
	}
	
	private void deleteAllUsedSkillProfilesFor( VirtualSkillProfile aModel ) {
		
		List<?> usedSkillProfiles = getUsedSkillProfilesFor( aModel );
		for( Object usp: usedSkillProfiles ) {
			// The query returns raw knowledge objects. Each is wrapped before deletion, and any
			// other entry is skipped.
			if( usp instanceof KnowledgeObject ){
				UsedSkillProfile usedSkillProfile = (UsedSkillProfile) WrapperFactory.getWrapper((KnowledgeObject) usp);
				UsedSkillProfile.deleteUsedSkillProfile( usedSkillProfile );
			}
		}
	}
	
	public static List<?> getUsedSkillProfilesFor( VirtualSkillProfile skillProfile ) {
		
		ObjectKey skillProfileID = skillProfile.tId();
		// The filter compares the "basedOn" reference of each UsedSkillProfile with the profile's
		// object key.
		Expression basedOnAttribute = ExpressionFactory.reference( "UsedSkillProfile", "basedOn" );
		SetExpression typeUsedSkillProfile = ExpressionFactory.allOf( "UsedSkillProfile" );
		SetExpression getAllUsedSkillProfilesForVirtualSkillProfile = 
			ExpressionFactory.filter( typeUsedSkillProfile, ExpressionFactory.eqBinary( basedOnAttribute, ExpressionFactory.literal( skillProfileID )) );
		// An unresolved query yields knowledge objects rather than wrappers, which is why callers
		// wrap the results.
		RevisionQuery query = ExpressionFactory.queryUnresolved( getAllUsedSkillProfilesForVirtualSkillProfile );
		// An empty result means nothing is based on the profile, which is the case where deletion
		// is executable.
		return PersistencyLayer.getKnowledgeBase().search( query );
	}

}
