/*
 * Declares an empty public class with no fields or methods.
 */
package com.samsung.android.app.smartcapture;

public class DataBindingTriggerClass {

}
