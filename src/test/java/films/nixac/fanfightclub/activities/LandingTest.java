/*
 * Drives NoLoginLandingActivity launched as the launcher would. A signed-out visitor sees the
 * question and a login button, while a signed-in fan is forwarded to HomeScreen. The pager appears
 * only once both hero nodes exist and keeps its charts across a recreate. The news reel cycles,
 * and destruction cancels the timer.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextSwitcher;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LandingTest extends AppTestBase {

    private NoLoginLandingActivity launch() {
        return start(NoLoginLandingActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void signedOutSeesTheQuestionAndLogsIn() {
        NoLoginLandingActivity landing = launch();

        assertEquals("Whose side are you on ?", reel(landing.findViewById(R.id.news_reel)));
        View login = landing.findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());

        login.performClick();
        // Login opens LoginActivity and finishes the landing screen, so Back does not return to
        // it.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void bothHeroNodesGiveTheTwoTabPager() {
        put("h1", map("fancount", 120L, "eliteseats", 3L));
        NoLoginLandingActivity landing = launch();
        ViewPager pager = landing.findViewById(R.id.view_pager);
        // With only h1 present, the pager has no adapter yet.
        assertEquals(null, pager.getAdapter());

        // Writing h2 after start is enough; the listener builds the pager then.
        put("h2", map("fancount", 95L, "eliteseats", 5L));
        TabLayout tabs = landing.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Worldwide Fans", tabs.getTabAt(0).getText().toString());
        assertEquals("Hardcore Fans", tabs.getTabAt(1).getText().toString());
        // The titles are sorted, so this check does not depend on page order, unlike the tab order
        // above.
        assertEquals(List.of("Hardcore Fans", "Worldwide Fans"), chartTitles(pager));

        // after a rotation the charts come back from the saved state
        landing = recreate(landing);
        assertEquals(List.of("Hardcore Fans", "Worldwide Fans"), chartTitles(landing.findViewById(R.id.view_pager)));
    }

    /** The title that each page's pie chart draws in its centre, in alphabetical order. */
    private static List<String> chartTitles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // Only drawText calls are recorded, so the bitmap is just a drawing target and its size
        // does not matter.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                titles.add(text);
            }
        };
        // Walks the pages the pager holds as children; with two pages, both are held.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.piechart).draw(canvas);
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void leavingStopsTheNewsReelTimer() {
        // Built directly so that closeScreens does not destroy it again.
        NoLoginLandingActivity closed = Robolectric.buildActivity(NoLoginLandingActivity.class).setup().pause().stop().destroy().get();

        assertCancelled(closed.timer);
    }

    @Test
    public void signedInFanGoesOnToHome() {
        // With a fan record present before launch, the landing screen forwards to HomeScreen and
        // finishes.
        signedInFan("messi", 7);
        NoLoginLandingActivity landing = launch();

        assertEquals(HomeScreen.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void newsReelTurnsThroughQuotesOrCountsThenTheLoginPrompt() {
        // Only hero one's node exists, so the first message shows its fancount 120 and eliteseats
        // 3.
        put("h1", map("fancount", 120L, "eliteseats", 3L));
        NoLoginLandingActivity landing = launch();
        TextSwitcher reel = landing.findViewById(R.id.news_reel);
        FFCConstants constants = FFCConstants.getInstance();

        // The order is hero one's counts, hero two's quote constant, the login prompt, then a wrap
        // back to the first. Note the space before the newline in the counts text.
        String[] expected = {
                "Worldwide Messi Fans : 120 \nHardcore Messi Fans : 3",
                constants.quoteHeroTwo,
                "Cast your vote for your favorite player. Login to chat with other fans across the world, to play quiz and for so much more",
                "Worldwide Messi Fans : 120 \nHardcore Messi Fans : 3"};
        for (String text : expected) {
            landing.startNewsReel();
            idle();
            assertEquals(text, reel(reel));
        }
    }
}
