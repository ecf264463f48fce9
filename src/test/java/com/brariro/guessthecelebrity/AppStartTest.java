package com.brariro.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brariro.guessthecelebrity.service.CardServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFillsTheDatabaseAndOpensHome() throws Exception {
        TimesUpActivity_ home = AppDriver.launch();
        assertEquals(6, CategoryServiceImpl_.getInstance_(RuntimeEnvironment.getApplication()).getAll().size());
        assertTrue(CardServiceImpl_.getInstance_(home).getAll().size() >= 36);
    }
}
