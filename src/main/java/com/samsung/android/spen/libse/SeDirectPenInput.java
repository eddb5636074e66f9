/*
 * Wraps a SemDirectPenInput instance. canStartDirectPenInput finds the method of the same name
 * with getDeclaredMethod and calls it through reflection. isFrameworkSupportDirectPenInput reads a
 * static boolean flag from a framework feature class. Reflection errors go back to the caller as
 * exceptions.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.directpeninput.SemDirectPenInput;
import com.samsung.android.spen.libinterface.DirectPenInputInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SeDirectPenInput implements DirectPenInputInterface{

    SemDirectPenInput instance = null;
    
    public SeDirectPenInput(SemDirectPenInput dpi) {
        instance = dpi;
    }

    @Override
    public boolean canStartDirectPenInput(boolean show)
            throws Exception {
        boolean retValue = false;
        
        // With no wrapped instance the result is false, and no reflection is done.
        if(instance != null){
            Method method = SemDirectPenInput.class.getDeclaredMethod(
                    "canStartDirectPenInput", boolean.class);

            if(method != null) {
                // setAccessible lets the call go through even if the declared method is not
                // public; the flag is reset after the call.
                method.setAccessible(true);
                retValue = (Boolean) method.invoke(instance, show);
                method.setAccessible(false);
            }
        }
        
        return retValue;
    }
    
    public boolean isFrameworkSupportDirectPenInput() throws Exception{
        boolean retValue = false;
        
        Class<?> productFeatureClass = null;
        productFeatureClass = Class
                .forName("com.sec.android.app.SecProductFeature_FRAMEWORK"); //$NON-NLS-1$
        Field directPenInputField = productFeatureClass
                .getDeclaredField("SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_DIRECT_PEN_INPUT"); //$NON-NLS-1$
        directPenInputField.isAccessible();

        directPenInputField.setAccessible(true);
        // The field is static, so getBoolean takes null as its object; a missing class or field
        // throws to the caller instead of giving false.
        retValue = directPenInputField.getBoolean(null);
        directPenInputField.setAccessible(false);
        
        return retValue;
    }
}
