/*
 * View callback that receives an UploadBean when the app QR code request succeeds.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.UploadBean;

public interface View_AppQrcode extends Base_View {
    void getAppQrcodeSuccess(UploadBean bean);
}
