/*
 * Gson-filled training category from onlineTrainCate: a name plus a nested list of files. The
 * category and file adapters each read one level.
 */
package com.syretia.syretia_rieter.exam.bean;

import java.util.List;

/**
 * A training category of onlineTrainCate with its files.
 */
public class OnLineTrainCateBean {

    private String name;
    private List<TrainFilesBean> train_files;

    public String getName() {
        return name;
    }

    public List<TrainFilesBean> getTrain_files() {
        return train_files;
    }

    public static class TrainFilesBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
