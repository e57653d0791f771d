/*
 * Checks how FFCConstants maps a hero name: hero one's name in any letter case gives HERO_ONE_ID
 * and "h1", and any other name, even a neutral one, falls to hero two and "h2", along with the
 * base path and share link.
 */
package films.nixac.fanfightclub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FFCConstantsTest extends AppTestBase {

    @Test
    public void heroOneByNameInAnyCaseAnyOtherNameIsHeroTwo() {
        FFCConstants constants = FFCConstants.getInstance();

        assertEquals(FFCConstants.HERO_ONE_ID, constants.getHeroId("MESSI"));
        assertEquals("h1", constants.getHeroIdForFirebase("messi"));
        assertEquals(FFCConstants.HERO_TWO_ID, constants.getHeroId("Ronaldo"));
        assertEquals("h2", constants.getHeroIdForFirebase("Neutral"));
        assertEquals("messironaldo/", constants.firebaseAppPathBase);
        assertEquals("https://play.google.com/store/apps/details?id=films.nixac.fanfightclub", constants.shareAppLink);
    }
}
