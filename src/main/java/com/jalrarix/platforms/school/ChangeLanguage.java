/*
 * Lists the languages the app offers, Arabic and English, in a RecyclerView driven by
 * LanguageAdapter, with this activity as the adapter's listener. onCreate works out the current
 * language code, builds the adapter from the launch extras and fills the list. It then flags the
 * option whose code matches the current language. The options are the same objects the adapter
 * holds, so setting the flag afterwards still changes the adapter's data.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.adapters.EndlessScrollListener2;
import app.adapters.LanguageAdapter;

import app.chat.model.OptionsRecord;

import app.util.LocaleHelper;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguage extends AppCompatActivity implements LanguageAdapter.LanguageListener {
    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<OptionsRecord> languages;
    public TextView titleView;
    public TextStyler fontHelper;
    public UserSession prefs;
    /**
     * Defaults to "default" and is replaced by the "from" extra when present; it is passed to the
     * adapter.
     */
    public String from;
    /**
     * Becomes true when the intent has an "employeepage" extra, whatever its value.
     */
    public Boolean isEmployeePage;

    public String language = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The framework calls this before onCreate, so the language field still holds its initial
        // value here.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        titleView = findViewById(R.id.activity_name);
        fontHelper = new TextStyler(this.getApplicationContext(), ChangeLanguage.this);
        titleView.setText(getResources().getString(R.string.change_language));
        fontHelper.t(titleView);
       prefs = new UserSession(this);




        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        isEmployeePage = false;
        language = LocaleHelper.getPersistedLanguage(this.getApplicationContext());


        from = "default";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale phoneLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            Locale phoneLocale = Resources.getSystem().getConfiguration().locale;
        }


        Intent intent = getIntent();
        if (intent.hasExtra("from")){
            from = intent.getStringExtra("from");
        }
        if (intent.hasExtra("employeepage")) {
            isEmployeePage = true;

        }
        // When the stored language is "0", the device locale's language code is used instead, for
        // example "fr" on a French device; any other stored value is used after trimming.
        if (prefs.getLanguage().trim().equalsIgnoreCase("0")) {
            language = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        }else {
            language = prefs.getLanguage().trim();
        }



        try {
            recyclerView = findViewById(R.id.rv);


            languages = new ArrayList<>();

            // The adapter must exist before populateLanguages runs, because that method writes
            // straight into adapter.items.
            adapter = new LanguageAdapter(this, this.getApplicationContext(), this, from, isEmployeePage);
            recyclerView.setAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext());
            // The adapter is given the same manager that the RecyclerView uses.
            adapter.layoutManager = manager;
            recyclerView.setLayoutManager(manager);
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.addOnScrollListener(new EndlessScrollListener2(adapter));
            populateLanguages();
            // Codes are compared without regard to case against each option's subtitle, "ar" or
            // "en"; a code such as "fr" flags neither option.
            for (int i = 0; i < languages.size(); i++) {
                if (language.equalsIgnoreCase(languages.get(i).subtitle)) {
                    languages.get(i).isSelected = true;
                }
            }
        }catch (Exception ignored){

        }
    }



    /**
     * Each call appends both options to languages again, while adapter.items is cleared and then
     * refilled from that list.
     */
    public void populateLanguages(){
        OptionsRecord option = new OptionsRecord("1", getResources().getString(R.string.arabic_lang),"ar","flag_sau","LB",true,false,false);
        new ArrayList<OptionsRecord>();
        OptionsRecord option2 = new OptionsRecord("4", getResources().getString(R.string.english_lang),"en","flag_eng","en_US",false,false,false);

        languages.add(option);
        languages.add(option2);

        // Clearing first keeps the adapter's list equal to languages; addAll copies the
        // references, so later changes to these records also show in the adapter.
        adapter.items.clear();
        adapter.items.addAll(languages);
        adapter.notifyDataSetChanged();
    }
}
