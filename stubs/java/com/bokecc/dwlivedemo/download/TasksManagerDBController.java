// Stand-in for the CC live demo module's task table (CC's SDK is not served by any registry): the
// download records, by url, kept in memory.
package com.bokecc.dwlivedemo.download;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored CC replay download records.
 */
public class TasksManagerDBController {

    private final Map<String, DownLoadBean> beans = new LinkedHashMap<>();

    public synchronized DownLoadBean getDownLoadBeanByUrl(String url) {
        return beans.get(url);
    }

    synchronized void save(DownLoadBean bean) {
        beans.put(bean.getUrl(), bean);
    }

    synchronized void delete(DownLoadBean bean) {
        beans.remove(bean.getUrl());
    }

    synchronized List<DownLoadBean> getAll() {
        return new ArrayList<>(beans.values());
    }
}
