/*
 * Robolectric tests that drive GalleryActivity through its grid, menu and delete dialog against
 * real image files under Pictures/Screenshots. The shot helper writes PNGs whose size and
 * modification time both come from n, so sort order and decoded width can be checked. The start
 * helper builds a fresh activity and drains the main looper so posted work runs. Assertions read
 * the activity's gridView, screenshots and deleteMenuItem fields directly and compare the
 * Vietnamese title and dialog text verbatim.
 */
package com.zaldemex.screensot;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    ActivityController<GalleryActivity> controller;
    GalleryActivity activity;
    GridView grid;

    /** An n x n image, modified at n seconds: a larger n is newer. */
    static File shot(String name, int n) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(n, n, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A modification time of n seconds makes n the sort key: a shot written with 30 lists
        // before one written with 20.
        file.setLastModified(n * 1000L);
        return file;
    }

    void start() {
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        activity = controller.get();
        grid = activity.gridView;
        // Draining the looper runs posted tasks, such as the stub InterstitialAd's onAdLoaded,
        // before any assertion.
        ShadowLooper.idleMainLooper();
    }

    String names() {
        String names = "";
        for (Screenshot screenshot : activity.screenshots)
            names += screenshot.getUri().getLastPathSegment() + " ";
        return names;
    }

    void longPress(int position) {
        // The long-click listener is called directly, with the id equal to the position, as
        // GalleryAdapter.getItemId returns.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    void tap(int position) {
        // getChildAt indexes visible cells, which match positions only while the grid has not
        // scrolled. The few files each test writes keep it that way.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    void assertTitle(String title, boolean deleteShown) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertEquals(deleteShown, activity.deleteMenuItem.isVisible());
    }

    void assertDrawnSelected(int position, boolean selected) {
        View cell = grid.getChildAt(position);
        // A zero delta works because the adapter sets exactly 0.5 or 1.
        assertEquals(selected ? 0.5f : 1f, cell.findViewById(R.id.imgGrid).getAlpha(), 0f);
        assertEquals(selected ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.iconCheck).getVisibility());
    }

    void answerDelete(int button) {
        shadowOf(activity).clickMenuItem(R.id.mnDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Xóa các ảnh đã chọn?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The button's listener runs from a message posted to the main looper, so the idle below
        // is what actually runs it.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsImagesNewestFirstInFourColumnsAndNoFolderAsEmpty() throws Exception {
        start();
        // start runs before any shot has created the folder, so a missing Screenshots folder gives
        // an empty grid rather than a crash.
        assertEquals(0, grid.getCount());
        shot("a.png", 10);
        shot("b.jpg", 30);
        shot("c.jpeg", 20);
        // A .txt file and a directory named e.png are both left out of the list.
        new File(shot("d.txt", 40).getParentFile(), "e.png").mkdir();
        start();
        // Newest first: b at 30 s, then c at 20 s, then a at 10 s.
        assertEquals("b.jpg c.jpeg a.png ", names());
        assertEquals(4, grid.getNumColumns());
    }

    @Test
    public void longPressStartsSelectionAndClearingTheLastEndsIt() throws Exception {
        shot("a.png", 10);
        shot("b.png", 20);
        start();
        longPress(0);
        assertTitle("Đã chọn (1)", true);
        assertDrawnSelected(0, true);
        // In selection mode a tap toggles a cell instead of opening the viewer. Clearing the last
        // selected cell leaves the mode, and line-by-line checks confirm that no tap started an
        // activity.
        tap(1);
        assertTitle("Đã chọn (2)", true);
        tap(0);
        assertDrawnSelected(0, false);
        tap(1);
        assertTitle("Ảnh chụp màn hình", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenDeletesExactlyTheSelectedFiles() throws Exception {
        File a = shot("a.png", 10);
        File b = shot("b.png", 20);
        File c = shot("c.png", 30);
        start();
        longPress(0);
        // This selects positions 0 and 2, which are c (30 s) and a (10 s), so only b should
        // survive.
        tap(2);
        answerDelete(AlertDialog.BUTTON_NEGATIVE);
        // The negative button deletes nothing.
        assertTrue(a.exists() && b.exists() && c.exists());
        answerDelete(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.exists() || c.exists());
        assertEquals("b.png ", names());
        assertTitle("Ảnh chụp màn hình", false);
    }

    @Test
    public void upClearsSelectionElseFinishes() throws Exception {
        shot("a.png", 10);
        start();
        longPress(0);
        // A file added during selection shows up after pause and resume. b now sorts at position
        // 0, ahead of the selected a.
        shot("b.png", 20);
        controller.pause().resume();
        // Up with a selection clears it instead of leaving. Cell 0 is drawn unselected afterwards.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        assertEquals("b.png a.png ", names());
        assertTitle("Ảnh chụp màn hình", false);
        assertDrawnSelected(0, false);
        // A second Up, with nothing selected, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeShowsNewFilesAndKeepsTheSelection() throws Exception {
        File a = shot("a.png", 10);
        start();
        longPress(0);
        File b = shot("b.png", 20);
        controller.pause().resume();
        // This deletes a, not b, even though b now sits at position 0. The selection follows the
        // file that was picked, not its position.
        answerDelete(AlertDialog.BUTTON_POSITIVE);
        assertTrue(b.exists() && !a.exists());
        shot("c.png", 30);
        controller.pause().resume();
        assertEquals("c.png b.png ", names());
    }

    @Test
    public void tapOpensTheViewerOnThatScreenshot() throws Exception {
        shot("a.png", 10);
        shot("b.png", 20);
        shot("c.png", 30);
        start();
        tap(1);
        ViewPager pager = Robolectric.buildActivity(ImageViewPagerActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 1);
        // b was written at 20 x 20, so a width of 20 shows that page 1 decoded b's file.
        assertEquals(20, page.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void bannerIsLoadedAndInterstitialShows() {
        start();
        // The stub AdView sets the text Ad in loadAd, so this shows that the banner's loadAd was
        // called.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        // The latest dialog is the stub interstitial's fullscreen dialog, which only opens when
        // show is called.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
