package org.obvabex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void vaultSeedIsTheLowerHexMd5OfThePackage() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        String seed = x.a(context);
        assertEquals(Md5Util.md5("com.sellelia.applock"), seed);
        assertEquals(seed, x.a(context));
    }

    @Test
    public void fileHelpersReadCopyMakeAndDelete() throws IOException {
        File root = new File(context.getFilesDir(), "k/a/b");
        k.d(root);
        assertTrue(root.isDirectory());

        File file = new File(root, "key");
        FileOutputStream out = new FileOutputStream(file);
        assertEquals(6L, k.a(new ByteArrayInputStream("héllo".getBytes("UTF-8")), out));
        out.close();
        assertEquals("héllo", k.a(file));

        try {
            k.d(file);
            fail("a file is not a directory");
        } catch (IOException expected) {
        }

        File top = new File(context.getFilesDir(), "k");
        k.b(top);
        assertFalse(top.exists());
    }

    @Test
    public void processNameIsNeverNull() {
        assertNotNull(ProcessUtil.getCurrentProcessName());
    }
}
