/*
 * Saves the activity's discussionsModule and discussionsModuleId into a Bundle and reads them back
 * under the same two keys. Because restore reads exactly the keys that save writes, the strings in
 * both methods must stay identical.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;

import java.util.HashMap;

public class DiscussionModuleActivity$$StateSaver<T extends DiscussionModuleActivity> extends BaseActivity$$StateSaver<T> {

	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
	private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.DiscussionModuleActivity$$StateSaver", DiscussionModuleActivity$$StateSaver.BUNDLERS);

	@Override
	public void restore(T target, Bundle state) {
		// The superclass runs first in both directions, so BaseActivity's fields are handled
		// before this class adds its own two keys.
		super.restore(target, state);
		target.discussionsModule = HELPER.getParcelable(state, "discussionsModule");
		target.discussionsModuleId = HELPER.getBoxedLong(state, "discussionsModuleId");
	}

	@Override
	public void save(T target, Bundle state) {
		super.save(target, state);
		HELPER.putParcelable(state, "discussionsModule", target.discussionsModule);
		HELPER.putBoxedLong(state, "discussionsModuleId", target.discussionsModuleId);
	}

}
