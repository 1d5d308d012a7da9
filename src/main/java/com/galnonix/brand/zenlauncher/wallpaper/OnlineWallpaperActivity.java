/*
 * Fetches a JSON array of wallpaper image URLs on a background thread, then posts the result to
 * the main thread, where showWallpapers builds the list rows and hands them to
 * WallpaperListAdapter. Offers are assigned in onCreate before the fetch starts, so showWallpapers
 * can read them when it runs. Each row is an ItemLayoutInfo whose index points into either the
 * static wallpapers list or offers. onItemClick uses that index either to open the detail screen
 * or to pass the click to BatmobiLib.
 */
package com.galnonix.brand.zenlauncher.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.wallpaper.model.ItemLayoutInfo;
import com.galnonix.brand.zenlauncher.wallpaper.model.WallpaperItem;
import com.zz.batmobi.BatmobiLib;
import com.zz.batmobi.Offer;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the wallpapers of the wallpaper server, with an ad row after every AD_INTERVAL wallpapers
 * while offers last. A wallpaper tap opens its detail screen.
 */
public class OnlineWallpaperActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * With 1, every wallpaper row is followed by an ad row until the offers run out.
     */
    static final int AD_INTERVAL = 1;

    /**
     * Assigned on the main thread by showWallpapers; onItemClick maps a wallpaper row's index into
     * it.
     */
    static List<WallpaperItem> wallpapers;
    WallpaperListAdapter adapter;
    List<Offer> offers;
    /**
     * Created during construction, so it posts to the main thread's looper; the fetch thread uses
     * it to hand back its result.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_wallpaper);

        adapter = new WallpaperListAdapter(this);
        ListView list = (ListView) findViewById(R.id.wallpaper_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.wallpaper_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperUtils.setDefaultWallpaper(OnlineWallpaperActivity.this);
            }
        });

        // Assigned before the fetch thread starts, so showWallpapers, which runs only after the
        // thread posts back, sees it.
        offers = BatmobiLib.load(this);
        new Thread() {
            @Override
            public void run() {
                final List<WallpaperItem> items = new ArrayList<>();
                try {
                    InputStream in = new URL(AppConfig.wallpaperServerUrl + "/wallpapers.json").openStream();
                    // The \\A delimiter makes the Scanner return the whole stream as one token.
                    // The text must be a JSON array of URL strings; an empty body makes next()
                    // throw, and the catch below absorbs that.
                    JSONArray urls = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    for (int i = 0; i < urls.length(); i++) {
                        items.add(new WallpaperItem(urls.getString(i)));
                    }
                } catch (Exception e) {
                    // Any failure keeps the URLs added before it, possibly none, and the list is
                    // still shown with them.
                    e.printStackTrace();
                }
                // The adapter and views may only be touched on the main thread, so the items go
                // through the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showWallpapers(items);
                    }
                });
            }
        }.start();
    }

    /**
     * Example with three wallpapers, AD_INTERVAL 1 and two offers: the rows become wallpaper 0, ad
     * 0, wallpaper 1, ad 1, wallpaper 2. The third wallpaper gets no ad because ads has reached
     * offers.size().
     */
    void showWallpapers(List<WallpaperItem> items) {
        wallpapers = items;
        List<ItemLayoutInfo> rows = new ArrayList<>();
        int ads = 0;
        for (int i = 0; i < items.size(); i++) {
            rows.add(new ItemLayoutInfo(0, i));
            if ((i + 1) % AD_INTERVAL == 0 && ads < offers.size()) {
                // rows.size() before the add is exactly the position the ad row is about to take,
                // so the offer is keyed to that list position. The ads counter is then used as the
                // ad row's index into offers.
                adapter.putOffer(rows.size(), offers.get(ads));
                rows.add(new ItemLayoutInfo(1, ads++));
            }
        }
        // The rows are handed over only after the whole list is built, so the adapter never sees a
        // partial list.
        adapter.replaceItems(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 opens DetailAndCropActivity with the wallpaper's URL. Any other type is treated
        // as an ad, and its offer goes to BatmobiLib.clickOffer with a new AdClickTracker.
        ItemLayoutInfo info = adapter.getItem(position);
        if (info.getType() == 0) {
            startActivity(new Intent(this, DetailAndCropActivity.class).putExtra(
                    DetailAndCropActivity.EXTRA_IMAGE_URL, wallpapers.get(info.getIndex()).getImageUrl()));
        } else {
            BatmobiLib.clickOffer(this, offers.get(info.getIndex()), new AdClickTracker(this));
        }
    }
}
