/*
 * Runs the home screen for a signed-in user: it wires the views, sends anyone without a Firebase
 * user to a landing activity, and otherwise observes view-model LiveData for the fan's profile,
 * both heroes' fan counts, store items and each hero's overall details. The observer callbacks
 * write shared fields (selectedHeroName, currentFan, the two counts, the two detail models) and
 * then refresh the header card, the fragments or the chart pager. A Timer thread posts a rotating
 * news-reel message to the main thread until onDestroy cancels it. Ad SDKs start at the end of
 * onCreate, and banners and the interstitial load only after MoPub reports that initialisation has
 * finished.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.applovin.sdk.AppLovinSdk;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.Fan;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.NoLoginViewPagerAdapter;
import films.nixac.fanfightclub.fragments.CompareFragment;
import films.nixac.fanfightclub.fragments.LiveChatFragment;
import films.nixac.fanfightclub.fragments.PieCompareFragment;
import films.nixac.fanfightclub.fragments.StatsFragment;
import films.nixac.fanfightclub.fragments.StoreFragment;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.OverallFanCountModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Of the fragment callbacks shown, only onLiveChatFragmentInteraction does any work. The MoPub
 * interfaces let this activity receive the SDK-ready event and the interstitial lifecycle events.
 */
public class HomeScreen extends AppCompatActivity implements  CompareFragment.OnFragmentInteractionListener,StatsFragment.OnStatsFragmentInteractionListener,SdkInitializationListener,  MoPubInterstitial.InterstitialAdListener, LiveChatFragment.OnFragmentInteractionListener, StoreFragment.OnFragmentInteractionListener,
        PieCompareFragment.OnFragmentInteractionListener {

    private static final int RC_SIGN_IN = 123;
    private static final String TAG = "SpshScrn";
    TextSwitcher newsReel;

    CardView heroOneCard,heroTwoCard;
    private Button heroOneFacts,heroTwoFacts, showFragmentButton,shareButton,wallOfWar,startQuiz;
    private LinearLayout storeLayout;
    ImageView selectedHeroImageHeaderCard;
    TextView fanNumber,headerCardHeroName,headerCardHeroCount,headerCardHeroLead;
    /**
     * Stays "Neutral" until the signed-in fan's record arrives. The share and quiz handlers treat
     * any name other than hero one as hero two.
     */
    String selectedHeroName = "Neutral";
    /**
     * Starts as an empty Fan rather than null, so the news reel and the comment wall can read its
     * getters before the observer supplies the real record.
     */
    private Fan currentFan = new Fan();

    /**
     * Both counts start at 0, so the >= 0 guard in updateHeaderCard already passes on the first
     * callback.
     */
    long heroOneCount = 0,heroTwoCount = 0;
    /**
     * Bound to the main looper in onCreate, so Timer-thread callbacks can reach the views through
     * it.
     */
    Handler handler;
    /**
     * The schedule runs on a single background thread and keeps running until timer.cancel() in
     * onDestroy.
     */
    final Timer timer = new Timer();
    private ViewPager viewPager;
    private Context context;
    private Typeface typeface;

    private RelativeLayout baseLayoutHolder;
    private Button moreAppButton;
    FFCViewModel viewModel;

    private MoPubView moPubView;
    private MoPubView moPubViewStats;
    private MoPubInterstitial mInterstitial;
    private AdView mAdView;
    private AdView mAdViewFacts;

    /**
     * Both models must be non-null before displayViewPager reads them; the two detail observers
     * enforce this.
     */
    private OverallFanCountModel heroOneFanDetails,heroTwoFanDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        context = this;
        // Views may only be changed on the main thread, and newsReelTask is posted here from the
        // Timer thread.
        handler = new Handler(this.getMainLooper());
        Animation animSideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.sample_animation);

        // The font is loaded once and reused by every TextView the news-reel factory creates.
        typeface = Typeface.createFromAsset(context.getAssets(), "kenyan_coffee.ttf");
        selectedHeroImageHeaderCard = findViewById(R.id.selected_fan_image_header_card);
        fanNumber = findViewById(R.id.fan_number_textview);
        heroOneCard = findViewById(R.id.hero_one_card);
        heroTwoCard = findViewById(R.id.hero_two_card);
        showFragmentButton = findViewById(R.id.button_elitestand);
        shareButton = findViewById(R.id.button_share);
        storeLayout = findViewById(R.id.store_card);
        headerCardHeroName = findViewById(R.id.header_card_heroname);
        headerCardHeroCount = findViewById(R.id.header_card_hero_count);
        headerCardHeroLead = findViewById(R.id.header_card_hero_lead);
        wallOfWar = findViewById(R.id.wall_of_war_button);
        // The button is hidden, so its click listener set below can't fire while it stays GONE.
        wallOfWar.setVisibility(View.GONE);
        heroOneFacts = findViewById(R.id.facts_card_hero_one);
        heroTwoFacts = findViewById(R.id.facts_card_hero_two);
        startQuiz = findViewById(R.id.quiz_start);
        baseLayoutHolder = findViewById(R.id.baseview_layout);


        moreAppButton = findViewById(R.id.button_moreapps);


        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tabs mirror the pager's pages, which exist only after displayViewPager sets an
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        newsReel = findViewById(R.id.news_reel);
        // TextSwitcher calls this factory for its child views and alternates between them on each
        // setText, animating old text out and new text in.
        newsReel.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                TextView myText = new TextView(context);
                myText.setTextSize(16);
                myText.setGravity(Gravity.CENTER);
                if (typeface != null)
                    myText.setTypeface(typeface);
                // Reserves two lines of height, which the stand attendance message needs because
                // it contains a line break.
                myText.setMinLines(2);
                return myText;
            }
        });
        newsReel.setInAnimation(context, android.R.anim.slide_in_left);
        newsReel.setOutAnimation(context, android.R.anim.slide_out_right);
        newsReel.setText("Whose side are you on ?");

        // Runs on the Timer thread; startNewsReel only posts to the handler and never touches
        // views itself.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                startNewsReel();

            }
        };

        // Rotate the news reel after 6 seconds, then every 6 seconds.
        timer.schedule(timerTask, 6000, 6000);


        moreAppButton.setAnimation(animSideUp);
        moreAppButton.startAnimation(animSideUp);

        // The view model is scoped to this activity, so it and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);


        if(FirebaseAuth.getInstance().getCurrentUser()!=null){

            // The compare and stats fragments are shown at once. successfulLoginAfterUpdatingUser
            // replaces them again each time the fan record changes. showLivechatFragment actually
            // hides the live chat card.
            showFragment();
            showStatsFragment();
            showLivechatFragment();

            // Null emissions are ignored. selectedHeroName is set before updateHeaderCard because
            // that method branches on it.
            viewModel.getFan(FirebaseAuth.getInstance().getUid()).observe(HomeScreen.this, new Observer<Fan>() {
                @Override
                public void onChanged(@Nullable Fan fan) {

                    if (fan != null) {
                        selectedHeroName = fan.getHeroName();
                        currentFan = fan;
                        updateHeaderCard();
                        successfulLoginAfterUpdatingUser();
                    }
                }
            });
        } else {

            // finish() does not return from onCreate, so the observers and listeners below are
            // still registered on the finishing activity.
            startActivity(new Intent(HomeScreen.this, NoLoginLandingActivity.class));
            finish();
        }


        // A non-empty list shows the StoreFragment; a null or empty list hides the store card.
        viewModel.getStoreItems().observe(this, storeItems -> {
            if(storeItems!=null && storeItems.size()>0){
                showStoreFragment();
            } else {
                storeLayout.setVisibility(View.GONE);
            }
        });

        // Each count observer stores its value and refreshes the header card.
        fanCountHeroOne();
        fanCountHeroTwo();



        showFragmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScreen.this,StadiumActivity.class);
                startActivity(intent);

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";

                    // The first line names the side with more fans. On a tie the else branch names
                    // hero two. For example, counts of 120 and 90 give "hero one fans are leading
                    // … 120 fans".
                    if(FFCViewModel.HeroOneFanCount > FFCViewModel.HeroTwoFanCount){
                        shareBody = "\n" + FFCConstants.getInstance().heroOne+" fans are leading the show right now, with support from "+FFCViewModel.HeroOneFanCount+" fans worldwide.";
                    } else {
                        shareBody = "\n" + FFCConstants.getInstance().heroTwo+" fans are leading the show right now, with support from "+FFCViewModel.HeroTwoFanCount+" fans worldwide";
                    }

                    // The second line depends on the user's side, compared against the display
                    // name heroOne. A hero-one user with 120 against 90 gets "stay on top"; with
                    // 90 against 120 the same user gets "come back on top".
                    if(selectedHeroName.equalsIgnoreCase(FFCConstants.getInstance().heroOne)){

                        if(FFCViewModel.HeroOneFanCount > FFCViewModel.HeroTwoFanCount){
                            shareBody = shareBody + "\nInstall the app and help "+FFCConstants.getInstance().heroOne+" fans stay on top.";
                        } else {
                            shareBody = shareBody + "\nInstall the app and help "+FFCConstants.getInstance().heroOne+" fans to come back on top";
                        }

                    } else {

                        // With equal counts, such as 100 and 100, the less-than test fails, so a
                        // hero-two user also gets "come back on top".
                        if(FFCViewModel.HeroOneFanCount < FFCViewModel.HeroTwoFanCount){
                            shareBody = shareBody + "\nInstall the app and help "+FFCConstants.getInstance().heroTwo+" fans stay on top.";
                        } else {
                            shareBody = shareBody + "\nInstall the app and help "+FFCConstants.getInstance().heroTwo+" fans to come back on top";
                        }


                    }

                    shareBody = shareBody + "\nPlaystore link : "+ FFCConstants.getInstance().shareAppLink;

                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FAN FIGHT CLUB | " +FFCConstants.getInstance().heroOne+" VS "+FFCConstants.getInstance().heroTwo);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


        wallOfWar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentWall();
                // The comment wall activity is started first. The interstitial then appears only
                // if one has already loaded; otherwise navigation goes ahead without an ad.
                showMopubInterstitial(mInterstitial);
            }
        });

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeScreen.this,MoreAppsActivity.class);
                // The hero one Firebase name is always passed, whichever side the user is on.
                intent.putExtra("heroName",FFCConstants.getInstance().firebaseHeroOne);
                startActivity(intent);

            }
        });

        heroOneFacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeScreen.this,FactsActivity.class);
                intent.putExtra("heroName",FFCConstants.getInstance().firebaseHeroOne);
                startActivity(intent);

            }
        });

        heroTwoFacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeScreen.this,FactsActivity.class);
                intent.putExtra("heroName",FFCConstants.getInstance().firebaseHeroTwo);
                startActivity(intent);

            }
        });

        startQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeScreen.this,QuizListActivity.class);

                // Compared against the display name heroOne. Any other value, including the
                // "Neutral" default, sends hero two's Firebase name to the quiz list.
                if(selectedHeroName.equalsIgnoreCase(FFCConstants.getInstance().heroOne))
                    intent.putExtra("heroName",FFCConstants.getInstance().firebaseHeroOne);
                else
                    intent.putExtra("heroName",FFCConstants.getInstance().firebaseHeroTwo);

                startActivity(intent);

            }
        });

        // Each detail observer stores its model and builds the pager only when the other model has
        // also arrived. After both are present, every later update from either hero rebuilds it.
        viewModel.getOverallFanDetails(FFCConstants.getInstance().firebaseHeroOne).observe(this, new Observer<OverallFanCountModel>() {
            @Override
            public void onChanged(@Nullable OverallFanCountModel overallFanCountModel) {
                if(overallFanCountModel!=null){
                    heroOneFanDetails = overallFanCountModel;
                    if(heroTwoFanDetails!=null){
                        displayViewPager();
                    }
                }
            }
        });

        viewModel.getOverallFanDetails(FFCConstants.getInstance().firebaseHeroTwo).observe(this, new Observer<OverallFanCountModel>() {
            @Override
            public void onChanged(@Nullable OverallFanCountModel overallFanCountModel) {
                if(overallFanCountModel!=null){
                    heroTwoFanDetails = overallFanCountModel;
                    if(heroOneFanDetails!=null){
                        displayViewPager();
                    }
                }
            }
        });


        // Banners and the interstitial are not loaded here; that waits for
        // onInitializationFinished.
        loadAppLovin();
        loadMopubAd();

    }

    private void loadAppLovin() {
        AppLovinSdk.initializeSdk(context);
    }

    /**
     * The SDK is initialised with the header-banner ad unit id and this activity as the listener.
     * The interstitial is created and given its listener now, but it is loaded only in
     * loadMopubBanners, after the SDK is ready.
     */
    private void loadMopubAd() {
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(context.getResources().getString(R.string.mopub_main_screen_below_header)).withLegitimateInterestAllowed(false).build(), this);
        mInterstitial = new MoPubInterstitial(this, context.getResources().getString(R.string.mopub_main_screen_to_wallofwar));
        mInterstitial.setInterstitialAdListener(this);
    }

    /**
     * Each emitted hero-one count replaces heroOneCount and redraws the header card.
     * fanCountHeroTwo does the same for hero two.
     */
    private void fanCountHeroOne(){

        viewModel.getFanOneCount().observe(HomeScreen.this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long count) {
                heroOneCount = count;

                updateHeaderCard();
            }
        });

    }

    private void fanCountHeroTwo(){
        viewModel.getFanTwoCount().observe(HomeScreen.this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long count) {
                heroTwoCount = count;

                updateHeaderCard();
            }
        });
    }

    /**
     * Matches the Firebase hero names, not the display names. If the fan supports neither, the
     * card is left unchanged. Example for hero one with 150 and 120: the card shows "150 FANS" and
     * "Leading by 30". A tie of 100 and 100 shows "Trailing by 0", because only a strictly larger
     * count leads.
     */
    private void updateHeaderCard(){
        if(selectedHeroName.equalsIgnoreCase(FFCConstants.getInstance().firebaseHeroOne)){
            // Both counts start at 0 and are only replaced by observed values, so this guard
            // blocks drawing only if a negative count is emitted.
            if(heroOneCount>=0 && heroTwoCount >= 0){
                headerCardHeroCount.setText(heroOneCount+" FANS");
                headerCardHeroName.setTextColor(getResources().getColor(R.color.ffc_color_hero_one));
                headerCardHeroLead.setTextColor(getResources().getColor(R.color.ffc_color_hero_one));
                if(heroOneCount>heroTwoCount){
                    headerCardHeroLead.setText("Leading by "+(heroOneCount-heroTwoCount));
                } else{

                    headerCardHeroLead.setText("Trailing by "+(heroTwoCount-heroOneCount));

                }
            }

        }  else if(selectedHeroName.equalsIgnoreCase(FFCConstants.getInstance().firebaseHeroTwo)){
            // Mirrors the hero-one branch, using hero two's count and colour.
            if(heroOneCount>=0 && heroTwoCount >= 0){
                headerCardHeroCount.setText(heroTwoCount+" FANS");
                headerCardHeroName.setTextColor(getResources().getColor(R.color.ffc_color_herotwo));
                headerCardHeroLead.setTextColor(getResources().getColor(R.color.ffc_color_herotwo));
                if(heroTwoCount>heroOneCount){
                    headerCardHeroLead.setText("Leading by "+(heroTwoCount-heroOneCount));
                } else {

                    headerCardHeroLead.setText("Trailing by "+(heroOneCount-heroTwoCount));

                }
            }

        }
    }

    /**
     * Runs on every fan update. A hero name that matches neither Firebase name leaves the image
     * and name text unchanged, but the fan number and the fragments are still refreshed.
     */
    private void successfulLoginAfterUpdatingUser() {

        fanNumber.setText("FAN #"+Long.toString(currentFan.getFanNumber()));
        fanNumber.setVisibility(View.VISIBLE);

        if(currentFan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().firebaseHeroOne)){
            selectedHeroImageHeaderCard.setImageDrawable(getResources().getDrawable(R.drawable.app_heroone));
            headerCardHeroName.setText(R.string.hero_one);
        } else if(currentFan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().firebaseHeroTwo)){
            selectedHeroImageHeaderCard.setImageDrawable(getResources().getDrawable(R.drawable.app_herotwo));
            headerCardHeroName.setText(R.string.hero_two);
        }

        showFragment();
        showStatsFragment();

    }

    /**
     * replace swaps out any fragment already in the container, so repeated calls leave a single
     * CompareFragment. The commit is scheduled, not run immediately.
     */
    private void showFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FrameLayout layout = findViewById(R.id.listFragment);
        layout.setVisibility(View.VISIBLE);
        Fragment fragment = CompareFragment.newInstance("Amazing");
        transaction.replace(R.id.listFragment, fragment);
        transaction.commit();

    }

    /**
     * Same replace-and-commit pattern as showFragment, for the stats container.
     */
    private void showStatsFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FrameLayout layout = findViewById(R.id.statsFragmentHolder);
        layout.setVisibility(View.VISIBLE);
        Fragment fragment = StatsFragment.newInstance("Amazing");
        transaction.replace(R.id.statsFragmentHolder, fragment);
        transaction.commit();
    }

    /**
     * No fragment is added; this only hides the live chat card and its label.
     */
    private void showLivechatFragment() {

        View livechatCard = findViewById(R.id.livechat_card);
        View livechatText = findViewById(R.id.livechat_tv);

        livechatCard.setVisibility(View.GONE);
        livechatText.setVisibility(View.GONE);
    }

    /**
     * Called on each non-empty store emission; replace keeps a single StoreFragment in the holder.
     */
    private void showStoreFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FrameLayout layout = findViewById(R.id.store_fragmentholder);
        layout.setVisibility(View.VISIBLE);
        Fragment fragment = StoreFragment.newInstance();
        transaction.replace(R.id.store_fragmentholder, fragment);
        transaction.commit();
    }


    /**
     * Called from the Timer thread, so it only posts newsReelTask to the main-thread handler.
     */
    public void startNewsReel(){
        if(currentFan!=null)
            handler.post(newsReelTask);
    }

    /**
     * newsReelCount selects the next message and always stays in the range 0 to 3.
     */
    private int vsTouchCount = 0,newsReelCount=0;
    /**
     * Each run shows the message for the current index and then advances it modulo 4. For example,
     * index 3 shows the default message and wraps to (3+1)%4 = 0.
     */
    final Runnable newsReelTask = new Runnable() {
        @Override
        public void run() {
            String newsReelText;
            switch (newsReelCount) {

                case 0:
                    newsReelText = currentFan.getHeroName() + " Supporter #" + currentFan.getFanNumber();
                    newsReelCount += 1;
                    newsReelCount = newsReelCount % 4;
                    break;

                case 1:

                    // If either static fan count is 0, a prompt naming both heroes is shown
                    // instead of attendance figures.
                    if (FFCViewModel.HeroTwoFanCount == 0 || FFCViewModel.HeroOneFanCount == 0) {
                        newsReelText = "Whose side are you on ? " + FFCConstants.getInstance().heroOne + " or " + FFCConstants.getInstance().heroTwo;
                        newsReelCount += 1;
                        newsReelCount = newsReelCount % 4;

                    } else {

                        // Reports the side with more elite seats. On a tie the else branch reports
                        // hero two.
                        if (FFCViewModel.HeroOneEliteFanCount > FFCViewModel.HeroTwoEliteFanCount)
                            newsReelText = FFCConstants.getInstance().heroOne + " stand has an attendance of " + FFCViewModel.HeroOneEliteFanCount + " seats\nbooked by " + FFCViewModel.HeroOneFanCount + " supporters";
                        else
                            newsReelText = FFCConstants.getInstance().heroTwo + " stand has an attendance of " + FFCViewModel.HeroTwoEliteFanCount + " seats\nbooked by " + FFCViewModel.HeroTwoFanCount + " supporters";

                        newsReelCount += 1;
                        newsReelCount = newsReelCount % 4;
                    }

                    break;
                case 2:

                    newsReelText = "Show your support in the virtual Fan Fight Stadium";
                    newsReelCount += 1;
                    newsReelCount = newsReelCount % 4;
                    break;
                default:
                    newsReelText = "Share and increase supporters.";
                    newsReelCount += 1;
                    newsReelCount = newsReelCount % 4;

            }
            newsReel.setText(newsReelText);

        }

    };

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onStatsFragmentInteraction(Uri uri) {

    }

    /**
     * Triggered by the listener passed to MoPub.initializeSdk; ads can only be requested after
     * this point.
     */
    @Override
    public void onInitializationFinished() {
        Log.d(TAG,"Mopub finished login:");

        loadMopubBanners();
    }

    /**
     * Both banners get their ad unit ids and start loading. The interstitial is loaded last,
     * because loadMopubAd only created it.
     */
    private void loadMopubBanners() {

        moPubView = findViewById(R.id.ad_headercard_bottom);
        moPubView.setAdUnitId(context.getResources().getString(R.string.mopub_main_screen_below_header));
        moPubView.loadAd();

        moPubViewStats = findViewById(R.id.ad_statscard_bottom);
        moPubViewStats.setAdUnitId(context.getResources().getString(R.string.mopub_main_screen_below_stats));
        moPubViewStats.loadAd();

        mInterstitial.load();

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    /**
     * Reloads after each showing, so a later comment-wall visit has a fresh ad ready.
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d(TAG,"Mopub has finished showing ad:");

        if(mInterstitial!=null)
            mInterstitial.load();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

    /**
     * The hero name goes under "heroName". The fan number goes under the key held in
     * firebaseFanNumber.
     */
    void openCommentWall(){
        Intent intent = new Intent(this,LiveChatActivity.class);
        intent.putExtra("heroName",currentFan.getHeroName());
        intent.putExtra(FFCConstants.getInstance().firebaseFanNumber,currentFan.getFanNumber());
        startActivity(intent);
    }

    /**
     * The parameter shadows the field. A null or unloaded interstitial is simply skipped.
     */
    void showMopubInterstitial(MoPubInterstitial mInterstitial){
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    /**
     * The null checks cover closing the screen before onInitializationFinished has assigned the
     * banner views.
     */
    @Override
    protected void onDestroy() {
        if (moPubView != null) {
            moPubView.destroy();
        }
        if (moPubViewStats != null) {
            moPubViewStats.destroy();
        }
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        // Stops the news reel's timer thread, which would otherwise keep posting to this screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Behaves the same as the wall of war button: it opens the comment wall, then shows an
     * interstitial if one is ready.
     */
    @Override
    public void onLiveChatFragmentInteraction() {
        openCommentWall();
        showMopubInterstitial(mInterstitial);
    }

    @Override
    public void onStoreFragmentInteraction(Uri uri) {

    }

    /**
     * Builds two chart pages, worldwide fan counts and elite-seat counts. Each page has two
     * entries, created from a count cast to int and the index 1 or 2, with labels in the same
     * order. For example, fancounts of 1500 and 900 give entries (1500, 1) and (900, 2). The
     * titles list follows the same order as the entry and label lists.
     */
    private void displayViewPager(){


        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();

        int firstElement = (int) heroOneFanDetails.fancount;
        int secondElement = (int) heroTwoFanDetails.fancount;
        entries.add(new Entry(firstElement, 1));
        entries.add(new Entry(secondElement, 2));
        labels.add(FFCConstants.getInstance().heroOne+" Fans");
        labels.add(FFCConstants.getInstance().heroTwo+" Fans");

        ArrayList<Entry> entriesEliteSeats = new ArrayList<Entry>();
        ArrayList<String> labelsEliteSeats = new ArrayList<String>();

        int firstElementSeats = (int) heroOneFanDetails.eliteseats;
        int secondElementSeats = (int) heroTwoFanDetails.eliteseats;

        entriesEliteSeats.add(new Entry(firstElementSeats, 1));
        entriesEliteSeats.add(new Entry(secondElementSeats, 2));

        labelsEliteSeats.add(FFCConstants.getInstance().heroOne+" Fans");
        labelsEliteSeats.add(FFCConstants.getInstance().heroTwo+" Fans");

        ArrayList<ArrayList<Entry>> overallEntries = new ArrayList<ArrayList<Entry>>();
        ArrayList<ArrayList<String>> overallLabels = new ArrayList<ArrayList<String>>();
        ArrayList<String> overallPageTitles = new ArrayList<> ();
        overallPageTitles.add("Worldwide Fans");
        overallPageTitles.add("Hardcore Fans");
        overallEntries.add(entries);
        overallEntries.add(entriesEliteSeats);
        overallLabels.add(labels);
        overallLabels.add(labelsEliteSeats);

        // A new adapter is set on every call, replacing the earlier pages with the latest figures.
        viewPager.setAdapter(new NoLoginViewPagerAdapter(getSupportFragmentManager(),overallPageTitles,overallLabels,overallEntries));

    }

}
