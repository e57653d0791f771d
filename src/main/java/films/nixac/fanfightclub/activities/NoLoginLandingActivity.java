/*
 * Shows signed-out visitors a two-tab pie comparison of the two heroes' fan counts, a rotating
 * news reel and a login button, or sends a signed-in user on to the home screen. In onCreate, two
 * LiveData observers fill heroOneFanDetails and heroTwoFanDetails and build the pager only once
 * both are set. A Timer fires every six seconds and hands newsReelTicker to a main-thread Handler,
 * which reads those same two fields. The reel shows stored quotes until the counts arrive.
 * onDestroy cancels the timer so no further ticks are scheduled.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.Fan;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.NoLoginViewPagerAdapter;
import films.nixac.fanfightclub.fragments.PieCompareFragment;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.OverallFanCountModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NoLoginLandingActivity extends AppCompatActivity implements PieCompareFragment.OnFragmentInteractionListener {
    ViewPager viewPager;
    OverallFanCountModel heroOneFanDetails;
    Button loginButton;
    FFCViewModel viewModel;
    /**
     * Created with the activity. Its background thread reaches the UI only through handler. It
     * must be cancelled in onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    final Timer timer = new Timer();
    TextSwitcher newsReel;
    Handler handler;
    OverallFanCountModel heroTwoFanDetails = null;
    private Context context;
    private Typeface typeface;
    /**
     * Index of the next news reel message. The modulo after each tick keeps it in 0..2, so
     * messages cycle 0, 1, 2, 0 and so on.
     */
    private int newsReelCount = 0;
    /**
     * Runs on the main thread, posted through handler, because it calls setText on the
     * TextSwitcher. Each run shows one message and advances newsReelCount.
     */
    final Runnable newsReelTicker = new Runnable() {
        @Override
        public void run() {
            switch (newsReelCount) {
                case 0: {
                    String messageToBeReplaced = "";
                    // Until the first hero's counts arrive, the reel shows that hero's quote
                    // instead of numbers; case 1 uses the same fallback for hero two.
                    if (heroOneFanDetails == null) {
                        messageToBeReplaced = messageToBeReplaced +
                                FFCConstants.getInstance().quoteHeroOne;
                    } else {
                        messageToBeReplaced = messageToBeReplaced +
                                "Worldwide " + FFCConstants.getInstance().heroOne + " Fans : " +
                                heroOneFanDetails.fancount +
                                " \n" + "Hardcore " + FFCConstants.getInstance().heroOne + " Fans : " +
                                heroOneFanDetails.eliteseats;
                    }
                    newsReel.setText(messageToBeReplaced);
                    newsReelCount++;
                    newsReelCount = newsReelCount % 3;
                    break;
                }
                case 1: {
                    String messageToBeReplaced = "";
                    if (heroTwoFanDetails == null) {
                        messageToBeReplaced = messageToBeReplaced + FFCConstants.getInstance().quoteHeroTwo;
                    } else {
                        messageToBeReplaced = messageToBeReplaced +
                                "Worldwide " + FFCConstants.getInstance().heroTwo + " Fans : " +
                                heroTwoFanDetails.fancount + " \n" +
                                "Hardcore " + FFCConstants.getInstance().heroTwo + " Fans : " +
                                heroTwoFanDetails.eliteseats;
                    }
                    newsReel.setText(messageToBeReplaced);
                    newsReelCount++;
                    newsReelCount = newsReelCount % 3;
                    break;
                }
                case 2: {
                    String messageToBeReplaced = "Cast your vote for your favorite player. Login to chat with other fans across the world, to play quiz and for so much more";
                    newsReel.setText(messageToBeReplaced);
                    newsReelCount++;
                    // From this case the counter becomes 3 % 3 = 0, so the next tick starts over
                    // with hero one.
                    newsReelCount = newsReelCount % 3;
                    break;
                }
                default: {
                    String messageToBeReplaced = "Share and increase supporters for your hero";
                    newsReel.setText(messageToBeReplaced);
                    newsReelCount++;
                    newsReelCount = newsReelCount % 3;
                    break;

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_login_landing);

        loginButton = findViewById(R.id.login);
        context = this;
        // FFCConstants must be set up before the getInstance() field reads below, such as the hero
        // keys and names used by the observers and the news reel.
        if (FFCConstants.getInstance() == null) {
            FFCConstants.initialize(context);
        }
        // Loaded once and shared by every TextView the news reel factory makes. If it is null, the
        // factory just skips the custom font.
        typeface = Typeface.createFromAsset(context.getAssets(), "kenyan_coffee.ttf");
        // Bound to the main looper so Timer ticks, which run on the Timer's own thread, move onto
        // the UI thread before they touch views.
        handler = new Handler(getMainLooper());

        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);


        // The two observers can fire in either order. Each stores its model and builds the pager
        // only when the other hero's data is already there, so displayViewPager never sees a null
        // model. Null emissions are ignored and keep the earlier values. Later updates from either
        // side rebuild the pager with the new numbers.
        viewModel.getOverallFanDetails(FFCConstants.getInstance().firebaseHeroOne).observe(NoLoginLandingActivity.this,
                new Observer<OverallFanCountModel>() {
                    @Override
                    public void onChanged(@Nullable OverallFanCountModel overallFanCountModel) {
                        if (overallFanCountModel != null) {
                            heroOneFanDetails = overallFanCountModel;
                            if (heroTwoFanDetails != null) {
                                displayViewPager();
                            }
                        }
                    }
                });


        viewModel.getOverallFanDetails(FFCConstants.getInstance().firebaseHeroTwo).observe(NoLoginLandingActivity.this,
                new Observer<OverallFanCountModel>() {
                    @Override
                    public void onChanged(@Nullable OverallFanCountModel overallFanCountModel) {
                        if (overallFanCountModel != null) {
                            heroTwoFanDetails = overallFanCountModel;
                            if (heroOneFanDetails != null) {
                                displayViewPager();
                            }
                        }
                    }
                });

        // Going to login finishes this screen, so Back does not return to it.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NoLoginLandingActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        newsReel = findViewById(R.id.news_reel);
        // The TextSwitcher calls this factory for each of its child views, so both children share
        // text size, centering, font, colour and the two-line minimum that fits the two-line count
        // messages.
        newsReel.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(context);
                t.setTextSize(16);
                t.setGravity(Gravity.CENTER);
                if (typeface != null) {
                    t.setTypeface(typeface);
                }
                t.setMinLines(2);
                t.setTextColor(getResources().getColor(R.color.ffc_white));
                return t;
            }
        });

        newsReel.setInAnimation(context, android.R.anim.slide_in_left);
        newsReel.setOutAnimation(context, android.R.anim.slide_out_right);
        // Stays on screen until the first tick, six seconds after start.
        newsReel.setText("Whose side are you on ?");

        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                startNewsReel();
            }
        };
        // The first tick comes after 6000 ms, then one every 6000 ms. Each tick only posts
        // newsReelTicker to the handler.
        timer.schedule(t, 6000, 6000);

        // Runs last because it either shows loginButton or may leave for the home screen.
        checkLoginStatus();
    }

    /**
     * Builds two tabs: index 0 holds worldwide counts (fancount) and index 1 holds hardcore counts
     * (eliteseats). tabTitles, tabEntries and tabLabels must stay in the same tab order.
     * Requires both hero details to be non-null.
     */
    private void displayViewPager() {

        // first tab has the overall worldwide stats
        ArrayList<Entry> overallWorldwideStatsSeries = new ArrayList<>();
        ArrayList<String> overallWorldwideStatsLabels = new ArrayList<>();

        // Counts are narrowed to int before they go into the chart entries.
        int overallFanCountHeroOne = (int) heroOneFanDetails.fancount;
        int overallFanCountHeroTwo = (int) heroTwoFanDetails.fancount;
        // The second Entry argument, 1 or 2, tells the heroes apart. Labels are added in the same
        // order, so entry i matches label i.
        overallWorldwideStatsSeries.add(new Entry(overallFanCountHeroOne, 1));
        overallWorldwideStatsSeries.add(new Entry(overallFanCountHeroTwo, 2));
        overallWorldwideStatsLabels.add(FFCConstants.getInstance().heroOne + " Fans");
        overallWorldwideStatsLabels.add(FFCConstants.getInstance().heroTwo + " Fans");
        // end of first tab values

        // second tab have the elite fan stats
        ArrayList<Entry> eliteFanSeries = new ArrayList<>();
        ArrayList<String> eliteFanLabels = new ArrayList<>();

        int eliteFanCountHeroOne = (int) heroOneFanDetails.eliteseats;
        int eliteFanCountHeroTwo = (int) heroTwoFanDetails.eliteseats;
        eliteFanSeries.add(new Entry(eliteFanCountHeroOne, 1));
        eliteFanSeries.add(new Entry(eliteFanCountHeroTwo, 2));
        eliteFanLabels.add(FFCConstants.getInstance().heroOne + " Fans");
        eliteFanLabels.add(FFCConstants.getInstance().heroTwo + " Fans");
        // end of second tab values


        ArrayList<ArrayList<Entry>> tabEntries = new ArrayList<>();
        ArrayList<ArrayList<String>> tabLabels = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("Worldwide Fans");
        tabTitles.add("Hardcore Fans");
        tabEntries.add(overallWorldwideStatsSeries);
        tabEntries.add(eliteFanSeries);
        tabLabels.add(overallWorldwideStatsLabels);
        tabLabels.add(eliteFanLabels);

        // Each call sets a new adapter, which replaces the pages built from older counts.
        NoLoginViewPagerAdapter pagerAdapter = new NoLoginViewPagerAdapter(getSupportFragmentManager(),
                tabTitles, tabLabels, tabEntries);
        viewPager.setAdapter(pagerAdapter);
    }

    private void checkLoginStatus() {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        final FirebaseUser currentUser = mAuth.getCurrentUser();
        // Signed-out users get the login button and stay on this screen.
        if (currentUser == null) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            // For a signed-in user, any emission of the fan record, even a null one, leads to the
            // home screen, because currentUser was already known to be non-null before observing.
            viewModel.getFan(currentUser.getUid()).observe(this, new Observer<Fan>() {
                @Override
                public void onChanged(@Nullable Fan fan) {
                    if (currentUser == null) {
                        loginButton.setVisibility(View.VISIBLE);
                    } else {
                        successfulLoginAfterFindingUser();
                    }
                }
            });
        }
    }

    /**
     * Finishing here means the home screen replaces this one in the back stack.
     */
    private void successfulLoginAfterFindingUser() {
        Intent i = new Intent(NoLoginLandingActivity.this, HomeScreen.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Stops the news reel's timer thread, which would otherwise keep posting to this screen.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Called from the Timer thread. It only posts the ticker, so the view work runs on the main
     * thread.
     */
    public void startNewsReel() {
        handler.post(newsReelTicker);
    }
}
