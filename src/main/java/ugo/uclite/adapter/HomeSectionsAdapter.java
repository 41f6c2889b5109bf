/*
 * Renders the home screen as a vertical list of sections, choosing each row's layout from the
 * section's type: a horizontal story strip, a four-column element grid with a see-all link, or a
 * native ad slot. The constructor records the index of every NATIVE_AD section and asks
 * NativeAdsManager for that many ads. Its listener later writes the loaded ads into those sections
 * in order, drops the ad sections that got none, and redraws the list. Grid rows share one view
 * pool, and story adapters are cached by position until ad sections are removed.
 */
package ugo.uclite.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ugo.uclite.R;
import ugo.uclite.model.Element;
import ugo.uclite.model.Section;
import ugo.uclite.util.CommonUtil;
import ugo.uclite.util.HorizontalItemDecoration;
import ugo.uclite.view.ListingActivity;

public class HomeSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Section> sections;
    /**
     * Story adapters keyed by section position; cleared whenever sections are removed, because
     * positions then shift.
     */
    Map<Integer, RecyclerView.Adapter> posAdapterMap = new HashMap<>();
    NativeAdsManager nativeAdsManager;
    /**
     * Indices into the sections list, in ascending order, of the sections whose type is NATIVE_AD;
     * computed once and not updated when sections are removed.
     */
    List<Integer> nativeAdPositions;
    FragmentManager fragmentManager;

    /**
     * Shared by every bound grid row, so their item views can be reused across rows.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public HomeSectionsAdapter(Context context, List<Section> sections, FragmentManager fragmentManager) {
        this.context = context;
        this.sections = sections;
        // Ad positions must be known before the manager is built, because their count is the
        // number of ads requested.
        nativeAdPositions = getNativeAdPositions(sections);
        this.fragmentManager = fragmentManager;
        nativeAdsManager = new NativeAdsManager(context, context.getString(R.string.home_fb_native_ad_id), nativeAdPositions.size());
        // Loading starts from the constructor, so the listener may fire at any later time and
        // change sections after the list is already shown.
        addAddListener();
    }

    /**
     * Walks the sections once with a running index; for example, types STORIES, NATIVE_AD,
     * DATA_CONTAINER, NATIVE_AD give [1, 3].
     */
    private List<Integer> getNativeAdPositions(List<Section> sections) {
        List<Integer> positions = new ArrayList<>();
        int i = 0;
        for (Section section : sections) {
            if (section.sectionType.equals("NATIVE_AD")) {
                positions.add(i);
            }
            i++;
        }
        return positions;
    }

    private void addAddListener() {
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Ads are filled first even when fewer arrived than requested, so the earliest ad
                // slots are the ones kept.
                int populatedAdCount = nativeAdsManager.getUniqueNativeAdCount();
                addNativeAds(populatedAdCount);
                if (populatedAdCount == nativeAdPositions.size()) {
                    return;
                }
                // Only a partial load reaches here; the count is the index of the first slot left
                // without an ad.
                removeNotPopulatedAdSections(populatedAdCount);
            }

            @Override
            public void onAdError(AdError adError) {
                // A failed load leaves every ad slot empty, so all NATIVE_AD sections are removed.
                removeNotPopulatedAdSections(0);
            }
        });
        nativeAdsManager.loadAds();
    }

    /**
     * Removes every ad section from the first unfilled slot onward, then redraws. Example: slots
     * [1, 4, 7] with one ad loaded give a threshold of nativeAdPositions.get(1) = 4, so the
     * sections at indices 4 and 7 are removed and section 1 keeps its ad.
     */
    private void removeNotPopulatedAdSections(int populatedAdCount) {
        // With no ad slots there is nothing to remove, and get(populatedAdCount) below would be
        // out of range.
        if (nativeAdPositions.size() == 0)
            return;
        int i = 0;
        // An iterator lets sections be removed during the walk; i still counts pre-removal indices
        // because it advances on removed items too.
        for (Iterator<Section> iterator = sections.iterator(); iterator.hasNext(); ) {
            iterator.next();
            if (nativeAdPositions.get(populatedAdCount) <= i) {
                if (nativeAdPositions.contains(i))
                    iterator.remove();
            }
            i++;
        }
        // Removal shifts later positions, so cached story adapters no longer match their keys and
        // are discarded.
        posAdapterMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Pulls one ad per filled slot from the manager and stores it on the section at that slot, in
     * slot order.
     */
    private void addNativeAds(int populatedAdCount) {
        for (int i = 0; i < populatedAdCount; i++) {
            // Guards against the manager reporting more unique ads than slots were requested.
            if (nativeAdPositions.size() > i) {
                NativeAd nextNativeAd = nativeAdsManager.nextNativeAd();
                addNativeAd(nativeAdPositions.get(i), nextNativeAd);
            }
        }
        notifyDataSetChanged();
    }

    private void addNativeAd(int index, NativeAd nativeAd) {
        sections.get(index).nativeAd = nativeAd;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types: 1 story strip, 2 element grid, 3 native ad, -1 for any other type.
        switch (sections.get(position).sectionType) {
            case "STORIES":
                return 1;
            case "DATA_CONTAINER":
                return 2;
            case "NATIVE_AD":
                return 3;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View storyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_layout, parent, false);
                viewHolder = new StoryViewHolder(storyView);
                break;
            case 2:
                View containerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_container, parent, false);
                viewHolder = new DataContainerViewHolder(containerView);
                break;
            case 3:
                View nativeAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_container, parent, false);
                viewHolder = new NativeAdContainerViewHolder(nativeAdView);
                break;
            default:
                // A section type this version doesn't know gets an empty row.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own type picks the bind path; type -1 rows have nothing to bind.
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case 1:
                getStoriesSection(holder, position);
                break;
            case 2:
                getDataContainerSection(holder, position);
                break;
            case 3:
                getNativeAdContainerSection(holder, position);
                break;
        }
    }

    private void getNativeAdContainerSection(RecyclerView.ViewHolder holder, int position) {
        NativeAdContainerViewHolder nativeAdContainerViewHolder = (NativeAdContainerViewHolder) holder;
        NativeAd nativeAd = sections.get(position).nativeAd;
        // The holder may be recycled from another ad row, so old ad views are cleared first, and a
        // section whose ad has not loaded yet shows an empty container.
        nativeAdContainerViewHolder.nativeAdLayout.removeAllViews();
        if (nativeAd == null)
            return;
        inflateNativeAd(nativeAd, nativeAdContainerViewHolder.nativeAdLayout, context);
    }

    private void inflateNativeAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout, Context context) {

        // Add the Ad view into the ad container.
        View nativeAdView = NativeAdView.render(context, nativeAd);
        // The rendered ad gets full width and a fixed 300 dp height.
        nativeAdLayout.addView(nativeAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPixel(context, 300)));

        nativeAdLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border));

    }

    private void getDataContainerSection(RecyclerView.ViewHolder holder, int position) {
        DataContainerViewHolder dataContainerViewHolder = (DataContainerViewHolder) holder;
        Section section = sections.get(position);
        dataContainerViewHolder.title.setText(section.sectionTitle);
        // The initial prefetch count is the section's element count, so a nested grid coming into
        // view can prepare all its items in one prefetch pass.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setInitialPrefetchItemCount(section.elements.size());
        dataContainerViewHolder.containerRv.setLayoutManager(gridLayoutManager);
        ListingAdapter listingAdapter = new ListingAdapter(context, section.elements);
        dataContainerViewHolder.containerRv.setAdapter(listingAdapter);
        // A holder's inner list gets its 10 dp decoration once, so a rebind, at this position or
        // another, does not add another one. The grid adapter itself is rebuilt on every bind.
        if (dataContainerViewHolder.containerRv.getItemDecorationCount() == 0) {
            dataContainerViewHolder.containerRv.addItemDecoration(new HorizontalItemDecoration(CommonUtil.dpToPixel(context, 10)));
        }
        dataContainerViewHolder.containerRv.setRecycledViewPool(viewPool);
        // The listener captures this bind's section, so it is replaced on each bind and a recycled
        // holder opens the right list.
        dataContainerViewHolder.seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK is set because context may not be an Activity; the section is packed
                // into one Element whose apps hold the section's elements.
                Intent intent = new Intent(context, ListingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("element", mapElementListToElement(section.sectionTitle, section.elements));
                context.startActivity(intent);
            }
        });
    }

    private void getStoriesSection(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        Section section = sections.get(position);
        // An adapter cached for this position is reattached as it is, with a layout manager if the
        // holder is new. Only the first bind at a position creates the adapter, and each holder's
        // list gets one 10 dp decoration.
        if (posAdapterMap.get(position) != null) {
            if (storyViewHolder.storyRv.getLayoutManager() == null) {
                storyViewHolder.storyRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            }
            storyViewHolder.storyRv.setAdapter(posAdapterMap.get(position));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            storyViewHolder.storyRv.setLayoutManager(layoutManager);
            StoryAdapter storyAdapter = new StoryAdapter(context, section.elements, fragmentManager);
            storyViewHolder.storyRv.setAdapter(storyAdapter);
            posAdapterMap.put(position, storyAdapter);
        }
        if (storyViewHolder.storyRv.getItemDecorationCount() == 0) {
            storyViewHolder.storyRv.addItemDecoration(new HorizontalItemDecoration(CommonUtil.dpToPixel(context, 10)));
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class StoryViewHolder extends RecyclerView.ViewHolder {

        RecyclerView storyRv;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            storyRv = itemView.findViewById(R.id.story_rv);
        }
    }

    /**
     * Caches the title, grid and see-all views of a grid row so binding avoids repeated lookups.
     */
    static class DataContainerViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        RecyclerView containerRv;

        TextView seeAll;

        public DataContainerViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.container_title);
            containerRv = itemView.findViewById(R.id.container_rv);
            seeAll = itemView.findViewById(R.id.see_all);
        }
    }

    /**
     * Wraps the ad layout that getNativeAdContainerSection clears and fills.
     */
    static class NativeAdContainerViewHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;

        public NativeAdContainerViewHolder(@NonNull View itemView) {
            super(itemView);
            nativeAdLayout = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * Wraps a section for the listing screen: the title becomes the element's name and the
     * section's own elements list, shared rather than copied, becomes its apps.
     */
    private Element mapElementListToElement(String name, List<Element> elements) {
        Element element = new Element();
        element.name = name;
        element.apps = elements;
        return element;
    }
}
