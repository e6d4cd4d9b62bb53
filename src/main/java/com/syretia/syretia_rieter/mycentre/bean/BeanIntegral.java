/*
 * Maps the points reply: the total as text and a list of records, each with an action, an amount
 * and a time.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * getUserScores: total points and the history.
 */
public class BeanIntegral {
    private String total_score;
    private List<ScoreRecordBean> score_record;

    public String getTotal_score() { return total_score; }

    /**
     * Callers should check for null or empty before iterating.
     */
    public List<ScoreRecordBean> getScore_record() { return score_record; }

    public static class ScoreRecordBean {
        private String action_descrition;
        private String amount;
        /** epoch seconds */
        private String created_at;

        public String getAction_descrition() { return action_descrition; }

        /**
         * Text, not a number, so parse it before doing any arithmetic.
         */
        public String getAmount() { return amount; }

        public String getCreated_at() { return created_at; }
    }
}
