/*
 * Binds a list of screenshots to grid cells. On every bind it decodes the image file in full and
 * reads a shared list of selected positions, dimming a selected cell to half opacity and showing
 * its check icon. The adapter keeps references to the caller's two lists, not copies, so the owner
 * changes them in place and the grid only redraws when the adapter is notified.
 */
package com.zaldemex.screensot;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Screenshot> screenshots;
    private ArrayList<Integer> selectedPositions;

    public GalleryAdapter(Context context, ArrayList<Screenshot> screenshots, ArrayList<Integer> selectedPositions) {
        this.context = context;
        this.screenshots = screenshots;
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getCount() {
        return screenshots.size();
    }

    @Override
    public Object getItem(int position) {
        return screenshots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different screenshot once the list is reloaded
        // in another order or items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has no recycled one. A reused cell still
        // carries its old alpha and check state, which the lines below always overwrite.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        ImageView imgScreenshot = convertView.findViewById(R.id.imgGrid);
        imgScreenshot.setImageBitmap(BitmapFactory.decodeFile(screenshots.get(position).getUri().getPath()));
        // The selection holds positions, not files, so whoever reloads the list must remap or
        // clear it.
        boolean selected = selectedPositions.contains(position);
        imgScreenshot.setAlpha(selected ? 0.5f : 1f);
        convertView.findViewById(R.id.iconCheck).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
