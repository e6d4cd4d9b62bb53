/*
 * Contract for adding a province/city/district entry, deleting one by id, and listing them.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Receipt_Range {

    void addUserJob(String province_id, String city_id, String district_id);

    void deleteUserJob(String id);

    void getUserJob();
}
