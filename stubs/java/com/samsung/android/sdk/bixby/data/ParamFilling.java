// Stand-in for the old Bixby SDK's ParamFilling: a parameter-filling request, which the app only
// acknowledges.
package com.samsung.android.sdk.bixby.data;

public class ParamFilling {
}
