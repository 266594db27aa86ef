import com.cyrarix.resources.ResourcesStartStopListener;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.storage.CleanupResourceStorage;
import com.cyrarix.resources.storage.ResourceStorage;

/**
 * Starts the resources module as the host does at web application start, on the host framework
 * stand-in of stubs/: the stand-in's services are started (its knowledge base and model come up on
 * first use), then the module's start listener runs. Prints what the start made.
 */
public class StartExample {

	/**
	 * Boots the stand-in, starts the module and prints its skill profiles, storage and resolver.
	 */
	public static void main(String[] someArgs) throws Exception {
		CleanupResourceStorage.Module.INSTANCE.startUp();
		new ResourcesStartStopListener().startUp(null);

		for (Object theProfile : VirtualSkillProfile.getAllProfiles()) {
			VirtualSkillProfile theVSP = (VirtualSkillProfile) theProfile;
			System.out.println("Skill profile: " + theVSP.getName() + " (main skill "
				+ theVSP.getMainSkill().getName() + ")");
		}
		System.out.println("Resource storage: " + ResourceStorage.getInstance());
		System.out.println("Resource resolver: " + ResourceResolver.getInstance().getClass().getName());
	}
}
