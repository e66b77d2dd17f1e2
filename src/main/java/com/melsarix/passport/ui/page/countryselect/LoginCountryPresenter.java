/*
 * Loads the country list for CountrySelectActivity from the bundled country.json asset, parses it
 * with Gson as a list of CountryDisplayBean and hands it to the activity. All of this runs
 * synchronously inside onCreate, on the calling thread.
 */
package com.melsarix.passport.ui.page.countryselect;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginCountryPresenter {

    CountrySelectActivity activity;

    public LoginCountryPresenter(CountrySelectActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        activity.showLoading();
        loadCountriesFromJson();
    }

    private void loadCountriesFromJson() {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<CountryDisplayBean>>() {}.getType();
        // Lines are joined without separators, which JSON parsing tolerates. If parsing yields
        // null, the adapter's addAll ignores it.
        List<CountryDisplayBean> countries = gson.fromJson(getJson(), listType);

        activity.updateCountries(countries);
    }

    private String getJson() {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = activity.getAssets();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assetManager.open("country.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
