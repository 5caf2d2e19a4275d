/*
 * The suggestion list is shared by the text watcher, the presenter's callbacks and the ListView
 * adapter. Typing asks SearchSuggestionListPresenter for suggestions, and the answer comes back
 * through showSuggesionListData or suggestionNotFound. The keyboard's search action and a tap on a
 * suggestion both lead to startSearch. startSearch sets isSearchStarted once and never clears it,
 * and from then on no further suggestion request goes out and late replies are ignored.
 */
package com.solrario.ott.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.interfaces.SearchSuggestionListListener;
import com.solrario.ott.presenter.SearchSuggestionListPresenter;

import java.util.ArrayList;

/**
 * The search screen: a search box whose text (more than 2 characters) brings title suggestions
 * from the autosuggest API. A search from the keyboard or a tap on a suggestion opens the results
 * in MoreActivity's search mode and closes this screen.
 */
public class SearchActivity extends AppCompatActivity implements SearchSuggestionListListener, TextView.OnEditorActionListener {

    private static final String TAG = "SearchActivity";

    private EditText searchEditText;
    private ListView suggestionListView;
    private ArrayAdapter<String> suggestionAdapter;
    private SearchSuggestionListPresenter searchSuggestionListPresenter;
    /**
     * The adapter was built on this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final ArrayList<String> suggestionList = new ArrayList<>();
    private String categoryId;
    /**
     * Set only by startSearch, right before the screen finishes.
     */
    private boolean isSearchStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // EXTRA_TYPE tells which screen asked (1 home, 7 a category list, 8 another list); every
        // search ends in the same content search, and category_id goes along to it as cat_id.
        int extraType = getIntent().getIntExtra("EXTRA_TYPE", 1);
        // May be null when the caller sent none; it is passed on unchanged as cat_id.
        categoryId = getIntent().getStringExtra("category_id");
        Tracer.error(TAG, "onCreate: EXTRA_TYPE " + extraType + ", category_id " + categoryId);

        searchSuggestionListPresenter = new SearchSuggestionListPresenter(this, this);
        suggestionListView = (ListView) findViewById(R.id.search_suggestion_list);
        suggestionAdapter = new ArrayAdapter<>(this, R.layout.search_suggestion_row, R.id.search_suggestion_text, suggestionList);
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setVisibility(View.GONE);
        suggestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = suggestionAdapter.getItem(position);
                // setText fires afterTextChanged before startSearch sets isSearchStarted, so a
                // suggestion request for the keyword can still go out; showSuggesionListData
                // ignores its reply.
                searchEditText.setText(keyword);
                startSearch(keyword);
            }
        });

        // Assigned after the list's click listener is set up; that listener reads this field only
        // when a row is tapped, by which time it is assigned.
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSearchStarted) {
                    return;
                }
                String query = s.toString().trim();
                // Counts trimmed characters: "ab " hides the list, "abc" asks for suggestions.
                if (query.length() > 2) {
                    searchSuggestionListPresenter.requestSuggestion(query);
                } else {
                    hideSuggestions();
                }
            }
        });
        searchEditText.requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Covers both the IME search action and a hardware Enter key; only the key-down event
        // counts for Enter, so its key-up does not start a second search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            startSearch(searchEditText.getText().toString());
            // Returning true consumes the event so the editor does not act on it too.
            return true;
        }
        return false;
    }

    /**
     * Opens the results for keyword in MoreActivity's search mode; an empty keyword does nothing.
     */
    private void startSearch(String keyword) {
        // An empty or whitespace-only keyword is ignored and the screen stays open.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        isSearchStarted = true;
        hideSuggestions();
        hideKeyboard();
        Intent intent = new Intent(this, MoreActivity.class);
        intent.putExtra("IS_FROM_SEARCH", true);
        intent.putExtra("SEARCH_KEYWORD", keyword.trim());
        // The results screen receives the trimmed keyword and the category id as cat_id.
        intent.putExtra("more_data_tag", 3);
        intent.putExtra("cat_id", categoryId);
        intent.putExtra("CATEGORY_TYPE", "all");
        startActivity(intent);
        // Finishing removes this screen, so Back from the results skips past it.
        finish();
    }

    @Override
    public void showSuggesionListData(ArrayList<String> list) {
        // A reply that arrives after the search started, or for text since shortened, is dropped.
        if (isSearchStarted || searchEditText.getText().toString().trim().length() <= 2) {
            return;
        }
        // Replaces the old suggestions; a null or empty reply leaves the list empty and hides it.
        suggestionList.clear();
        if (list != null) {
            suggestionList.addAll(list);
        }
        suggestionAdapter.notifyDataSetChanged();
        suggestionListView.setVisibility(suggestionList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void suggestionNotFound() {
        hideSuggestions();
    }

    /**
     * Clears the data as well as hiding the view, so an older reply's rows are not shown again.
     */
    private void hideSuggestions() {
        suggestionList.clear();
        suggestionAdapter.notifyDataSetChanged();
        suggestionListView.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
