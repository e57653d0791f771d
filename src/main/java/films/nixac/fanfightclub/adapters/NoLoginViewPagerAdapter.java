package films.nixac.fanfightclub.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.github.mikephil.charting.data.Entry;

import films.nixac.fanfightclub.fragments.PieCompareFragment;

import java.util.ArrayList;

//This adapter is used when viewing comparison data of a non-logged in user. All the titles, names and
//dataPoints arrays are passed in, and each page gets the entries at its own position.
public class NoLoginViewPagerAdapter extends FragmentPagerAdapter {

    ArrayList<ArrayList<String>> names;
    ArrayList<ArrayList<Entry>> dataPointsArray;
    ArrayList<String> titles;

    /**
     * titles, names and dataPointsArray are read in parallel by page position, so each must hold
     * at least getCount() entries.
     */
    public NoLoginViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<ArrayList<String>> names, ArrayList<ArrayList<Entry>> dataPointsArray) {
        super(fm);

        this.dataPointsArray = dataPointsArray;
        this.names = names;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        PieCompareFragment fragment = null;
        if (dataPointsArray != null && dataPointsArray.size() >= position) {
            fragment = new PieCompareFragment(titles.get(position), names.get(position), dataPointsArray.get(position));
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from dataPointsArray alone, so it must not be null.
        return dataPointsArray.size();
    }
}
