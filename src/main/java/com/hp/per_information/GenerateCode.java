/*
 * Runs a window that lets the user pick a province, city and grade from the base-data database,
 * checks an 11-digit phone number, and builds an activation code from the chosen ids, the phone
 * and a checksum. The province and grade lists load once in onCreate. Each province selection
 * reloads the city list, so the city spinner only has items after the province listener has run.
 * On a valid click, the code and the chosen names go back to the caller with result code 20, and
 * the activity finishes.
 */
package com.hp.per_information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.per_information.extdb.Address;
import com.hp.per_information.extdb.BaseDataDbHelper;
import com.hp.per_information.extdb.GradeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成激活码：选择省份、城市、年级并输入手机号，按 ActivityCode.CheckActivityCode 的格式
 * 生成激活码，以结果码20返回
 */
public class GenerateCode extends Activity {
	private Spinner province_spinner = null;
	private Spinner city_spinner = null;
	private Spinner grade_spinner = null;
	private EditText telnum_edit = null;
	private TextView generate_bnt = null;

	/**
	 * These lists stay index-aligned with their spinner adapters, so a spinner position is used
	 * directly as a list index.
	 */
	private List<Address> provinces = null;
	/**
	 * Replaced on every province selection and null until the first one, so it must be read only
	 * after the province listener has fired.
	 */
	private List<Address> cities = null;
	private List<GradeInfo> grades = null;
	private BaseDataDbHelper dbHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window do not finish it, so the caller only gets a result through
		// the button.
		setFinishOnTouchOutside(false);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Layout and view ids are looked up by name through ResourceUtil rather than through
		// generated R constants.
		View rootView = layoutInflater.inflate(
				ResourceUtil.getLayoutId(GenerateCode.this, "generate_code"),
				null);
		setContentView(rootView);

		province_spinner = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "province_spinner"));
		city_spinner = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "city_spinner"));
		grade_spinner = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "grade_spinner"));
		telnum_edit = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "telnum_edit"));
		generate_bnt = rootView.findViewById(ResourceUtil.getId(getApplicationContext(), "generate_bnt"));

		province_spinner.setPrompt("省份");
		city_spinner.setPrompt("城市");
		grade_spinner.setPrompt("年级");
		telnum_edit.setHint("请输入11位手机号码");
		generate_bnt.setText("生成激活码");

		dbHelper = BaseDataDbHelper.GetInstance(getApplicationContext());
		provinces = dbHelper.obtainProvinceAddressInfos(getApplicationContext());
		grades = dbHelper.GetGradeInfo(getApplicationContext());
		List<String> gradenames = new ArrayList<String>();
		for (GradeInfo grade : grades) {
			gradenames.add(grade.getName());
		}
		province_spinner.setAdapter(createAdapter(names(provinces)));
		grade_spinner.setAdapter(createAdapter(gradenames));

		province_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Cities are queried by the selected province's id and the city adapter is
				// swapped, which keeps city positions matching the newly loaded list.
				cities = dbHelper.obtainCityAddressInfos(provinces.get(position).getId(), getApplicationContext());
				city_spinner.setAdapter(createAdapter(names(cities)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		generate_bnt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String telnum = telnum_edit.getText().toString().trim();
				// After trimming, the input must be exactly 11 digits with a leading 1;
				// "1381234567" (10 digits) and "23812345678" both fail and nothing is returned.
				if (!telnum.matches("1\\d{10}")) {
					Toast.makeText(getApplicationContext(), "请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
					return;
				}
				Address province = provinces.get(province_spinner.getSelectedItemPosition());
				Address city = cities.get(city_spinner.getSelectedItemPosition());
				GradeInfo grade = grades.get(grade_spinner.getSelectedItemPosition());
				// 校验位：手机号后四位 + 城市id + 年级id + 省份id，取低8位
				int sum = (Integer.parseInt(telnum.substring(7)) + city.getId()
						+ grade.getId() + province.getId()) & 255;
				// %02d and %03d are minimum widths, so ids under 100 give a 20-character code such
				// as 19020713812345678074; an id of 100 or more makes the code longer.
				String code = String.format("%02d%02d%02d%s%03d", province.getId(),
						city.getId(), grade.getId(), telnum, sum);

				Intent data = new Intent();
				data.putExtra("activity_code", code);
				data.putExtra("activity_province", province.getName());
				data.putExtra("activity_city", city.getName());
				data.putExtra("activity_telnum", telnum);
				data.putExtra("activity_grade", grade.getName());
				// The caller reads the result by result code 20 and by these extra keys.
				setResult(20, data);
				finish();
			}
		});
	}

	/**
	 * Keeps the order of the address list, which is what lets spinner positions index the Address
	 * list.
	 */
	private static List<String> names(List<Address> addresses) {
		List<String> names = new ArrayList<String>();
		for (Address address : addresses) {
			names.add(address.getName());
		}
		return names;
	}

	private ArrayAdapter<String> createAdapter(List<String> names) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}
}
