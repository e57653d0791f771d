/*
 * Drives the hero-pick and sign-in screen end to end: a hero option is touched, the login button
 * starts the sign-in request, the test signs a user in itself and then hands the request's result
 * back, so the activity's result handling runs against the seeded database. The cases cover
 * numbering a new fan from the chosen hero's counter, keeping a known fan's record, keeping stats
 * already stored under a fan, and a failed sign-in.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.Fan;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.FFCViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginTest extends AppTestBase {

    /** Picks a hero, logs in and answers the sign-in screen as the given user. */
    private LoginActivity signIn(int heroButton, String uid, int resultCode) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View loginButton = login.findViewById(R.id.login);
        // The login button stays hidden until a hero is chosen; the touch below is what reveals
        // it.
        assertEquals(View.GONE, loginButton.getVisibility());

        // A bare ACTION_DOWN at (0, 0) is enough to select the hero option, as the next assertion
        // shows.
        login.findViewById(heroButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        loginButton.performClick();
        ShadowActivity.IntentForResult signInRequest = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AuthUI.ACTION_SIGN_IN, signInRequest.intent.getAction());

        // No screen answers the sign-in request here, so the user is signed in directly before its
        // result is delivered.
        FirebaseAuth.getInstance().signInWithUid(uid);
        // Hidden again so that, after a failed sign-in, a visible button proves the activity
        // itself showed it again.
        loginButton.setVisibility(View.GONE);
        // The result Intent is non-null, so the activity gets a sign-in response even when the
        // result code is a cancel.
        shadowOf(login).receiveResult(signInRequest.intent, resultCode, new Intent());
        // Lets the work the result starts finish before the test reads the database.
        idle();
        return login;
    }

    private static void assertHomeStarted(Activity from) {
        assertEquals(HomeScreen.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newFanGetsTheNextNumberOfTheChosenHero() {
        // The counter is at 41, so the new fan becomes number 42 and the counter is written back
        // as 42.
        put("h1/fancount", 41L);
        LoginActivity login = signIn(R.id.option_hero_one, UID, Activity.RESULT_OK);

        Map<?, ?> fan = (Map<?, ?>) read("fans/" + UID);
        assertEquals(42L, fan.get("fanNumber"));
        // Option one stands for messi and counts under h1.
        assertEquals("messi", fan.get("heroName"));
        assertEquals(UID, fan.get("id"));
        // lastTs is stored as a map whose timestamp has become a Long.
        assertEquals(Long.class, ((Map<?, ?>) fan.get("lastTs")).get("timestamp").getClass());
        assertEquals(42L, read("h1/fancount"));
        assertHomeStarted(login);
    }

    @Test
    public void firstFanOfASideIsNumberOne() {
        signIn(R.id.option_hero_two, UID, Activity.RESULT_OK);

        assertEquals(1L, ((Map<?, ?>) read("fans/" + UID)).get("fanNumber"));
        assertEquals(1L, read("h2/fancount"));
        // Only the chosen side's counter is created.
        assertNull(read("h1/fancount"));
    }

    @Test
    public void knownFanGoesHomeWithoutANewNumber() {
        // A stored ronaldo fan numbered 9 already exists for this uid.
        signedInFan("ronaldo", 9);
        LoginActivity login = signIn(R.id.option_hero_one, UID, Activity.RESULT_OK);

        assertEquals(9L, ((Map<?, ?>) read("fans/" + UID)).get("fanNumber"));
        // No counter is written even though hero one was picked, and the old number 9 stays.
        assertNull(read("h1/fancount"));
        assertHomeStarted(login);
    }

    @Test
    public void storingTheNewFanKeepsTheQuizStatsUnderIt() {
        FirebaseAuth.getInstance().signInWithUid(UID);
        // Stats are written under the fan before the record is created, and creating it must leave
        // them in place.
        put("fans/" + UID + "/quizstats/q1/h1", map("pld", 2L));
        Fan fan = new Fan();
        fan.setHeroName("messi");
        new FFCViewModel().createNewUser(fan);
        idle();

        // No h1 counter was seeded, so this first fan gets 1.
        assertEquals(1L, read("fans/" + UID + "/fanNumber"));
        assertEquals(map("pld", 2L), read("fans/" + UID + "/quizstats/q1/h1"));
    }

    @Test
    public void failedSignInToastsAndShowsLoginAgain() {
        // A cancelled result with no signed-in user.
        LoginActivity login = signIn(R.id.option_hero_one, null, Activity.RESULT_CANCELED);

        assertEquals("Login Failed. If issue persists please contact developer", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
        // Nothing at all is written under fans.
        assertNull(read("fans"));
    }
}
