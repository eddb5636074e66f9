/*
 * A shadow that runs VirtualDisplay's own constructor and then passes the new display to
 * SemSurfaceControl.mirrorInto, a step the platform constructor lacks.
 */
package android.hardware.display;

import android.view.Display;
import android.view.SemSurfaceControl;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the device's display manager service handing a new virtual display to the
 * compositor, which then draws the screen into the display's surface (the compositor's stand-in
 * is android.view.SemSurfaceControl). A Robolectric shadow registered in
 * src/test/resources/robolectric.properties; the virtual display itself is the platform's.
 */
@Implements(value = VirtualDisplay.class, isInAndroidSdk = false)
public class ShadowDeviceVirtualDisplay {
    @RealObject
    private VirtualDisplay mRealDisplay;

    @Implementation
    protected void __constructor__(DisplayManagerGlobal global, Display display, IVirtualDisplayCallback token,
            Surface surface) {
        Shadow.invokeConstructor(VirtualDisplay.class, mRealDisplay, ClassParameter.from(DisplayManagerGlobal.class, global),
                ClassParameter.from(Display.class, display), ClassParameter.from(IVirtualDisplayCallback.class, token),
                ClassParameter.from(Surface.class, surface));
        SemSurfaceControl.mirrorInto(mRealDisplay);
    }
}
