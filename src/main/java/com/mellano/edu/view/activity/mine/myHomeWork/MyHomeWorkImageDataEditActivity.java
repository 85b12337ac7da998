/*
 * Shows a homework's images in a three-column grid and opens the full-size viewer on tap. The
 * image list comes in through the IMAGE_DATA extra as a Serializable list of UploadBean. The
 * SHOW_EDIT flag is passed straight to the adapter. A tap hands the adapter's list and the tapped
 * position on to MyHomeWorkImagePreActivity.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.HomeWorkImageDataEditAdapter;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.UploadBean;

import java.io.Serializable;
import java.util.List;

/**
 * 作业的全部图片：IMAGE_DATA 的图片排成三列，点开一张看大图；SHOW_EDIT 为 true 时每张可删除。
 */
public class MyHomeWorkImageDataEditActivity extends BaseActivity {

    /**
     * The extra keys are public so that launching screens put their values under these exact
     * names.
     */
    public static final String IMAGE_DATA = "IMAGE_DATA";
    public static final String SHOW_EDIT = "SHOW_EDIT";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_work_image_edit);
        ((TextView) findViewById(R.id.title)).setText("作业图片");
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(v -> finish());
        RecyclerView images = findViewById(R.id.my_home_work_image_rv);
        images.setLayoutManager(new GridLayoutManager(this, 3));
        // When the SHOW_EDIT extra is absent, the adapter gets false.
        HomeWorkImageDataEditAdapter adapter = new HomeWorkImageDataEditAdapter(getIntent().getBooleanExtra(SHOW_EDIT, false));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(this, MyHomeWorkImagePreActivity.class);
            intent.putExtra(MyHomeWorkImagePreActivity.IMAGE_POSITION, position);
            // The viewer gets the list as the adapter holds it at the moment of the tap, not the
            // original extra. Its position therefore matches the grid cell that was tapped.
            intent.putExtra(MyHomeWorkImagePreActivity.MEDIA_DATA, (Serializable) adapter.getData());
            startActivity(intent);
        });
        images.setAdapter(adapter);
        // This is an unchecked cast. The IMAGE_DATA extra must hold UploadBean items, or reading
        // an item later fails with a class cast error.
        adapter.setNewData((List<UploadBean>) getIntent().getSerializableExtra(IMAGE_DATA));
    }
}
