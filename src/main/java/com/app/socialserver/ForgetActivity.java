/*
 * Runs the password-reset screen in two server-checked stages. The code button checks the phone
 * number, asks MobileTest whether it is registered, then requests an SMS code and starts a
 * 60-second countdown on that button. The submit button checks the code with CheckTelCode and, on
 * success, sends the new password through ForgetPasswordFunc. Each request names a task and notify
 * key, and NotifyUI matches those pairs to continue the chain. The usertext, pswd and codestr
 * fields carry the values read at click time into those later replies, and mDialog is the shared
 * loading dialog that each step shows or dismisses.
 */
package com.app.socialserver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.blankj.utilcode.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends ManagerCommonActivity
{
	private Button btn;
	private String usertext = null;
	private String pswd = null;
	/**
	 * Sent back through setResult both on back press and on the resultCode 10 path in
	 * onActivityResult.
	 */
	private int returncode = 98;
	private Dialog mDialog;
	private EditText user = null;
	private EditText password = null;
	private EditText codeedit = null;
	/**
	 * Read by onActivityResult; its reflash message is sent only when this is non-null and
	 * non-empty.
	 */
	private String bindid = "";
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.act_forget);
		Init();
		mDialog = new AlertDialog.Builder(ForgetActivity.this).create();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(timer != null)
			timer.cancel();
		if(task != null)
			task.cancel();

	}


	/**
	 * Created while the activity is constructed on the main thread, so timer ticks running on the
	 * Timer's own thread can post UI updates for btn3 through it.
	 */
	private Handler timehd = new Handler();
	private final Timer timer = new Timer();
	private TimerTask task;
	/**
	 * Seconds left in the countdown; 1 or less means no countdown is running, so startTimer may
	 * begin a new one.
	 */
	private int timenum = 0;
	private Button btn3;

	/**
	 * Returns the input URL-decoded as UTF-8, so a+b becomes a b and %41 becomes A; if decoding
	 * throws, for example on a stray %, the trimmed input is returned as is.
	 */
	public String getStr(String syb)
	 {  	
		 String s1 = syb; 
		 try {  
		     String s = URLEncoder.encode(syb,"GBK");
		     System.out.println(s);  
		     s1 = URLDecoder.decode(syb, "UTF-8");
		     System.out.println(s1);  
		 } catch (UnsupportedEncodingException | IllegalArgumentException e) {  
		     e.printStackTrace();  
		 }  
		 
		 return s1; 
	 }

	private void Init()
	{
		btn = this.findViewById(R.id.button1);
		user = this.findViewById(R.id.editText1);	
		password = this.findViewById(R.id.EditText03);	
		codeedit = this.findViewById(R.id.EditText01);
		if(btn!=null)
		{
			btn.setOnClickListener(new Button.OnClickListener(){				
				@Override
				public void onClick(View v) 
				{					
					// Stored in fields so the CheckTelCode and LoginPush replies, which arrive
					// later, can reuse what was typed at this click.
					usertext = user.getText().toString().trim();
					usertext = getStr(usertext);
					pswd = password.getText().toString().trim();
					codestr = codeedit.getText().toString().trim();
					
					// Only emptiness is checked here; password length and content are checked
					// later in ForgetPasswordFunc, after the code is confirmed.
					if(pswd.length() == 0 || usertext.length() == 0 || codestr.length() == 0)
					{
						DialogTishi dg = new DialogTishi(ForgetActivity.this,"密码或手机号码,重置密码不能为空");
						dg.show();
					}
					else if(telPhoneNumber(usertext)==false)
					{
						DialogTishi dg = new DialogTishi(ForgetActivity.this,"手机格式错误");
						dg.show();
						user.setText("");
					}
					else
					{
						mDialog.show();
						mDialog.setContentView(R.layout.loading_process_dialog_color);
						CheckTelCodeStr(usertext,codestr);
					}
				}});
		}	
		
		btn3 = this.findViewById(R.id.button3);
		if(btn3!=null)
		{
			btn3.setOnClickListener(new Button.OnClickListener(){				
				@Override
				public void onClick(View v) 
				{
					// Only the phone number is needed to request a code; the MobileTest reply
					// decides whether GetCodeStr runs.
					usertext = user.getText().toString().trim();
					usertext = getStr(usertext);
					if(usertext.length() == 0)
					{
						DialogTishi dg = new DialogTishi(ForgetActivity.this,"手机号码不能为空");
						dg.show();
						return;
					}
					else if(telPhoneNumber(usertext)==false)
					{
						DialogTishi dg = new DialogTishi(ForgetActivity.this,"手机格式错误");
						dg.show();
						return;
					}
					else
					{
						MobileTest(usertext);
					}
				}});
		}	
		
		ImageView root = findViewById(R.id.imageView1);
		if(root!=null)
		{
			root.setOnClickListener(new ImageView.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					finish();
				}
				
			});
		}
	}
	
	/**
	 * Runs once per second on the main thread, decrementing timenum and showing the seconds left.
	 * Starting from 60, the first tick shows 59秒 and the 59th tick brings it to 1, which restores
	 * the label.
	 */
	private Runnable TimeUIRun = new Runnable()
	{
		public void run()
		{
			timenum--;
			if(timenum<=1)
			{
				btn3.setText("获取验证码");	
				
				if(task != null)
				{
				    // The condition itself calls task.cancel(), which stops further ticks; the
				    // inner block runs only when that call returns false.
				    if(!task.cancel()){
				       task.cancel();//取消定时器任务  
				       timer.cancel();//取消定时器  
				       task = null;
				    } 				    
				}
			}
			else
			{
				btn3.setText(""+timenum+"秒");
			}
		}
	};
	
	/**
	 * Starts a countdown only when none is running, so another successful code reply within the 60
	 * seconds does not add a second task. The first tick comes after one second, so the 60秒 label
	 * shows for a full second.
	 */
	private void startTimer()
	{
		if(timenum<=1)
		{
			btn3.setText("60秒");
			timenum = 60;	
			task = new TimerTask() 
			{				
				@Override
				public void run() 
				{
					timehd.post(TimeUIRun);
				}
			};
			
			timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次  
		}
	}
	
	  /**
	   * Accepts exactly 11 characters: a 1, a second character from the bracket class, then nine
	   * digits. For example 13812345678 passes, while 12812345678 and any 10-digit number fail;
	   * null returns false.
	   */
	  public static boolean telPhoneNumber(String number)
	    {
	        boolean isCorrect = true;
	        if (number == null || number.length() != 11)
	        {
	            isCorrect = false;
	        }
	        else
	        {
	        	Pattern p = Pattern.compile("^1[3|4|5|6|7|8][0-9]\\d{8}$");
	            Matcher m = p.matcher(number);
	            isCorrect &= m.matches();
	        }
	        return isCorrect;
	    }
	  	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{	
			super.onActivityResult(requestCode, resultCode, data);
			// Result code 10 from a started activity closes this screen, giving the caller
			// returncode and, when bindid is set, notifying that binder.
			if(resultCode == 10)
			{					
				mDialog.dismiss();
				Intent intent=new Intent();

				setResult(returncode,intent);
				if(bindid!=null&&!bindid.equals(""))
				{
					Message msg = new Message();
					msg.obj = "";
					msg.what = 200;
					App.getApp().getActivityBinderColl().sendActivityMsg(bindid, "reflash",  "",msg);						
				}	
				ForgetActivity.this.overridePendingTransition(R.anim.roll,R.anim.roll_down);
				finish();	
			}
		}
	  	/**
	  	 * Sets App.IsLogin before navigating, so the main page is opened only when the flag was
	  	 * not already set.
	  	 */
	  	private void initTencentLogin(){
	  		String DoctorNum = SPUtils.getInstance().getString("DoctorNum");
			if(!App.getApp().IsLogin){
				App.getApp().IsLogin = true;
				login(DoctorNum,true);
			}
	  	}

	private void login(String DoctorNum,boolean isLogin) {		
		getUserInfo(DoctorNum, isLogin);
	}
	/**
	 * With isLogin true, opens myMission in WebViewActivity for DoctorNum and closes this screen;
	 * otherwise starts the activity handling the liteavapp action with the ModifyRegistered page
	 * and keeps this screen open.
	 */
	private void getUserInfo(String DoctorNum, boolean isLogin) {

		if(isLogin){
			WebViewActivity.startAction(this,"myMission.html?userId=" + DoctorNum);
			finish();
		}else{
			Intent intent = new Intent();

			intent.putExtra("urlv","ModifyRegistered.html?userId=" + DoctorNum);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setAction("com.app.socialserver.action.liteavapp");
			startActivity(intent);
		}
	}
	/**
	 * Reached from the failed-review dialog's submit and uses the DoctorNum that NotifyUI has just
	 * saved.
	 */
	private void zhuce1(){
		String DoctorNum = SPUtils.getInstance().getString("DoctorNum");
		login(DoctorNum,false);
	}
	
	/**
	 * Each branch matches a task name and notify key pair passed to HttpAccess in this class.
	 */
	@Override
	public void NotifyUI(String taskname, String notifykey, Message msg)
	{
		super.NotifyUI(taskname, notifykey, msg);
		
		// Reply to ForgetPasswordFunc. A status other than 200 shows the server's Msg; when Msg
		// contains 审核不通过, the DoctorNum from the first ResultData entry is saved so the dialog's
		// submit can open the ModifyRegistered page. On 200, DoctorNum, the phone number and the
		// MD5 of the new password are stored before the main page opens. Any exception, such as a
		// missing key or an empty ResultData, only dismisses the dialog.
		if("LoginPush".equals(taskname) && "LoginNotify".equals(notifykey))
		{
			String strout = msg.obj.toString();
			try
			{
				mDialog.dismiss();	
				JSONObject jobject=new JSONObject(strout);
				String code = jobject.getString("ResultStatus");
				if(!code.equals("200"))
				{
					mDialog.dismiss();
					String backerrer = jobject.getString("Msg");
					if(backerrer.indexOf("审核不通过")>-1)
					{
						// 获取ResultData并转换为JSONArray
						JSONArray resultDataArray = jobject.getJSONArray("ResultData");

						// 获取JSONArray中的第一个JSONObject
						JSONObject resultDataObj = resultDataArray.getJSONObject(0);

						// 从JSONObject中获取doctornum
						String doctornum = resultDataObj.getString("DoctorNum");
						SPUtils.getInstance().put("DoctorNum",doctornum);

						DialogTishi dg = new DialogTishi(this,backerrer);
						dg.setEvent(new DialogTishi.ITopEvent() {
							@Override
							public void submit() {
								zhuce1();
							}
						});
						dg.show();
					}
					else
					{				
						DialogTishi dg = new DialogTishi(this,backerrer);
						dg.show();
					}
					return;
				}
				
				// 获取ResultData并转换为JSONArray
				JSONArray resultDataArray = jobject.getJSONArray("ResultData");

				// 获取JSONArray中的第一个JSONObject
				JSONObject resultDataObj = resultDataArray.getJSONObject(0);

				// 从JSONObject中获取doctornum
				String doctornum = resultDataObj.getString("DoctorNum");
				SPUtils.getInstance().put("DoctorNum",doctornum);
				SPUtils.getInstance().put("jobnumber",usertext);
				SPUtils.getInstance().put("loginpswd",getMD5(pswd));
				mDialog.dismiss();					
				initTencentLogin();
			}
			catch(Exception ee)
			{
				mDialog.dismiss();
			}
		}
		else if ("notifyda".equals(taskname))
		{
		}
		else if ("CheckTelCode".equals(taskname) && "CheckTelCodeNotify".equals(notifykey))
		{
			String strout = msg.obj.toString();
			try
			{
				JSONObject jobject=new JSONObject(strout);										
				String code = jobject.getString("ResultStatus");
				mDialog.dismiss();					
				// ForgetPasswordFunc runs only on 200, using the phone, code and password read at
				// the last submit click.
				if(code.equals("200"))
				{					
					ForgetPasswordFunc(usertext,codestr,pswd);			
				}
				else
				{
					String backerrer =  jobject.getString("Msg");
					DialogTishi dg = new DialogTishi(this,backerrer);
					dg.show();
				}
									
			}
			catch(JSONException ee)
			{
				DialogTishi dg = new DialogTishi(ForgetActivity.this,"数据格式异常");
				dg.show();
				mDialog.dismiss();				
			}
		}
		else if ("MobileTest".equals(taskname) && "MobileTestNotify".equals(notifykey))
		{
			String strout = msg.obj.toString();
			Log.i("adiloglogloglog123","NotifyUI: "+strout);
			try
			{
				JSONObject jobject=new JSONObject(strout);										
				String code = jobject.getString("ResultStatus");
				
				mDialog.dismiss();					
				// Status 301 is the only status that lets the code request proceed; any other
				// status is reported as an unregistered number.
				if(code.equals("301"))
				{					
					GetCodeStr(usertext);
				}
				else
				{
					DialogTishi dg = new DialogTishi(this,"手机未注册");
					dg.show();
				}									
			}
			catch(JSONException ee)
			{
				DialogTishi dg = new DialogTishi(ForgetActivity.this,"数据格式异常");
				dg.show();
				mDialog.dismiss();				
			}
		}
		
		else if ("GetTelCode".equals(taskname) && "GetTelCodeNotify".equals(notifykey))
		{
			String strout = msg.obj.toString();
			try
			{
				JSONObject jobject=new JSONObject(strout);										
				Log.i("adiloglogloglog123","GetTelCode: "+strout);
				// This reply is read with the lowercase key resultStatus, and org.json keys are
				// case-sensitive, so a reply spelling it ResultStatus ends in the catch branch.
				String code = jobject.getString("resultStatus");
				
				mDialog.dismiss();					
				if(code.equals("200"))
				{				
					Toast.makeText(ForgetActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					startTimer();
				}
				else
				{
					DialogTishi dg = new DialogTishi(ForgetActivity.this,"验证码接收异常");
					dg.show();
				}									
			}
			catch(JSONException ee)
			{
				DialogTishi dg = new DialogTishi(ForgetActivity.this,"验证码接收异常");
				dg.show();
				mDialog.dismiss();				
			}
		}
	}
	public void onBackPressed()
	{ 
		Intent intent=new Intent();

		// Returns the same returncode as the resultCode 10 path in onActivityResult.
		setResult(returncode,intent);
		finish();
		ForgetActivity.this.overridePendingTransition(R.anim.roll,R.anim.roll_down);
	}
	
	/***
	* 功能描述：忘记密码
	* @param mobile
	* @param code
	* @param passWord
	*/
	public void ForgetPasswordFunc(String mobile,String code,String passWord)
	{
		// Checks the text now in the password field rather than the passWord argument, and only
		// after the SMS code has been confirmed.
		if(TextUtils.isEmpty(password.getText().toString())){
			Toast.makeText(ForgetActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(password.getText().toString().length()<8 || password.getText().toString().length()>16){
			Toast.makeText(ForgetActivity.this, "密码必须是8-16位", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Long.parseLong succeeds only when the whole text is a number, such as 12345678 or
			// +1234567, which is then rejected; abc12345 throws and falls through. With length
			// capped at 16, any all-digit text fits in a long.
			Long.parseLong(password.getText().toString());
			Toast.makeText(ForgetActivity.this, "密码不能是纯数字", Toast.LENGTH_SHORT).show();
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_color);

		// Only the MD5 hex of the password goes into the URL; the reply is routed to LoginPush and
		// LoginNotify and handled like a login.
		String url = "http://service.example/XFGF/WebApi1/api/" + String.format("XLFWyzy/ForgetPassword?Mobile=%s&Code=%s&PassWord=%s",mobile,code,getMD5(passWord));
		getThisApp().HttpAccess(
				"",
				"loginpush",
				false,
				url,
				"",
				GetBindID(),
				GetActivityKey(),
				true,
				"LoginPush",
				"LoginNotify",
				null, null, null);
	}
	/**
	 * Hex of the MD5 digest of val's bytes in the platform default charset. BigInteger drops
	 * leading zeros, so a digest whose first byte is 0x0f gives 31 characters, and the loop pads
	 * it back to 32. If hashing throws, val is returned unchanged.
	 */
	public String getMD5(String val) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
			byte[] m = md5.digest();
			val = new BigInteger(1, m).toString(16);
			while (val.length() < 32) {
				val = "0" + val;
			}
		} catch (Exception e) {
		}
		return val;
	}
	private String codestr = "";
	private String TAG = "alkdfjaskldfj";
	/***
	* 功能描述：查询验证码成功
	* @param Mobile
	* @param Code
	*/
	public void CheckTelCodeStr(String Mobile,String Code)
	{
		String url = "http://service.example/XFGF/WebApi1/api/" + String.format("XLFWyzy/CheckTelCode?mobile=%s&code=%s",Mobile,Code);
		getThisApp().HttpAccess(
						"", 
						"checkTelCode",
						false,
						url,
						"",
						GetBindID(),
						GetActivityKey(),
						true,
						"CheckTelCode",
						"CheckTelCodeNotify",
						null, null, null);
	}
	
	/***
	* 功能描述：验证手机号是否已经注册
	* @param mobile  手机号码
	*/
	public void MobileTest(String mobile)
	{
		String url = "http://service.example/XFGF/WebApi1/api/" + String.format("XLFWyzy/MobileTest?Mobile=%s",mobile);
		getThisApp().HttpAccess(
						"", 
						"mobileTest",
						false,
						url,
						"",
						GetBindID(),
						GetActivityKey(),
						true,
						"MobileTest",
						"MobileTestNotify",
						null, null, null);	
	} 
	public void GetCodeStr(String tel)
	{
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_color);
		// Seconds since the epoch, zero-padded to at least 10 digits; for example, 12345 would
		// become 0000012345.
		long num = System.currentTimeMillis() / 1000;
		String timest = String.format("%010d", num);
		Log.i("adiloglogloglog","GetCodeStr: "+timest);
		String url = "http://service.example/XFGF/WebApi1/api/" + String.format("Test/GetTelCode?tel=%s&timestamp=%s",tel,timest);
		getThisApp().HttpAccess(
						"", 
						"getTelCode",
						false,
						url,
						"",
						GetBindID(),
						GetActivityKey(),
						true,
						"GetTelCode",
						"GetTelCodeNotify",
						null, null, null);	
	} 
}
