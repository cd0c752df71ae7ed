/*
 * Holds one district row (province, city, county, school and class, each as a numeric id plus a
 * name) and converts it into ContentValues keyed by the DBColumns.DistrictInfo columns. Each
 * setter takes the id and the name together, so the two values of a level are always assigned as a
 * pair.
 */
package com.hp.per_information;

import android.content.ContentValues;

import com.hp.per_information.db.DBColumns;

/**
 * 地区信息：省份、城市、区县、学校、班级，对应 hp_district 表
 */
public class DistrictInfoEx {
	private int provinceId;
	private String province;
	private int cityId;
	private String city;
	private int countryId;
	private String country;
	private int schoolId;
	private String school;
	private int classId;
	/**
	 * The class name field is called classes; it maps to the class column in createContentValues.
	 */
	private String classes;

	public void setProvince(int provinceId, String province) {
		this.provinceId = provinceId;
		this.province = province;
	}

	public void setCity(int cityId, String city) {
		this.cityId = cityId;
		this.city = city;
	}

	public void setCountry(int countryId, String country) {
		this.countryId = countryId;
		this.country = country;
	}

	public void setSchool(int schoolId, String school) {
		this.schoolId = schoolId;
		this.school = school;
	}

	public void setClasses(int classId, String classes) {
		this.classId = classId;
		this.classes = classes;
	}

	/**
	 * Only the county name has a getter; every other value leaves the object only through
	 * createContentValues.
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * All ten columns are always put, so a level that was never set is written with id 0 and a
	 * null name rather than being left out of the values.
	 */
	public ContentValues createContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_PROVINCEID, provinceId);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_PROVINCE, province);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_CITYID, cityId);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_CITY, city);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_COUNTRYID, countryId);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_COUNTRY, country);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_SCHOOLID, schoolId);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_SCHOOL, school);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_CLASSID, classId);
		cv.put(DBColumns.DistrictInfo.COLUMN_DISTRICT_CLASS, classes);
		return cv;
	}
}
