/*
 * Builds the settings screen as a sectioned list with two sections of two rows each. The first
 * section, headed by the GENERAL label, holds a switch choosing metric or imperial units and a row
 * that shows the saved language and opens LanguageSettingsFragment. The second section, with an
 * empty header, shows an about line and a support e-mail address made tappable. getItemViewType
 * decides which holder onCreateViewHolder builds, and onBindViewHolder casts by the same section
 * and index, so the two have to stay in step.
 */
package com.rentavel.upcpro.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.text.util.LinkifyCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.utils.Utils;
import com.rentavel.upcpro.viewHolders.TitleSwitchViewHolder;
import com.rentavel.upcpro.viewHolders.TitleValueViewHolder;
import com.rentavel.upcpro.viewHolders.TitleViewHolder;

import java.util.Locale;

public class SettingsFragment extends BaseFragment {

  // ----- setting list -----

  private class SettingsListAdapter extends SectionedRecyclerViewAdapter {

    private final Context mContext;

    SettingsListAdapter(Context context) {
      mContext = context;
    }

    @Override
    public void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
      TitleViewHolder viewHolder = (TitleViewHolder) holder;
      // The second header gets empty text explicitly, since header holders are reused and would
      // otherwise keep GENERAL.
      if (section == 0)
        viewHolder.titleTextView.setText(mContext.getString(R.string.GENERAL));
      else
        viewHolder.titleTextView.setText("");
    }

    @Override
    public void onBindViewHolder(SectionedViewHolder holder, final int section, final int itemIndex, int position) {
      if (section == 0) { // general
        // The casts here rely on getItemViewType: section 0 item 0 is type 0, built as
        // TitleSwitchViewHolder, and item 1 is type 1, built as TitleValueViewHolder.
        if (itemIndex == 0) { // units
          final TitleSwitchViewHolder viewHolder = (TitleSwitchViewHolder) holder;
          viewHolder.titleTextView.setText(Utils.isMetric(mContext) ? mContext.getString(R.string.Metric_units) : mContext.getString(R.string.Imperial_units));
          // Checked means imperial: a metric setting shows the switch off, and turning it on
          // stores metric = !true = false.
          viewHolder.switchView.setChecked(!Utils.isMetric(mContext));
          viewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              Utils.setMetric(mContext, !isChecked);
              // The title is recomputed from the stored setting rather than from isChecked, so it
              // shows what setMetric actually saved.
              viewHolder.titleTextView.setText(Utils.isMetric(mContext) ? mContext.getString(R.string.Metric_units) : mContext.getString(R.string.Imperial_units));
            }
          });
        } else { // language
          TitleValueViewHolder viewHolder = (TitleValueViewHolder) holder;
          viewHolder.titleTextView.setText(mContext.getString(R.string.Language));
          // Read from preferences on each bind, which onResume triggers, so returning from the
          // language screen shows the new name.
          viewHolder.valueTextView.setText(getLanguageName());
          viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              LanguageSettingsFragment fragment = new LanguageSettingsFragment();
              getMainActivity().pushFragment(fragment);
            }
          });
          // Only the language row gets the arrow; about rows clear theirs below.
          viewHolder.mIndicator.setImageResource(R.drawable.ico_arrow_right);
        }
      } else { // about
        TitleValueViewHolder viewHolder = (TitleValueViewHolder) holder;

        String title;
        String subtitle;
        // Item 0 is the about row and any other index is the support row.
        if (itemIndex == 0) {
          title = mContext.getString(R.string.About);
          // Locale.US keeps the numbers in this text in Western digits whatever language is
          // chosen.
          subtitle = String.format(Locale.US, "UPC Pro, Version %s (%d)", "1.0", 16);
        } else {
          title = mContext.getString(R.string.Support);
          subtitle = "support@vendor.example";
        }

        viewHolder.titleTextView.setText(title);
        viewHolder.valueTextView.setText(subtitle);
        // Only the support row is linkified, which turns the address into a tappable e-mail link.
        if (itemIndex == 1)
          LinkifyCompat.addLinks(viewHolder.valueTextView, Linkify.EMAIL_ADDRESSES);
        // About rows have no indicator; clearing it also removes any image left on a reused
        // holder.
        viewHolder.mIndicator.setImageDrawable(null);
      }
    }

    @Override
    public void onBindFooterViewHolder(SectionedViewHolder holder, int section) {
    }

    @Override
    public int getSectionCount() {
      // Fixed at two sections; the header binding names only section 0, and every section other
      // than 0 is bound as the about section.
      return 2;
    }

    @Override
    public int getItemCount(int section) {
      // Every section has two rows, matching the itemIndex 0 and other cases in onBindViewHolder.
      return 2;
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
      if (section == 0) {
        // Section 0 gives type 0 for the units switch and type 1 for language; all section 1 rows
        // share type 2.
        return relativePosition == 0 ? 0 : 1;
      }
      return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        // VIEW_TYPE_HEADER and VIEW_TYPE_FOOTER are the adapter library's own view types, checked
        // before the row types.
        case VIEW_TYPE_HEADER: {
          View view = View.inflate(mContext, R.layout.header_title, null);
          return new TitleViewHolder(view);
        }
        case VIEW_TYPE_FOOTER:
          return null;
        case 0: {
          View view = View.inflate(mContext, R.layout.row_settings_title_switch, null);
          return new TitleSwitchViewHolder(view);
        }
        case 1: {
          View view = View.inflate(mContext, R.layout.row_settings_title_value, null);
          return new TitleValueViewHolder(view);
        }
        // Type 2 is the about rows: it uses the same title-value layout as type 1 but is a
        // separate type, so its holders are reused only among about rows.
        default: {
          View view = View.inflate(mContext, R.layout.row_settings_title_value, null);
          return new TitleValueViewHolder(view);
        }
      }
    }

  }

  // ---------- fragment life cycle ----------

  private SettingsListAdapter mSettingsListAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  @Override
  public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    mSettingsListAdapter = new SettingsListAdapter(getContext());

    // list
    RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setAdapter(mSettingsListAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Forces a full rebind so the units title and the language name reflect settings changed on
    // other screens.
    mSettingsListAdapter.notifyDataSetChanged();
  }

  // ---------- getter ----------

  public String getLanguageName() {
    String language;
    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
    // Keys are the two-letter codes that LanguageSettingsFragment stores; with nothing saved, the
    // default "en" gives English, and an unknown code also falls back to English.
    switch (sp.getString("ISO3Language", "en")) {
      case "en":
        language = mActivity.getString(R.string.English);
        break;
      case "zh":
        language = mActivity.getString(R.string.Chinese);
        break;
      case "fr":
        language = mActivity.getString(R.string.French);
        break;
      case "de":
        language = mActivity.getString(R.string.German);
        break;
      case "it":
        language = mActivity.getString(R.string.Italian);
        break;
      case "ja":
        language = mActivity.getString(R.string.Japanese);
        break;
      case "ko":
        language = mActivity.getString(R.string.Korean);
        break;
      case "pl":
        language = mActivity.getString(R.string.Polish);
        break;
      case "ru":
        language = mActivity.getString(R.string.Russia);
        break;
      case "es":
        language = mActivity.getString(R.string.Spanish);
        break;
      default:
        language = mActivity.getString(R.string.English);
        break;
    }

    return language;
  }

}
