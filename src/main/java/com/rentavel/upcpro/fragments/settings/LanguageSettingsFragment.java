/*
 * Lists the app's interface languages and saves the one the user taps. onResume builds the list
 * with names from resources and hands it to the adapter, which marks the row whose locale equals
 * the current default. A tap stores the language code in the default shared preferences under
 * "ISO3Language", asks the main activity to update its locale, and then pops this screen.
 * SettingsFragment reads the same key to show the current language name.
 */
package com.rentavel.upcpro.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.viewHolders.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSettingsFragment extends BaseFragment {

  private class Language {
    String title;
    Locale locale;

    public Language(String title, Locale locale) {
      this.title = title;
      this.locale = locale;
    }
  }

  // ----- languages list -----

  private class ListAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    List<Language> mLanguages;

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = View.inflate(mActivity, R.layout.row_option_small, null);
      return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
      final Language language = mLanguages.get(position);

      holder.titleTextView.setText(language.title);
      // Selection needs an exact Locale match; these entries carry only a language, so a default
      // that also has a country, such as en_US, marks no row.
      holder.itemView.setSelected(Locale.getDefault().equals(language.locale));

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Saving and updating the locale come before the pop, so the stored code is already in
          // place when the previous screen resumes and rereads it.
          setLanguage(language.locale);
          getMainActivity().popFragments(1);
        }
      });
    }

    @Override
    public int getItemCount() {
      // Zero until setLanguages runs in onResume, so an early layout pass shows an empty list.
      return mLanguages != null ? mLanguages.size() : 0;
    }

    public void setLanguages(List<Language> languages) {
      mLanguages = languages;
      notifyDataSetChanged();
    }

  }

  // ---------- fragment life cycle ----------

  private ListAdapter mListAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  @Override
  public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    mListAdapter = new ListAdapter();

    // list
    RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setAdapter(mListAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Built on each resume so the titles follow the current locale; the last three use explicit
    // codes because Locale has no constants for Polish, Russian or Spanish.
    List<Language> languageList = new ArrayList<>();
    languageList.add(new Language(getString(R.string.English), Locale.ENGLISH));
    languageList.add(new Language(getString(R.string.Chinese), Locale.CHINESE));
    languageList.add(new Language(getString(R.string.French), Locale.FRENCH));
    languageList.add(new Language(getString(R.string.German), Locale.GERMAN));
    languageList.add(new Language(getString(R.string.Italian), Locale.ITALIAN));
    languageList.add(new Language(getString(R.string.Japanese), Locale.JAPANESE));
    languageList.add(new Language(getString(R.string.Korean), Locale.KOREAN));
    languageList.add(new Language(getString(R.string.Polish), new Locale("pl")));
    languageList.add(new Language(getString(R.string.Russia), new Locale("ru")));
    languageList.add(new Language(getString(R.string.Spanish), new Locale("es")));
    mListAdapter.setLanguages(languageList);
  }

  // ---------- options ----------

  private void setLanguage(Locale locale) {
    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
    SharedPreferences.Editor editor = sp.edit();
    // getLanguage yields the lowercase language code, for example "pl" for new Locale("pl") or
    // "zh" for Locale.CHINESE, which are the keys SettingsFragment.getLanguageName switches on.
    editor.putString("ISO3Language", locale.getLanguage());
    // apply updates the in-memory preferences at once and writes to disk later, so reads in this
    // process see the new code immediately.
    editor.apply();

    getMainActivity().updateLocale();
  }

}
