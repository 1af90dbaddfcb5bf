/*
 * Shows the image files in the public Pictures/Screenshots folder as a four-column grid, newest
 * first, with a banner ad and an interstitial ad. A long press enters selection mode; while it
 * lasts, taps toggle items, the title shows the count and a delete item appears, and outside it a
 * tap opens ImageViewPagerActivity at that position. The listeners, menu handlers and onResume
 * share screenshots, selectedPositions and selectionMode. selectedPositions holds indexes into
 * screenshots, so the list is reloaded only once the selection is cleared, and each reload hands
 * both lists to a new GalleryAdapter.
 */
package com.zaldemex.screensot;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Entered only by a long press; left when the last item is deselected, on Up, or after a
     * delete.
     */
    boolean selectionMode = false;

    GridView gridView;
    GalleryAdapter adapter;
    ArrayList<Screenshot> screenshots;
    /**
     * Grid positions, that is indexes into screenshots, in the order they were selected.
     */
    ArrayList<Integer> selectedPositions;

    /**
     * Set in onCreateOptionsMenu; updateToolbar needs the menu to have been created.
     */
    MenuItem deleteMenuItem;

    private AdView adView;
    private InterstitialAd interstitialAd;

    //region Function Mine
    private void selectItem(View view) {
        // Half alpha plus the check icon is the only per-row mark of a selected item.
        view.findViewById(R.id.imgGrid).setAlpha(0.5f);
        view.findViewById(R.id.iconCheck).setVisibility(View.VISIBLE);
        updateToolbar();
    }

    private void deselectItem(View view) {
        view.findViewById(R.id.imgGrid).setAlpha(1f);
        view.findViewById(R.id.iconCheck).setVisibility(View.INVISIBLE);
        // Callers remove the position before calling, so an empty list here means the last item
        // was just deselected.
        if (selectedPositions.size() == 0)
            selectionMode = false;
        updateToolbar();
    }

    /**
     * Title shows the selection count in selection mode and the plain title otherwise; the delete
     * item is visible only in selection mode.
     */
    private void updateToolbar() {
        if (selectionMode) {
            getSupportActionBar().setTitle("Đã chọn (" + selectedPositions.size() + ")");
            deleteMenuItem.setVisible(true);
        } else {
            getSupportActionBar().setTitle(R.string.title_toolbar_gridview_image);
            deleteMenuItem.setVisible(false);
        }
    }

    /**
     * Static and stateless: returns a fresh list each call, empty when listFiles gives null, e.g.
     * when the folder does not exist.
     */
    static ArrayList<Screenshot> loadScreenshots() {
        File screenshotDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        ArrayList<Screenshot> list = new ArrayList<>();
        File[] screenshotList = screenshotDirectory.listFiles();
        if (screenshotList == null)
            return list;
        if (screenshotList.length > 1) {
            // Newest files first
            Arrays.sort(screenshotList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Comparing the sign of the long difference avoids casting it to int. Example:
                    // f1 at 2000 and f2 at 1000 gives k = -1000, so -1, and f1 sorts first: newest
                    // first.
                    long k = f2.lastModified() - f1.lastModified();
                    return (k < 0) ? -1 : ((k == 0) ? 0 : 1);
                }
            });
        }
        for (File currentFile : screenshotList) {
            // Subfolders are skipped, and the suffix check is case-sensitive, so a name ending in
            // ".PNG" is not listed.
            if (!currentFile.isDirectory() &&
                    (currentFile.getName().endsWith(".png")
                            || currentFile.getName().endsWith(".jpg")
                            || currentFile.getName().endsWith(".jpeg")
                    )) {
                Screenshot screenshot = new Screenshot();
                // Stored as a file: URI, so getUri().getPath() in the delete handler yields the
                // file path again.
                screenshot.setUri(Uri.parse(currentFile.toURI().toString()));
                list.add(screenshot);
            }
        }

        return list;
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        //region AdMob
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
        interstitialAd.loadAd(interstitialAdRequest);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The interstitial is shown as soon as it finishes loading, with no user action
                // needed.
                interstitialAd.show();
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdLeftApplication() {
            }
        });
        //endregion

        //region Setup Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_toolbar_gridview_image);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //endregion

        //region Event Click
        gridView = findViewById(R.id.grvImages);
        gridView.setNumColumns(4);
        selectedPositions = new ArrayList<>();
        gridView.setLongClickable(true);

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // indexOf(Object) finds the boxed position's index in the list; remove(int) then
                // removes by that index, not by value. Example: selected [5, 2] and a press on 2
                // gives pos 1, leaving [5].
                int pos = selectedPositions.indexOf(position);
                if (pos != -1) {
                    selectedPositions.remove(pos);
                    deselectItem(view);
                    // Returning true consumes the long press, so onItemClick does not also fire
                    // for the same touch.
                    return true;
                }

                // A long press on an unselected item enters selection mode even if it was off.
                selectionMode = true;
                selectedPositions.add(position);
                selectItem(view);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectionMode) {
                    int pos = selectedPositions.indexOf(position);
                    if (pos != -1) {
                        selectedPositions.remove(pos);
                        deselectItem(view);
                        return;
                    }
                    selectedPositions.add(position);
                    selectItem(view);
                } else {
                    Intent intent = new Intent(GalleryActivity.this, ImageViewPagerActivity.class);
                    // Position in the newest-first list built by loadScreenshots.
                    intent.putExtra("current_select", position);
                    startActivity(intent);
                }

            }
        });
        //endregion

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_gallery, menu);
        deleteMenuItem = menu.findItem(R.id.mnDelete);
        // Hidden until a long press starts selection mode.
        deleteMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up closes the screen normally; in selection mode it only cancels the selection.
                if (!selectionMode) {
                    finish();
                } else {
                    // A new adapter over a fresh, empty selection list redraws every row without
                    // the selection marks.
                    selectedPositions = new ArrayList<>();
                    screenshots = loadScreenshots();
                    adapter = new GalleryAdapter(this, screenshots, selectedPositions);
                    gridView.setAdapter(adapter);
                    selectionMode = false;
                    updateToolbar();
                }
                break;
            case R.id.mnDelete:
                new AlertDialog.Builder(this).setMessage(R.string.msg_confirm_delete_image)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each stored index is looked up in the same screenshots list that
                                // was shown when it was selected, which is why onResume does not
                                // reload during selection.
                                for (int i = 0; i < selectedPositions.size(); i++) {
                                    File file = new File(screenshots.get(selectedPositions.get(i)).getUri().getPath());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                // Reloading after deleting drops the removed files, and the
                                // positions are reset because the old indexes no longer match the
                                // new list.
                                screenshots = loadScreenshots();
                                selectedPositions = new ArrayList<>();
                                adapter = new GalleryAdapter(GalleryActivity.this, screenshots, selectedPositions);
                                gridView.setAdapter(adapter);
                                selectionMode = false;
                                updateToolbar();
                            }
                        })
                        .setNegativeButton(R.string.no, null).show();
                break;
        }
        // Each case above falls through to the superclass call rather than returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume so files changed elsewhere are picked up. In selection mode the list is
        // kept, as selectedPositions indexes it and is handed to the new adapter.
        if (!selectionMode)
            screenshots = loadScreenshots();
        // Also runs right after onCreate, which is where screenshots is first filled.
        adapter = new GalleryAdapter(this, screenshots, selectedPositions);
        gridView.setAdapter(adapter);
    }


}
