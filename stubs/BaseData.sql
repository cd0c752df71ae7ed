-- Stand-in for BaseData.db, the base data file that the device holds under /hpdata/perdb/ or
-- external storage/.perdb/ and the app only reads (extdb.BaseDataDbHelper). It is not the device's
-- data: just the tables and columns that BaseDataDbHelper reads or filters on, with a few plain rows.
-- Build it with: sqlite3 BaseData.db < stubs/BaseData.sql
CREATE TABLE TProvince (ProID INTEGER PRIMARY KEY, ProName TEXT, ProSort INTEGER);
CREATE TABLE TCity (CityID INTEGER PRIMARY KEY, CityName TEXT, CitySort INTEGER, ProID INTEGER);
CREATE TABLE TDistrict (Id INTEGER PRIMARY KEY, DisName TEXT, CityID INTEGER);
CREATE TABLE TCourse (CourseId INTEGER PRIMARY KEY, CourseName TEXT);
CREATE TABLE TGradeList (GradeId INTEGER PRIMARY KEY, GradeName TEXT, IsDisplay INTEGER, Phase TEXT);
CREATE TABLE TPress (PressId INTEGER PRIMARY KEY, PressName TEXT);
CREATE TABLE TGradeCoursePress (GradeId INTEGER, CourseId INTEGER, PressId INTEGER);
CREATE TABLE TAreaBookUse (ProvinceId INTEGER, GradeId INTEGER, CourseId INTEGER, PressId INTEGER);
CREATE TABLE HP_Book (GUID TEXT PRIMARY KEY, BookName TEXT, GradeName TEXT, SubjectName TEXT, PressName TEXT);
CREATE TABLE TSchool (SchoolName TEXT, ProID INTEGER, CityID INTEGER, DisId INTEGER, Phase TEXT);

INSERT INTO TProvince VALUES (19, '广东省', 2), (24, '湖南省', 1);
INSERT INTO TCity VALUES (1, '广州市', 1, 19), (2, '深圳市', 2, 19), (31, '长沙市', 1, 24);
INSERT INTO TDistrict VALUES (101, '天河区', 1), (102, '越秀区', 1), (301, '岳麓区', 31);
INSERT INTO TCourse VALUES (1, '语文'), (2, '数学'), (3, '英语');
INSERT INTO TGradeList VALUES (1, '一年级', 1, '小学'), (7, '七年级', 1, '初中'), (10, '高一', 0, '高中');
INSERT INTO TPress VALUES (1, '人教版'), (2, '北师大版');
INSERT INTO TGradeCoursePress VALUES (1, 1, 1), (1, 2, 1), (1, 2, 2), (7, 3, 1), (7, 3, 2), (10, 2, 1);
INSERT INTO TAreaBookUse VALUES (24, 7, 3, 1);
INSERT INTO HP_Book VALUES ('b1', '语文一年级上册', '一年级', '语文', '人教版'),
  ('b2', '数学一年级上册', '一年级', '数学', '人教版'),
  ('b3', '数学一年级上册（北师大）', '一年级', '数学', '北师大版'),
  ('b4', '英语七年级上册', '七年级', '英语', '人教版');
INSERT INTO TSchool VALUES ('天河小学', 19, 1, 101, '小学'), ('天河中学', 19, 1, 101, '初中'),
  ('岳麓小学', 24, 31, 301, '小学');
