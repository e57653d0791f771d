/*
 * Makes the user pick one of two heroes, then signs them in with FirebaseUI using email or Google.
 * The login button stays hidden until a hero button is touched, and each touch records the chosen
 * hero's lowercase name. After a successful sign-in, onActivityResult looks up the fan record by
 * Firebase uid. An existing record is copied into currentFan and the home screen opens. With no
 * record, createNewUserInFireBase stores a new fan with the chosen hero and waits for the result
 * before opening the home screen.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.Fan;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.FFCViewModel;

import java.util.Arrays;
import java.util.List;

public class LoginActivity extends AppCompatActivity  {

    FFCViewModel viewModel;

    Context context;

    Button loginButton;
    Button heroOneOptionButton;
    Button heroTwoOptionButton;
    /**
     * Request code that ties the sign-in result in onActivityResult to the startActivityForResult
     * call made by the login button.
     */
    private static final int RC_SIGN_IN = 123;

    /**
     * Default hero name used only if a new fan record is created without any hero having been
     * touched.
     */
    String selectedHeroName = "Neutral";

    /**
     * Filled either from the stored fan record or with new values before it is sent to
     * createNewUser.
     */
    private Fan currentFan = new Fan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        Animation animationSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ffc_slide_up);
        Animation animationSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ffc_slide_down);
        loginButton = findViewById(R.id.login);
        heroOneOptionButton = findViewById(R.id.option_hero_one);
        heroTwoOptionButton = findViewById(R.id.option_hero_two);
        // Hidden at start, so sign-in cannot begin before a hero is chosen.
        loginButton.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        context = this;

        // A touch listener runs for every motion event, including down, move and up, and returning
        // true consumes them, so the button's click handling never runs; the selection is applied
        // on the first event.
        heroOneOptionButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent m) {
                heroOneOptionButton.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                heroOneOptionButton.setTextColor(getResources().getColor(R.color.ffc_white));
                // Highlights this hero, greys out the other and stores the lowercase hero name.
                selectedHeroName = FFCConstants.getInstance().heroOne.toLowerCase();
                heroTwoOptionButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                heroTwoOptionButton.setTextColor(getResources().getColor(R.color.ffc_white));
                // Only the first choice reveals and animates the login button; switching heroes
                // later leaves it in place without animating it again.
                if(loginButton.getVisibility() != View.VISIBLE) {
                    loginButton.setVisibility(View.VISIBLE);
                    loginButton.startAnimation(animationSlideDown);
                }
                return true;
            }
        });

        heroTwoOptionButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent m) {
                heroTwoOptionButton.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                heroTwoOptionButton.setTextColor(getResources().getColor(R.color.ffc_white));
                selectedHeroName = FFCConstants.getInstance().heroTwo.toLowerCase();
                heroOneOptionButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                heroOneOptionButton.setTextColor(getResources().getColor(R.color.ffc_white));
                if(loginButton.getVisibility() != View.VISIBLE) {
                    loginButton.setVisibility(View.VISIBLE);
                    loginButton.startAnimation(animationSlideDown);
                }
                return true;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers email and Google sign-in in the FirebaseUI screen.
                final List<AuthUI.IdpConfig> providers = Arrays.asList(
                        new AuthUI.IdpConfig.EmailBuilder().build(),
                        new AuthUI.IdpConfig.GoogleBuilder().build());

                startActivityForResult(
                        AuthUI.getInstance().createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .build(),
                        RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // RC_SIGN_IN is the request code passed into startActivityForResult(...) when starting the sign in flow.
        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                // An existing fan keeps their stored hero name and number, and the current
                // selection is ignored; a null result means no record exists yet.
                viewModel.getFan(user.getUid()).observe(this, (fan) -> {
                    if (fan != null) {
                        currentFan.setFanNumber(fan.getFanNumber());
                        currentFan.setHeroName(fan.getHeroName());
                        successfulLoginOpenHomeScreen();
                    } else {
                        createNewUserInFireBase();
                    }
                });
            } else {
                // Keeps the login button available so the user can try again after a failed or
                // cancelled sign-in.
                loginButton.setVisibility(View.VISIBLE);
                // Sign in failed or was cancelled by the user.
                Toast.makeText(context, "Login Failed. If issue persists please contact developer", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void createNewUserInFireBase() {
        // A new fan is stored with the hero picked on this screen, or "Neutral" if none was
        // touched, together with the Firebase uid.
        currentFan.setHeroName(selectedHeroName);
        currentFan.setId(FirebaseAuth.getInstance().getUid());
        currentFan.setlastTs();

        // The observed value reports whether the record was created; the home screen opens only on
        // true, otherwise an error toast is shown and the user stays here.
        viewModel.createNewUser(currentFan).observe(this, (created) -> {
            if (created) {
                successfulLoginOpenHomeScreen();
            } else {
                Toast.makeText(context, "Login Failed. Try logging in again. " +
                        "If issue persists please contact developer", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void successfulLoginOpenHomeScreen() {
        Intent intent = new Intent(this, HomeScreen.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so pressing back on the home
        // screen does not return to it.
        finish();
    }
}
