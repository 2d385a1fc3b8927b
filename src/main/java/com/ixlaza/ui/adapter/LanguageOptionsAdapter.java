/*
 * Lists language choices by their native name and lets the user pick one. A tap stores the picked
 * choice and its code, reports the code to analytics and redraws all rows; onBindViewHolder
 * colours the row whose code equals selectedLanguageCode blue and the rest black. Callers read the
 * pick through getSelectedLanguageChoice, which stays null until a row is tapped, even when a code
 * was passed to the constructor.
 */
package com.ixlaza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.account.LanguageChoice;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageOptionsAdapter extends RecyclerView.Adapter<LanguageOptionsAdapter.LanguageOptionsViewHolder> {

    private BaseActivity activity;
    /**
     * The empty list is replaced by the constructor argument, which is kept as given.
     */
    private List<LanguageChoice> languageChoices = new ArrayList<>();
    private LanguageChoice selectedLanguageChoice;
    private String selectedLanguageCode;

    public class LanguageOptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;

        LanguageOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedLanguageChoice = languageChoices.get(position);
            selectedLanguageCode = selectedLanguageChoice.languageCode;
            AnalyticsTracker.trackLanguageSelected(selectedLanguageChoice.languageCode);
            // A full redraw is needed because the previously highlighted row must be recoloured
            // too.
            notifyDataSetChanged();
        }
    }

    public LanguageOptionsAdapter(BaseActivity activity, List<LanguageChoice> languageChoices, String selectedLanguageCode) {
        this.languageChoices = languageChoices;
        this.selectedLanguageCode = selectedLanguageCode;
        this.activity = activity;
    }

    @Override
    public LanguageOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_option, parent, false);
        return new LanguageOptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageOptionsViewHolder holder, int position) {
        String country = languageChoices.get(position).languageCode;
        // The code is read as a language code, so for example fr yields français before
        // AppUtils.capitalize is applied.
        Locale loc = new Locale(country);
        // Language name shown in the language itself
        String languageName = loc.getDisplayLanguage(loc);
        holder.tvLanguageName.setText(AppUtils.capitalize(languageName));
        // The match is exact and case-sensitive, so a code differing only in case is not
        // highlighted.
        if (country.equals(selectedLanguageCode)) {
            holder.tvLanguageName.setTextColor(activity.getResources().getColor(R.color.action_blue));
        } else {
            holder.tvLanguageName.setTextColor(activity.getResources().getColor(R.color.inf_black));
        }
    }

    public LanguageChoice getSelectedLanguageChoice() {
        return selectedLanguageChoice;
    }

    @Override
    public int getItemCount() {
        return languageChoices.size();
    }
}
