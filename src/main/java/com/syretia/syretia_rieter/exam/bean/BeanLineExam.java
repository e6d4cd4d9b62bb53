/*
 * Gson-filled exam from getLineExam: a name plus a nested list of subjects. The exam list and
 * subject list adapters each read one level.
 */
package com.syretia.syretia_rieter.exam.bean;

import java.util.List;

/**
 * An exam of getLineExam with its subjects.
 */
public class BeanLineExam {

    private String name;
    private List<ExamSubjectsBean> exam_subjects;

    public String getName() {
        return name;
    }

    public List<ExamSubjectsBean> getExam_subjects() {
        return exam_subjects;
    }

    public static class ExamSubjectsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
