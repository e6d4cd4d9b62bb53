/*
 * Contract for updating avatar and region, finding areas by province, loading base info and
 * editing profile fields.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Personal_Information {

    void updateBaseInfo(String avatar, String region);

    void getArea(String province);

    void getUserBaseInfo();

    void editUserProfile(String work_years, String wechat, String qq, String email, String except_salary, String work_experience);

}
