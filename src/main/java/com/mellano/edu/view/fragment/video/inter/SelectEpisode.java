/*
 * Callback that receives the lecture picked from the episode list.
 */
package com.mellano.edu.view.fragment.video.inter;

import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;

/**
 * 选集回调
 */
public interface SelectEpisode {

    void selectedEpisode(YunduoLecture item);
}
