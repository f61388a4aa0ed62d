/*
 * Gives callers instance methods over the shared attribute definitions in AttributeSingleton:
 * looking up one AttributeBean by name, tearing the singleton down, and forwarding multi-attribute
 * validation to AttributeLogic. It keeps no state of its own.
 */
package com.pelrodex.mw.utils.attributeManagement;

import com.pelrodex.mw.utils.attributeManagement.Helper.AttributeLogic;
import com.pelrodex.mw.utils.attributeManagement.inMemoryData.AttributeBean;
import com.pelrodex.mw.utils.attributeManagement.inMemoryData.AttributeSingleton;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

public class AttributeManager {
    public AttributeManager() {
        super();
    }

    public static void main(String[] args) {
    }

    public void destroyInstance() throws Exception {
        AttributeSingleton attributeSingleton = AttributeSingleton.getInstance();
        if(attributeSingleton != null) 
            attributeSingleton.destroyInstance();
    }
    
    
    /**
     * Returns null when the name is null, when the singleton's map is null, or when the map has no
     * entry for the name; AttributeLogic treats null as no rule.
     */
    public AttributeBean  getAttributeBean(String attributeName) throws Exception {
        AttributeBean attributeBean = null;
        if (attributeName != null && AttributeSingleton.getInstance().getAttributeDataMap()!= null) {
            attributeBean = AttributeSingleton.getInstance().getAttributeDataMap().get(attributeName);
        }
        return attributeBean;
    }

    
    
    public static ValidationFaultBean validateMultiAttributes(String... params) throws Exception {
        return AttributeLogic.validateMultiAttributes(params);
    }
}
