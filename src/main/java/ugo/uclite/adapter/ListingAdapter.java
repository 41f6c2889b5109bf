/*
 * Shows a grid of elements, each with an icon and a name, and opens the element's landing URL in
 * the webview activity when tapped. The icon comes from a drawable named by iconName when that is
 * set, otherwise from iconUrl through Glide.
 */
package ugo.uclite.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ugo.uclite.R;
import ugo.uclite.model.Element;
import ugo.uclite.util.CommonUtil;
import ugo.uclite.view.webview;

public class ListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Element> elements;

    public ListingAdapter(Context context, List<Element> elements) {
        this.context = context;
        this.elements = elements;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_element, parent, false);
        return new ListingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListingViewHolder listingViewHolder = (ListingViewHolder)holder;
        Element element = elements.get(position);
        if(element.iconName != null) {
            // Looks the drawable up by name at run time; a name with no matching drawable yields
            // 0.
            int containerImageId = context.getResources().getIdentifier(element.iconName, "drawable", context.getPackageName());
            listingViewHolder.iconImage.setImageResource(containerImageId);
        } else if(element.iconUrl != null){
            CommonUtil.loadImageWithGlide(element.iconUrl, context, listingViewHolder.iconImage);
        }
        listingViewHolder.iconDisplayName.setText(element.name);
        // The listener is set on each bind so it always sends this position's element; NEW_TASK is
        // set because the context may not be an Activity.
        listingViewHolder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, webview.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The landing URL travels under the extra key link.
                intent.putExtra("link", element.landingUrl);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Inner rather than static, though it uses nothing from the adapter; it caches the name, icon
     * and clickable row views.
     */
    class ListingViewHolder extends RecyclerView.ViewHolder {

        TextView iconDisplayName;

        ImageView iconImage;

        LinearLayout appItem;

        public ListingViewHolder(@NonNull View itemView) {
            super(itemView);
            iconDisplayName = itemView.findViewById(R.id.app_display_name);
            iconImage = itemView.findViewById(R.id.app_icon);
            appItem = itemView.findViewById(R.id.app_item);
        }
    }
}
