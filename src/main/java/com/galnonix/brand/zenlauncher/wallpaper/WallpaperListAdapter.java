/*
 * Feeds a list view two kinds of rows built from ItemLayoutInfo entries. Wallpaper rows take their
 * image URL from the static OnlineWallpaperActivity.wallpapers list at the entry's index. Ad rows
 * are filled from Offer objects that were stored per list position through putOffer. Every image
 * loads through Picasso with a default placeholder and error drawable, and the three callback
 * classes put each loaded drawable into drawableCache under its URL, so later binds can reuse it.
 * An ad row's offer has to be put before that row is bound.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.wallpaper.model.ItemLayoutInfo;
import com.galnonix.brand.zenlauncher.wallpaper.model.WallpaperItem;
import com.squareup.picasso.Picasso;
import com.zz.batmobi.Offer;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class WallpaperListAdapter extends ArrayAdapter<ItemLayoutInfo> implements OfferAdapterContract {

    private final LayoutInflater inflater;
    /**
     * Maps a URL to a soft-referenced drawable and is written by the image callbacks. The garbage
     * collector may clear the values, so every read checks get() for null as well as checking the
     * key.
     */
    HashMap<String, SoftReference<Drawable>> drawableCache;
    /**
     * Keyed by adapter position, so an ad row reads whatever offer was put for its current
     * position; clear() and replaceItems leave this map untouched.
     */
    private HashMap<Integer, Offer> offers = new HashMap<>();
    private Context context;


    public WallpaperListAdapter(Context context) {
        super(context, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        drawableCache = new HashMap<>();
    }

    @Override
    public void putOffer(int position, Offer offer) {
        offers.put(position, offer);
    }

    public void addItems(List<ItemLayoutInfo> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<ItemLayoutInfo> items) {
        // Empties the rows first so the new list replaces the old one instead of being appended.
        this.clear();
        addItems(items);
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects getItemViewType to return only 0 up to this count minus one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type (0 wallpaper, 1 ad), so a recycled row is always of the same kind.
        return getItem(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //convertView is always null when called first time, later it is objects which is ready to be reused
        View view = null;
        // Until the activity's wallpaper list exists, nothing is inflated and every row gets null.
        if (OnlineWallpaperActivity.wallpapers != null) {
            final ItemLayoutInfo layoutInfo = getItem(position);
            // Any non-zero type is treated as an ad row.
            boolean isAdView = layoutInfo.getType() != 0;

            if (convertView == null) {
                //if adLayout then ad layout else general layout
                if (isAdView)
                    view = inflater.inflate(R.layout.item_media, parent, false);
                else
                    view = inflater.inflate(R.layout.item_media_divider, parent, false);
            } else {
                // A recycled view already has the matching layout because getItemViewType keeps
                // the two kinds apart.
                view = convertView;
            }
            if (isAdView) {
               //show ads
                ImageView creative = (ImageView) view.findViewById(R.id.creative);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView adName = (TextView) view.findViewById(R.id.cta);
                TextView headline = (TextView) view.findViewById(R.id.headline);
                TextView body = (TextView) view.findViewById(R.id.body);

                // Requires an offer stored for this exact position; with none, the offers.get()
                // lookup returns null and the call on it throws.
                body.setText(offers.get(position).getDescription());
                adName.setText(offers.get(position).getName());

                String url = offers.get(position).getIcon_gp();
                // On a cache hit the drawable is shown at once. A missing key or a cleared
                // reference falls back to Picasso, whose IconImageCallback fills the cache after a
                // successful load.
                if (drawableCache.containsKey(url) && drawableCache.get(url).get() != null) {
                    icon.setImageDrawable(drawableCache.get(url).get());
                } else {
                    Picasso.with(context)
                            .load(url)
                            .fit()
                            .error(R.drawable.ic_default_bg)
                            .placeholder(R.drawable.ic_default_bg)
                            .into(icon, new IconImageCallback(this, url, icon));
                }


                // Reads one fixed entry of the offer's creatives map; the cast fails if that value
                // is not a String.
                String creativeUrl = (String) offers.get(position).getCreatives().get("1200x627_0");
                if (drawableCache.containsKey(creativeUrl) && drawableCache.get(creativeUrl).get() != null) {
                    creative.setImageDrawable(drawableCache.get(creativeUrl).get());
                } else {
                    Picasso.with(context)
                            .load(creativeUrl)
                            .fit()
                            .error(R.drawable.ic_default_bg)
                            .placeholder(R.drawable.ic_default_bg)
                            .into(creative, new CreativeImageCallback(this, creativeUrl, creative));
                }
            } else {
                //show image
                ImageView image = (ImageView) view.findViewById(R.id.iv);
                // The entry's own index points into the activity's wallpaper list, so the adapter
                // position and the wallpaper index can differ.
                WallpaperItem item = OnlineWallpaperActivity.wallpapers.get(layoutInfo.getIndex());

                if (drawableCache.containsKey(item.getImageUrl()) && drawableCache.get(item.getImageUrl()).get() != null) {
                    image.setImageDrawable(drawableCache.get(item.getImageUrl()).get());
                } else {
                    Picasso.with(context)
                            .load(item.getImageUrl())
                            .fit()
                            .error(R.drawable.ic_default_bg)
                            .placeholder(R.drawable.ic_default_bg)
                            .into(image, new ItemImageCallback(this, item, image));
                }
            }
        }

        // Null only when the activity's wallpaper list was missing.
        return view;
    }
}
