/*
 * Lists other apps as tappable cards, one per MoreAppsModel, each showing the app's title. Tapping
 * a card opens that app's store page using the model's package name. It tries the market scheme
 * first, and if no activity handles that, it uses the store's web address instead.
 */
package films.nixac.fanfightclub.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.MoreAppsModel;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder>{

    private List<MoreAppsModel> moreAppsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTV;
        private CardView holderCard;

        public MyViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.moreapp_title);
            holderCard = view.findViewById((R.id.moreapp_card));
        }
    }


    public MoreAppsAdapter(List<MoreAppsModel> moreAppsList) {
        this.moreAppsList = moreAppsList;
    }

    @Override
    public MoreAppsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_moreapps, parent, false);

        return new MoreAppsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MoreAppsAdapter.MyViewHolder holder, int position) {
        if (moreAppsList.isEmpty()) {
            return;
        }

        MoreAppsModel moreApp = moreAppsList.get(position);
        if (!moreApp.title.isEmpty()) {
            holder.titleTV.setText(moreApp.title);
        }

        // The listener captures this bind's moreApp. Each rebind replaces it, so a tap always
        // uses the current row.
        holder.holderCard.setOnClickListener(view -> {
            // A card whose package name is empty does nothing on tap.
            if (!moreApp.packageName.isEmpty()) {
                try {
                    holder.holderCard.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + moreApp.packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Only the first launch is wrapped in the try; an exception from this second
                    // launch propagates out of the click listener.
                    holder.holderCard.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreAppsList.size();
    }


}
