/*
 * Declares storing a token and looking one up by its app id.
 */
package com.samsung.android.lvmmanager.ai.rdu;

public interface RduTokenDao {
    void insertRduToken(RduToken rduToken);
    RduToken getRduToken(String sspAppId);
}
