package butterknife.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMissingViewNamesTheFieldThatWantedIt() {
        FrameLayout root = new FrameLayout(context);
        View child = new View(context);
        child.setId(42);
        root.addView(child);
        assertSame(child, Finder.VIEW.findRequiredView(root, 42, "field 'child'"));
        try {
            Finder.VIEW.findRequiredView(root, 43, "field 'mTitleBar'");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("field 'mTitleBar'"));
        }
    }

    @Test
    public void aSecondClickInTheSameFrameIsDropped() {
        final int[] clicks = new int[1];
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                clicks[0]++;
            }
        };
        View a = new View(context);
        View b = new View(context);
        a.setOnClickListener(listener);
        b.setOnClickListener(listener);

        a.performClick();
        b.performClick();
        assertEquals(1, clicks[0]);

        ShadowLooper.idleMainLooper();
        b.performClick();
        assertEquals(2, clicks[0]);
    }
}
