/*
 * Hosts one EliteSeatFragment inside a frame layout, with an Up arrow in the action bar. The
 * fragment is attached only on a first start, so a restored activity never ends up with two
 * stacked copies.
 */
package films.nixac.fanfightclub.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.fragments.EliteSeatFragment;

public class StadiumActivity extends AppCompatActivity implements EliteSeatFragment.OnFragmentInteractionListener {


    private FrameLayout fragmentHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentHolder = findViewById(R.id.eliteseats_fragment);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            attachStadiumFragment();
        }
    }

    private void attachStadiumFragment() {
        // Uses add rather than replace, which is why onCreate calls this only without saved state.
        // The holder's id is the container, and the holder is made visible before the commit.
        EliteSeatFragment stadiumFragment = EliteSeatFragment.newInstance("new");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.add(fragmentHolder.getId(), stadiumFragment);
        fragmentHolder.setVisibility(View.VISIBLE);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
