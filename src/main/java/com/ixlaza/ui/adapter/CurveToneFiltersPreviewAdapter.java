/*
 * Builds one preview per filter by loading the filter's curve file into a ToneCurveFilterAdjuster
 * and rendering a scaled-down copy of the photo through a GPUImage tone-curve filter. The parsed
 * adjusters and the rendered previews are both cached by curve file path, so each file is read
 * once and rendered at most once per adapter. Entries without a path reuse the plain thumbnail.
 * The selected position only sets the label color on bind. Clicks move the selection and report
 * the adjuster to the listener, and a second tap on the selected filtered entry goes to
 * onFilterDoubleClick instead.
 */
package com.ixlaza.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.model.photobooth.FilterAssetObject;
import com.ixlaza.ui.util.imgeditor.gpuimage.ToneCurveFilterAdjuster;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * The strip of tone-curve filters of the photo editor, each shown on a thumbnail of the photo.
 * An entry without a curve file is the unfiltered photo. Tapping a filter selects it; tapping the
 * selected filter again asks for its strength.
 */
public class CurveToneFiltersPreviewAdapter extends RecyclerView.Adapter<CurveToneFiltersPreviewAdapter.FilterViewHolder> {

    /**
     * Width in pixels of the preview thumbnail; the height follows the photo's aspect ratio.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private final Context context;
    private final List<FilterAssetObject> filters;
    private final Bitmap thumbnail;
    private final ToneCurveFilterSelectionListener listener;
    private final Map<String, ToneCurveFilterAdjuster> adjusters = new HashMap<>();
    private final Map<String, Bitmap> previews = new HashMap<>();
    /**
     * Adapter position of the selected entry; it starts at position 0, whose label is drawn dark
     * on the first bind.
     */
    private int selected = 0;

    /**
     * The filters list is held as given, and addNewFilterObject adds to that same list. The
     * thumbnail height keeps the aspect ratio: a 4000x3000 photo gives 3000*200/4000 = 150, so
     * 200x150. The Math.max(1, ...) guards keep a zero width from dividing by zero and keep the
     * height at least 1.
     */
    public CurveToneFiltersPreviewAdapter(Context context, List<FilterAssetObject> filters, Bitmap bitmap,
                                          ToneCurveFilterSelectionListener listener) {
        this.context = context;
        this.filters = filters;
        // Previews are drawn on a small copy of the photo.
        this.thumbnail = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE,
                Math.max(1, bitmap.getHeight() * THUMBNAIL_SIZE / Math.max(1, bitmap.getWidth())), true);
        this.listener = listener;
    }

    /**
     * Shows a filter that was added after the adapter was built. The list may already hold it,
     * when it is the one the activity keeps.
     */
    public void addNewFilterObject(FilterAssetObject filterAssetObject) {
        // Skips a filter the list already holds, so it is not shown twice.
        if (!filters.contains(filterAssetObject)) {
            filters.add(filterAssetObject);
        }
        // A full refresh; the selected position is kept as a position, not as a filter.
        notifyDataSetChanged();
    }

    /**
     * The curves of the filter's curve file, read once; null for the unfiltered entry or an
     * unreadable file.
     */
    private ToneCurveFilterAdjuster getAdjuster(FilterAssetObject filter) {
        // The unfiltered entry has no curve file and so no adjuster; its preview is the plain
        // thumbnail and its clicks report a null adjuster.
        if (filter.filterFilePath == null) {
            return null;
        }
        // containsKey is used rather than a null check on get, so a null stored for an unreadable
        // file is remembered and the file is not tried again.
        if (!adjusters.containsKey(filter.filterFilePath)) {
            ToneCurveFilterAdjuster adjuster = null;
            // A downloaded filter comes as a file:// uri, a bundled one as a plain path.
            Uri uri = Uri.parse(filter.filterFilePath);
            // Try-with-resources closes the stream whether reading succeeds or throws.
            try (InputStream inputStream = uri.getScheme() == null ? new FileInputStream(filter.filterFilePath)
                    : context.getContentResolver().openInputStream(uri)) {
                adjuster = new ToneCurveFilterAdjuster();
                adjuster.setFromCurveFileInputStream(inputStream);
            } catch (IOException e) {
                // A failed open or parse stores null, so this entry then behaves like the
                // unfiltered one: plain thumbnail, null adjuster on click.
                adjuster = null;
            }
            adjusters.put(filter.filterFilePath, adjuster);
        }
        return adjusters.get(filter.filterFilePath);
    }

    /**
     * Returns the thumbnail rendered through the filter's curves and caches it by curve path, or
     * the plain thumbnail when there is no adjuster. The rendering runs on the calling thread,
     * which here is the bind call.
     */
    private Bitmap getPreview(FilterAssetObject filter) {
        ToneCurveFilterAdjuster adjuster = getAdjuster(filter);
        if (adjuster == null) {
            return thumbnail;
        }
        if (!previews.containsKey(filter.filterFilePath)) {
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // Every preview is rendered with the fixed value 100, whatever is chosen later.
            adjuster.applyValuesToGPUImageFilter(toneCurveFilter, 100);
            GPUImage gpuImage = new GPUImage(context);
            gpuImage.setFilter(toneCurveFilter);
            previews.put(filter.filterFilePath, gpuImage.getBitmapWithFilterApplied(thumbnail));
        }
        return previews.get(filter.filterFilePath);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgeditor, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterAssetObject filter = filters.get(position);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageBitmap(getPreview(filter));
        // A null name shows as an empty label, so a recycled row does not keep an older name.
        holder.label.setText(filter.fileName != null ? filter.fileName : "");
        // Only the selected position gets the dark text color; all others get the light one.
        holder.label.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.dark_text : R.color.light_text));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the adapter is being updated; such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FilterAssetObject filter = filters.get(position);
            ToneCurveFilterAdjuster adjuster = getAdjuster(filter);
            // A repeat tap opens the strength choice only for a filtered entry. A repeat tap on
            // the unfiltered entry falls through and reports the selection again.
            if (position == selected && adjuster != null) {
                listener.onFilterDoubleClick(adjuster, filter.fileName);
                return;
            }
            selected = position;
            // A full refresh so that both the old and the new selected labels are recolored.
            notifyDataSetChanged();
            // A null adjuster means the unfiltered photo; true asks for the choice to be applied
            // to the preview.
            listener.onFilterSelected(adjuster, true);
        }
    }

    /**
     * onFilterSelected receives the tapped entry's adjuster, null for the unfiltered entry;
     * onFilterDoubleClick receives the selected entry's adjuster and its file name.
     */
    public interface ToneCurveFilterSelectionListener {
        void onFilterSelected(ToneCurveFilterAdjuster filterAdjuster, boolean applyToPreview);

        void onFilterDoubleClick(ToneCurveFilterAdjuster filter, String name);
    }
}
