/*
 * Checks the home screen's store card and the web page it opens. The first test seeds one store
 * item whose image lives in a temporary storage folder. It expects the card to list the item's
 * title and description, and a tap on its image to start the web view with the item's web_url. The
 * second test starts the web view with an empty url and expects a toast and the activity
 * finishing.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.PicassoProvider;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class StoreTest extends AppTestBase {

    /**
     * A fresh folder for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void storeCardListsItemsAndOpensTheirPage() throws Exception {
        // Registers Picasso's provider, which gives Picasso the context it needs before the card
        // loads the image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        File image = new File(storage.getRoot(), "ffc-store/jersey.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        put("storeitems/0", map("title", "Jersey", "desc", "Home kit", "img_url", "gs://ffc-store/jersey.png",
                "web_url", "https://shop.example/jersey"));
        signedInFan("messi", 7);
        HomeScreen home = start(HomeScreen.class, new Intent());

        assertEquals(View.VISIBLE, home.findViewById(R.id.store_card).getVisibility());
        ViewGroup items = home.findViewById(R.id.store_recycler_view);
        // Title first, then description.
        assertEquals(List.of("Jersey", "Home kit"), texts(items));

        // A tap on the image, not on the card, opens the page.
        items.getChildAt(0).findViewById(R.id.store_img).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/jersey", page.getStringExtra("web_url"));
    }

    @Test
    public void webViewWithoutUrlToastsAndCloses() {
        // An empty url counts as missing.
        ShopifyWebViewActivity web = start(ShopifyWebViewActivity.class, new Intent().putExtra("web_url", ""));

        assertEquals("Extremely sorry ! Resolving some backend issues. Will be back soon !", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
