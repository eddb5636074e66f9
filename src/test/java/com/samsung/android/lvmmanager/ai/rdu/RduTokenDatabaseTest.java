/*
 * Stores RDU tokens through the Room DAO of the RduTokenDatabase singleton and reads them back per
 * client id. All DAO calls run on a single worker thread whose result is collected with get.
 */
package com.samsung.android.lvmmanager.ai.rdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RduTokenDatabaseTest {
    @Test
    public void storesATokenPerClientAndReadsItBack() throws Exception {
        // Room refuses the main thread, so the calls run on a worker as SCSAccessServer's do.
        RduTokenDao dao = RduTokenDatabase.getInstance(RuntimeEnvironment.getApplication()).getRduTokenDao();
        // get rethrows any DAO failure as an ExecutionException, which fails the test.
        RduToken[] read = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insertRduToken(new RduToken("app-1", "first", "https://a", 1000L));
            dao.insertRduToken(new RduToken("app-1", "second", "https://b", 2000L));
            return new RduToken[] {dao.getRduToken("app-1"), dao.getRduToken("app-2")};
        }).get();
        // Both inserts use app-1, and the second one's token, URL and time are the ones read back,
        // so a repeat insert for a client replaces its row.
        assertEquals("second", read[0].accessToken);
        assertEquals("https://b", read[0].serverUrl);
        assertEquals(2000L, read[0].validTime);
        // app-2 was never inserted, and its lookup returns null rather than throwing.
        assertNull(read[1]);
    }
}
