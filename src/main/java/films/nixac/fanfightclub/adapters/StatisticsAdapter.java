/*
 * Shows statistics rows in a RecyclerView, one per StatisticsModel, binding each model's title and
 * its two hero values straight into the row's three text views with no formatting.
 */
package films.nixac.fanfightclub.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.StatisticsModel;

import java.util.List;

/**
 * Each row shows a title with hero one's value on one side and hero two's on the other.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyViewHolder> {

    private List<StatisticsModel> statisticsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTV, heroOneTV, heroTwoTV;

        public MyViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.stats_title);
            heroOneTV = view.findViewById(R.id.stats_hero_one);
            heroTwoTV = view.findViewById(R.id.stats_hero_two);
        }
    }


    public StatisticsAdapter(List<StatisticsModel> statisticsList) {
        this.statisticsList = statisticsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_statistics, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StatisticsModel stats = statisticsList.get(position);
        // Each of the three views is set on every bind, so a recycled row keeps nothing from the
        // item it showed before.
        holder.heroOneTV.setText(stats.heroOne);
        holder.titleTV.setText(stats.title);
        holder.heroTwoTV.setText(stats.heroTwo);
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list on each call, so changes to the constructor's list
        // show once the adapter is notified.
        return statisticsList.size();
    }
}
