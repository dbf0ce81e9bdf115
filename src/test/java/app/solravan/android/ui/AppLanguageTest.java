package app.solravan.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The in-app language goes through the system LocaleManager and maps regional tags onto the offered ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLanguageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chosenLanguageIsKeptAndEmptyFollowsTheSystem() {
        assertEquals("", AppLanguage.current(context));
        AppLanguage.set(context, "de");
        assertEquals("de", AppLanguage.current(context));
        AppLanguage.set(context, "");
        assertEquals("", AppLanguage.current(context));
    }

    @Test
    public void regionalTagsMapOntoOfferedLanguages() {
        String[][] cases = {{"de-AT", "de"}, {"zh-Hans-HK", "zh-CN"}, {"zh-TW", ""}, {"pt", "pt-BR"}, {"pt-PT", ""}, {"es-MX", "es"}};
        for (String[] c : cases) {
            AppLanguage.set(context, c[0]);
            assertEquals(c[0], c[1], AppLanguage.current(context));
        }
    }
}
