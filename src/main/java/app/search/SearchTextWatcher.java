/*
 * Filters every section of a SearchPanel on each text change and switches the search box's
 * trailing icon between microphone and delete. The suggestions and apps sections match the query
 * case-insensitively against each app's label and changed label, both as written and with
 * combining marks removed after NFD decomposition. The shortcuts section receives the raw query,
 * and the contacts section filters itself through filter. All the work is done in onTextChanged.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welrovan.themefree.R;

import java.text.Normalizer;

import app.apps.AppsPanel;
import app.apps.ShortcutsPanel;
import app.apps.SuggestionPanel;
import app.item.AppItemView;
import app.model.CategoryItem;
import app.model2.ThemeIcon;

public class SearchTextWatcher implements TextWatcher {

    public final SearchPanel panel;

    public SearchTextWatcher(SearchPanel searchPanel) {
        panel = searchPanel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sequence = s.toString();
        {
            SuggestionPanel listView = panel.appListView;
            // Suggestions are hidden when there are no source apps or allApps is null.
            if (!(listView.apps.size() == 0)) {
                if (listView.allApps != null) {
                    // allApps is rebuilt from scratch on every change, so earlier matches never
                    // carry over.
                    listView.allApps.clear();
                    for (ThemeIcon icon : listView.apps) {
                        String allWord = null;
                        String latinLabel = Normalizer.normalize(icon.label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                        if (icon.changedLabel != null)
                            allWord = Normalizer.normalize(icon.changedLabel, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                        // An empty query matches every label, because contains("") is true, so an
                        // empty field lists all suggestion apps.
                        if (icon.label.toLowerCase().contains(sequence.toLowerCase()) ||
                                icon.changedLabel != null && icon.changedLabel.toLowerCase().contains(sequence.toLowerCase()) ||
                                latinLabel != null && latinLabel.toLowerCase().contains(sequence.toLowerCase()) ||
                                allWord != null && allWord.toLowerCase().contains(sequence.toLowerCase()))
                            listView.allApps.add(icon);
                    }

                    if (listView.allApps.size() == 0) {
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        // The expand button is refreshed before the icon views are filled.
                        listView.refreshExpandButton();
                        // Each fixed icon view shows the match with the same index, and views
                        // beyond the last match get null; for example, 5 views and 2 matches bind
                        // views 0 and 1 and clear views 2 to 4.
                        for (int i = 0; i < listView.iconViews.size(); i++) {
                            if (i < listView.allApps.size()) {
                                listView.iconViews.get(i).setApps(listView.allApps.get(i));
                            } else {
                                listView.iconViews.get(i).setApps(null);
                            }
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                }
            } else {
                listView.setVisibility(View.GONE);
            }

            AppsPanel appsPanel = panel.recentAppsView;
            // Unlike suggestions, the apps list is hidden entirely for an empty query.
            if (sequence.isEmpty()) {
                appsPanel.setVisibility(View.GONE);
            } else {
                int matches = 0;
                for (ThemeIcon theme : appsPanel.apps) {
                    // Decomposed (NFD) first, like the other sections, so "cafe" matches "Café".
                    String label = Normalizer.normalize(theme.label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    String changedLabel = null;
                    if (theme.changedLabel != null)
                        changedLabel = Normalizer.normalize(theme.changedLabel, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    if (theme.label.toLowerCase().contains(sequence.toLowerCase()) ||
                            theme.changedLabel != null && theme.changedLabel.toLowerCase().contains(sequence.toLowerCase()) ||
                            label != null && label.toLowerCase().contains(sequence.toLowerCase()) ||
                            changedLabel != null && changedLabel.toLowerCase().contains(sequence.toLowerCase())) {
                        if (appsPanel.getVisibility() == View.GONE) {
                            appsPanel.setVisibility(View.VISIBLE);
                        }
                        // Rows are indexed by the count of matches so far, so appsPanel.rows must
                        // hold at least 10 rows.
                        AppItemView view = appsPanel.rows.get(matches);
                        int cat = theme.category;
                        String title = "";
                        // The subtitle is the name of the first source item with the same
                        // category, or an empty string if none matches.
                        for (CategoryItem categoryItem : appsPanel.sourceItems) {
                            if (categoryItem.category == cat) {
                                title = categoryItem.name;
                                break;
                            }
                        }
                        // The first three matches are always shown; later ones are shown only
                        // while the panel is expanded.
                        view.bind(theme, title, matches < 3 || appsPanel.expanded);
                        matches++;
                        // At most 10 matches are bound, one per row.
                        if (matches == 10) {
                            // all rows are filled; the more button is still updated below
                            break;
                        }
                    }
                }
                if (matches == 0) {
                    appsPanel.setVisibility(View.GONE);
                } else {
                    // The more button is visible only with 4 or more matches, that is, when some
                    // match lies beyond the three always shown.
                    if (matches < 4) {
                        appsPanel.showMoreView.setVisibility(View.INVISIBLE);
                    } else {
                        appsPanel.showMoreView.setVisibility(View.VISIBLE);
                    }
                    // Rows left over from an earlier, longer result list are cleared; for example,
                    // 6 matches leave rows 6 to 9 unbound.
                    while (matches < 10) {
                        AppItemView view = appsPanel.rows.get(matches);
                        view.bind(null, null, false);
                        matches++;
                    }
                }
            }
            ShortcutsPanel tabs = panel.searchTabs;
            // The query is stored even when it is empty, before the visibility check.
            tabs.query = sequence;
            if (sequence.isEmpty()) {
                tabs.setVisibility(View.GONE);
            } else {
                if (tabs.getVisibility() == View.GONE) {
                    tabs.setVisibility(View.VISIBLE);
                }
                tabs.storeButton.setTextSearch(sequence);
                tabs.mapsButton.setTextSearch(sequence);
                tabs.safariButton.setTextSearch(sequence);
            }
            // Contacts are filtered with the raw query, including an empty one.
            panel.iconListView.filter(sequence);
        }

        // The icon changes only when its state changes: an empty field shows the microphone and
        // any text shows delete, and setImageResource is skipped when the icon is already correct.
        if (s.toString().isEmpty()) {
            if (panel.iconResId == R.drawable.ic_microphone) {
                return;
            }
            panel.iconResId = R.drawable.ic_microphone;
            panel.btnMic.setImageResource(panel.iconResId);
            return;
        }
        if (panel.iconResId == R.drawable.ic_del) {
            return;
        }
        panel.iconResId = R.drawable.ic_del;
        panel.btnMic.setImageResource(panel.iconResId);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
