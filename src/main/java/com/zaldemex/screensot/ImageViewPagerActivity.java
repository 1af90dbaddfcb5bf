/*
 * Shows screenshots full screen, one per swipe page. The list is not passed in: the activity
 * reloads it through GalleryActivity.loadScreenshots, so page order matches the gallery only while
 * both loads see the same files. The launching intent's current_select extra picks the first page
 * and defaults to 0. Each page is a fresh ImageView built in instantiateItem and removed again in
 * destroyItem.
 */
package com.zaldemex.screensot;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        final ArrayList<Screenshot> screenshots = GalleryActivity.loadScreenshots();

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return screenshots.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewPagerActivity.this);
                imageView.setImageBitmap(BitmapFactory.decodeFile(screenshots.get(position).getUri().getPath()));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Without this removal, pages that the pager drops would stay attached to the
                // container.
                container.removeView((View) object);
            }
        });
        // The current item is set after the adapter so the index is checked against the count;
        // ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("current_select", 0));
    }
}
