/*
 * Copies QuestionDetailActivity's finishAfterSuccess and questionId into a Bundle on save and back
 * out on restore. Both directions use the same key strings. questionId goes through the boxed-long
 * helpers because the field is a Long, not a long.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class QuestionDetailActivity$$StateSaver<T extends QuestionDetailActivity> extends BaseActivity$$StateSaver<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.ixlaza.ui.activity.QuestionDetailActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state)
    {
        // The parent saver runs first, so fields handled for BaseActivity are restored before
        // these two are set.
        super.restore(target, state);
        target.finishAfterSuccess = HELPER.getBoolean(state, "finishAfterSuccess");
		target.questionId = HELPER.getBoxedLong(state, "questionId");
    }

    @Override
    public void save(T target, Bundle state)
    {
        super.save(target, state);
        HELPER.putBoolean(state, "finishAfterSuccess", target.finishAfterSuccess);
		HELPER.putBoxedLong(state, "questionId", target.questionId);
    }
}
