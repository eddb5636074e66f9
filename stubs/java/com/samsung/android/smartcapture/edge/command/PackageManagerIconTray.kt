// Stand-in for the vendor's PackageManager.semGetActivityIconForIconTray, which android-all lacks:
// the edge panel's commands ask it for an app's launcher icon; the platform's activity icon is
// handed on (the tray mode is the vendor's icon shaping, which a plain device has not).
package com.samsung.android.smartcapture.edge.command

import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

fun PackageManager.semGetActivityIconForIconTray(componentName: ComponentName, mode: Int): Drawable =
    getActivityIcon(componentName)
