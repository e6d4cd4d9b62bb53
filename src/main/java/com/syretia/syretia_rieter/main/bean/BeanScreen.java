/*
 * Groups three lists (fault entries, room codes and WorkCustomerBean entries), each set and read
 * as a whole reference with no copying or checks.
 */
package com.syretia.syretia_rieter.main.bean;

import java.util.List;

//筛选
public class BeanScreen {

    private List<FaultBean> fault;
    /**
     * Independent of the room_code held in each FaultBean, and nothing here keeps the two in step,
     * so a fault may name a room that is missing from this list.
     */
    private List<String> room_code;
    /**
     * The field name starts with an upper-case letter while its accessors are getWorkCustomer and
     * setWorkCustomer. Reflection on fields sees WorkCustomer, but bean introspection through the
     * accessors sees workCustomer.
     */
    private List<WorkCustomerBean> WorkCustomer;

    public List<String> getRoom_code() {
        return room_code;
    }

    public void setRoom_code(List<String> room_code) {
        this.room_code = room_code;
    }

    public List<FaultBean> getFault() {
        return fault;
    }

    public void setFault(List<FaultBean> fault) {
        this.fault = fault;
    }

    public List<WorkCustomerBean> getWorkCustomer() {
        return WorkCustomer;
    }

    public void setWorkCustomer(List<WorkCustomerBean> WorkCustomer) {
        this.WorkCustomer = WorkCustomer;
    }

    public static class FaultBean {

        private String fault_id;
        private String fault_name;
        private String room_code;

        public String getRoom_code() {
            return room_code;
        }

        public void setRoom_code(String room_code) {
            this.room_code = room_code;
        }

        public String getFault_id() {
            return fault_id;
        }

        public void setFault_id(String fault_id) {
            this.fault_id = fault_id;
        }

        public String getFault_name() {
            return fault_name;
        }

        public void setFault_name(String fault_name) {
            this.fault_name = fault_name;
        }
    }

    /**
     * Its id is read and written through get_id and set_id, matching the leading underscore of the
     * field.
     */
    public static class WorkCustomerBean {

        private String _id;
        private String correspond_name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getCorrespond_name() {
            return correspond_name;
        }

        public void setCorrespond_name(String correspond_name) {
            this.correspond_name = correspond_name;
        }
    }
}
