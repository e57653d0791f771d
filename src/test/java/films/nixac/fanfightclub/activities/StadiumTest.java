/*
 * Opens the elite stand from the home screen of a signed-in messi fan with both heroes' seat
 * counts seeded. It checks the two stands' captions, a seat purchase reported straight to the
 * app's billing listener, and the error path when no product is on sale. The StadiumView test lays
 * the view out and draws it on a recording canvas to check where each chair lands and that the
 * measured height follows what the parent allows.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.FFCInAppBilling;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.views.StadiumView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StadiumTest extends AppTestBase {

    private StadiumActivity stadium() {
        signedInFan("messi", 7);
        // Hero one's stand starts at 3 seats and hero two's at 5.
        put("h1", map("fancount", 120L, "eliteseats", 3L));
        put("h2", map("fancount", 95L, "eliteseats", 5L));
        HomeScreen home = start(HomeScreen.class, new Intent());
        home.findViewById(R.id.button_elitestand).performClick();
        return (StadiumActivity) startNext(home);
    }

    private static String seats(StadiumActivity stadium, int id) {
        return reel((TextSwitcher) stadium.findViewById(id));
    }

    @Test
    public void showsBothStandsAndAPurchaseAddsASeatToFanAndHero() throws Exception {
        StadiumActivity stadium = stadium();
        assertEquals("Messi Elite Stand\nAttendance / Seats booked 3", seats(stadium, R.id.stadium_subtitle_heroone_eliteseats));
        assertEquals("Ronaldo Elite Stand\nAttendance / Seats booked  5", seats(stadium, R.id.stadium_subtitle_herotwo_eliteseats));

        // The store here never sells, so the purchase is reported to the app's billing listener by
        // hand, as an OK response with one token.
        new FFCInAppBilling(stadium).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"purchaseToken\":\"token-1\"}", "signature")));
        idle();

        // The fan gets a first seat, and only their own hero's stand grows, from 3 to 4.
        assertEquals(1L, read("fans/" + UID + "/eliteseats"));
        assertEquals(4L, read("h1/eliteseats"));
        assertEquals(5L, read("h2/eliteseats"));
        assertEquals("Messi Elite Stand\nAttendance / Seats booked 4", seats(stadium, R.id.stadium_subtitle_heroone_eliteseats));

        // After recreation the seats fragment is present once and the caption still reads the
        // stored 4.
        stadium = recreate(stadium);
        assertEquals(1, ((ViewGroup) stadium.findViewById(R.id.eliteseats_fragment)).getChildCount());
        assertEquals("Messi Elite Stand\nAttendance / Seats booked 4", seats(stadium, R.id.stadium_subtitle_heroone_eliteseats));
    }

    @Test
    public void purchaseWithoutSkuShowsTheSnackbarAndTheUnpaidStoreAnError() {
        StadiumActivity stadium = stadium();
        View purchase = stadium.findViewById(R.id.button_elite_purchase);

        // With no product id stored, the click shows the error snackbar and the fetching toast.
        purchase.performClick();
        idle();
        assertTrue(texts(stadium.findViewById(android.R.id.content))
                .contains("Encountered an error. Please try again after some time"));
        assertEquals("Fetching Details. Please hang on.", ShadowToast.getTextOfLatestToast());

        // Once a product id is stored, the click ends in the error toast and no seat is added:
        // hero one stays at 3.
        put("inappproducts/h2", "elite_seat");
        purchase.performClick();
        idle();
        assertEquals("Encountered an error. Please try again after some time", ShadowToast.getTextOfLatestToast());
        assertEquals(3L, read("h1/eliteseats"));
    }

    /** Lays the view out 280 px wide and records each chair that it draws. */
    private static List<Rect> chairs(StadiumView view, int heightSpec, List<Bitmap> images) {
        view.measure(View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, 280, view.getMeasuredHeight());
        List<Rect> chairs = new ArrayList<>();
        // The backing bitmap only gives the canvas a surface; the recording happens in the
        // override.
        view.draw(new Canvas(Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                // Fails at once if any chair reaches below the measured height, so a tighter
                // parent limit must drop rows rather than draw past the edge.
                if (dst.bottom > view.getHeight()) {
                    throw new AssertionError("chair " + dst + " below the view's " + view.getHeight() + " px");
                }
                // Images keep accumulating across calls, because the caller's list is never
                // cleared.
                images.add(bitmap);
                chairs.add(new Rect(dst));
            }
        });
        return chairs;
    }

    @Test
    public void stadiumDrawsItsGridOfChairs() {
        // The stadium view is the third child of the purchase button's parent.
        StadiumView view = (StadiumView) ((ViewGroup) stadium().findViewById(R.id.button_elite_purchase).getParent()).getChildAt(2);
        List<Bitmap> images = new ArrayList<>();
        // An unspecified height leaves the view free to pick its own, and the next check shows it
        // takes its 280 px width.
        List<Rect> chairs = chairs(view, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), images);

        // 28 px steps from 28 up to the last full step before the edge: 8 rows of 8 chairs of 24 px
        assertEquals(280, view.getMeasuredHeight());
        assertEquals(64, chairs.size());
        assertEquals(new Rect(28, 28, 52, 52), chairs.get(0));
        // The last chair starts at 28 + 7 × 28 = 224 on both axes.
        assertEquals(new Rect(224, 224, 248, 248), chairs.get(63));
        // the layout's seat position 0 is the top chair: white at the bottom middle, clear at the top corners
        assertEquals(Color.WHITE, images.get(0).getPixel(24, 40));
        assertEquals(Color.TRANSPARENT, images.get(0).getPixel(4, 8));

        // a parent with less room than the width: 140 px hold 3 rows
        assertEquals(24, chairs(view, View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.AT_MOST), images).size());
        // Limited to at most 140 px, the view takes all 140; rows at 28, 56 and 84 give 3 × 8 = 24
        // chairs.
        assertEquals(140, view.getMeasuredHeight());
    }
}
