/*
 * One class serves both as a single work order and as the wrapper around a page of them. The list
 * field holds further WorkOrderBean items beside the page number and total, and status_info holds
 * another WorkOrderBean. Apart from id and ifDeal, every scalar is a String that is stored and
 * returned as given, with no parsing or checks. The class implements Serializable, so nested beans
 * serialize with it.
 */
package com.syretia.syretia_rieter.main.bean;

import java.io.Serializable;
import java.util.List;

public class WorkOrderBean implements Serializable{
    /**
     * Because this is an int, it reads 0 until setId runs, and that default cannot be told apart
     * from a real id of 0.
     */
    private int id;
    private String title;
    private String jifang;
    private String address;  //地址
    private String notice_time;  //通知时间
    private String important; //重要程度
    private String status; //状态
    private String status_des; //状态文字描述信息
    private String work_order_number;  //维修单号
    private String manufacturer_name;  //原厂名字
    private String customer_name;   //客户名字
    private String is_primary;  //是否初次工单
    private String machine_room; //机房
    private String is_qualified;  //是否达标
    /**
     * Price is text, so parse it before any arithmetic and expect parsing to fail on null or
     * non-numeric values; restart_num is the same.
     */
    private String price;  //价格
    private String is_signed;  //是否签字
    private String appearance_count; //物品外观情况
    private String server_sn;  //服务器sn码
    /**
     * fault_id and fault_name are stored separately, so a bean can carry an id whose name is null
     * or out of step, and nothing here looks one up from the other.
     */
    private String fault_id;  //服务器故障id
    private String fault_name;  //服务器故障描述
    private String work_num;  //工单编号
    /**
     * Page values arrive as strings. For example, pageNum "2" and pageTotal "5" must be parsed to
     * ints before checking whether another page remains (2 < 5).
     */
    private String pageNum;
    private String pageTotal;
    private String storehouse_id;  //仓库id
    private String materiel_pn;  //品名
    private String restart_num;  //重启次数
    private String except_time;  //异常时间
    /**
     * Package-private, unlike most fields, so classes in the same package can read or assign it
     * directly without the setter. A bean may hold another bean here, so nesting can go several
     * levels deep, and serialization follows every level.
     */
    WorkOrderBean status_info;
    /**
     * Also package-private. Serializing an instance with a non-null list here succeeds only if the
     * list and its elements are serializable.
     */
    List<WorkOrderOpration> operations;//操作流程
    /**
     * Holds items of the same type, each of which may carry its own list, status_info and
     * operations. It is null until set and is shared with the caller, not copied.
     */
    private List<WorkOrderBean> list;
    /**
     * Primitive boolean, so it is false until setIfDeal(true) is called; its getter is named
     * isIfDeal.
     */
    private boolean ifDeal;
    /**
     * is_start and is_stop are separate strings, and nothing stops both being set at once, so
     * callers must decide which one wins.
     */
    private String is_start;
    private String is_stop;
    /**
     * The English names are held apart from customer_name and manufacturer_name, and setting one
     * never fills the other.
     */
    private String customer_en_name;
    private String manufacturer_en_name;

    public String getCustomer_en_name() {
        return customer_en_name;
    }

    public void setCustomer_en_name(String customer_en_name) {
        this.customer_en_name = customer_en_name;
    }

    public String getManufacturer_en_name() {
        return manufacturer_en_name;
    }

    public void setManufacturer_en_name(String manufacturer_en_name) {
        this.manufacturer_en_name = manufacturer_en_name;
    }

    public String getAppearance_count() {
        return appearance_count;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getIs_stop() {
        return is_stop;
    }

    public void setIs_stop(String is_stop) {
        this.is_stop = is_stop;
    }

    public void setAppearance_count(String appearance_count) {
        this.appearance_count = appearance_count;
    }

    public String getExcept_time() {
        return except_time;
    }

    public void setExcept_time(String except_time) {
        this.except_time = except_time;
    }

    public String getRestart_num() {
        return restart_num;
    }

    public void setRestart_num(String restart_num) {
        this.restart_num = restart_num;
    }

    public String getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(String is_signed) {
        this.is_signed = is_signed;
    }

    public String getMateriel_pn() {
        return materiel_pn;
    }

    public void setMateriel_pn(String materiel_pn) {
        this.materiel_pn = materiel_pn;
    }

    public String getStorehouse_id() {
        return storehouse_id;
    }

    public void setStorehouse_id(String storehouse_id) {
        this.storehouse_id = storehouse_id;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public List<WorkOrderBean> getList() {
        return list;
    }

    public void setList(List<WorkOrderBean> list) {
        this.list = list;
    }

    public List<WorkOrderOpration> getOperations() {
        return operations;
    }

    public void setOperations(List<WorkOrderOpration> operations) {
        this.operations = operations;
    }

    /**
     * Returns the nested bean itself, so changes made through it also change this order's nested
     * state.
     */
    public WorkOrderBean getStatus_info() {
        return status_info;
    }

    public void setStatus_info(WorkOrderBean status_info) {
        this.status_info = status_info;
    }

    public String getWork_num() {
        return work_num;
    }

    public void setWork_num(String work_num) {
        this.work_num = work_num;
    }

    public String getServer_sn() {
        return server_sn;
    }

    public void setServer_sn(String server_sn) {
        this.server_sn = server_sn;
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

    public boolean isIfDeal() {
        return ifDeal;
    }

    public void setIfDeal(boolean ifDeal) {
        this.ifDeal = ifDeal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJifang() {
        return jifang;
    }

    public void setJifang(String jifang) {
        this.jifang = jifang;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_des() {
        return status_des;
    }

    public void setStatus_des(String status_des) {
        this.status_des = status_des;
    }

    public String getWork_order_number() {
        return work_order_number;
    }

    public void setWork_order_number(String work_order_number) {
        this.work_order_number = work_order_number;
    }

    public String getManufacturer_name() {
        return manufacturer_name;
    }

    public void setManufacturer_name(String manufacturer_name) {
        this.manufacturer_name = manufacturer_name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(String is_primary) {
        this.is_primary = is_primary;
    }

    public String getMachine_room() {
        return machine_room;
    }

    public void setMachine_room(String machine_room) {
        this.machine_room = machine_room;
    }

    public String getIs_qualified() {
        return is_qualified;
    }

    public void setIs_qualified(String is_qualified) {
        this.is_qualified = is_qualified;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
