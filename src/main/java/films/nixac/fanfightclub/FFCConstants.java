/*
 * Loads app-wide configuration from string resources into one shared object: Firebase path
 * segments, hero names and quotes, analytics event names and a store share link. initialize must
 * run first. It enables offline persistence on the default Firebase database once, stores the
 * context in a static field and builds the instance. Later calls only replace the stored context,
 * and until the first call getInstance returns null. The two hero lookup methods sort any name
 * into hero one or hero two by comparing it with the hero one short name.
 */
package films.nixac.fanfightclub;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

public class FFCConstants {

    public static final int HERO_ONE_ID = 1;
    public static final int HERO_TWO_ID = 2;
    public static final String FFC_HERO = "heroName";

    public static final int LOYALTY_AMOUNT_COMMENT_REWARD = 1;

    public String heroOne;
    public String heroTwo;
    public String firebaseHeroOne;
    public String firebaseHeroTwo;
    public String firebaseComments;
    public String firebaseMilestones;
    public String firebaseFanNumber;
    public String firebaseAppPathBase;
    public String firebaseGenericHeroOne;
    public String firebaseGenericHeroTwo;
    public String firebaseCommonsPath;
    public String firebaseCommonsPathMoreApps;
    public String firebaseFacts;
    public String firebaseStoreItems;
    public String firebaseFans;
    public String firebaseStats;
    public String firebaseFanCount;
    public String firebaseEliteseats;
    public String firebaseQuiz;
    public String firebaseAppData;
    public String firebaseInAppProducts;
    public String quoteHeroOne;
    public String quoteHeroTwo;

    public String argQuizPath;
    public String argQuizMetaDataPath;
    public String argQuizSplit;

    public String eliteHeroOneTitle;
    public String eliteHeroTwoTitle;
    public String argUserMetaData;
    public String shareAppLink;

    public String fbAnalyticsLoginClick;
    public String fbAnalyticsHeroOneClick;
    public String fbAnalyticsHeroTwoClick;
    public String fbAnalyticsMainScreenEntry;

    public String appPackageName;

    /**
     * Static so the private constructor can read it; initialize assigns it before constructing,
     * otherwise the resource lookups below would have no context to call.
     */
    static Context context;
    static FFCConstants singletonObj;

    public static FFCConstants getInstance(){
        if(singletonObj == null) return null;
        return singletonObj;
    }

    public static synchronized void initialize(Context con){
        if(singletonObj != null) {
            context = con;
            return;
        }
        // Runs only on the first initialize call; Firebase requires persistence to be configured
        // before the database instance is otherwise used, so it comes ahead of everything else.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        context = con;
        singletonObj = new FFCConstants(context);
    }

    private FFCConstants(Context ct){
        firebaseAppPathBase = ct.getString(R.string.firebase_app_base_path);
        heroOne = context.getString(R.string.hero_one_shortname);
        heroTwo = context.getString(R.string.hero_two_shortname);

        quoteHeroOne = context.getString(R.string.heroone_outsider_quote);
        quoteHeroTwo = context.getString(R.string.herotwo_outsider_quote);

        eliteHeroOneTitle = context.getString(R.string.elitestand_heroone_title);
        eliteHeroTwoTitle = context.getString(R.string.elitestand_herotwo_title);

        firebaseGenericHeroOne = context.getString(R.string.fb_generic_hero_one);
        firebaseGenericHeroTwo = context.getString(R.string.fb_generic_hero_two);

        firebaseCommonsPath = context.getString(R.string.fb_common);
        firebaseCommonsPathMoreApps = context.getString(R.string.fb_common_apps);

        firebaseAppPathBase = context.getString(R.string.firebase_app_base_path);
        // Hero keys in the database are the lowercase short names, so they match names that
        // Fan.setHeroName stores in lowercase.
        firebaseHeroOne = heroOne.toLowerCase();
        firebaseHeroTwo = heroTwo.toLowerCase();
        firebaseComments = context.getString(R.string.fb_comments);
        firebaseMilestones = context.getString(R.string.fb_milestones);
        firebaseFanNumber = context.getString(R.string.fb_fannumber);

        firebaseFacts = context.getString(R.string.fb_facts);
        firebaseStoreItems = context.getString(R.string.fb_storeitems);
        firebaseFans = context.getString(R.string.fb_fans);
        firebaseStats = context.getString(R.string.fb_stats);
        firebaseFanCount = context.getString(R.string.fb_fancount);
        firebaseEliteseats = context.getString(R.string.fb_eliteseats);
        firebaseQuiz = context.getString(R.string.fb_appdata_quiz);
        firebaseAppData = context.getString(R.string.fb_appdata);

        firebaseInAppProducts = context.getString(R.string.fb_inappproducts);

        argQuizPath = context.getString(R.string.fb_quizpath);
        argQuizMetaDataPath = context.getString(R.string.fb_quizmetadata);
        argQuizSplit = context.getString(R.string.fb_quizsplit);

        argUserMetaData = context.getString(R.string.fb_usermetadata);

        fbAnalyticsLoginClick = context.getString(R.string.fb_analytics_login);
        fbAnalyticsHeroTwoClick = context.getString(R.string.fb_analytics_h2);
        fbAnalyticsHeroOneClick = context.getString(R.string.fb_analytics_h1);
        fbAnalyticsMainScreenEntry = context.getString(R.string.fb_analytics_mainscreen_entered);

        // The share link points at this app's Play Store listing, built from the package name
        // reported at runtime so it follows the installed application ID.
        appPackageName = context.getApplicationInfo().packageName;
        shareAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
    }

    /**
     * The comparison ignores case, so a lowercased stored hero name still matches; a null name
     * throws NullPointerException.
     */
    public int getHeroId(String name){
        if(name.equalsIgnoreCase(heroOne)){
            return HERO_ONE_ID;
        }
        // Any name other than hero one is treated as hero two
        return HERO_TWO_ID;
    }

    /**
     * Returns the short key used for per-hero totals; FFCInAppBilling appends it to the base path
     * to reach the hero-wide elite seat count.
     */
    public String getHeroIdForFirebase(String name){
        if(name.equalsIgnoreCase(heroOne)){
            return "h1";
        }
        // Any name other than hero one is treated as hero two
        return "h2";
    }
}
