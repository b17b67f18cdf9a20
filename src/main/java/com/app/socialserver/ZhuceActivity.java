/*
 * Registration form for a doctor account that also edits an existing account when started with the
 * "xiugai" extra set. In edit mode, onCreate calls getdata, which fills the form through init11,
 * init12 and init13, one method per section. Picking an image goes through addimg and
 * onActivityResult. The chosen image is then uploaded by takeSuccess or takeSuccess2, and the
 * returned URLs are kept in img1, img2, img201 and zhengshuBeans. submit runs init1, init2 and
 * init3 in that order; each one validates a section and adds its entries to the shared params map.
 * The map is then posted as JSON to the register or update endpoint.
 */
package com.app.socialserver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.entity.BaseBean;
import com.app.socialserver.entity.BaseBean2;
import com.app.socialserver.entity.CardInfoBean2;
import com.app.socialserver.entity.GlideEngine;
import com.app.socialserver.entity.ImgBean;
import com.app.socialserver.entity.ImgBean2;
import com.app.socialserver.entity.InfoBean;
import com.app.socialserver.entity.Type1Bean;
import com.app.socialserver.entity.ZhengshuBean;
import com.app.socialserver.net.api.NetUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three form sections, the certificate rows and the verification-code timer all live on this
 * one screen and share its fields. Nothing is saved between launches, except what getdata loads in
 * edit mode.
 */
public class ZhuceActivity extends ManagerCommonActivity {
    @BindView(R.id.et101)
    EditText et101;
    @BindView(R.id.et102)
    EditText et102;
    @BindView(R.id.et103)
    EditText et103;
    @BindView(R.id.et104)
    EditText et104;
    @BindView(R.id.et105)
    EditText et105;
    @BindView(R.id.ivxingbie1)
    ImageView ivxingbie1;
    @BindView(R.id.ivxingbie2)
    ImageView ivxingbie2;
    @BindView(R.id.iv101)
    ImageView iv101;
    @BindView(R.id.iv102)
    ImageView iv102;
    @BindView(R.id.tvgetcode)
    TextView tvCode;
    @BindView(R.id.tv201)
    TextView tv201;
    @BindView(R.id.et202)
    EditText et202;
    @BindView(R.id.et203)
    EditText et203;
    @BindView(R.id.et204)
    EditText et204;
    @BindView(R.id.et205)
    EditText et205;
    @BindView(R.id.et206)
    EditText et206;
    @BindView(R.id.et207)
    EditText et207;
    @BindView(R.id.iv201)
    ImageView iv201;
    @BindView(R.id.iv202)
    ImageView iv202;
    @BindView(R.id.et201)
    EditText et201;
    @BindView(R.id.tv301)
    TextView tv301;
    @BindView(R.id.et301)
    EditText et301;
    @BindView(R.id.et302)
    EditText et302;
    @BindView(R.id.et303)
    EditText et303;
    @BindView(R.id.et304)
    EditText et304;
    @BindView(R.id.et305)
    EditText et305;
    @BindView(R.id.et261)
    EditText et261;
    @BindView(R.id.et262)
    EditText et262;
    @BindView(R.id.et263)
    EditText et263;
    @BindView(R.id.et264)
    EditText et264;
    @BindView(R.id.floatlayout1)
    LinearLayout floatlayout1;
    /**
     * Request body built by submit. It is replaced with a new map on each submit, so entries from
     * an earlier failed attempt never carry over.
     */
    HashMap<String, Object> params;
    /**
     * Sex selection: true selects 男 and false selects 女. It is written by the sex rows, by prefill
     * and by ID-card recognition, and initsex draws it.
     */
    private boolean nan = true;
    /**
     * URLs of the front and back ID images, set by the uploads or by prefill. init1 sends them in
     * IdCardList as entries 0 and 1.
     */
    private String img1;
    private String img2;
    /**
     * URL of the single fixed "other" certificate image. init2 sends it only when a remark is
     * entered too.
     */
    private String img201;
    /**
     * Countdown that keeps the code button disabled. It is held in a field so that onDestroy can
     * cancel it.
     */
    private CountDownTimer timer;

    /**
     * Asks the server to send a verification code to the contact number in et304. This is the same
     * field that init3 checks and sends as Mobile. The countdown starts only when the server
     * answers with status 200.
     */
    @OnClick(R.id.tvgetcode)
    public void getcode() {
        String tel = et304.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Seconds since the epoch, zero-padded to ten digits. For example, a value of 123 becomes
        // "0000000123".
        String timestamp = String.format("%010d", System.currentTimeMillis() / 1000L);
        HttpParams params = new HttpParams();
        params.put("tel", tel);
        params.put("timestamp", timestamp);
        OkGo.<String>get(NetUtil.getcode).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(body, BaseBean.class);
                // Any status other than "200" shows the server message. Appending "" turns a null
                // msg into the text "null" rather than passing null to the toast.
                if ("200".equals(baseBean.resultStatus)) {
                    Toast.makeText(ZhuceActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    timeoutButton();
                } else {
                    Toast.makeText(ZhuceActivity.this, baseBean.msg + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hashes the text with MD5 and returns 32 lowercase hex digits. Any failure is rethrown as a
     * plain Exception with a fixed message.
     */
    public String getMD5(String InputText) throws Exception {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(InputText.getBytes());
            // Sign 1 makes the digest read as a positive number. Leading zero bytes are dropped,
            // though: a digest whose value is 0x0f gives only "f", so the loop below pads it to 31
            // zeros followed by f.
            String hex = (new BigInteger(1, md.digest())).toString(16);
            //补充16进制的0
            while (hex.length() < 32) hex = "0" + hex;
            return hex;
        } catch (Exception e) {
            throw new Exception("MD5加密出现错误");
        }
    }

    /**
     * Disables the code button for 60 seconds. The label shows the seconds left, and the button is
     * enabled again when the countdown ends.
     */
    private void timeoutButton() {
        tvCode.setEnabled(false);
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down to whole seconds. For example, 59500 ms left shows
                // "59s".
                tvCode.setText(String.format("%ds", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks after the screen is gone, because they would otherwise keep writing
        // to tvCode.
        if (timer != null) timer.cancel();
    }

    @OnClick(R.id.tv_commit)
    public void submit() {
        // Each section validator shows its own dialog and returns false on the first missing
        // field. The later sections are then not checked, and nothing is sent.
        params = new HashMap();
        if (!init1()) return;
        if (!init2()) return;
        if (!init3()) return;
        if (TextUtils.isEmpty(et305.getText().toString())) {
            new DialogTishi(this, "请输入验证码").show();
            return;
        }
        params.put("Code", et305.getText().toString());
        String zhuce = NetUtil.zhuce;
        // In edit mode the same body goes to the update endpoint instead, with Status set to 待审核.
        if (getIntent().getBooleanExtra("xiugai", false)) {
            zhuce = NetUtil.UpdateDoctorInfo;
            params.put("Status", "待审核");
        }

        // The map becomes a JSON object. The JSONArray values from init1 and init2 stay nested as
        // arrays.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(zhuce).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                Log.i("adiloglogloglog", "onSuccess: ");
                BaseBean2 baseBean = gson.fromJson(body, BaseBean2.class);
                // The server message is shown as a toast in every case. The screen closes only on
                // "200"; otherwise a non-empty message is also shown in a dialog.
                Toast.makeText(ZhuceActivity.this, baseBean.Msg, Toast.LENGTH_SHORT).show();
                if ("200".equals(baseBean.ResultStatus)) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(baseBean.Msg)) {
                        new DialogTishi(ZhuceActivity.this, baseBean.Msg).show();
                    }
                }
            }
        });
    }

    /**
     * Fills section one from a loaded record: username, name, ID number, sex, and the two ID
     * images.
     */
    private void init11(InfoBean.ResultDataBean resultDataBean) {
        et101.setText(resultDataBean.DoctorNumber);
        et104.setText(resultDataBean.DoctorName);
        et105.setText(resultDataBean.IdCard);
        // Any Sex value other than 男 selects 女. This includes null.
        nan = "男".equals(resultDataBean.Sex);
        initsex();
        // Reads IdCardList entries 0 and 1 as front and back. If the list is null or has fewer
        // than two entries, the exception is swallowed. img1 may then be set while no image is
        // loaded, but the text fields above are already filled.
        try {
            img1 = resultDataBean.IdCardList.get(0).FilePath;
            img2 = resultDataBean.IdCardList.get(1).FilePath;
            Glide.with(this).load(img1).into(iv101);
            Glide.with(this).load(img2).into(iv102);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validates section one and adds DoctorNumber, Password, IdCardList, DoctorName, Sex and
     * IdCard to params. It returns false at the first failed check.
     */
    private boolean init1() {
        // The match check runs first. Two empty password fields count as matching, so they fall
        // through to the "请输入密码" check further down.
        if (!et103.getText().toString().equals(et102.getText().toString())) {
            new DialogTishi(this, "两次密码输入不一致").show();
            return false;
        }
        if (TextUtils.isEmpty(et104.getText().toString())) {
            new DialogTishi(this, "请输入姓名").show();
            return false;
        }
        if (TextUtils.isEmpty(et105.getText().toString())) {
            new DialogTishi(this, "请输入身份证号").show();
            return false;
        }
        if (TextUtils.isEmpty(et101.getText().toString())) {
            new DialogTishi(this, "请输入用户名").show();
            return false;
        }
        if (TextUtils.isEmpty(et102.getText().toString())) {
            new DialogTishi(this, "请输入密码").show();
            return false;
        }
        // Only a minimum of 8 is enforced here.
        if (et102.getText().toString().length() < 8) {
            new DialogTishi(this, "密码为8-20个字符").show();
            return false;
        }
        params.put("DoctorNumber", et101.getText().toString());
        // The password is sent only as its MD5 hex. If hashing throws, Password is left out of
        // params and the submit still goes ahead.
        try {
            params.put("Password", getMD5(et102.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Always builds two entries, 正面照 (front) then 反面照 (back), from whatever img1 and img2
            // hold at the time of submit.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FileName", "正面照");
            jsonObject.put("FilePath", img1);
            jsonArray.put(jsonObject);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("FileName", "反面照");
            jsonObject1.put("FilePath", img2);
            jsonArray.put(jsonObject1);
            params.put("IdCardList", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("DoctorName", et104.getText().toString());
        // Sex is stored as a char, 男 or 女, taken from the nan flag.
        params.put("Sex", nan ? '男' : '女');
        params.put("IdCard", et105.getText().toString());
        return true;
    }

    /**
     * Validates section two. Education, speciality, workplace and learning history are required;
     * the remaining fields are sent as typed, empty or not.
     */
    private boolean init2() {

        if (TextUtils.isEmpty(tv201.getText().toString())) {
            new DialogTishi(this, "请选择学历").show();
            return false;
        }
        if (TextUtils.isEmpty(et202.getText().toString())) {
            new DialogTishi(this, "请输入专业").show();
            return false;
        }
        if (TextUtils.isEmpty(et203.getText().toString())) {
            new DialogTishi(this, "请输入工作单位").show();
            return false;
        }
        if (TextUtils.isEmpty(et204.getText().toString())) {
            new DialogTishi(this, "请输入心理学相关学习经历").show();
            return false;
        }
        params.put("Education", tv201.getText().toString());
        params.put("Speciality", et202.getText().toString());
        params.put("WorkAddress", et203.getText().toString());
        params.put("LearnExp", et204.getText().toString());
        params.put("CompletionClassHour", et205.getText().toString());
        params.put("WorkExp", et206.getText().toString());

        params.put("Key1", et261.getText().toString());
        params.put("Key2", et262.getText().toString());
        params.put("Key3", et263.getText().toString());
        params.put("Key4", et264.getText().toString());

        params.put("Introduce", et207.getText().toString());
        // FileInfoList lists the fixed certificate first and then the dynamic rows in list order.
        // init12 reads it back in that same order.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("FileName", "其他");
            jsonObject1.put("FilePath", img201);
            jsonObject1.put("Remarks", et201.getText().toString());
            // An entry is added only when both its image URL and its remark are non-empty. A
            // half-filled certificate is silently left out.
            if (!TextUtils.isEmpty(img201) && !TextUtils.isEmpty(et201.getText().toString())) {
                jsonArray.put(jsonObject1);

            }
            // Rows appear in zhengshuBeans order, so a row removed before submit simply does not
            // appear.
            for (int i = 0; i < zhengshuBeans.size(); i++) {
                JSONObject jsonObject4 = new JSONObject();
                ZhengshuBean zhengshuBean = zhengshuBeans.get(i);
                jsonObject4.put("FileName", "其他");
                jsonObject4.put("FilePath", zhengshuBean.img);
                jsonObject4.put("Remarks", zhengshuBean.name);
                if (!TextUtils.isEmpty(zhengshuBean.img) && !TextUtils.isEmpty(zhengshuBean.name)) {
                    jsonArray.put(jsonObject4);

                }
            }
            params.put("FileInfoList", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills section two from a loaded record. FileInfoList entry 0 goes to the fixed certificate
     * slot, and later entries become dynamic rows.
     */
    private void init12(InfoBean.ResultDataBean resultDataBean) {
        tv201.setText(resultDataBean.Education);
        et202.setText(resultDataBean.Speciality);
        et203.setText(resultDataBean.WorkAddress);
        et204.setText(resultDataBean.LearnExp);
        et205.setText(resultDataBean.CompletionClassHour);
        et206.setText(resultDataBean.WorkExp);

        et261.setText(resultDataBean.Key1);
        et262.setText(resultDataBean.Key2);
        et263.setText(resultDataBean.Key3);
        et264.setText(resultDataBean.Key4);

        et207.setText(resultDataBean.Introduce);
        try {
            // An empty or null FileInfoList throws here. The exception is caught, so no rows are
            // built, but the text fields above remain filled.
            img201 = resultDataBean.FileInfoList.get(0).FilePath;
            et201.setText(resultDataBean.FileInfoList.get(0).Remarks);
            Glide.with(this).load(img201).into(iv201);
            // Starts at 1 because entry 0 went to the fixed slot. Each remaining entry is appended
            // to zhengshuBeans, so loading twice would duplicate the rows.
            for (int i = 1; i < resultDataBean.FileInfoList.size(); i++) {
                ZhengshuBean zhengshuBean = new ZhengshuBean(resultDataBean.FileInfoList.get(i).Remarks, resultDataBean.FileInfoList.get(i).FilePath);
                zhengshuBeans.add(zhengshuBean);
            }
            initTopLayout2(floatlayout1, zhengshuBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validates section three. The registration source and the contact number are required; the
     * other-source note and the bank fields are optional.
     */
    private boolean init3() {

        if (TextUtils.isEmpty(tv301.getText().toString())) {
            new DialogTishi(this, "请选择注册来源").show();
            return false;
        }
        if (TextUtils.isEmpty(et304.getText().toString())) {
            new DialogTishi(this, "请输入联系方式").show();
            return false;
        }
        params.put("FromType", tv301.getText().toString());
        params.put("FromOther", et301.getText().toString());
        params.put("BankNum", et302.getText().toString());
        params.put("BankName", et303.getText().toString());
        params.put("Mobile", et304.getText().toString());
        return true;
    }

    /**
     * Fills section three from a loaded record. Mobile goes back into et304, which getcode also
     * reads.
     */
    private void init13(InfoBean.ResultDataBean resultDataBean) {
        tv301.setText(resultDataBean.FromType);
        et301.setText(resultDataBean.FromOther);
        et302.setText(resultDataBean.BankNum);
        et303.setText(resultDataBean.BankName);
        et304.setText(resultDataBean.Mobile);
    }

    @OnClick({R.id.iv101, R.id.iv102, R.id.iv201})
    public void addclick(View view) {
        // Maps each fixed image view to the request code that onActivityResult switches on: 101
        // for the front, 102 for the back and 201 for the fixed certificate.
        int requestCode = 111;
        switch (view.getId()) {
            case R.id.iv101:
                requestCode = 101;
                break;
            case R.id.iv102:
                requestCode = 102;
                break;
            case R.id.iv201:
                requestCode = 201;
                break;
        }
        addimg(requestCode);

    }

//其他证书
    ArrayList<ZhengshuBean> zhengshuBeans=new ArrayList<>();
    /**
     * Adds an empty certificate row. It is refused once the list already holds four rows, so this
     * button can grow the list to at most four.
     */
    @OnClick(R.id.iv202)
    public void iv202() {

        if (zhengshuBeans.size()>3) {
            Toast.makeText(this, "最多上传" + (zhengshuBeans.size() + 1) + "个证书", Toast.LENGTH_SHORT).show();
            return;
        }
        zhengshuBeans.add(new ZhengshuBean("", ""));
        initTopLayout2(floatlayout1, zhengshuBeans);
    }
    /**
     * Rebuilds every row view from the list. Each child's position then equals its list index,
     * which setImg and the remove listeners depend on.
     */
    private void initTopLayout2(LinearLayout ll, ArrayList<ZhengshuBean> mList) {
        ll.removeAllViews();
        try {
            for (int i = 0; i < mList.size(); i++) {
                addTopLayout2(ll, mList.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates one certificate row. Index i is captured by the delete button and by the image
     * picker, which uses request code 300 + i. After any removal the layout is rebuilt so that the
     * captured indices match positions again.
     */
    private void addTopLayout2(LinearLayout ll, ZhengshuBean zhengshuBean, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_zhengshu, null);
        ImageView imageView = view.findViewById(R.id.iv1);
        ImageView iv2 = view.findViewById(R.id.iv2);
        EditText et1 = view.findViewById(R.id.et1);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the row by position and redraws all rows, so the rows after it shift
                // down by one and get new indices.
                zhengshuBeans.remove(i);
                initTopLayout2(floatlayout1, zhengshuBeans);
            }
        });
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes typed text straight into the shared bean. No save step is needed before
                // submit reads zhengshuBean.name.
                zhengshuBean.name = s.toString();
                Log.i("adiloglogloglog", "afterTextChanged: " + new Gson().toJson(zhengshuBeans));

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image can be picked only after the row has a name. Even so, init2 sends a row
                // only when both fields are set.
                if (TextUtils.isEmpty(et1.getText().toString())) {
                    Toast.makeText(ZhuceActivity.this, "请先输入证书名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                addimg(i + 300);
            }
        });
        // This runs after the watcher is attached, so it also fires afterTextChanged and writes
        // the same name back into the bean.
        et1.setText(zhengshuBean.name);
        Glide.with(this).load(zhengshuBean.img).into(imageView);
        ll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Sets the sex flag from whichever of the two rows was tapped, then redraws both icons.
     */
    @OnClick({R.id.llxingbie1, R.id.llxingbie2})
    public void llxingbie1(View view) {
        if (view.getId() == R.id.llxingbie1) {
            nan = true;
        } else if (view.getId() == R.id.llxingbie2) {
            nan = false;
        }
        initsex();
    }

    /**
     * Opens the picker for exactly one compressed image, with a camera option. The result comes
     * back to onActivityResult under the given requestCode.
     */
    private void addimg(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isCompress(true)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isGif(false)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(requestCode);//结果回调onActivityResult code

    }

    /**
     * Routes each picked image to an upload according to its request code. Cancelled picks and
     * codes not listed are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case 101:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The compressed path is used. When it is empty, nothing is uploaded and
                        // the old image stays.
                        String cutPath = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(cutPath)) {
                            // Only the front ID image goes through takeSuccess2, the upload that
                            // also returns recognized card details.
                            takeSuccess2(new File(cutPath), "正面照");
                        }
                    }
                    break;
                case 102:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(cutPath)) {
                            takeSuccess(102, new File(cutPath), "反面照");
                        }
                    }
                    break;
                case 201:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(cutPath)) {
                            takeSuccess(201, new File(cutPath), "其他");
                        }
                    }
                    break;
                // Codes 300 to 304 belong to certificate rows 0 to 4 and are passed through
                // unchanged. takeSuccess subtracts the base to find the row.
                case 300:
                case 301:
                case 302:
                case 303:
                case 304:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(cutPath)) {
                            takeSuccess(requestCode, new File(cutPath), "其他");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Saves the uploaded URL in the row's bean and shows it in the matching child view. This
     * assumes the layout children are still in list order.
     */
    private void setImg(int index, String img) {
        zhengshuBeans.get(index).img = img;
        ImageView imageView = floatlayout1.getChildAt(index).findViewById(R.id.iv1);
        Glide.with(this).load(img).into(imageView);
    }

    /**
     * Uploads the front ID image to upload2. On status 200, ResultData[0] supplies the stored
     * image URL and, optionally, the recognized card fields.
     */
    public void takeSuccess2(File file, String name) {
        HttpParams params1 = new HttpParams();
        params1.put("files", file);
        params1.put("FileName", name);
        OkGo.<String>post(NetUtil.upload2).params(params1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                ImgBean2 imgBeans = gson.fromJson(body, ImgBean2.class);
                if ("200".equals(imgBeans.ResultStatus)) {
                    Toast.makeText(ZhuceActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    CardInfoBean2 cardInfo = imgBeans.ResultData.get(0).cardInfo;
                    img1 = imgBeans.ResultData.get(0).cardAddress;
                    if (cardInfo != null) {
                        // The form fields are overwritten only when recognition returned a
                        // non-empty name. Otherwise the user's own entries are kept.
                        if (!TextUtils.isEmpty(cardInfo.Name)) {
                            et104.setText(cardInfo.Name);
                            et105.setText(cardInfo.CitizenIDnumber);
                            nan = "男".equals(cardInfo.Sex);
                            initsex();
                        }
                    }
                    Glide.with(ZhuceActivity.this).load(img1).into(iv101);
                } else {
                    Toast.makeText(ZhuceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Gives the selected sex option the icxuanzhong2 background and the other option icxuanzhong1.
     */
    private void initsex() {
        if (nan) {
            ivxingbie1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icxuanzhong2));
            ivxingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icxuanzhong1));
        } else {
            ivxingbie1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icxuanzhong1));
            ivxingbie2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icxuanzhong2));
        }
    }

    /**
     * Uploads an image to the plain upload endpoint, whose ResultData[0] is the stored URL.
     * requestCode decides which field or row receives that URL.
     */
    public void takeSuccess(int requestCode, File file, String name) {
        HttpParams params1 = new HttpParams();
        params1.put("files", file);
        params1.put("name", name);
        OkGo.<String>post(NetUtil.upload).params(params1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                ImgBean imgBeans = gson.fromJson(body, ImgBean.class);
                if ("200".equals(imgBeans.ResultStatus)) {
                    Toast.makeText(ZhuceActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                    if (requestCode == 101) {
                        img1 = imgBeans.ResultData.get(0);

                        Glide.with(ZhuceActivity.this).load(imgBeans.ResultData.get(0)).into(iv101);
                    } else if (requestCode == 102) {
                        img2 = imgBeans.ResultData.get(0);

                        Glide.with(ZhuceActivity.this).load(imgBeans.ResultData.get(0)).into(iv102);
                    } else if (requestCode == 201) {
                        img201 = imgBeans.ResultData.get(0);
                        Glide.with(ZhuceActivity.this).load(imgBeans.ResultData.get(0)).into(iv201);
                    } else if (requestCode == 300) {
                        setImg(0,imgBeans.ResultData.get(0));
                    } else if (requestCode == 301) {
                        setImg(1,imgBeans.ResultData.get(0));
                    } else if (requestCode == 302) {
                        setImg(2,imgBeans.ResultData.get(0));
                    } else if (requestCode == 303) {
                        setImg(3,imgBeans.ResultData.get(0));
                    } else if (requestCode == 304) {
                        setImg(4,imgBeans.ResultData.get(0));
                    }
                }else {
                    Toast.makeText(ZhuceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Hides the keyboard and shows a one-column picker of four registration sources. The chosen
     * name goes into tv301, which init3 requires.
     */
    @OnClick(R.id.tv301)
    public void tv301() {
        KeyboardUtils.hideSoftInput(this);
        ArrayList<Type1Bean> data = new ArrayList<>();
        data.add(new Type1Bean("其他"));
        data.add(new Type1Bean("网络"));
        data.add(new Type1Bean("打电话"));
        data.add(new Type1Bean("医院"));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                try {
                    // options1 indexes the same list given to setPicker, so the chosen name
                    // matches the row the user picked.
                    tv301.setText(data.get(options1).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }
    /**
     * Same picker pattern as tv301, with seven education levels written into tv201 for init2.
     */
    @OnClick(R.id.llxueli)
    public void llxueli() {
        KeyboardUtils.hideSoftInput(this);
        ArrayList<Type1Bean> data = new ArrayList<>();
        data.add(new Type1Bean("小学"));
        data.add(new Type1Bean("高中"));
        data.add(new Type1Bean("专科"));
        data.add(new Type1Bean("研究生"));
        data.add(new Type1Bean("博士"));
        data.add(new Type1Bean("博士后"));
        data.add(new Type1Bean("本科"));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                try {
                    tv201.setText(data.get(options1).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }            }
        })
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }
    /**
     * Each header toggles its own section. The flags start true, meaning expanded, so the first
     * tap collapses the section and shows 展开.
     */
    @OnClick({R.id.llzhankai1, R.id.llzhankai2, R.id.llzhankai3,})
    public void zhankai1(View view) {
        if (view.getId() == R.id.llzhankai1) {
            zhankai1 = !zhankai1;
            if (zhankai1) {
                tvzhankai1.setText("收回");
                ivzhankai1.setBackgroundDrawable(getResources().getDrawable(R.drawable.iczhankai1));
                layout1.setVisibility(View.VISIBLE);
            } else {
                tvzhankai1.setText("展开");
                ivzhankai1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icright1));
                layout1.setVisibility(View.GONE);

            }
        } else if (view.getId() == R.id.llzhankai2) {
            zhankai2 = !zhankai2;

            if (zhankai2) {
                tvzhankai2.setText("收回");
                ivzhankai2.setBackgroundDrawable(getResources().getDrawable(R.drawable.iczhankai1));
                layout2.setVisibility(View.VISIBLE);
            } else {
                tvzhankai2.setText("展开");
                ivzhankai2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icright1));
                layout2.setVisibility(View.GONE);
            }

        } else if (view.getId() == R.id.llzhankai3) {
            zhankai3 = !zhankai3;

            if (zhankai3) {
                tvzhankai3.setText("收回");
                ivzhankai3.setBackgroundDrawable(getResources().getDrawable(R.drawable.iczhankai1));
                layout3.setVisibility(View.VISIBLE);
            } else {
                tvzhankai3.setText("展开");
                ivzhankai3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icright1));
                layout3.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Starts this screen. When Xiugai is true, id is the doctor number that getdata loads, and
     * submit posts to the update endpoint.
     */
    public static void actionStart(Context context, boolean Xiugai, String id) {
        Intent intent = new Intent(context, ZhuceActivity.class);
        intent.putExtra("xiugai", Xiugai);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.ivzhankai1)
    ImageView ivzhankai1;
    @BindView(R.id.tvzhankai1)
    TextView tvzhankai1;

    @BindView(R.id.ivzhankai2)
    ImageView ivzhankai2;
    @BindView(R.id.tvzhankai2)
    TextView tvzhankai2;

    @BindView(R.id.ivzhankai3)
    ImageView ivzhankai3;
    @BindView(R.id.tvzhankai3)
    TextView tvzhankai3;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    /**
     * Expanded state of sections one to three, toggled by zhankai1.
     */
    private boolean zhankai1 = true;

    private boolean zhankai2 = true;

    private boolean zhankai3 = true;

    @OnClick(R.id.leftc)
    public void leftc() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.act_zhuce);
        ButterKnife.bind(this);
        // Limits username, password and password confirmation to ASCII letters and digits.
        // Returning TYPE_CLASS_TEXT keeps a text keyboard rather than the numeric one
        // DigitsKeyListener would otherwise ask for.
        et101.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT; // 输入法
            }
        });
        et102.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT; // 输入法
            }
        });
        et103.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                return digits.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT; // 输入法
            }
        });
        // Only edit mode loads an existing record. A new registration starts with an empty form.
        if (getIntent().getBooleanExtra("xiugai", false)) {
            getdata(getIntent().getStringExtra("id"));
        }

    }

    /**
     * Fetches the record for the given doctor number. On status 200, the three prefill methods
     * fill their sections in order from ResultData[0]; any other status shows the server message
     * in a dialog.
     */
    public void getdata(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("doctorNumber", id);
        OkGo.<String>get(NetUtil.getinfo).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                InfoBean baseBean = gson.fromJson(body, InfoBean.class);
                if ("200".equals(baseBean.ResultStatus)) {
                    init11(baseBean.ResultData.get(0));
                    init12(baseBean.ResultData.get(0));
                    init13(baseBean.ResultData.get(0));
                } else {
                    new DialogTishi(ZhuceActivity.this, baseBean.Msg).show();
                }
            }
        });
    }
}
