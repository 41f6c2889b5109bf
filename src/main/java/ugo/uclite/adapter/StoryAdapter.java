/*
 * Binds a list of elements, minus its first, to story items made of an image and a title in a
 * RecyclerView. Each bind takes the icon from a drawable resource named by iconName or, when that
 * is null, loads iconUrl through CommonUtil. Items of type VIDEO_DOWNLOADER are collapsed to zero
 * size. A tap starts the web view with the element's landing URL for LINK elements, or the listing
 * activity with the whole element as a parcel for any other type. Both starts use
 * FLAG_ACTIVITY_NEW_TASK, so they also work when the stored context is not an activity.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ugo.uclite.R;
import ugo.uclite.model.Element;
import ugo.uclite.util.CommonUtil;
import ugo.uclite.view.ListingActivity;
import ugo.uclite.view.webview;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Element> apps;
    Context context;
    FragmentManager fragmentManager;

    /**
     * apps must hold at least one element, since subList(1, size) throws on an empty list. The
     * stored list is a view of the caller's list, so a structural change to that list afterwards
     * makes later use of the view throw ConcurrentModificationException.
     */
    public StoryAdapter(Context context, List<Element> apps, FragmentManager fragmentManager) {
        this.context = context;
        // The first element is not shown as a story
        this.apps = apps.subList(1, apps.size());

        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.story_item, parent, false);
        return new StoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only StoryItemHolder instances.
        StoryItemHolder storyItemHolder = (StoryItemHolder) holder;

        final Element element = apps.get(position);

        // Comparing from the constant keeps an element with a null elementType on the shown
        // branch.
        if ("VIDEO_DOWNLOADER".equals(element.elementType)){
            // Collapse the item to zero size
            storyItemHolder.layout.setLayoutParams(storyItemHolder.params);
        } else {
            // A recycled holder may have been collapsed, so it gets its own size back.
            storyItemHolder.layout.setLayoutParams(storyItemHolder.shownParams);
        }

        // iconName takes precedence over iconUrl when both are set.
        if (element.iconName != null) {

            // getIdentifier looks the drawable up by name at run time and returns 0 when no
            // resource of that name exists.
            storyItemHolder.story.setImageResource(context.getResources().getIdentifier(element.iconName, "drawable", context.getPackageName()));

        }else if (element.iconUrl != null){

            CommonUtil.loadImageWithGlide(element.iconUrl, context, storyItemHolder.story);
        }

        storyItemHolder.title.setText(element.name);
        // The listener is set again on each bind, so a recycled holder always acts on the element
        // it now shows.
        storyItemHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStoryClick(element);
            }
        });
    }

    /**
     * Only elements typed LINK open in the web view; all others, including those with a null type,
     * go to the listing.
     */
    private void handleStoryClick(Element element) {

        if ("LINK".equals(element.elementType)) {
            Intent i = new Intent(context, webview.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("link", element.landingUrl);
            context.startActivity(i);
        } else {
            openListingActivity(element);
        }
    }

    /**
     * Element is Parcelable, so the whole element, with its nested apps, travels in the intent.
     */
    private void openListingActivity(Element element) {
        Intent i = new Intent(context, ListingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("element", element);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        // Counts the shortened list, so positions line up with apps.get(position) in
        // onBindViewHolder.
        return apps.size();
    }

    /**
     * params is a fixed zero-width, zero-height size used to collapse an item, and shownParams
     * keeps the inflated item's own size for restoring it.
     */
    static class StoryItemHolder extends RecyclerView.ViewHolder {
        ImageView story;
        TextView title;
        LinearLayout layout;
        LinearLayout.LayoutParams params;
        ViewGroup.LayoutParams shownParams;

        public StoryItemHolder(@NonNull View itemView) {
            super(itemView);

            story = itemView.findViewById(R.id.story_img);
            title = itemView.findViewById(R.id.story_title);
            layout = itemView.findViewById(R.id.story_item);
            params = new LinearLayout.LayoutParams(0, 0);
            // The size from the layout, for every other item.
            shownParams = layout.getLayoutParams();
        }
    }

}
