package com.mellano.edu.view.fragment.tkTwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.view.adapter.Tk2SubjectSearchResultAdapter;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2ExerciseBean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.presenter.SubjectSearchPresenter;
import com.mellano.edu.view.activity.tkTwo.YdTk2SubjectSearchActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2ExamIntroduceActivity;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2MyExamActivity;

import java.util.List;

/**
 * 题库: the user's current subject with its exercises, the user's subjects (tapping one makes it
 * current), changing and searching subjects, and the user's exams. A deep link to an exam
 * (MainActivity's KEY_IS_FIND_TAB_BY_NAME with examId and examType) opens its introduction.
 */
public class YdTk2MySubjectItemFragment extends Fragment implements SubjectSearchPresenter.SubjectInterface {

    private SubjectSearchPresenter presenter;
    private Tk2SubjectSearchResultAdapter adapter;
    private TextView subjectName;
    private LinearLayout exerciseList;
    private View changeContainer;
    private Tk2Subject currentSubject;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yd_tk2_fragment_my_subject, container, false);
        presenter = new SubjectSearchPresenter((BaseActivity) getActivity());
        subjectName = view.findViewById(R.id.yd_tk2_id_subject_name);
        exerciseList = view.findViewById(R.id.yd_tk2_id_exercise_list);
        changeContainer = view.findViewById(R.id.yd_tk2_id_change_container);
        RecyclerView mySubjects = view.findViewById(R.id.yd_tk2_id_my_subjects);
        mySubjects.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Tk2SubjectSearchResultAdapter(this);
        mySubjects.setAdapter(adapter);
        view.findViewById(R.id.yd_tk2_id_change_subject).setOnClickListener(v -> changeSubject());
        view.findViewById(R.id.yd_tk2_id_search).setOnClickListener(
                v -> startActivity(new Intent(getContext(), YdTk2SubjectSearchActivity.class)));
        view.findViewById(R.id.yd_tk2_id_my_exam).setOnClickListener(
                v -> YdTk2MyExamActivity.start(getContext(), currentSubject == null ? 0 : currentSubject.getId()));
        openLinkedExam();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSubjects();
    }

    /**
     * The exam a deep link names opens once; the extra is cleared so that it does not open again.
     */
    private void openLinkedExam() {
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, false)) {
            intent.removeExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME);
            YdTk2ExamIntroduceActivity.startActivity(getContext(), intent.getStringExtra("examId"), 0,
                    intent.getIntExtra("examType", 0));
        }
    }

    /**
     * Shows the user's subjects; the checked one (else the first) is the current subject, whose
     * exercises are then loaded.
     */
    private void loadSubjects() {
        presenter.loadMySubjects(banks -> {
            if (!isAdded()) {
                return;
            }
            adapter.setNewData(banks);
            currentSubject = null;
            for (Tk2Bean bank : banks) {
                for (Tk2Subject subject : bank.getSubjects()) {
                    if (currentSubject == null || subject.isChecked()) {
                        currentSubject = subject;
                    }
                }
            }
            exerciseList.removeAllViews();
            if (currentSubject == null) {
                subjectName.setText("请选择科目");
                return;
            }
            subjectName.setText(currentSubject.getSubjectName());
            presenter.loadExercises(currentSubject.getId(), this::showExercises);
        });
    }

    private void showExercises(List<Tk2ExerciseBean> exercises) {
        if (!isAdded()) {
            return;
        }
        exerciseList.removeAllViews();
        for (final Tk2ExerciseBean exercise : exercises) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.yd_tk2_exercise_item, exerciseList, false);
            ((TextView) row.findViewById(R.id.yd_tk2_id_exercise_name)).setText(exercise.getName());
            ((TextView) row.findViewById(R.id.yd_tk2_id_exercise_count))
                    .setText(exercise.getFinishCount() + "/" + exercise.getQuestionCount());
            row.setOnClickListener(v -> startExercise(exercise));
            exerciseList.addView(row);
        }
    }

    /**
     * Opens the answering page: a visitor's practice is kept on the device, so it goes with the
     * subject's local record.
     */
    private void startExercise(Tk2ExerciseBean exercise) {
        YdTk2ExerciseTypeEnum typeEnum = YdTk2ExerciseTypeEnum.getTypeEnumByCode(exercise.getExerciseType());
        if (Setting.getInstance().isUnValidUser()) {
            Tk2UnLoginSubject subject = new Tk2UnLoginSubject();
            subject.setSubjectId(currentSubject.getId());
            subject.setName(currentSubject.getSubjectName());
            subject.setExerciseType(typeEnum.getCode());
            if (typeEnum == YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE_EXAM) {
                subject.setChapterId(exercise.getId());
            } else if (typeEnum == YdTk2ExerciseTypeEnum.SIMULATE_EXERCISE) {
                subject.setPaperId(exercise.getId());
            }
            ModeController.startYdTk2TopicActivityActivity(getContext(), exercise.getId(), subject);
        } else {
            ModeController.startYdTk2TopicActivityActivity(getContext(), typeEnum, exercise.getId());
        }
    }

    @Override
    public void onClickItemSubject(Tk2Bean bean, Tk2Subject subject) {
        presenter.chooseSubject(subject, this::loadSubjects);
    }

    public Tk2Subject getCurrentSubject() {
        return currentSubject;
    }

    private void changeSubject() {
        changeContainer.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.yd_tk2_id_change_container, new YdTk2SubjectChangeFragment()).commitNow();
    }

    /**
     * The change page picked a subject: it closes and the tab shows the new current subject.
     */
    public void onSubjectChanged() {
        Fragment change = getChildFragmentManager().findFragmentById(R.id.yd_tk2_id_change_container);
        if (change != null) {
            getChildFragmentManager().beginTransaction().remove(change).commitNow();
        }
        changeContainer.setVisibility(View.GONE);
        loadSubjects();
    }
}
