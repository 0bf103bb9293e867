/*
 * Shows one product image enlarged, loaded from a URL with Universal Image Loader. The URL arrives
 * in the fragment arguments. The view is inflated once and kept in rootView, so onDestroyView
 * detaches it from its parent and onCreateView can return it again. The image is sized as a square
 * about 69% of the screen width and is requested in onActivityCreated, when imageView already
 * exists. A fade-in plays the first time each URL finishes loading.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evredex.drugshop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageFragment extends Fragment
{
    private ImageView imageView;

    /**
     * May be null when no arguments were set; the image loader then shows the empty-URI
     * placeholder.
     */
    private String imageUrl = null;

    private View rootView = null;

    private DisplayImageOptions displayOptions = null;

    private ImageLoadingListener loadListener = new ImageLoadListener();

    public static Fragment newInstance(String imageUrl)
    {
        ImageFragment imageFragment = new ImageFragment();

        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        imageFragment.setArguments(args);

        return imageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            imageUrl = getArguments().getString("imageUrl");

        initOptions();
    }

    private void initOptions()
    {
        // Built once per fragment instance. Every placeholder (loading, empty URL and failure)
        // uses the default goods icon, and loaded images are cached in memory and on disk.
        if (displayOptions == null)
        {
            displayOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.ic_goods_icon_def)
                    .showImageForEmptyUri(R.drawable.ic_goods_icon_def)
                    .showImageOnFail(R.drawable.ic_goods_icon_def)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .displayer(new FadeInBitmapDisplayer(20))
                    .build();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // rootView is reused when the view is recreated, so it must leave its old parent first. A
        // view can have only one parent, and adding it again while still attached throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null)
            parent.removeView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.layout_show_drug_bigimage, null);

            imageView = (ImageView) rootView.findViewById(R.id.ximage_content);

            // The cast holds only while imageView sits directly inside a RelativeLayout in the
            // layout file.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            // The side of the square is 69.4% of the screen width, truncated. A screen 1080 pixels
            // wide gives an image of 749 by 749 pixels.
            params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.694f);
            params.height = params.width;

            imageView.setLayoutParams(params);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ImageLoader imageLoader = ImageLoader.getInstance();

        // If getInstance returns null, no image is requested.
        if (imageLoader != null)
        {
            // Runs after onCreateView, so imageView is already set.
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadListener);
        }
    }

    private class ImageLoadListener extends SimpleImageLoadingListener
    {
        /**
         * Holds the URIs that have already faded in through this listener. Entries are never
         * removed, so each URI gets this fade once per fragment instance.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap)
        {
            if (loadedBitmap != null)
            {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);

                if (firstDisplay)
                {
                    // Plays a 500 ms fade on the first load; later completions of the same URI
                    // skip this longer fade.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {}
    }
}
