/*
 * Tests how GlobalProperties chooses between the app's properties asset and a "global.prop" copy
 * in the files directory. The choice depends on the "global.prop.ts" system property and a
 * "global.prop.ts" stamp file. write puts UTF-8 text into a file in the files directory, and path
 * reloads the properties before reading "upgrade.url.path".
 */
package org.obvabex.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sellelia.applock.app.GlobalProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Cleared so that a stamp set by one test is not seen by the next.
        System.clearProperty("global.prop.ts");
    }

    private File write(String name, String text) throws IOException {
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private String path() {
        // Reloaded on every call so that files written since the last read are taken into account.
        GlobalProperties.reload(context);
        return GlobalProperties.getInstance(context).getProperty("upgrade.url.path");
    }

    @Test
    public void globalPropertiesReadTheUpdatedCopyElseTheAsset() throws IOException {
        assertEquals("/applock/update.properties", path());

        write("global.prop", "upgrade.url.path=/remote\n");
        assertEquals("/remote", path());
    }

    @Test
    public void aNewerBuildStampKeepsTheAssetAndAnOlderOneTheCopy() throws IOException {
        write("global.prop", "upgrade.url.path=/remote\n");
        // Sets the stamp that the first comment below calls the asset's stamp.
        System.setProperty("global.prop.ts", "5");
        // the copy carries no stamp (0): the asset's stamp 5 is newer
        assertEquals("/applock/update.properties", path());

        // a decimal stamp of ten or more characters is read as text
        write("global.prop.ts", "0000000005");
        assertEquals("/remote", path());
    }
}
