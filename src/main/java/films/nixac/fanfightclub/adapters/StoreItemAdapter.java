/*
 * Lists store items in a RecyclerView, one row per StoreItemModel, with a title, a description and
 * an image that Picasso loads from the item's image URL. Tapping the image opens
 * ShopifyWebViewActivity with the item's web URL, unless that URL is empty.
 */
package films.nixac.fanfightclub.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.activities.ShopifyWebViewActivity;
import films.nixac.fanfightclub.models.StoreItemModel;

import java.util.List;

public class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.MyViewHolder> {

    private List<StoreItemModel> storeList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTV, descriptionTV;
        public ImageView storeImage;

        public MyViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.store_title);
            descriptionTV = view.findViewById(R.id.store_desc);
            storeImage = view.findViewById(R.id.store_img);
        }
    }


    public StoreItemAdapter(List<StoreItemModel> storeList) {
        this.storeList = storeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_store, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreItemModel storeItem = storeList.get(position);
        // An empty title or description clears the text view, so a recycled holder does not
        // show a previous item's text.
        if (!storeItem.title.isEmpty()) {
            holder.titleTV.setText(storeItem.title);
        } else {
            holder.titleTV.setText("");
        }

        if (!storeItem.description.isEmpty()) {
            holder.descriptionTV.setText(storeItem.description);
        } else {
            holder.descriptionTV.setText("");
        }

        // Picasso shows a system placeholder while the image loads and a system error icon if
        // loading fails. Loading into the same image view again replaces the earlier request, so a
        // recycled row does not end up with the previous item's picture.
        Picasso.get().load(storeItem.actualImageUrl).placeholder(android.R.drawable.ic_menu_always_landscape_portrait)
                .error(android.R.drawable.stat_notify_error).into(holder.storeImage);

        // The listener captures this bind's storeItem and is replaced on every bind; an item with
        // an empty web URL makes the tap do nothing.
        holder.storeImage.setOnClickListener(view -> {
            if (!storeItem.webUrl.isEmpty()) {
                Intent launchWebURL = new Intent(view.getContext(), ShopifyWebViewActivity.class);
                // The URL travels under the literal "web_url" extra key.
                launchWebURL.putExtra("web_url", storeItem.webUrl);
                view.getContext().startActivity(launchWebURL);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }
}
