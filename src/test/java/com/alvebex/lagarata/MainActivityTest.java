package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.texts;
import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 1 and 2: the launcher starts on the news pager with its seeded headlines. */
    @Test
    public void startsOnNewsFromLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        final View root = controller.get().getWindow().getDecorView();
        waitUntil("the latest news", () -> withText(root, "Cangrejeros ganan en tiempo extra") != null);

        assertTrue(texts(root).contains("LO ULTIMO"));
        System.out.println("First screen: " + texts(root));
    }
}
