package films.nixac.fanfightclub;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each test starts from an empty database tree and a signed-out user, with FFCConstants set up
 * as the launcher sets it up, and closes the screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String UID = "uid-7";

    protected Context context;
    protected String base;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void emptyTreeSignedOut() {
        context = RuntimeEnvironment.getApplication();
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        FirebaseAuth.getInstance().signInWithUid(null);
        FFCConstants.initialize(context);
        base = FFCConstants.getInstance().firebaseAppPathBase;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        idle();
    }

    /** A cancelled timer refuses any new task. */
    protected static void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Builds the screen again from its saved state, as after a rotation; gives the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError(screen + " was not started here");
    }

    /** Starts the screen that the given one asked for, as the system would. */
    protected Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Writes under the app's base path through the database's own calls. */
    protected void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(base + path).setValue(value);
        idle();
    }

    /** Reads under the app's base path through a listener, as the app reads. */
    protected Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(base + path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    protected void signedInFan(String heroName, long fanNumber) {
        FirebaseAuth.getInstance().signInWithUid(UID);
        put("fans/" + UID, map("fanNumber", fanNumber, "heroName", heroName, "id", UID));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The news reel's latest text. Robolectric's ViewAnimator shadow switches the children
     * without telling the switcher, so the latest text may stand on a child that it hides.
     */
    protected static String reel(TextSwitcher reel) {
        String latest = "";
        for (int i = 0; i < reel.getChildCount(); i++) {
            CharSequence text = ((TextView) reel.getChildAt(i)).getText();
            if (text.length() > 0 && (latest.isEmpty() || reel.getChildAt(i).getVisibility() == View.VISIBLE)) {
                latest = text.toString();
            }
        }
        return latest;
    }

    /** Every text the view shows, lists laid out first. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
