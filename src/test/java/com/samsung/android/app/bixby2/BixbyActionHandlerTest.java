package com.samsung.android.app.bixby2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BixbyActionHandlerTest {
    @Test
    public void eachActionAnswersBixbyWithItsJsonResult() {
        List<String> answers = new ArrayList<>();
        BixbyActionHandler handler = new BixbyActionHandler();
        for (String action : new String[] {"ScreenRecorderStatus", "GetCaptureImages", "OpenSettings"}) {
            handler.executeAction(RuntimeEnvironment.getApplication(), action, new Bundle(), answers::add);
        }
        assertEquals("{\"result\":\"disable\"}", answers.get(0));
        assertEquals("{\"result\":\"failure\",\"description\":\"NotSupported\"}", answers.get(1));
        assertEquals("{\"result\":\"failure\",\"description\":\"NotSupported\"}", answers.get(2));
    }
}
