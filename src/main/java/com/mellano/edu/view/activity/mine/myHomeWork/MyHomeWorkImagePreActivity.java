package com.mellano.edu.view.activity.mine.myHomeWork;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.UrlList;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.UploadBean;

import java.util.List;

/**
 * 作业图片的大图：MEDIA_DATA 的图片左右翻看，从 IMAGE_POSITION 那张开始，标题显示第几张。
 */
public class MyHomeWorkImagePreActivity extends BaseActivity {

    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String MEDIA_DATA = "MEDIA_DATA";

    private List<UploadBean> mImages;
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_work_image_pre);
        mImages = (List<UploadBean>) getIntent().getSerializableExtra(MEDIA_DATA);
        mTitle = findViewById(R.id.title);
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.my_home_work_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(MyHomeWorkImagePreActivity.this);
                GlideApp.with(MyHomeWorkImagePreActivity.this).load(imageUrl(mImages.get(position).getUploadFilePath())).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        mTitle.setText((position + 1) + "/" + mImages.size());
    }

    /**
     * 文件服务器上的图片（路径含 "temp/"）接在图片地址后，其余的原样加载。
     */
    static String imageUrl(String path) {
        return path.contains("temp/") ? UrlList.IMAGE_URL + "/" + path : path;
    }
}
