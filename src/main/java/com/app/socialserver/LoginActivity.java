/*
 * Login screen. On first launch it shows a consent dialog: consent is saved as "xieyi" and then
 * app setup and an update check run, while refusal exits the app. The login button MD5-hashes the
 * password and sends it, with the user name, as a query through the app's HttpAccess. The reply
 * comes back in NotifyUI under "LoginPush"/"LoginNotify": status 200 saves the user data in
 * SPUtils and opens the task page, while a rejection message lets the user reopen the registration
 * edit page. Other buttons open registration, password recovery, a feedback dialog and the privacy
 * page.
 */
package com.app.socialserver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.entity.CustomUpdateParser;
import com.app.socialserver.entity.CustomUpdatePrompter;
import com.app.socialserver.net.api.NetUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.xupdate.XUpdate;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登陆 & 注册
 */
public class LoginActivity extends ManagerCommonActivity {


	/**
	 * Set in denglu and saved to preferences on a successful reply, so they have to still hold the
	 * submitted values when NotifyUI runs.
	 */
	private String usertext = null, pswd = null;
	/**
	 * Filled by LoginActivity_ViewBinding when ButterKnife.bind runs in onCreate.
	 */
	@BindView(R.id.editText1)
	EditText user = null;
	@BindView(R.id.EditText01)
	EditText password = null;
	private Dialog mDialog;
	private String TAG = "alkdfjaskldfj";

	/**
	 * 注册用户
	 */
	@OnClick(R.id.textView4)
	public void zhuce() {

		Intent intent = new Intent();
		intent.putExtra("urlv", "registered.html");
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);

	}


	/**
	 * 忘记密码
	 */
	@OnClick(R.id.button3)
	public void wangji() {
		Intent intent = new Intent();

		intent.setClass(this, ForgetActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.button4)
	public void yijian() {
		InputDialog inputDialog = new InputDialog(this);
		inputDialog.show();
	}

	@OnClick(R.id.button5)
	public void yinsi() {
		Intent intent = new Intent(this, xieyiActivity.class);
		intent.putExtra("url", "file:///android_asset/secret.html");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("adiloglogloglog", "onCreate: 11");
		//更改颜色
		ImmersionBar.with(this).init();
		setContentView(R.layout.act_login);

		ButterKnife.bind(this);

		// Pre-fills the user field with the name stored after the last successful login.
		String jobnumber = SPUtils.getInstance().getString("jobnumber", "");
		if (!TextUtils.isEmpty(jobnumber))
			user.setText(jobnumber);

		// 创建一个dialog
		mDialog = new AlertDialog.Builder(this).create();
		boolean iszc = SPUtils.getInstance().getBoolean("islogin", false);

		// 首次运行先征得隐私协议同意，同意后才启动服务
		if (SPUtils.getInstance().getBoolean("xieyi", false)) {
			start();
		} else {
			xieyidialog dialog = new xieyidialog(this);
			dialog.setmListener(new xieyidialog.xieyidialogListener() {
				@Override
				public void xieyidialogListener() {
					SPUtils.getInstance().put("xieyi", true);
					start();
				}

				@Override
				public void cancel() {
					AppUtils.exitApp();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Sets up the app framework, then checks for updates through XUpdate with the custom parser
	 * and prompter; it runs only once consent has been stored.
	 */
	private void start() {
		App.getApp().initFrame();
		XUpdate.newBuild(this).updateUrl(NetUtil.getversion).updateParser(new CustomUpdateParser())
				.updatePrompter(new CustomUpdatePrompter()).update();
	}

	/**
	 * 手动注册
	 */
	private void zhuce1() {

		// Reopens registration editing for the number saved from a rejected login reply; passing
		// false selects the edit page in getUserInfo.
		String num = SPUtils.getInstance().getString("DoctorNum");
		login(num,false);
	}

	/**
	 * URL-decodes the input. On a malformed escape such as a stray "%", the exception is caught
	 * and the input is returned unchanged.
	 */
	public String getStr(String str) {
		String result = str;
		try {
			result = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		return result;
	}


	/**
	 * 登陆
	 */
	@OnClick(R.id.button1)
	public void denglu() {
		usertext = getStr(user.getText().toString().trim());
		pswd = password.getText().toString().trim();
		// Both fields are checked after trimming, and the user name is checked after decoding.
		if (pswd.length() == 0 || usertext.length() == 0) {
			new DialogTishi(this, "密码或用户名不能为空").show();
		} else {
			mDialog.show();

			// setContentView comes after show, because the dialog's window content can only be set
			// once it is shown.
			mDialog.setContentView(R.layout.loading_process_dialog_color);

			try {
				pswd = getMD5(pswd).toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
			}

            String url = "http://api.example/XFGF/WebApi1/api/";

			// The query is appended to the base path. The "LoginPush" and "LoginNotify" names
			// passed below are what NotifyUI matches to recognise the reply.
			url+=String.format("XLFWyzy/AppLogin?DoctorNum=%s&PassWord=%s", usertext,pswd);
			// 通知访问
			getThisApp().HttpAccess("", "loginpush", false, url, "", GetBindID(), GetActivityKey(), true, "LoginPush", "LoginNotify", null,
					null, null);
		}
	}

	@Override
	public void NotifyUI(String taskname, String notifykey, Message message) {
		super.NotifyUI(taskname, notifykey, message);

		if ("LoginPush".equals(taskname)) {
			if ("LoginNotify".equals(notifykey)) {
				// The reply is JSON text in message.obj. Any parse error or missing key lands in
				// the catch, which only closes the dialog.
				String str = message.obj.toString();

				Log.i("adiloglogloglog111", "NotifyUI: "+str);
				try {
					JSONObject jo = new JSONObject(str);
					String state = jo.getString("ResultStatus");
					if (!state.equals("200")) {
						Log.i("adiloglogloglog111", "NotifyUI: 1");
						mDialog.dismiss();
						String msg = jo.getString("Msg");
						// A message containing the rejection phrase carries a DoctorNum in
						// ResultData[0]; that number is saved and the dialog's event runs zhuce1.
						if (msg.indexOf("审核不通过")>-1) {
							String DoctorNum = jo.getJSONArray("ResultData").getJSONObject(0).getString("DoctorNum");
							SPUtils.getInstance().put("DoctorNum", DoctorNum);
							DialogTishi dialogTishi = new DialogTishi(this, msg);
							dialogTishi.setEvent(( ) -> {
								zhuce1();
							});
							dialogTishi.show();
							return;
						}
						new DialogTishi(this, msg).show();
					} else {
						// Only the first ResultData entry is read.
						JSONArray jsonArray = jo.getJSONArray("ResultData");
						JSONObject o = jsonArray.getJSONObject(0);

						String DoctorNum = o.getString("DoctorNum");
						String Name = o.getString("Name");
						SPUtils.getInstance().put("DoctorNum", DoctorNum);
						SPUtils.getInstance().put("doctorName", Name);
						SPUtils.getInstance().put("islogin", true);
						SPUtils.getInstance().put("jobnumber", usertext);
						// The stored password is the hashed value set in denglu.
						SPUtils.getInstance().put("loginpswd", pswd);
						mDialog.dismiss();
						Log.i("adiloglogloglog111", "NotifyUI: 2");
						Log.i("adiloglogloglog111", "NotifyUI: 3");
						// Passing true opens the task page and finishes this activity.
						login(DoctorNum,true);
					}

				} catch (Exception e2) {
					mDialog.dismiss();
				}

			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back leaves the whole app instead of returning to an earlier screen.
		AppUtils.exitApp();
	}

	/**
	 * Returns the MD5 digest as lowercase hex. BigInteger drops leading zeros, so the loop pads
	 * back to 32 characters: a digest whose first byte is 0x0a prints 31 characters and gets one
	 * "0".
	 */
	public String getMD5(String info) throws Exception {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset.
			md5.update(info.getBytes());
			BigInteger bi = new BigInteger(1, md5.digest());
			String result = bi.toString(16);
			// 补齐前导0，保证32位
			while (result.length() < 32) {
				result = "0" + result;
			}
			return result;
		} catch (Exception e2) {
			// Any failure is rethrown as a plain Exception with a fixed message.
			throw new Exception("MD5加密出现错误");
		}
	}


	/**
	 * Clears the stored password, the login flag and the App's IsLogin field.
	 */
	private void exit() {
		SPUtils.getInstance().put("loginpswd", "");
		SPUtils.getInstance().put("islogin", false);
		App.getApp().IsLogin = false;
	}


	/**
	 * 登陆
	 * @param num
	 * @param isLogin
	 */
	private void login(String num,boolean isLogin)
	{
		getUserInfo(num, isLogin);
	}




	private void getUserInfo(String num, boolean isLogin) {
		if(isLogin)
		{

			// The user number goes into the page's query string as userId.
			WebViewActivity.startAction(this,"myMission.html?userId=" + num);

			finish();
		}
		else{
			// For false, the registration edit page opens through an implicit action intent
			// instead of a class name, and this activity stays open.
			Intent intent = new Intent();
			intent.putExtra("urlv", "ModifyRegistered.html?userId=" + num);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setAction("com.app.socialserver.action.liteavapp");
			startActivity(intent);
		}

	}
}
