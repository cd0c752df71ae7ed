/*
 * Shows a dialog-style screen where the user enters a 20-digit code, typed in or returned from the
 * GenerateCode screen, and checks it before saving it. The generate button launches GenerateCode
 * for a result, and onActivityResult fills the field, disables the trial button and stores the
 * returned code and its selections in the private preferences file named by Constants.AC_CODE. The
 * activate button runs CheckActivityCode on the trimmed text and, only when it passes, saves the
 * code under "activity_code" and closes. The trial button closes without saving.
 */
package com.hp.per_information;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.per_information.db.Constants;

public class ActivityCode extends Activity {
	private static final String TAG = "ActivityCode";
	private EditText ac_codetext = null;
	private TextView ac_generate = null;
	private TextView ac_try_bnt = null;
	private TextView ac_ok_bnt = null;
	private TextView text_hint = null;
	
	/**
	 * The preferences and their editor are opened once in onCreate and shared by the activate
	 * handler and onActivityResult; both write with commit, which saves before returning.
	 */
	SharedPreferences preferences = null;
	SharedPreferences.Editor medit = null;
	private TextView activity_text=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);   //对话框以外的区域是否触摸取消对话框
		
		View rootView = null;
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(
				ResourceUtil.getLayoutId(ActivityCode.this, "activity_code"),
				null);
		setContentView(rootView);
		preferences = getSharedPreferences(Constants.AC_CODE,MODE_PRIVATE);
		medit = preferences.edit();
		
		ac_ok_bnt = rootView.findViewById(ResourceUtil.getId(
				getApplicationContext(), "activity_bnt"));
		ac_try_bnt = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "try_bnt"));
		
		ac_generate = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "generate_sn"));
		ac_codetext = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "activty_edit"));
		
		text_hint = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "text_hint"));
		activity_text= rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "activity_text"));
		
		ac_try_bnt.setText("试用");
		ac_ok_bnt.setText("激活");
		text_hint.setText("请点击‘生成激活码’获取激活码!");
		ac_generate.setText("点击生成激活码");
		ac_codetext.setHint("请输入你生成的激活码");
		activity_text.setText("激活码：");
		
		ac_codetext.setFocusable(true);
		text_hint.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplicationContext(), "red")));
		ac_generate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				text_hint.setVisibility(View.INVISIBLE);
				Intent MyIntent = new Intent();
				MyIntent.setClassName("com.hp.per_information","com.hp.per_information.GenerateCode");
				ActivityCode.this.startActivityForResult(MyIntent, 2);
			}
		});
		
		ac_ok_bnt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = ac_codetext.getText().toString();
				// Only a truly empty field gets the prompt; text made only of spaces goes on to
				// CheckActivityCode and fails its length test once trimmed.
				if (str.equals("")){
					text_hint.setText("请点击‘生成激活码’获取激活码!");
					text_hint.setVisibility(View.VISIBLE);
				}else {
					if (CheckActivityCode(str.trim())) {
						medit.putString("activity_code", str.trim());
						medit.commit();
						Toast.makeText(getApplicationContext(), "激活成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}
		});
		
		ac_try_bnt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 激活码正确性校验
	 */
	private boolean CheckActivityCode(String codestr) {
		// Accepts exactly 20 digits: two-digit fields at positions 0-1, 2-3 and 4-5 that must each
		// be above zero, an 11-digit field at 6-16 that must start with 1, and a three-digit check
		// value at 17-19. Any failure shows the error hint and returns false.
		text_hint.setVisibility(View.INVISIBLE);
		if (codestr.length()!=20 || !TextUtils.isDigitsOnly(codestr)) {
			text_hint.setText("你输入的激活码有误，请重新输入!");
			text_hint.setVisibility(View.VISIBLE);
			return false;
		}
		
		int provinceid=Integer.parseInt(codestr.substring(0, 2));
		int cityid=Integer.parseInt(codestr.substring(2, 4));
		int gradid=Integer.parseInt(codestr.substring(4, 6));
		if(provinceid<=0||cityid<=0||gradid<=0){
			text_hint.setText("你输入的激活码有误，请重新输入!");
			text_hint.setVisibility(View.VISIBLE);
			return false;
		}
		String telnum=codestr.substring(6, 17);
		// Only the last four digits of the 11-digit field, positions 13-16, feed the checksum.
		int tel=Integer.parseInt(codestr.substring(13, 17));
		if (!telnum.startsWith("1")) {
			text_hint.setText("你输入的激活码有误，请重新输入!");
			text_hint.setVisibility(View.VISIBLE);
			return false;
		}
		
		int sum=Integer.parseInt((codestr.substring(17,20)));
		int totalsum=0;
		totalsum=tel+cityid+gradid+provinceid;
		// The check value is the low 8 bits of the four numbers' sum, so a valid code ends in 000
		// to 255. Example: 01020313800001234216 gives 1234+2+3+1=1240, and 1240&255=216, which
		// matches its last three digits.
		if ((totalsum&255)!=sum) {
			text_hint.setText("你输入的激活码有误，请重新输入!");
			text_hint.setVisibility(View.VISIBLE);
			return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Result code 20 marks a generated code; any other result leaves the screen unchanged, and
		// the request code is not examined. After this branch the code and the selections behind
		// it are already committed, though the field still waits for the activate button.
		if (resultCode==20) {
			String activity_code = data.getExtras().getString(
					"activity_code");
			ac_codetext.setText(activity_code);
			ac_generate.setVisibility(View.INVISIBLE);
			ac_try_bnt.setEnabled(false);
			ac_try_bnt.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplicationContext(), "font_nopress")));
			
			String provice_seltext = data.getExtras().getString(
					"activity_province");

			String city_seltext = data.getExtras().getString(
					"activity_city");
			String telnum = data.getExtras().getString(
					"activity_telnum");
			String grade_seltext = data.getExtras().getString(
					"activity_grade");
			medit.putString("activity_provice", provice_seltext);
			medit.putString("activity_city", city_seltext);
			medit.putString("activity_telnum", telnum);
			medit.putString("activity_grade", grade_seltext);
			medit.putString("activity_code", activity_code);
			medit.commit();
		}
	}
}
