// Stand-in for the Routines SDK's ParameterValues: the parameters a routine passes to an action
// (the app's actions take none).
package com.samsung.android.sdk.routines.v3.data;

public class ParameterValues {
}
