/*
 * Shows a numbered list of facts in a RecyclerView, one row per FactsModel, with the fact's text
 * beside a label built from the row's position.
 */
package films.nixac.fanfightclub.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.FactsModel;

import java.util.List;

public class FactsAdapter extends RecyclerView.Adapter<FactsAdapter.MyViewHolder> {

    private List<FactsModel> factsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView factNumberTV, factDataTV;

        public MyViewHolder(View view) {
            super(view);
            factDataTV = view.findViewById(R.id.fact_data);
            factNumberTV = view.findViewById(R.id.fact_list_fact_number);
        }
    }


    public FactsAdapter(List<FactsModel> factsList) {
        this.factsList = factsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_facts, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FactsModel fact = factsList.get(position);
        // The number comes from the row position, not the model, so it is 1-based and follows list
        // order: position 0 shows "FACT #1". Inserting or removing a fact renumbers the rows after
        // it once they are rebound.
        holder.factNumberTV.setText("FACT #"+(position+1));
        holder.factDataTV.setText(fact.getData());
    }

    @Override
    public int getItemCount() {
        return factsList.size();
    }
}
