/*
 * Checks each Md5Utils entry point against fixed MD5 digests: hex of a string, plain string, byte
 * array, stream and file. A file that does not exist must give null rather than throw.
 */
package com.bravavik.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
    /**
     * Expected digest of the input "abc", shared by the string, stream and file checks so that
     * every route has to agree on one value.
     */
    private static final String ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Test
    public void digestsMatchKnownVectors() throws Exception {
        assertEquals(ABC, Md5Utils.md5Hex("abc"));
        // Zero-length input must still produce a full 32-character digest, not null or an empty
        // result.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5Hex(""));
        assertEquals(ABC, Md5Utils.md5String("abc"));
        assertEquals("9e107d9d372bb6826bd81d3542a419d6",
                Md5Utils.md5Bytes("The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.UTF_8)));
        assertEquals(ABC, Md5Utils.md5Stream(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));

        File file = File.createTempFile("md5", ".txt");
        // The ".missing" sibling below is never created, so md5File is handed a path that does not
        // exist.
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals(ABC, Md5Utils.md5File(file));
        assertNull(Md5Utils.md5File(new File(file.getPath() + ".missing")));
    }
}
