/*
 * Shows the question banks with their subjects in a list and lets the user pick one. onCreateView
 * builds the list, reads the parent's current subject once, asks SubjectSearchPresenter for banks
 * and, when they arrive, checks each subject with that id and unfolds its bank before handing the
 * data to Tk2SubjectChangeAdapter. A pick goes through the presenter's chooseSubject, whose
 * callback asks the parent fragment to close the page, the same call the close button makes. The
 * fragment must be a child of YdTk2MySubjectItemFragment inside a BaseActivity, because both are
 * cast without checks.
 */
package com.mellano.edu.view.fragment.tkTwo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.view.adapter.Tk2SubjectChangeAdapter;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.SubjectSearchPresenter;

/**
 * 切换科目: every question bank with its subjects, the bank of the current subject unfolded and
 * the subject checked. Picking a subject makes it the tab's current subject and closes the page.
 */
public class YdTk2SubjectChangeFragment extends Fragment {

    /**
     * Created in onCreateView and used by the search and by each later pick, so onClickItem needs
     * the view to exist first.
     */
    private SubjectSearchPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yd_tk2_fragment_subject_change, container, false);
        // The host activity must be a BaseActivity, because the presenter is built from it.
        presenter = new SubjectSearchPresenter((BaseActivity) getActivity());
        RecyclerView list = view.findViewById(R.id.yd_tk2_id_change_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final Tk2SubjectChangeAdapter adapter = new Tk2SubjectChangeAdapter(this);
        list.setAdapter(adapter);
        // Closing without a pick calls the same parent method as a finished pick.
        view.findViewById(R.id.yd_tk2_id_change_close).setOnClickListener(v -> getSubjectFragment().onSubjectChanged());
        // Read once, before the search, so the checks show the subject that was current when the
        // page opened.
        final Tk2Subject current = getSubjectFragment().getCurrentSubject();
        presenter.search("", banks -> {
            for (Tk2Bean bank : banks) {
                for (Tk2Subject subject : bank.getSubjects()) {
                    // A null current subject leaves every subject unchecked; an id found in
                    // several banks checks each match and unfolds each of those banks.
                    if (current != null && subject.getId() == current.getId()) {
                        subject.setChecked(true);
                        bank.setArrow(1);
                    }
                }
            }
            // The adapter gets data only here, so the list stays empty until the callback runs.
            adapter.setNewData(banks);
        });
        return view;
    }

    private YdTk2MySubjectItemFragment getSubjectFragment() {
        // Cast without a check, so any other parent throws ClassCastException.
        return (YdTk2MySubjectItemFragment) getParentFragment();
    }

    public void onClickItem(Tk2Bean bean, Tk2Subject subject) {
        // The parent is told only through the presenter's callback, so if chooseSubject does not
        // call it back the page stays open.
        presenter.chooseSubject(subject, () -> getSubjectFragment().onSubjectChanged());
    }

    public void notice(String message) {
        YDToastUtil.showStringToast(getContext(), message);
    }
}
