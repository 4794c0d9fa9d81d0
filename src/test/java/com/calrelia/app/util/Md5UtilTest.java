package com.calrelia.app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

/** The update jobs compare a downloaded APK's md5 with the server's: that check rests on Md5Util. */
public class Md5UtilTest {

    @Test
    public void fileMd5IsLowercaseHexAndRepeatable() throws Exception {
        File f = File.createTempFile("apk", ".apk");
        Files.write(f.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Util.getFileMd5ByPath(f.getPath()));
        // a second read starts from a fresh digest
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Util.getFileMd5ByPath(f.getPath()));
    }

    @Test
    public void missingOrEmptyPathGivesEmptyString() {
        assertEquals("", Md5Util.getFileMd5ByPath(""));
        assertEquals("", Md5Util.getFileMd5ByPath("/no/such/file.apk"));
    }
}
