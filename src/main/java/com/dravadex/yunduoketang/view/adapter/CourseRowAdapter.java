package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;

import java.util.ArrayList;

/**
 * Rows of a name with a value at its end (a course and its price, a teacher and the hours left,
 * a free hour), each opening its item on a tap.
 */
public class CourseRowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /** A text of an item. */
    public interface Text<T> {
        String of(T item);
    }

    /** What a tap on an item does. */
    public interface Click<T> {
        void on(T item);
    }

    private final Text<T> name;
    private final Text<T> value;

    public CourseRowAdapter(Text<T> name, Text<T> value, Click<T> click) {
        super(R.layout.item_course_list, new ArrayList<>());
        this.name = name;
        this.value = value;
        setOnItemClickListener((adapter, view, position) -> click.on(getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.item_course_name, name.of(item));
        helper.setText(R.id.item_course_price, value.of(item));
    }
}
