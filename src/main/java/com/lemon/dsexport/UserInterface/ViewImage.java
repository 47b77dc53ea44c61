/*
 * Full-screen image viewer that pages through images whose URLs arrive as a JSON array string in
 * the "imageurl" intent extra. onCreate parses that string, hands the array to the inner
 * ImageAdapter and attaches it to the ViewPager. The adapter inflates one page per URL and loads
 * it through the shared Universal Image Loader singleton, using the uncached display options built
 * in onCreate. The toolbar's up button and the back key both go through closeActivity, so leaving
 * the screen always plays the same slide animation.
 */
package com.lemon.dsexport.UserInterface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lemon.dsexport.R;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.customcontroll.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewImage extends AppCompatActivity {

    ViewPager imagePager;
    DisplayImageOptions displayOptions;
    Toolbar toolbar;

    /**
     * overridePendingTransition must follow finish() directly to replace the default exit
     * animation with the left-to-right slide.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Only runs when the layout has a toolbar, so every action bar call inside can assume the
     * support action bar was just set.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_cancel_white_36dp);
            //set the toolbar as the actionbar
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setTitle(AppConstant.getStyledTitle("Images", this));
        }
    }

    /**
     * super already finishes the activity; closeActivity then finishes again, which has no further
     * effect, and applies the custom exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        //initialize the pager and the adapter
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imagePager = (ViewPager) findViewById(R.id.imgpager);
        imagePager.setClipToPadding(false);
        imagePager.setPageMargin(0); // pixels between pages
        Intent intent = getIntent();
        // No memory or disk cache, so each page is fetched again when it is recreated; RGB_565
        // uses 2 bytes per pixel instead of 4, halving bitmap memory, and EXIF orientation is
        // honoured.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // If the extra is not a valid JSON array, the exception is only logged and the pager is
        // left without an adapter, so the screen shows no pages.
        try {
            JSONArray imagearray = new JSONArray(intent.getStringExtra("imageurl"));
            ImageAdapter adapter = new ImageAdapter(imagearray);
            imagePager.setAdapter(adapter);
            // The offscreen limit equals the URL count, so every page stays instantiated once
            // built; with 5 URLs no page is destroyed while swiping.
            imagePager.setOffscreenPageLimit(imagearray.length());//images given to pager
            imagePager.setCurrentItem(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                closeActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter with one page per entry in the JSON array; it holds the array as given and
     * reads a URL only when a page is built.
     */
    public class ImageAdapter extends PagerAdapter {

        private JSONArray urls;

        LayoutInflater inflater;

        ImageAdapter(JSONArray urls) {
            this.urls = urls;
            // Inflater is taken from the enclosing activity, so the adapter must be created after
            // the activity has a context.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The cast requires the root of view_image_layout to be a FrameLayout; isViewFromObject
         * makes the same assumption.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((FrameLayout) object);
        }

        @Override
        public int getCount() {
            return urls.length();
        }

        /**
         * Builds a page: inflates the layout, starts the asynchronous image load, then inserts the
         * page into the pager and returns the root view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.view_image_layout, view, false);
            final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.imgViewSingle);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBarImage);

            // The bar starts hidden and is shown only once the loader reports that loading
            // started, so cached or instant results never flash it.
            progressBar.setVisibility(View.GONE);
            String urlString = "";
            try {
                urlString = urls.getString(position);
                // Spaces are percent-encoded before loading, for example "my photo.jpg" becomes
                // "my%20photo.jpg"; no other character is escaped.
                if (urlString.contains(" ")) {
                    urlString = urlString.replace(" ", "%20");
                }
                ImageLoader.getInstance().displayImage(urlString, imageView, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // A cancelled load leaves the progress bar in whatever state onLoadingStarted
                    // left it.
                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ViewPager vp = (ViewPager) view;
            // The insert index is clamped to the child count: with 2 children and position 5 the
            // page is added at index 2.
            vp.addView(imageLayout, vp.getChildCount() <= position ? vp.getChildCount() : position);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((FrameLayout) object);
        }

        /**
         * Each page takes the full pager width, so only one image is visible at a time.
         */
        @Override
        public float getPageWidth(int position) {
            return 1f;
        }

    }
}
