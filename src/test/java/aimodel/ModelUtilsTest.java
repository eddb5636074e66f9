/*
 * Robolectric test of ModelUtils.parseInfoData on JSON info data fed from memory. The helper
 * encodes the text as UTF-8 and passes that byte length, so the length always matches the stream.
 * The parses run in order on one shared ModelType constant. They check which version fields each
 * file type sets and that bad JSON leaves them unchanged.
 */
package aimodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ModelUtilsTest {

    private static boolean parse(String json, int fileType) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        return ModelUtils.parseInfoData(new ByteArrayInputStream(bytes), bytes.length, fileType);
    }

    @Test
    public void infoFilesSetTheInstanceSegVersionOfTheirSource() {
        ModelType model = ModelType.INSTANCE_SEG_MODEL;
        // An extra runtime key doesn't make the parse fail.
        assertTrue(parse("{\"version\":\"6.2.1\",\"runtime\":\"GPU\"}", 4));
        assertEquals("6.2.1", model.systemVersion);
        assertTrue(parse("{\"version\":\"6.3.0\"}", 2));
        assertEquals("6.3.0", model.providerVersion);
        assertEquals("6.3.0", model.version);
        assertEquals("6.2.1", model.systemVersion);

        assertFalse(parse("not json", 2));
        assertEquals("6.3.0", model.version);
        assertEquals("/system/etc/objectremoval/db/instanceseg.info", model.systemInfoPath());
    }
}
