/*
 * Base list adapter over an ArrayList of string-keyed HashMap rows that also shows remote images
 * through the Universal Image Loader singleton. The constructor builds one DisplayImageOptions
 * whose stub, empty-URI and failure images all come from the subclass's getPlaceholderResId, with
 * memory and disc caching and a fade-in displayer. loadImage passes those options together with a
 * listener that plays a further 500 ms fade the first time each URL finishes loading anywhere in
 * the process. Subclasses supply getView and the placeholder, and rows are handed in through
 * setItems.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseMapAdapter extends BaseAdapter {

    private DisplayImageOptions displayOptions =  null;

    protected Context context = null;
    
    public LayoutInflater inflater = null;
    
    private ImageLoadingListener fadeListener = new FadeInImageListener();
    
    private ArrayList<HashMap<String, Object>> items =  null;
    
    private ImageLoadingListener loadListener = new EmptyImageLoadingListener(this);
    
    /**
     * Runs initDisplayOptions, so the subclass's getPlaceholderResId is called before the
     * subclass's own field initializers and constructor body have run; it must return a constant
     * rather than read instance state.
     */
    protected BaseMapAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.initDisplayOptions();
    }
    
    private void initDisplayOptions(){
        if (this.displayOptions == null) {
            // Built once, using the subclass's placeholder drawable.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(this.getPlaceholderResId())
                    .showImageForEmptyUri(this.getPlaceholderResId())
                    .showImageOnFail(this.getPlaceholderResId())
                    .cacheInMemory()
                    .cacheOnDisc()
                    .displayer(new FadeInBitmapDisplayer(20))
                    .build();
        }
    }
    
    /**
     * A null or empty url shows the placeholder, because the options map empty URIs and failures
     * to it.
     */
    public void loadImage(String url, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Nothing happens when ImageLoader.getInstance() returns null.
        if (imageLoader != null) {
            imageLoader.displayImage(url, imageView, displayOptions, fadeListener);
        }
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public ArrayList<HashMap<String, Object>> getItems() {
        return items;
    }
    
    /**
     * Throws when setItems has never received a list, or when position is outside 0..size-1.
     */
    public HashMap<String, Object> getItemAt(int position) {
        return items.get(position);
    }
    
    
    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * A null argument is ignored, so the current rows stay. The list is kept by reference, not
     * copied, and no change is signalled, so callers must call notifyDataSetChanged themselves.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        if (items != null) {
            this.items = items;
        }
    }
    
    /**
     * Positions at or beyond the size are ignored, but a negative position still throws from
     * ArrayList.remove. Callers need notifyDataSetChanged afterwards.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > position) {
            items.remove(position);
        }
    }
    
    protected abstract int getPlaceholderResId();
    
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of already-faded URLs is shared by every adapter instance and
         * lasts as long as the process. The synchronized wrapper guards each single add or
         * contains call.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Applies the display effect only the first time an image URL is shown.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
    
}
