/*
 * Loads the country list for LoginCountryActivity from the bundled asset country.json, parses it
 * with Gson into CountryDisplayBean objects and hands the result to the activity, all on the
 * calling thread.
 */
package com.melsarix.passport.ui.country;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsarix.passport.ui.bean.CountryDisplayBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginCountryPresenter {

    LoginCountryActivity activity;

    public LoginCountryPresenter(LoginCountryActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        activity.showLoading();

        loadCountriesFromJson();
    }

    private void loadCountriesFromJson() {
        Gson gson = new Gson();
        // A TypeToken subclass keeps the generic element type that erasure would drop, so Gson
        // builds CountryDisplayBean objects instead of maps.
        Type jsonType = new TypeToken<ArrayList<CountryDisplayBean>>() {}.getType();
        // If reading failed and the text is empty, Gson returns null, and the adapter's addAll
        // ignores a null list.
        List<CountryDisplayBean> list = gson.fromJson(getJson(), jsonType);
        activity.updateCountries(list);
    }

    private String getJson() {

        StringBuilder sb = new StringBuilder();

        try {
            AssetManager manager = activity.getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open("country.json")))) {
                String readline;
                while ((readline = reader.readLine()) != null) {
                    // Lines are joined without separators, which JSON tolerates because line
                    // breaks between tokens are only whitespace.
                    sb.append(readline);
                }
            }

        } catch (IOException e) {
            // On a read error, whatever text was read before the failure is still returned.
            e.printStackTrace();
            Log.e("logincountry", e.getMessage());
        }

        return  sb.toString();
    }
}
