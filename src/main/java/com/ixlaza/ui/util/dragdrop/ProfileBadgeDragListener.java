package com.ixlaza.ui.util.dragdrop;

import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.ui.adapter.ProfileBadgesAdapter;

import java.util.List;

/**
 * Drop target of a dragged badge. The dragged view (the drag's local state) and the badge views
 * carry their adapter position as tag. A badge dropped on another badge trades places with it,
 * within one grid or between the featured grid and the others; dropped on a grid's free space it
 * moves to the end of that grid.
 */
public class ProfileBadgeDragListener implements View.OnDragListener {

    private final ProfileBadgeEmptyFeaturedsListener emptyFeaturedsListener;

    public ProfileBadgeDragListener(ProfileBadgeEmptyFeaturedsListener emptyFeaturedsListener) {
        this.emptyFeaturedsListener = emptyFeaturedsListener;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        View dragged = (View) event.getLocalState();
        RecyclerView sourceRecycler = findRecyclerView(dragged);
        RecyclerView targetRecycler = view instanceof RecyclerView ? (RecyclerView) view : findRecyclerView(view);
        if (dragged == null || dragged == view || sourceRecycler == null || targetRecycler == null
                || !(sourceRecycler.getAdapter() instanceof ProfileBadgesAdapter)
                || !(targetRecycler.getAdapter() instanceof ProfileBadgesAdapter)) {
            return false;
        }
        ProfileBadgesAdapter sourceAdapter = (ProfileBadgesAdapter) sourceRecycler.getAdapter();
        ProfileBadgesAdapter targetAdapter = (ProfileBadgesAdapter) targetRecycler.getAdapter();
        List<ProfileBadge> sourceList = sourceAdapter.getList();
        List<ProfileBadge> targetList = targetAdapter.getList();
        int sourcePosition = (Integer) dragged.getTag();

        if (view instanceof RecyclerView) {
            ProfileBadge badge = sourceList.remove(sourcePosition);
            targetList.add(badge);
        } else {
            int targetPosition = (Integer) view.getTag();
            ProfileBadge badge = sourceList.get(sourcePosition);
            sourceList.set(sourcePosition, targetList.get(targetPosition));
            targetList.set(targetPosition, badge);
        }
        sourceAdapter.notifyDataSetChanged();
        if (targetAdapter != sourceAdapter) {
            targetAdapter.notifyDataSetChanged();
        }
        if (sourceList.isEmpty() && emptyFeaturedsListener != null) {
            emptyFeaturedsListener.onEmptyFeatureds();
        }
        return true;
    }

    private static RecyclerView findRecyclerView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        return (RecyclerView) parent;
    }
}
