/*
 * Binds the holder's selectedLayout and brandImage fields to the views with ids fl_selected and
 * iv_photo, using ButterKnife's required-view lookups, which throw if a view is missing or has the
 * wrong type. unbind() clears the target and both fields. A second call throws
 * IllegalStateException, so it may run only once per binding.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SocialContentGridAdapter$SocialContentViewHolders_ViewBinding
    implements Unbinder
{

    private SocialContentGridAdapter.SocialContentViewHolders target;

    public SocialContentGridAdapter$SocialContentViewHolders_ViewBinding(SocialContentGridAdapter.SocialContentViewHolders socialcontentviewholders, View view)
    {
        target = socialcontentviewholders;
        socialcontentviewholders.selectedLayout = Utils.findRequiredViewAsType(view, R.id.fl_selected, "field 'selectedLayout'", FrameLayout.class);
        socialcontentviewholders.brandImage = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'brandImage'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        SocialContentGridAdapter.SocialContentViewHolders socialcontentviewholders = target;
        if(socialcontentviewholders == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            target = null;
            socialcontentviewholders.selectedLayout = null;
            socialcontentviewholders.brandImage = null;
            return;
        }
    }
}
