package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PieCompareFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class PieCompareFragment extends Fragment {
    /**
     * There are two slice colours; slices beyond the second reuse them in order.
     */
    public static final int[] FFC_PIECHART_COLORS = {
            Color.rgb(128, 151, 182),
            Color.rgb(0, 46, 109),
    };

    private OnFragmentInteractionListener mListener;
    ArrayList<Entry> dataPoints;
    String title;
    Context context;
    Typeface typeface;
    ArrayList<String> names;

    public PieCompareFragment() {
        // Required empty public constructor
    }

    /**
     * These values are kept in the fields and in the arguments Bundle, from which onCreate takes
     * them back when the system recreates the fragment through the empty constructor.
     */
    public PieCompareFragment(String title, ArrayList<String> names, ArrayList<Entry> dataPoints) {
        this.dataPoints = dataPoints;

        // A null name list becomes an empty list so PieData always receives a list.
        if (names == null) {
            names = new ArrayList<>();
        }
        this.names = names;

        this.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("names", names);
        args.putParcelableArrayList("dataPoints", dataPoints);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            names = getArguments().getStringArrayList("names");
            dataPoints = getArguments().getParcelableArrayList("dataPoints");
        }

        // The host activity is stored here because onCreateView needs it to reach the font assets.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_piechart, container, false);
        typeface = Typeface.createFromAsset(context.getAssets(), "kenyan_coffee.ttf");

        PieChart mPieChart = view.findViewById(R.id.piechart);
        PieDataSet dataSet = new PieDataSet(dataPoints, "Worldwide Fans");
        mPieChart.setCenterText(title);
        mPieChart.setCenterTextSize(14f);
        mPieChart.setTransparentCircleRadius(2f);

        // This repeats the constructor's guard for instances made with the empty constructor,
        // where names is never set.
        if (names == null) {
            names = new ArrayList<String>();
        }
        // The names serve as the chart's slice labels, and the data set is attached after the
        // labels.
        PieData data = new PieData(names);
        data.setDataSet(dataSet);
        mPieChart.setData(data); // set the data and list of lables into chart

        dataSet.setValueTextSize(12f);
        dataSet.setValueTextColor(view.getContext().getResources().getColor(R.color.ffc_white));
        dataSet.setValueTypeface(typeface);

        mPieChart.setCenterTextTypeface(typeface);

        dataSet.setColors(PieCompareFragment.FFC_PIECHART_COLORS);
        mPieChart.setDescription(""); // set the description
        mPieChart.setContentDescription("");
        // The legend is hidden and the centre text shows the title.
        mPieChart.getLegend().setEnabled(false);   // Hide the legend

        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAuth.getInstance().getUid();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
