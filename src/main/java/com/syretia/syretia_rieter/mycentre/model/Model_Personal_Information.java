/*
 * Declares four profile calls: updating avatar and region, fetching area data, fetching the user's
 * base info and editing profile details, each answering through callBack.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Personal_Information {
    //上传文件
    void updateBaseInfo(String avatar, String region, MyListener callBack);

    //获取省市区
    void getArea(String province, MyListener callBack);

    //获取个人基本信息
    void getUserBaseInfo(MyListener callBack);

    //基本资料
    void editUserProfile(String work_years, String wechat, String qq, String email, String except_salary, String work_experience, MyListener callBack);

}
