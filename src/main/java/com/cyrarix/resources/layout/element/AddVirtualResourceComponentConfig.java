package com.cyrarix.resources.layout.element;

import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.basic.config.annotation.defaults.IntDefault;

/**
 * {@link ConfigurationItem} to set the number of virtual resources per profile which is
 * allowed to be added at once.
 * 
 * @see AddVirtualResourceComponent
 */
public interface AddVirtualResourceComponentConfig extends ConfigurationItem {

    /** {@link #getMaxResourceNumber()} */
    String MAX_RESOURCE_NUMBER = "maxResourceNumber";

    /**
     * The number of allowed resources per profile.
     */
    @Name(MAX_RESOURCE_NUMBER)
    @IntDefault(AddVirtualResourceComponent.MAX_MEMBERSIZE)
    int getMaxResourceNumber();

}
