/*
 * Drives the subject search page through SubjectSearchPresenter, which keeps the search history,
 * runs the searches and sets the chosen subject. Three views share the body, and show keeps one of
 * them visible: the history tags for an empty box, the match list while typing, and the result
 * list after a search. Every search path runs through search, which saves the word to the history
 * first. The presenter's callbacks pass the typed word to the adapters so it can be marked.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.view.adapter.Tk2SearchNetHistoryAdapter;
import com.dravadex.yunduoketang.view.adapter.Tk2SubjectSearchResultAdapter;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.dravadex.yunduoketang.view.widget.FlowLayout;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.SubjectSearchPresenter;

/**
 * 搜索科目: while typing, the banks and subjects whose names hold the word; searching (the
 * button, a bank or a word searched before) shows the banks with the word in red. Tapping a
 * subject makes it the user's current subject and closes the page.
 */
public class YdTk2SubjectSearchActivity extends BaseActivity implements SubjectSearchPresenter.SubjectSearchInterface {

    /**
     * Made in onCreate with this activity as its SubjectSearchInterface.
     */
    private SubjectSearchPresenter presenter;
    private EditText searchEdit;
    private FlowLayout historyView;
    private RecyclerView netList;
    private RecyclerView resultList;
    private Tk2SearchNetHistoryAdapter netAdapter;
    private Tk2SubjectSearchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_tk2_activity_subject_search);
        presenter = new SubjectSearchPresenter(this);
        searchEdit = findViewById(R.id.yd_tk2_id_search_edit);
        historyView = findViewById(R.id.yd_tk2_id_search_history);
        netList = findViewById(R.id.yd_tk2_id_search_net);
        resultList = findViewById(R.id.yd_tk2_id_search_result);
        netAdapter = new Tk2SearchNetHistoryAdapter(this);
        resultAdapter = new Tk2SubjectSearchResultAdapter(this);
        netList.setLayoutManager(new LinearLayoutManager(this));
        netList.setAdapter(netAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
        findViewById(R.id.yd_tk2_id_search_cancel).setOnClickListener(v -> finish());
        // The button searches the trimmed text, and search ignores blank text.
        findViewById(R.id.yd_tk2_id_search_btn).setOnClickListener(v -> search(searchEdit.getText().toString().trim()));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text, so a box holding only spaces goes back
                // to the history.
                showMatches(s.toString().trim());
            }
        });
        showHistory();
    }

    private void showHistory() {
        show(historyView);
        // Tags are rebuilt from the presenter on each call, so a word saved by an earlier search
        // appears the next time the box is cleared.
        historyView.removeAllViews();
        for (final String word : presenter.getHistory()) {
            // Each tag uses the result item layout and searches its word when tapped, which saves
            // that word again.
            View tag = LayoutInflater.from(this).inflate(R.layout.yd_tk2_item_subject_search_result, historyView, false);
            ((TextView) tag.findViewById(R.id.item_name)).setText(word);
            tag.setOnClickListener(v -> search(word));
            historyView.addView(tag);
        }
    }

    private void showMatches(final String word) {
        if (TextUtils.isEmpty(word)) {
            showHistory();
            return;
        }
        // Match rows are built from the banks by toRows and shown in the match list.
        presenter.search(word, banks -> {
            netAdapter.setWord(word);
            netAdapter.setNewData(SubjectSearchPresenter.toRows(banks));
            show(netList);
        });
    }

    private void search(final String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        presenter.saveHistory(word);
        presenter.search(word, banks -> {
            // An empty result still shows a notice, then replaces and shows the result list.
            if (banks.isEmpty()) {
                noticeError(getString(R.string.no_result_data));
            }
            resultAdapter.setWord(word);
            resultAdapter.setNewData(banks);
            show(resultList);
        });
    }

    private void show(View list) {
        // Pass one of the three views; any other view hides all of them.
        historyView.setVisibility(list == historyView ? View.VISIBLE : View.GONE);
        netList.setVisibility(list == netList ? View.VISIBLE : View.GONE);
        resultList.setVisibility(list == resultList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickItem(String kbName) {
        // A tapped bank name is searched as a word, the same way as the button.
        search(kbName);
    }

    @Override
    public void onClickItemSubject(Tk2Bean bean, Tk2Subject subject) {
        // The page closes only when the presenter runs the callback after the subject is set.
        presenter.chooseSubject(subject, this::finish);
    }
}
