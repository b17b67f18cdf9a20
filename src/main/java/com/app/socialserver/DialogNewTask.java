/*
 * Shows a task offer with title, time and address, and asks the server which of four indicator
 * icons to show. onCreate inflates dialog_newtask and binds the views. setContent then fills the
 * text and starts getdata, whose OkGo callback toggles iv1 to iv4. setContent therefore works only
 * after the dialog has been shown, since the views are null before onCreate.
 */
package com.app.socialserver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.socialserver.entity.Task11Bean;
import com.app.socialserver.net.api.NetUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogNewTask extends Dialog {
    Button cancelBtn, updateButton;
    TextView titlev,time,addressstr;
    ImageView iv1,iv2,iv3,iv4;



    private ITopEvent _myevent = null;

    /**
     * detail() is raised by cancel_button and qiangdan() by update_button; both then dismiss the
     * dialog, so setEvent must have been called first.
     */
    public interface ITopEvent {
        public void detail();
        public void qiangdan();
    }
    public void setEvent(ITopEvent e) {
        _myevent = e;
    }

    public DialogNewTask(Context context) {
        super(context);
    }
    /**
     * Posts {"TaskId":…, "DoctorId":…} as JSON, and the tag lets OkGo cancel pending requests by
     * that name. Icons change only when ResultStatus is "200", and only the first ResultData entry
     * is read. An empty list therefore throws inside the try and leaves the icons as they were.
     */
    private void getdata(String TaskId,String DoctorId) {
        Map params = new HashMap();
        params.put("TaskId", TaskId);
        params.put("DoctorId", DoctorId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(NetUtil.SearchDoctorQDTaskScoreRoleId).tag("SearchDoctorQDTaskScoreRoleId").upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String label = response.body();
                try {
                    Task11Bean task11Bean = new Gson().fromJson(label, Task11Bean.class);
                    if ("200".equals(task11Bean.ResultStatus)) {
                        // Each of iv1 to iv3 is hidden when its value is 0 and shown otherwise.
                        // For example, ServiceFee 0 and TrafficFee 5 hide iv1 and show iv2. An
                        // exception later on keeps the changes already made.
                        if (task11Bean.ResultData.get(0).ServiceFee == 0) {
                            iv1.setVisibility(View.GONE);
                        } else {
                            iv1.setVisibility(View.VISIBLE);
                        }
                        if (task11Bean.ResultData.get(0).TrafficFee == 0) {
                            iv2.setVisibility(View.GONE);
                        } else {
                            iv2.setVisibility(View.VISIBLE);
                        }
                        if (task11Bean.ResultData.get(0).FixedScore == 0) {
                            iv3.setVisibility(View.GONE);
                        } else {
                            iv3.setVisibility(View.VISIBLE);
                        }
                        // iv4 is hidden only when Extra equals "否"; a null Extra throws and leaves
                        // iv4 unchanged.
                        if (task11Bean.ResultData.get(0).Extra.equals("否")) {
                            iv4.setVisibility(View.GONE);
                        } else {
                            iv4.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_newtask, null);
        setContentView(view1);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化控件
        cancelBtn = view1.findViewById(R.id.cancel_button);
        updateButton = view1.findViewById(R.id.update_button);
        //初始化控件
        titlev = view1.findViewById(R.id.tvtitle);
        time = view1.findViewById(R.id.timestr);
        addressstr = view1.findViewById(R.id.address);
        iv1 = view1.findViewById(R.id.iv1);
        iv2 = view1.findViewById(R.id.iv2);
        iv3 = view1.findViewById(R.id.iv3);
        iv4 = view1.findViewById(R.id.iv4);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _myevent.detail();
                dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _myevent.qiangdan();
                dismiss();
            }
        });
    }


    /**
     * If this is called before onCreate, titlev is null, the exception is caught and printed, and
     * getdata is never reached. The ""+ prefix turns a null time or address into the text "null".
     */
    public void setContent(String title, String time, String address,String TaskId,String DoctorId) {
        try {
            titlev.setText(title);
            // this. is needed because the time parameter hides the field.
            this.time.setText(""+time);
            addressstr.setText(""+address);
            getdata(TaskId,DoctorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
