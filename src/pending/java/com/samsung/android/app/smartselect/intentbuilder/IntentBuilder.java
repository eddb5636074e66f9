/*
 * Common contract for the shape-specific builders: callers pass capture data through the setters,
 * then launchIntent turns the stored values into an Intent via build and starts it from the
 * SmartClipMainService.
 */
package com.samsung.android.app.smartselect.intentbuilder;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

public abstract class IntentBuilder {

    public abstract void setRect(Rect rect);

    public abstract void setSmartClipDataRepository(SemSmartClipDataRepository repository);

    public abstract void setSavedFilePath(String filePath);

    public abstract void setCropPointList(ArrayList<Point> pointList);

    public abstract void setTopApplication(String topApplication);

    public abstract Intent build();

    public abstract void launchIntent(SmartClipMainService baseService);

}
