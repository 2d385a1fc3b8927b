/*
 * Binds the activity's five view fields by id from a root view and clears them on unbind.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and its message names
 * the field. The binding can be cleared only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.QuestionTopicLayout;

public class AccountSettingsFeedFiltersActivity_ViewBinding implements Unbinder {
  private AccountSettingsFeedFiltersActivity target;

  public AccountSettingsFeedFiltersActivity_ViewBinding(AccountSettingsFeedFiltersActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingsFeedFiltersActivity_ViewBinding(AccountSettingsFeedFiltersActivity target,
      View source) {
    this.target = target;

    target.tlSelectedFilters = Utils.findRequiredViewAsType(source, R.id.tl_selected_filters, "field 'tlSelectedFilters'", QuestionTopicLayout.class);
    target.tvSelectedsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_selecteds_empty, "field 'tvSelectedsEmpty'", TextView.class);
    target.tlRecommendedFilters = Utils.findRequiredViewAsType(source, R.id.tl_recommended_filters, "field 'tlRecommendedFilters'", QuestionTopicLayout.class);
    target.tvRecommendsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_recommends_empty, "field 'tvRecommendsEmpty'", TextView.class);
    target.llMyRoot = Utils.findRequiredViewAsType(source, R.id.ll_my_root_container, "field 'llMyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountSettingsFeedFiltersActivity target = this.target;
    // A second unbind throws instead of clearing the fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds the views once unbound.
    target.tlSelectedFilters = null;
    target.tvSelectedsEmpty = null;
    target.tlRecommendedFilters = null;
    target.tvRecommendsEmpty = null;
    target.llMyRoot = null;
  }
}
