/*
 * Shows the user's receipt ranges and lets them add one with a two-level province and city picker,
 * or delete one by swiping a list item. processLogic flattens the province tree from the launching
 * intent into parallel label lists, then asks the presenter for the current ranges. Each
 * successful load rebuilds the list adapter. Add and delete go through the presenter, and both
 * success callbacks request the list again, so the screen redraws from the server's answer. A
 * login-expiry callback shows at most one prompt at a time, and that prompt leads to the login
 * screen.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.mycentre.adapter.Adapter_Address;
import com.syretia.syretia_rieter.mycentre.adapter.RecAdapter;
import com.syretia.syretia_rieter.mycentre.bean.BeanProvince;
import com.syretia.syretia_rieter.mycentre.bean.BeanReceipt;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Receipt_Range_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Receipt_Range;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.syretia.syretia_rieter.utils.picker.builder.OptionsPickerBuilder;
import com.syretia.syretia_rieter.utils.picker.listener.OnOptionsSelectListener;
import com.syretia.syretia_rieter.utils.picker.view.OptionsPickerView;
import com.syretia.syretia_rieter.utils.slideswaphelper.PlusItemSlideCallback;
import com.syretia.syretia_rieter.utils.slideswaphelper.WItemTouchHelperPlus;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  收货范围
 */
public class Activity_Receipt_Range extends Base_Activity<View_Receipt_Range, Presenter_Receipt_Range_Impl> implements View_Receipt_Range, RecAdapter.DeletedItemListener {

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.rv_add_address)
    RecyclerView rvAddAddress;
    private Dialog dialog;
    /**
     * Null when the intent carried no "beanProvince" extra; then the picker lists stay empty and
     * tapping the add button does nothing.
     */
    private BeanProvince beanProvince;
    private Adapter_Address adapter_address;
    //地址选择器属性
    private List<String> provinceItems = new ArrayList<>();
    /**
     * Parallel to provinceItems: cityItems.get(i) holds the city labels of province i, and
     * districtItems.get(i).get(j) holds the district labels of city j in that province. The picker
     * indexes all three with the same positions.
     */
    private List<List<String>> cityItems = new ArrayList<>();
    private List<List<List<String>>> districtItems = new ArrayList<>();
    /**
     * Latest list from getUserJobJobSuccess, null until the first load; positions passed to
     * deleted index into this list.
     */
    private List<BeanReceipt> bean;
    /**
     * Created once and kept across reloads, so the same RecyclerView is never given a second touch
     * helper.
     */
    private WItemTouchHelperPlus extension;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receipt_range);
    }


    @Override
    protected void processLogic() {
        // The cast throws ClassCastException if the extra is some other Serializable type.
        beanProvince = (BeanProvince) getIntent().getSerializableExtra("beanProvince");
        if (beanProvince != null) {
            // Example: if province 0 has two cities and city 1 has three districts,
            // cityItems.get(0) gets two labels and districtItems.get(0).get(1) gets three.
            for (int i = 0; i < beanProvince.getProvince().size(); i++) {
                provinceItems.add(beanProvince.getProvince().get(i).getLabel());
                List<String> citys = new ArrayList<>();
                List<List<String>> suoyoudiqu = new ArrayList<>();
                for (int j = 0; j < beanProvince.getProvince().get(i).getChildren().size(); j++) {
                    citys.add(beanProvince.getProvince().get(i).getChildren().get(j).getLabel());
                    List<String> diqu = new ArrayList<>();
                    for (int k = 0; k < beanProvince.getProvince().get(i).getChildren().get(j).getChildren().size(); k++) {
                        diqu.add(beanProvince.getProvince().get(i).getChildren().get(j).getChildren().get(k).getLabel());
                    }
                    suoyoudiqu.add(diqu);
                }
                cityItems.add(citys);
                districtItems.add(suoyoudiqu);
            }
        }
        // The result comes back through getUserJobJobSuccess, or through the dialog and error
        // callbacks.
        presenter.getUserJob();
    }

    /**
     * This runs on every successful load. Each time it builds a new adapter over the latest list;
     * the touch helper for swipe actions is attached on the first load only.
     */
    private void initView() {
        rvAddAddress.setLayoutManager(new LinearLayoutManager(this));
        adapter_address = new Adapter_Address(this, bean);
        adapter_address.setDeletedItemListener(this);
        rvAddAddress.setAdapter(adapter_address);
        // Only the first load gets here, because initView runs again on every reload.
        if (extension == null) {
            PlusItemSlideCallback callback = new PlusItemSlideCallback();
            extension = new WItemTouchHelperPlus(callback);
            extension.attachToRecyclerView(rvAddAddress);
        }
    }


    @Override
    public void deleted(int position) {
        // The range id is read before the local removal; removing first would shift positions and
        // send the id of the next item.
        presenter.deleteUserJob(bean.get(position).getRange_id());
        // The row disappears at once, and deleteUserJobSuccess then reloads the full list from the
        // server.
        adapter_address.removeDataByPosition(position);
    }


    @OnClick({R.id.iv_back, R.id.tv_add_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_address:
                // Without province data the picker would have no items, so the tap is ignored.
                if (beanProvince != null) {
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String id = beanProvince.getProvince().get(options1).getValue() + beanProvince.getProvince().get(options1).getChildren().get(options2).getValue();
                            Log.i("asdfg", id);
                            // options1 and options2 index the province and its city in the same
                            // order as provinceItems and cityItems, since both come from the same
                            // tree; the third argument is passed as an empty string.
                            presenter.addUserJob(beanProvince.getProvince().get(options1).getValue(), beanProvince.getProvince().get(options1).getChildren().get(options2).getValue(), "");
                        }
                    })
                            .setCancelColor(0xFF000000)
                            .setSubmitColor(Color.parseColor("#0EBA46"))
                            .setTitleBgColor(Color.parseColor("#FFFFFF"))
                            .build();
                    // Only two levels are given, so the third index the callback receives is not
                    // read.
                    pvOptions.setPicker(provinceItems, cityItems);//二级选择器
                    pvOptions.show();
                }
                break;
        }
    }

    @Override
    public Presenter_Receipt_Range_Impl initPresenter() {
        return new Presenter_Receipt_Range_Impl();
    }

    @Override
    public void addUserJobSuccess(String msg) {
        // Reloading makes the new range appear; the toast shows the message returned with the
        // success.
        presenter.getUserJob();
        MyToast.instance().show(msg);
    }

    @Override
    public void deleteUserJobSuccess(String msg) {
        // Reloading brings the list back in line with the server after the row was already removed
        // locally.
        presenter.getUserJob();
    }

    @Override
    public void getUserJobJobSuccess(List<BeanReceipt> beanReceipt) {
        // A null result leaves the current list and adapter as they are.
        if (beanReceipt != null) {
            bean = beanReceipt;
            initView();
        }
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetWorkError() {
        shownetmsg();
    }

    @Override
    public void loginExpire(String msg) {
        // If a prompt is already showing, for example when several requests expire together, no
        // second one is stacked.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login screen is started without finishing this activity.
                    startActivity(new Intent(Activity_Receipt_Range.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        // StatusUtil sets the status bar colour here, and in setSystemInvadeBlack below it sets
        // the system status flags; both override Base_Activity hooks.
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
