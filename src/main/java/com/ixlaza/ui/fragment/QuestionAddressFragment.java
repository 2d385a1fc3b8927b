/*
 * Builds an address question at run time: one label and one edit field for each column of the
 * question, in the fixed order street, city, country, state, zip. getAnswer turns the fields into
 * a SnapAnswerAddress. The country list comes from the preferences cache, or from LocationApi
 * through a CountriesEvent on the event bus, which then writes it to the cache. The country field
 * becomes a read-only picker whose chosen index is kept in selectedCountry. When the city is empty
 * and a country is chosen, zip text triggers a lookup, and the LocationEvent that comes back fills
 * in the city. The fragment registers on the bus in onCreateView and unregisters in onDestroy.
 */
package com.ixlaza.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.LocationApi;
import com.ixlaza.model.base.location.Country;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerAddress;
import com.ixlaza.model.survey.SnapQuestionAddress;
import com.ixlaza.ui.view.FontEditText;
import com.ixlaza.ui.view.IFontEditTextTextEntered;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class QuestionAddressFragment extends QuestionFragment {
	
	/**
	 * Holds country names in the same order as countries, so a dialog position is also an index
	 * into countries.
	 */
	ArrayAdapter<String> arrayAdapter;

	private SnapQuestionAddress getSnap() {
		return (SnapQuestionAddress) getSnapQuestion();
	}

	/**
	 * Null until it is loaded from the cache or filled by a CountriesEvent.
	 */
	ArrayList<Country> countries;
	List<FontEditText> addressFields = new ArrayList<>();
	/**
	 * -1 means no country has been picked; otherwise an index into both countries and
	 * arrayAdapter.
	 */
	int selectedCountry = -1;

	@Override
	public SnapAnswer getAnswer() {
		SnapAnswerAddress value = new SnapAnswerAddress();
		// Needs at least four fields; without a fifth the zip is sent empty. The country is sent
		// as the selected index, not as the text of field 2.
		value.setAddress(addressFields.get(0).getText().toString(), 
						 addressFields.get(1).getText().toString(),
						 selectedCountry,
						 addressFields.get(3).getText().toString(),
						 addressFields.size() > 4 ? addressFields.get(4).getText().toString() : "");
		return value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		init(view);
		LinearLayout container_question = (LinearLayout) view.findViewById(R.id.container_question);
		// Without this, a second onCreateView on the same instance would append new fields after
		// the old ones, and indices 0 to 4 would point at detached views.
		addressFields.clear();

		for (int i = 0; i < getSnap().columns.size(); i++) {
			TextView label = new TextView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			label.setTextSize(18);

			// Labels are chosen by position only. A sixth or later column gets a blank label but
			// still gets a field.
			switch (i) {
				case 0:
					label.setText(getString(R.string.snaps_address_field_street));
					break;
				case 1:
					label.setText(getString(R.string.snaps_address_field_city));
					break;
				case 2:
					label.setText(getString(R.string.snaps_address_field_country));
					break;
				case 3:
					label.setText(getString(R.string.snaps_address_field_state));
					break;
				case 4:
					label.setText(getString(R.string.snaps_address_field_zipcode));
					break;
			}

			label.setLayoutParams(params);
			container_question.addView(label);

			FontEditText edText = new FontEditText(getActivity());
			LinearLayout.LayoutParams edTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			edTextParams.setMargins(0, 10, 10, 10);
			edText.setLayoutParams(edTextParams);
			edText.setTextSize(16);
			edText.setBackgroundColor(Color.WHITE);
			addressFields.add(edText);
			container_question.addView(edText);

			if(i == 4){
				edText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			
			// Attached to every field, not just the zip, so the text of whichever field fires is
			// sent as the zip. The lookup runs only while the city field is empty and a country
			// has been picked.
			edText.setTextEnteredListener(new IFontEditTextTextEntered() {

				@Override
				public void textEntered(String text) {
					if(addressFields.get(1).getText().length() == 0){
						if(selectedCountry > -1){
							LocationApi.getInstance().fetchLocationByZip(countries.get(selectedCountry).id, text);
						}
					}
				}
			});
			
			edText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					validate();
				}
			});
		}

		// Created empty. makeCountryList later fills it from countries.
		arrayAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.select_dialog_singlechoice);
		Application.getEventBus().register(this);

		String countryList = AppUtils.getPrefs(getActivity()).getString(PrefKeys.COUNTRY_LIST_CACHE, "");
		
		// With no cache, the country field stays a plain editable field until a CountriesEvent
		// arrives.
		if(TextUtils.isEmpty(countryList)){
			LocationApi.getInstance().fetchCountries();
		}else{
			prepareCountryListFromCache();
			makeCountryList();
		}

		validate();

		return view;
	}

	@Override
	public void onDestroy() {
		Application.getEventBus().unregister(this);
		super.onDestroy();
	}

	/**
	 * Shows progress during a session refresh. ErrorEvent2, CountriesEvent and LocationEvent each
	 * dismiss it.
	 */
	public void onEvent(ApiEvents.SessionRefreshEvent event) {
		Application.showProgressDialog();
	}

	@Override
	public boolean validate() {
		if (getSnap() == null || getQuestionActivity() == null) {
			updateSubmit("", false);

			return false;
		}
		
		if (addressFields.size() < 4) {
			updateSubmit(getString(R.string.type_all_fields), false);
			return false;
		}
		
		for (int i = 0; i < getSnap().columns.size(); i++) {
			if (TextUtils.isEmpty(addressFields.get(i).getText().toString())) {
				updateSubmit(getString(R.string.snaps_address_field_empty), false);

				return false;
			}
			
			if(AppUtils.isNumeric(addressFields.get(3).getText().toString().trim())){
				updateSubmit(getString(R.string.snaps_address_state_numeric), false);

				return false;
			}
		}


		updateSubmit(getString(R.string.next_cap), true);

		return true;
	}

	public void onEvent(ApiEvents.ErrorEvent2 event) {
		Application.dismissProgressDialog();
	}

	public void onEvent(ApiEvents.CountriesEvent event) {
		Application.dismissProgressDialog();

		// A null or empty payload leaves countries and the cache unchanged.
		if (event != null && event.payload != null && event.payload.size() > 0) {
			countries = event.payload;

			makeCountryList();

			// Written to preferences as JSON, so the next onCreateView reads the cache instead of
			// fetching.
			String cachedCountries = Application.getGson().toJson(countries);
			
			AppUtils.getEditor(getActivity())
						.putString(PrefKeys.COUNTRY_LIST_CACHE, cachedCountries)
						.apply();
		}
	}

	/**
	 * Requires countries to be non-null and at least three address fields to exist. Removing the
	 * key listener and making the field non-editable means the country text changes only through
	 * the dialog.
	 */
	private void makeCountryList() {
		for (int i = 0; i < countries.size(); ++i) {
			arrayAdapter.add(countries.get(i).name);
		}
		
		final FontEditText edText = addressFields.get(2);
		
		edText.setKeyListener(null);
		edText.setEditable(false);
		edText.setHint(getString(R.string.snaps_address_country_enter_hint));
		edText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCountrySelectionDialog(edText);
			}
		});
	}

	private void prepareCountryListFromCache(){
		String countryList = AppUtils.getPrefs(getActivity()).getString(PrefKeys.COUNTRY_LIST_CACHE, "");
		if(!TextUtils.isEmpty(countryList)){
			// The TypeToken gives Gson the generic element type, so the result is a list of
			// Country objects.
			countries = Application.getGson().fromJson(countryList, new TypeToken<ArrayList<Country>>(){}.getType());
		}
	}
	
	private void showCountrySelectionDialog(final FontEditText edText){
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
		builderSingle.setIcon(R.drawable.ic_launcher);
		builderSingle.setTitle(getString(R.string.snaps_address_select_country));


		builderSingle.setAdapter(arrayAdapter,
		new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String strName = arrayAdapter.getItem(which);
				selectedCountry = which;
				
				edText.setText(strName);
				// Mirrors the textEntered lookup, but only when a fifth (zip) field exists and
				// already has text.
				if(addressFields.get(1).getText().length() == 0 && addressFields.size() > 4){
					String zipCode = addressFields.get(4).getText().toString();
					if(zipCode.length() > 0){
						LocationApi.getInstance().fetchLocationByZip(countries.get(selectedCountry).id, zipCode);
					}
				}
			}
		});
		builderSingle.show();
		
	}
	
	public void onEvent(ApiEvents.ValidationEvent event) {
	}

	public void onEvent(ApiEvents.ResetEvent event) {

	}

	public void onEvent(ApiEvents.LocationEvent event) {
		Application.dismissProgressDialog();

		if (event != null && event.payload != null && event.payload.data != null) {
			// setText also fires the field's TextWatcher, so validate runs for this change as
			// well.
			addressFields.get(1).setText(event.payload.data);

			validate();
		}
	}

}
