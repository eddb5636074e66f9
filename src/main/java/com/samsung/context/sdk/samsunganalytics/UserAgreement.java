/*
 * Asks a single boolean question: whether the user has agreed.
 */
package com.samsung.context.sdk.samsunganalytics;

public interface UserAgreement {
    boolean isAgreement();
}
