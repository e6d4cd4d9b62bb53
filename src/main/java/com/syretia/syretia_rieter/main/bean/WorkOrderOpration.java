package com.syretia.syretia_rieter.main.bean;

import java.io.Serializable;

/**
 * 操作流程 step of WorkOrderBean, which nothing uses; no member is read.
 */
public class WorkOrderOpration implements Serializable {
}
