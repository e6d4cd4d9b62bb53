/*
 * Builds an editable report form from a list of fields fetched by the presenter and submits it
 * after uploading any newly picked pictures. processLogic reads the intent extras and requests the
 * fields. getSuccess stores them in mList, and shuaxin inflates one row per field, keeping each
 * row's pictures in dataselect and its grid adapter in adapters. Tapping a row's text opens a
 * picker activity or a date popup, and the result comes back through onActivityResult or a Handler
 * to the row at clickedRow. On submit, checkEmpty validates the rows and builds mDailyContentList
 * and the path lists, uploadFiles pushes local pictures to OSS, and handlershangchuan sends the
 * JSON once every upload has succeeded.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.welveto.widget.date.DatePickerPopupWindow;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.mycentre.FullyGridLayoutManager;
import com.syretia.syretia_rieter.mycentre.adapter.GridImageAdapter;
import com.syretia.syretia_rieter.mycentre.bean.BeanSelectionType;
import com.syretia.syretia_rieter.mycentre.bean.DataDaily;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;
import com.syretia.syretia_rieter.mycentre.bean.PicBean;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Edit_Daily_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Edit_Daily;
import com.syretia.syretia_rieter.utils.GlideEngine;
import com.syretia.syretia_rieter.utils.JSONUtils;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Activity_Edit_Daily extends Base_Activity<View_Edit_Daily, Presenter_Edit_Daily_Impl> implements View_Edit_Daily {
    /**
     * Request code for every picker activity started from a row; onActivityResult reacts to this
     * code only.
     */
    public static final int WORK_CONTENT = 688;
    public static final int WORK_NUMBER = 689;

    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_type_container)
    LinearLayout llTypeContainer;

    private String template_id;
    private String daily_report_id;
    private String title;
    private String job_sn;
    /**
     * Both times arrive as strings holding a count of seconds; the date handlers parse them with
     * Long.valueOf and multiply by 1000 to get milliseconds.
     */
    private String report_start_time;
    private String report_end_time;
    /**
     * Field definitions in server order. Index i here matches the i-th child of llTypeContainer,
     * and checkEmpty relies on that.
     */
    private List<EditDailyBean> mList = new ArrayList<>();
    private List<DataDaily> mDataLists = new ArrayList<>();
    /**
     * Holds the most recent id list, either from a picker result or from the last row with checked
     * options in shuaxin.
     */
    private List<String> report_category_id = new ArrayList<>();
    /**
     * Keyed by row index; checkEmpty turns every id in every value into its own submitted entry.
     */
    private HashMap<Integer, List<String>> reportCategoryId = new HashMap<>();//每个条目选中的类型id
    /**
     * Each element is a map with the keys report_category_id, daily_report_content,
     * report_category and report_category_type; IMGALLSUCCESS serializes the whole list as JSON.
     */
    private List<Object> mDailyContentList = new ArrayList<>();
    /**
     * Reused buffer for Selection_ListActivity, cleared and refilled on each tap of a type "2"
     * choice row.
     */
    private List<BeanSelectionType> selectionOptions = new ArrayList<>();

    /**
     * Row index of the last tapped text; it stays 0 until a row is tapped.
     */
    private int clickedRow;
    /**
     * Replaced by a new popup each time a date row is opened.
     */
    private DatePickerPopupWindow datePickerPopupWindow;
    /**
     * Login-expired prompt, kept so loginExpire can avoid stacking a second one.
     */
    private Dialog dialog;

    //图片
    private PicBean mPicBean;
    private GridImageAdapter mAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    /**
     * Shared with the static MyResultCallback, which cannot reach instance fields.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Paths of every picture across all picture rows, in row order. Entries containing "http:" are
     * treated as already on the server.
     */
    List<String> listdatapath = new ArrayList<>();
    List<String> mpicDataList = new ArrayList<>();

    private static final int IMGSUCCESS = 1;  //图片上传成功
    private static final int IMGFAIL = 2;//图片上传失败
    private static final int IMGALLSUCCESS = 3;//全部上传成功
    /**
     * Set by uploadFiles to the number of local paths and counted down by handlershangchuan.
     */
    private int uploadsLeft;//本次提交还未上传成功的本地图片数

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_daily);
    }

    @Override
    protected void processLogic() {
        // Any extra that is absent comes back as null.
        template_id = getIntent().getStringExtra("template_id");
        daily_report_id = getIntent().getStringExtra("daily_report_id");
        title = getIntent().getStringExtra("title");
        report_start_time = getIntent().getStringExtra("report_start_time");
        report_end_time = getIntent().getStringExtra("report_end_time");
        job_sn = getIntent().getStringExtra("job_sn");
        tvTitle.setText(title);
        // The job number is passed only when the title is exactly "日报"; any other title requests
        // the fields with an empty job_sn.
        if (title.equals("日报"))
            presenter.getDaily(template_id, daily_report_id, job_sn);
        else
            presenter.getDaily(template_id, daily_report_id, "");
    }

    @Override
    public Presenter_Edit_Daily_Impl initPresenter() {
        return new Presenter_Edit_Daily_Impl();
    }

    @Override
    @OnClick({R.id.img_out_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_out_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submission goes on only after checkEmpty has rebuilt mDailyContentList and the
                // path lists. The request itself is sent from handlershangchuan once uploading is done.
                if (checkEmpty()) {
                    // Called before any upload starts; on an upload failure the IMGFAIL branch
                    // calls dismissDialog.
                    presenter.myshowDialog("");
                    uploadFiles(listdatapath);
                }
                break;
        }
    }

    /**
     * 处理相关信息
     */
    private boolean checkEmpty() {
        // All four collections are cleared first, so a second submit does not append to the data
        // of the first. Rows are walked in order, and row i is matched to mList.get(i) and
        // dataselect.get(i). The first failing row shows a toast naming its field and returns
        // false, leaving the lists partly filled.
        mDataLists.clear();
        mDailyContentList.clear();
        listdatapath.clear();
        mpicDataList.clear();
        for (int i = 0; i < llTypeContainer.getChildCount(); i++) {
            List<String> rowPaths = new ArrayList<>();
            // This local list shadows the field of the same name and holds only this row's object
            // names; this.mpicDataList collects the names for all rows.
            List<String> mpicDataList = new ArrayList<>();
            List<LocalMedia> rowMedia = dataselect.get(i);
            View childAt = llTypeContainer.getChildAt(i);
            TextView tv_data = childAt.findViewById(R.id.tv_data);
            if (TextUtils.isEmpty(tv_data.getText().toString())) {
                // An empty text row fails unless its type is "5", because type "5" rows keep their
                // content in the picture grid, not in tv_data.
                if (!mList.get(i).getReport_category_type().equals("5")) {//不是多张图
                    MyToast.instance().show(mList.get(i).getReport_category_content() + "不能为空！");
                    return false;
                } else {//是多张图
                    // A picture row with no pictures fails the same way a text row with no text
                    // does.
                    if (rowMedia.size() == 0) {
                        MyToast.instance().show(mList.get(i).getReport_category_content() + "不能为空！");
                        return false;
                    } else {
                        for (int j = 0; j < rowMedia.size(); j++) {
                            LocalMedia localMedia = rowMedia.get(j);
                            // The real path is preferred. Pictures loaded from the server have the
                            // same URL set as both path and real path in shuaxin.
                            if (localMedia.getRealPath() != null) {
                                rowPaths.add(localMedia.getRealPath());
                                listdatapath.add(localMedia.getRealPath());
                            } else {
                                rowPaths.add(localMedia.getPath());
                                listdatapath.add(localMedia.getPath());
                            }
                            // inJustDecodeBounds reads only the header, so the MIME type is found
                            // without loading pixels; for example "image/jpeg" becomes "jpeg"
                            // after the prefix is cut.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(localMedia.getRealPath(), options);
                            String mimeType = options.outMimeType;
                            // When no type could be read, a fallback text is logged in its place.
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = "未能识别的图片";
                            } else {
                                mimeType = mimeType.substring("image/".length(), mimeType.length());
                            }
                            Log.i("asdfg", mimeType);
                            String picName;
                            // For a remote picture the name comes from getPath. Otherwise it comes
                            // from the chosen path; for example "/sdcard/DCIM/a.jpg" gives "a.jpg"
                            // and then "activityImg/a.jpg".
                            if (rowPaths.get(j).contains("http:")) {
                                picName = getPicNameFromPath(localMedia.getPath());
                            } else {
                                picName = getPicNameFromPath(rowPaths.get(j));
                            }
                            String filename = "activityImg" + File.separator + picName;
                            mpicDataList.add(filename);
                            this.mpicDataList.add(filename);
                        }
                        Log.i("asdfgr", String.valueOf(mpicDataList));
                        // daily_report_content here is the list of object names for the row,
                        // covering both remote and local pictures.
                        HashMap<String, Object> entry = new HashMap<>();
                        entry.put("report_category_id", mList.get(i).getReport_category_id());
                        entry.put("daily_report_content", mpicDataList);
                        entry.put("report_category", mList.get(i).getReport_category());
                        entry.put("report_category_type", mList.get(i).getReport_category_type());
                        mDailyContentList.add(entry);
                    }
                }
            } else {
                // Filled rows of any other category add nothing in this loop; their ids are added
                // from reportCategoryId below.
                if (mList.get(i).getReport_category().equals("1")) {//是输入文本框
                    HashMap<String, Object> entry = new HashMap<>();
                    entry.put("report_category_id", mList.get(i).getReport_category_id());
                    entry.put("daily_report_content", tv_data.getText().toString());
                    entry.put("report_category", mList.get(i).getReport_category());
                    entry.put("report_category_type", mList.get(i).getReport_category_type());
                    mDailyContentList.add(entry);
                }
            }


        }
        // Each selected id becomes a separate entry with empty content, report_category "2" and
        // type "1". These entries come after all row entries, and because HashMap order is not
        // fixed, the rows among them may come in any order.
        if (reportCategoryId.size() != 0) {
            for (Integer key : reportCategoryId.keySet()) {
                for (int y = 0; y < reportCategoryId.get(key).size(); y++) {

                        HashMap<String, Object> entry = new HashMap<>();
                        entry.put("report_category_id", reportCategoryId.get(key).get(y));
                        entry.put("daily_report_content", "");
                        entry.put("report_category", "2");
                        entry.put("report_category_type", "1");
                        mDailyContentList.add(entry);
                }
            }
        }

        // Reached only when every row passed validation.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only WORK_CONTENT is handled, and only with RESULT_OK and a non-null intent.
        switch (requestCode) {
            case WORK_CONTENT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The "selected" text always replaces the text of row clickedRow. The
                        // row's ids in reportCategoryId are replaced only when the result carries
                        // an id list, so a text-only result keeps the earlier ids.
                        report_category_id = data.getStringArrayListExtra("report_category_id");
                        String selected = data.getStringExtra("selected");
                        View childAt = llTypeContainer.getChildAt(clickedRow);
                        TextView tvType = childAt.findViewById(R.id.tv_data);
                        tvType.setText(selected);
                        if (report_category_id != null) {
                            reportCategoryId.put(clickedRow, report_category_id);
                        }
                    }
                }
                break;
        }


    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://输入框选择时间
                    Date curDate = new Date(System.currentTimeMillis());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // Seconds times 1000 give milliseconds. Formatting and then parsing each value
                    // cuts off the time of day, so any two moments on the same day compare equal.
                    String strStart = df.format(Long.valueOf(report_start_time) * 1000);
                    String strEnd = df.format(Long.valueOf(report_end_time) * 1000);
                    String strToday = df.format(curDate);
                    String date = (String) msg.obj;
                    try {
                        Date todayDate = df.parse(strToday);
                        Date chosenDate = df.parse(date);
                        Date startDate = df.parse(strStart);
                        Date endDate = df.parse(strEnd);
                        // The chosen day must lie between the start and end days, both inclusive;
                        // a day equal to the end day passes because compareTo returns 0. A day
                        // after the end gets the leave-activity toast, and a day before the start
                        // gets the start toast.
                        if (endDate.compareTo(chosenDate) >= 0) {

                            if (startDate.compareTo(chosenDate) <= 0) {
                                View childAt = llTypeContainer.getChildAt(clickedRow);
                                TextView tvType = childAt.findViewById(R.id.tv_data);
                                tvType.setText((String) msg.obj);
                            } else {
                                MyToast.instance().show("请选择活动开始时间之后的日期!");
                            }

                        } else {
                            MyToast.instance().show("请选择退出活动之前的时间!");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Mode 200 checks only that the chosen day is not after today.
                case 200:
                    SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDatee = new Date(System.currentTimeMillis());
                    String strNow = dff.format(curDatee);
                    String strChosen = (String) msg.obj;
                    try {
                        Date nowDate = dff.parse(strNow);
                        Date chosenDate = dff.parse(strChosen);
                        if (nowDate.compareTo(chosenDate) >= 0) {
                            View childAt = llTypeContainer.getChildAt(clickedRow);
                            TextView tvType = childAt.findViewById(R.id.tv_data);
                            tvType.setText((String) msg.obj);

                        } else {
                            MyToast.instance().show("请选择今天或之前的时间!");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Mode 300 writes the chosen text with no range check.
                case 300:
                    View childAt = llTypeContainer.getChildAt(clickedRow);
                    TextView tvType = childAt.findViewById(R.id.tv_data);
                    tvType.setText((String) msg.obj);
                    break;
            }

        }
    };
    @SuppressLint("HandlerLeak")
    Handler handlerDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Date curDate = new Date(System.currentTimeMillis());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String strStart = df.format(Long.valueOf(report_start_time) * 1000);
                    String strEnd = df.format(Long.valueOf(report_end_time) * 1000);
                    String strToday = df.format(curDate);
                    String date = (String) msg.obj;
                    try {
                        Date todayDate = df.parse(strToday);
                        Date chosenDate = df.parse(date);
                        Date startDate = df.parse(strStart);
                        Date endDate = df.parse(strEnd);
                        if (endDate.compareTo(chosenDate) >= 0) {

                            if (startDate.compareTo(chosenDate) <= 0) {
                                View childAt = llTypeContainer.getChildAt(clickedRow);
                                TextView tvType = childAt.findViewById(R.id.tv_data);
                                tvType.setText((String) msg.obj);
                            } else {
                                MyToast.instance().show("请选择活动开始时间之后的日期!");
                            }

                        } else {
                            MyToast.instance().show("请选择退出活动之前的时间!");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDatee = new Date(System.currentTimeMillis());
                    String strNow = dff.format(curDatee);
                    String strChosen = (String) msg.obj;
                    try {
                        Date nowDate = dff.parse(strNow);
                        Date chosenDate = dff.parse(strChosen);
                        if (nowDate.compareTo(chosenDate) >= 0) {
                            View childAt = llTypeContainer.getChildAt(clickedRow);
                            TextView tvType = childAt.findViewById(R.id.tv_data);
                            tvType.setText((String) msg.obj);

                        } else {
                            MyToast.instance().show("请选择今天或之前的时间!");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 300:
                    View childAt = llTypeContainer.getChildAt(clickedRow);
                    TextView tvType = childAt.findViewById(R.id.tv_data);
                    tvType.setText((String) msg.obj);
                    break;
            }

        }
    };

    /**
     * Rebuilds every row from the fetched fields. adapters is reset here, but dataselect is
     * appended to and not cleared, so row i maps to dataselect.get(i) only when dataselect starts
     * empty.
     */
    public void shuaxin(List<EditDailyBean> bean) {
        llTypeContainer.removeAllViews();
        adapters = new SparseArray<>();
        for (int i = 0; i < bean.size(); i++) {
            List<LocalMedia> list = new ArrayList<>();
            // Server picture URLs become LocalMedia items with the URL set as both path and real
            // path, so uploadFiles skips any of them whose path contains "http:".
            if (bean.get(i).getDaily_report_content_array() != null && bean.get(i).getDaily_report_content_array().size() > 0) {
                for (int j = 0; j < bean.get(i).getDaily_report_content_array().size(); j++) {
                    LocalMedia info = new LocalMedia();
                    info.setPath(bean.get(i).getDaily_report_content_array().get(j));
                    info.setRealPath(bean.get(i).getDaily_report_content_array().get(j));
                    list.add(info);
                }
            }
            dataselect.add(list);

            final EditDailyBean fieldData = bean.get(i);
            View view = View.inflate(this, R.layout.daily_data_type, null);
            TextView tv_data_title = view.findViewById(R.id.tv_data_title);
            TextView tv_data = view.findViewById(R.id.tv_data);
            RecyclerView recycler = view.findViewById(R.id.recycler);
            ImageView iv_left = view.findViewById(R.id.iv_left);
            tv_data_title.setText(fieldData.getReport_category_content());
            // Type "5" rows show only the picture grid; the text view and the arrow are hidden.
            if (!fieldData.getReport_category_type().equals("5")) {//如果不是多张图
                tv_data.setText(fieldData.getDaily_report_content());
                iv_left.setVisibility(View.VISIBLE);
                tv_data.setVisibility(View.VISIBLE);
            } else {
                iv_left.setVisibility(View.GONE);
                tv_data.setVisibility(View.GONE);
            }
            // Checked options (checked "1") are collected into a fresh list stored under row i.
            // The put happens inside the loop, so a row with no checked option gets no entry.
            if (fieldData.getSelect_data() != null) {
                report_category_id = new ArrayList<>();
                for (int y = 0; y < fieldData.getSelect_data().size(); y++) {
                    if (fieldData.getSelect_data().get(y).getChecked().equals("1")) {
                        report_category_id.add(fieldData.getSelect_data().get(y).getReport_category_id());
                        reportCategoryId.put(i, report_category_id);
                    }
                }
            }
            // Copied into a final local so the listeners below can use this row's index.
            final int finalI = i;
            if (fieldData.getReport_category_type().equals("5")) {//是多张图
                // Four-column grid with a limit of 9 pictures. The adapter is stored under the row
                // index and told its position, so onAddPicClickListener can find it again.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                recycler.setLayoutManager(manager);
                GridImageAdapter mAdapter = new GridImageAdapter(this, onAddPicClickListener);
                if (dataselect.get(i) != null)
                    mAdapter.setList(dataselect.get(i));//添加图片元素
                mAdapter.setSelectMax(9);
                mAdapter.setAdapterPosition(i);
                adapters.put(i, mAdapter);
                recycler.setAdapter(mAdapter);
                // Tapping a picture opens a preview of this row's picture list, starting at the
                // tapped position.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        PictureSelector.create(Activity_Edit_Daily.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, dataselect.get(finalI));
                    }
                });
            }
            // Dispatch goes by report_category and then by report_category_type. In category "1",
            // types "1" and "3" open Activity_Personal_Option with that input type, type "4" opens
            // chooseTaskDate and type "2" opens chooseTaskDateDetail. In category "2", type "1"
            // opens Activity_Content_Choice and type "2" opens Selection_ListActivity. Every other
            // combination does nothing except record clickedRow.
            tv_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fieldData.getReport_category().equals("1"))//是输入框
                        if (fieldData.getReport_category_type().equals("1"))
                            startActivityForResult(new Intent(Activity_Edit_Daily.this, Activity_Personal_Option.class).putExtra("inputType", "1").putExtra("category_content", fieldData.getDaily_report_content()).putExtra("type", fieldData.getReport_category_content()), WORK_CONTENT);
                        else if (fieldData.getReport_category_type().equals("3"))
                            startActivityForResult(new Intent(Activity_Edit_Daily.this, Activity_Personal_Option.class).putExtra("inputType", "3").putExtra("category_content", fieldData.getDaily_report_content()).putExtra("type", fieldData.getReport_category_content()), WORK_CONTENT);
                        else if (fieldData.getReport_category_type().equals("4"))
                            if (!tvTitle.getText().toString().equals("日报详情")) {
                                // Ids other than "0" and "-1" always get popup mode 3. Ids "0" and
                                // "-1" get mode 2 when report_start_time is empty and mode 1
                                // otherwise. Under the title "日报详情" these two ids open nothing.
                                if (TextUtils.isEmpty(report_start_time)) {
                                    if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                        chooseTaskDate(3);
                                    else
                                        chooseTaskDate(2);
                                } else {
                                    if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                        chooseTaskDate(3);
                                    else
                                        chooseTaskDate(1);
                                }
                            } else {
                                if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                    chooseTaskDate(3);
                            }
                        else if (fieldData.getReport_category_type().equals("2"))
                            if (!tvTitle.getText().toString().equals("日报详情")) {
                                // The same choice of popup mode as for type "4", but through
                                // chooseTaskDateDetail.
                                if (TextUtils.isEmpty(report_start_time)) {
                                    if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                        chooseTaskDateDetail(3);
                                    else
                                        chooseTaskDateDetail(2);
                                } else {
                                    if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                        chooseTaskDateDetail(3);
                                    else
                                        chooseTaskDateDetail(1);
                                }
                            } else {
                                if (!fieldData.getReport_category_id().equals("0") && !fieldData.getReport_category_id().equals("-1"))
                                    chooseTaskDateDetail(3);
                            }
                        else {

                        }
                    else if (fieldData.getReport_category().equals("2"))//是选择框
                        if (fieldData.getReport_category_type().equals("1"))
                            startActivityForResult(new Intent(Activity_Edit_Daily.this, Activity_Content_Choice.class).putExtra("bean", (Serializable) fieldData.getSelect_data()), WORK_CONTENT);
                        else if (fieldData.getReport_category_type().equals("2")) {
                            // The options are rebuilt as id and name pairs from select_data on
                            // every tap. The row's current text is passed as "type".
                            selectionOptions.clear();

                            for (int i = 0; i < fieldData.getSelect_data().size(); i++) {
                                BeanSelectionType keyValue = new BeanSelectionType();
                                keyValue.setId(fieldData.getSelect_data().get(i).getReport_category_id());
                                keyValue.setName(fieldData.getSelect_data().get(i).getReport_category_content());
                                selectionOptions.add(keyValue);
                            }
                            startActivityForResult(new Intent(Activity_Edit_Daily.this, Selection_ListActivity.class).putExtra("type", tv_data.getText()).putExtra("from", "Activity_Edit_Daily").putExtra("data", (Serializable) selectionOptions), WORK_CONTENT);
                        }
                    // clickedRow is set when the row is tapped and read later, when the result or
                    // date arrives, to find which row's tv_data to update.
                    clickedRow = finalI;
                }
            });
            // Rows are added in field order, which keeps child index equal to the mList index.
            llTypeContainer.addView(view);
        }
    }

    //接口条目成功
    @Override
    public void getSuccess(List<EditDailyBean> bean) {
        // A null list is ignored and the form stays as it was.
        if (bean != null) {
            mList = bean;
            shuaxin(bean);
        }
    }

    //提交活动日报内容成功
    @Override
    public void putSuccess(String msg) {
        // Shows the server message and closes the screen.
        MyToast.instance().show(msg);
        finish();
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
        // Only one prompt is shown at a time. Its button opens the login screen and dismisses the
        // prompt, and this activity stays open underneath.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Edit_Daily.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    void chooseTaskDateDetail(int type) {
        // Hides the keyboard, then shows a popup anchored to the bottom of ll_edit_activity that
        // posts its pick to handler, which checks days.
        hideKeyboard();
        datePickerPopupWindow = new DatePickerPopupWindow(this, handler, type);
        datePickerPopupWindow.showAtLocation((View) findViewById(R.id.ll_edit_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void chooseTaskDate(int type) {
        hideKeyboard();
        // Posts to handlerDetail, which checks to the minute, and passes an extra false argument
        // to the popup.
        datePickerPopupWindow = new DatePickerPopupWindow(this, handlerDetail, type, false);
        datePickerPopupWindow.showAtLocation((View) findViewById(R.id.ll_edit_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);//状态栏颜色设为白色
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
    /**
     * position is the adapter position set in shuaxin, which is the row index. The row's current
     * pictures are passed as the preselected data, so the result replaces the row's whole list. Up
     * to 9 images can be chosen.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int position) {
            PictureSelector.create(Activity_Edit_Daily.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isReturnEmpty(false)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isZoomAnim(true)
                    .synOrAsy(true)
                    .selectionData(adapters.get(position).getData())
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(new MyResultCallback(adapters.get(position), dataselect.get(position)));
        }
    };
    /**
     * Picture list for each row index, shared with the row's adapter and with checkEmpty.
     */
    private List<List<LocalMedia>> dataselect = new ArrayList<>();
    /**
     * Holds adapters only for type "5" rows; looking up any other index returns null.
     */
    private SparseArray<GridImageAdapter> adapters = new SparseArray<>();

    /**
     * Static, so it holds no reference to the activity; the row's adapter and picture list are
     * held only through weak references.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;
        private WeakReference<List<LocalMedia>> listWeak;


        public MyResultCallback(GridImageAdapter adapter, List<LocalMedia> list) {
            mAdapterWeakReference = new WeakReference<>(adapter);
            this.listWeak = new WeakReference<>(list);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Logs each picked item's compression, crop and path details.
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
            }
            // The adapter shows the new result, and the same items are copied into the row's
            // dataselect list so checkEmpty sees the new selection.
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
            if (listWeak.get() != null) {
                listWeak.get().clear();
                listWeak.get().addAll(result);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handlershangchuan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The request is sent once every local picture of this submit has been uploaded,
                // whichever finishes last. After a failure the count never reaches 0.
                case IMGSUCCESS:  //图片上传成功
                    if (--uploadsLeft == 0)
                        sendEmptyMessage(IMGALLSUCCESS);
                    break;
                case IMGFAIL:
                    // No report is sent; the loading dialog closes so the user can submit again.
                    dismissDialog();
                    MyToast.instance().show("图片提交失败");
                    break;
                case IMGALLSUCCESS:
                    // Only writes a log line.
                    int aa = 1;
                    Log.i("asdfgq", String.valueOf(aa + 1));
                    // Uses the list built by the latest checkEmpty call.
                    String daily_content = JSONUtils.toJson(mDailyContentList);
                    Log.i("asdfg", daily_content);
                    // A new report takes its template id from the first field, so mList must not
                    // be empty. When job_sn is set it is sent with flag "1"; otherwise an empty
                    // job number is sent with flag "0".
                    if (!TextUtils.isEmpty(daily_report_id))//有id为修改，没有为添加
                        presenter.editUserReportData(daily_report_id, daily_content);
                    else if (!TextUtils.isEmpty(job_sn))
                        presenter.addUserReportData(mList.get(0).getReport_template_id(), daily_content, job_sn, "1");
                    else
                        presenter.addUserReportData(mList.get(0).getReport_template_id(), daily_content, "", "0");

                    break;
            }
        }
    };

    public void uploadFiles(List<String> listdatapath) {
        // A null or empty path list skips uploading and posts the submit message at once through
        // the else branch.
        if (listdatapath != null && listdatapath.size() != 0) {
            boolean allRemote = true;
            List<String> localPaths = new ArrayList<>();
            List<String> localNames = new ArrayList<>();
            for (int i = 0; i < listdatapath.size(); i++) {
                // A path counts as remote only if it contains "http:"; each other path is
                // uploaded.
                boolean isRemote = listdatapath.get(i).contains("http:");
                if (!isRemote) {
                    allRemote = false;
                    localPaths.add(listdatapath.get(i));
                    // localNames stays index-aligned with localPaths, which requires
                    // mpicDataList to match listdatapath entry by entry.
                    localNames.add(mpicDataList.get(i));
                }
            }
            //逐个上传本地图片
            uploadsLeft = localPaths.size();
            for (int i = 0; i < localPaths.size(); i++) {
                // Each success posts IMGSUCCESS; the handler counts them down to the last one.
                upOssFile(localNames.get(i), localPaths.get(i), i);
            }
            // allRemote stays true only when every picture is remote. In that case no upload
            // callback will ever fire, so the submit message is posted here instead.
            if (allRemote) {
                // This message is posted after the loop, so the submit is queued behind nothing
                // else from this call.
                Message message = new Message();
                message.what = IMGALLSUCCESS;
                handlershangchuan.sendMessage(message);
            }
        } else {
            // With no pictures at all, the report is sent straight away.
            Message message = new Message();
            message.what = IMGALLSUCCESS;
            handlershangchuan.sendMessage(message);
        }
    }

    /**
     * 文件上传到阿里云
     *
     * @param objectName 存储对象名
     * @param filepath 本地文件路径
     * @param i        当前序号
     */
    private void upOssFile(String objectName, String filepath, int i) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(Base_URL.getBucketName(), objectName, filepath);
        // The put runs asynchronously. Both outcomes are passed to handlershangchuan as messages,
        // which run on the thread where that handler was created.
        SyretiaEngineerApplication.getInstance().mOssInstanse.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("7788★", " 文件阿里云上传成功" + result);
                Message message = new Message();
                message.what = IMGSUCCESS;
                handlershangchuan.sendMessage(message);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.i("7788★", "上传失败" + clientException);
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                // i is the index among this submit's local uploads; entries are removed only when
                // the index is in range, and IMGFAIL is then posted.
                Message msg = new Message();
                msg.what = IMGFAIL;
                if (i < mDataLists.size()) {
                    mDataLists.remove(i);
                }
                if (i < listdatapath.size()) {
                    listdatapath.remove(i);
                }
                handlershangchuan.sendMessage(msg);
            }
        });
    }

    /***
     * 得到图片名称
     *
     * @param picturePath 图片路径
     * @return 路径中的文件名
     */
    public static String getPicNameFromPath(String picturePath) {
        // Backslashes become forward slashes before splitting. For example "C:\\pics\\a.jpg" gives
        // "a.jpg", while a bare "a.jpg" splits into one part and returns an empty string.
        String[] temp = picturePath.replaceAll("\\\\", "/").split("/");
        String fileName = "";
        if (temp.length > 1) {
            fileName = temp[temp.length - 1];
        }
        return fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and connects the @OnClick method for the two
        // buttons.
        ButterKnife.bind(this);
    }
}
