-- Sample Quran database (quran.db), placeholder text only. build-assets.sh turns it into the asset
-- qurandb.mp3, a zip holding quran.db, which QuranDB.openDB copies out with CopyDB.
--
-- Every aye id of the book is here (6236 ayes over the 114 surahs, with their real verse counts),
-- since the khatm plan walks over all ids and the reader shows whole surahs.
-- Rules the queries rely on:
--   * quran.id is the global aye id (1..6236); rows are stored in id order (the queries have no
--     ORDER BY, and the juz/hezb start queries read the first matching row).
--   * Every quran row has a persian_translate row with the same id (inner joins).
--   * bookMark is never NULL (it is read with getString().equals("0")); Note is NULL when there is
--     no note.
--   * joz 1..30 starts at the usual juz starts; hezb 1..60: juz n holds hezb 2n-1 and 2n, the
--     second starting at the middle aye of the juz. QuranSetting reads the first id of each hezb.
--   * sojdeh: 1 = obligatory prostration (SejdeMode.vajeb), 2 = recommended, 0 = none.
--   * Search columns (simple_arabic_text, simple_persian_text) are written as CharHelper.ARtoFA
--     leaves them: Persian ی ک, bare ا, ه for ة, no diacritics. They hold digits too, so a search
--     such as "ایه 5" also passes the \w check of the search screen.

BEGIN;

CREATE TABLE surah_info (id INTEGER PRIMARY KEY, surahNumber INTEGER, arabicName TEXT, farsiName TEXT,
    otherNames TEXT, location TEXT, numberOfVerse INTEGER);
CREATE TABLE quran (id INTEGER PRIMARY KEY, surah_number INTEGER, aye_number INTEGER, arabic_text TEXT,
    simple_arabic_text TEXT, hezb INTEGER, joz INTEGER, page INTEGER, sojdeh INTEGER,
    bookMark INTEGER NOT NULL DEFAULT 0, Note TEXT);
CREATE TABLE persian_translate (id INTEGER PRIMARY KEY, persian_text TEXT, simple_persian_text TEXT);

INSERT INTO surah_info (id, surahNumber, arabicName, farsiName, otherNames, location, numberOfVerse) VALUES
(1, 1, 'فاتحه', 'فاتحه', '', 'مکه', 7),
(2, 2, 'بقره', 'بقره', '', 'مدینه', 286),
(3, 3, 'آل عمران', 'آل عمران', '', 'مدینه', 200),
(4, 4, 'نساء', 'نساء', '', 'مدینه', 176),
(5, 5, 'مائده', 'مائده', '', 'مدینه', 120),
(6, 6, 'انعام', 'انعام', '', 'مکه', 165),
(7, 7, 'اعراف', 'اعراف', '', 'مکه', 206),
(8, 8, 'انفال', 'انفال', '', 'مدینه', 75),
(9, 9, 'توبه', 'توبه', '', 'مدینه', 129),
(10, 10, 'یونس', 'یونس', '', 'مکه', 109),
(11, 11, 'هود', 'هود', '', 'مکه', 123),
(12, 12, 'یوسف', 'یوسف', '', 'مکه', 111),
(13, 13, 'رعد', 'رعد', '', 'مدینه', 43),
(14, 14, 'ابراهیم', 'ابراهیم', '', 'مکه', 52),
(15, 15, 'حجر', 'حجر', '', 'مکه', 99),
(16, 16, 'نحل', 'نحل', '', 'مکه', 128),
(17, 17, 'اسراء', 'اسراء', '', 'مکه', 111),
(18, 18, 'کهف', 'کهف', '', 'مکه', 110),
(19, 19, 'مریم', 'مریم', '', 'مکه', 98),
(20, 20, 'طه', 'طه', '', 'مکه', 135),
(21, 21, 'انبیاء', 'انبیاء', '', 'مکه', 112),
(22, 22, 'حج', 'حج', '', 'مدینه', 78),
(23, 23, 'مؤمنون', 'مؤمنون', '', 'مکه', 118),
(24, 24, 'نور', 'نور', '', 'مدینه', 64),
(25, 25, 'فرقان', 'فرقان', '', 'مکه', 77),
(26, 26, 'شعراء', 'شعراء', '', 'مکه', 227),
(27, 27, 'نمل', 'نمل', '', 'مکه', 93),
(28, 28, 'قصص', 'قصص', '', 'مکه', 88),
(29, 29, 'عنکبوت', 'عنکبوت', '', 'مکه', 69),
(30, 30, 'روم', 'روم', '', 'مکه', 60),
(31, 31, 'لقمان', 'لقمان', '', 'مکه', 34),
(32, 32, 'سجده', 'سجده', '', 'مکه', 30),
(33, 33, 'احزاب', 'احزاب', '', 'مدینه', 73),
(34, 34, 'سبأ', 'سبأ', '', 'مکه', 54),
(35, 35, 'فاطر', 'فاطر', '', 'مکه', 45),
(36, 36, 'یس', 'یس', '', 'مکه', 83),
(37, 37, 'صافات', 'صافات', '', 'مکه', 182),
(38, 38, 'ص', 'ص', '', 'مکه', 88),
(39, 39, 'زمر', 'زمر', '', 'مکه', 75),
(40, 40, 'غافر', 'غافر', '', 'مکه', 85),
(41, 41, 'فصلت', 'فصلت', '', 'مکه', 54),
(42, 42, 'شوری', 'شوری', '', 'مکه', 53),
(43, 43, 'زخرف', 'زخرف', '', 'مکه', 89),
(44, 44, 'دخان', 'دخان', '', 'مکه', 59),
(45, 45, 'جاثیه', 'جاثیه', '', 'مکه', 37),
(46, 46, 'احقاف', 'احقاف', '', 'مکه', 35),
(47, 47, 'محمد', 'محمد', '', 'مدینه', 38),
(48, 48, 'فتح', 'فتح', '', 'مدینه', 29),
(49, 49, 'حجرات', 'حجرات', '', 'مدینه', 18),
(50, 50, 'ق', 'ق', '', 'مکه', 45),
(51, 51, 'ذاریات', 'ذاریات', '', 'مکه', 60),
(52, 52, 'طور', 'طور', '', 'مکه', 49),
(53, 53, 'نجم', 'نجم', '', 'مکه', 62),
(54, 54, 'قمر', 'قمر', '', 'مکه', 55),
(55, 55, 'الرحمن', 'الرحمن', '', 'مدینه', 78),
(56, 56, 'واقعه', 'واقعه', '', 'مکه', 96),
(57, 57, 'حدید', 'حدید', '', 'مدینه', 29),
(58, 58, 'مجادله', 'مجادله', '', 'مدینه', 22),
(59, 59, 'حشر', 'حشر', '', 'مدینه', 24),
(60, 60, 'ممتحنه', 'ممتحنه', '', 'مدینه', 13),
(61, 61, 'صف', 'صف', '', 'مدینه', 14),
(62, 62, 'جمعه', 'جمعه', '', 'مدینه', 11),
(63, 63, 'منافقون', 'منافقون', '', 'مدینه', 11),
(64, 64, 'تغابن', 'تغابن', '', 'مدینه', 18),
(65, 65, 'طلاق', 'طلاق', '', 'مدینه', 12),
(66, 66, 'تحریم', 'تحریم', '', 'مدینه', 12),
(67, 67, 'ملک', 'ملک', '', 'مکه', 30),
(68, 68, 'قلم', 'قلم', '', 'مکه', 52),
(69, 69, 'حاقه', 'حاقه', '', 'مکه', 52),
(70, 70, 'معارج', 'معارج', '', 'مکه', 44),
(71, 71, 'نوح', 'نوح', '', 'مکه', 28),
(72, 72, 'جن', 'جن', '', 'مکه', 28),
(73, 73, 'مزمل', 'مزمل', '', 'مکه', 20),
(74, 74, 'مدثر', 'مدثر', '', 'مکه', 56),
(75, 75, 'قیامت', 'قیامت', '', 'مکه', 40),
(76, 76, 'انسان', 'انسان', '', 'مدینه', 31),
(77, 77, 'مرسلات', 'مرسلات', '', 'مکه', 50),
(78, 78, 'نبأ', 'نبأ', '', 'مکه', 40),
(79, 79, 'نازعات', 'نازعات', '', 'مکه', 46),
(80, 80, 'عبس', 'عبس', '', 'مکه', 42),
(81, 81, 'تکویر', 'تکویر', '', 'مکه', 29),
(82, 82, 'انفطار', 'انفطار', '', 'مکه', 19),
(83, 83, 'مطففین', 'مطففین', '', 'مکه', 36),
(84, 84, 'انشقاق', 'انشقاق', '', 'مکه', 25),
(85, 85, 'بروج', 'بروج', '', 'مکه', 22),
(86, 86, 'طارق', 'طارق', '', 'مکه', 17),
(87, 87, 'اعلی', 'اعلی', '', 'مکه', 19),
(88, 88, 'غاشیه', 'غاشیه', '', 'مکه', 26),
(89, 89, 'فجر', 'فجر', '', 'مکه', 30),
(90, 90, 'بلد', 'بلد', '', 'مکه', 20),
(91, 91, 'شمس', 'شمس', '', 'مکه', 15),
(92, 92, 'لیل', 'لیل', '', 'مکه', 21),
(93, 93, 'ضحی', 'ضحی', '', 'مکه', 11),
(94, 94, 'شرح', 'شرح', '', 'مکه', 8),
(95, 95, 'تین', 'تین', '', 'مکه', 8),
(96, 96, 'علق', 'علق', '', 'مکه', 19),
(97, 97, 'قدر', 'قدر', '', 'مکه', 5),
(98, 98, 'بینه', 'بینه', '', 'مدینه', 8),
(99, 99, 'زلزال', 'زلزال', '', 'مدینه', 8),
(100, 100, 'عادیات', 'عادیات', '', 'مکه', 11),
(101, 101, 'قارعه', 'قارعه', '', 'مکه', 11),
(102, 102, 'تکاثر', 'تکاثر', '', 'مکه', 8),
(103, 103, 'عصر', 'عصر', '', 'مکه', 3),
(104, 104, 'همزه', 'همزه', '', 'مکه', 9),
(105, 105, 'فیل', 'فیل', '', 'مکه', 5),
(106, 106, 'قریش', 'قریش', '', 'مکه', 4),
(107, 107, 'ماعون', 'ماعون', '', 'مکه', 7),
(108, 108, 'کوثر', 'کوثر', '', 'مکه', 3),
(109, 109, 'کافرون', 'کافرون', '', 'مکه', 6),
(110, 110, 'نصر', 'نصر', '', 'مدینه', 3),
(111, 111, 'مسد', 'مسد', '', 'مکه', 5),
(112, 112, 'اخلاص', 'اخلاص', '', 'مکه', 4),
(113, 113, 'فلق', 'فلق', '', 'مکه', 5),
(114, 114, 'ناس', 'ناس', '', 'مکه', 6);

-- First id of each surah, and the first aye (surah, aye) of each juz: helpers for the rows below.
CREATE TEMP TABLE surah_start AS
SELECT surahNumber AS s, numberOfVerse AS cnt,
       SUM(numberOfVerse) OVER (ORDER BY surahNumber) - numberOfVerse + 1 AS first
FROM surah_info;
CREATE TEMP TABLE juz_aye (j INTEGER PRIMARY KEY, s INTEGER, a INTEGER);
INSERT INTO juz_aye (j, s, a) VALUES
(1, 1, 1),
(2, 2, 142),
(3, 2, 253),
(4, 3, 93),
(5, 4, 24),
(6, 4, 148),
(7, 5, 82),
(8, 6, 111),
(9, 7, 88),
(10, 8, 41),
(11, 9, 93),
(12, 11, 6),
(13, 12, 53),
(14, 15, 1),
(15, 17, 1),
(16, 18, 75),
(17, 21, 1),
(18, 23, 1),
(19, 25, 21),
(20, 27, 56),
(21, 29, 46),
(22, 33, 31),
(23, 36, 28),
(24, 39, 32),
(25, 41, 47),
(26, 46, 1),
(27, 51, 31),
(28, 58, 1),
(29, 67, 1),
(30, 78, 1);
CREATE TEMP TABLE juz_start AS
SELECT j, first + a - 1 AS start_id,
       COALESCE(LEAD(first + a - 1) OVER (ORDER BY j), 6237) AS next_id
FROM juz_aye JOIN surah_start ON surah_start.s = juz_aye.s;

WITH RECURSIVE ids(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM ids WHERE id < 6236)
INSERT INTO quran (id, surah_number, aye_number, arabic_text, simple_arabic_text, hezb, joz, page, sojdeh, bookMark, Note)
SELECT ids.id, ss.s, ids.id - ss.first + 1,
       'نصّ الآية ' || (ids.id - ss.first + 1) || ' من سورة ' || si.arabicName,
       'نص الایه ' || (ids.id - ss.first + 1) || ' من سوره ' || replace(replace(replace(si.arabicName, 'آ', 'ا'), 'أ', 'ا'), 'ئ', 'ی'),
       2 * js.j - (CASE WHEN ids.id < (js.start_id + js.next_id) / 2 THEN 1 ELSE 0 END),
       js.j,
       (ids.id - 1) * 604 / 6236 + 1,
       CASE (ss.s * 1000 + ids.id - ss.first + 1)
           WHEN 32015 THEN 1 WHEN 41037 THEN 1 WHEN 53062 THEN 1 WHEN 96019 THEN 1
           WHEN 7206 THEN 2 WHEN 13015 THEN 2 WHEN 16050 THEN 2 WHEN 17109 THEN 2 WHEN 19058 THEN 2
           WHEN 22018 THEN 2 WHEN 22077 THEN 2 WHEN 25060 THEN 2 WHEN 27026 THEN 2 WHEN 38024 THEN 2
           WHEN 84021 THEN 2 ELSE 0 END,
       0, NULL
FROM ids
JOIN surah_start ss ON ids.id BETWEEN ss.first AND ss.first + ss.cnt - 1
JOIN surah_info si ON si.surahNumber = ss.s
JOIN juz_start js ON ids.id >= js.start_id AND ids.id < js.next_id
ORDER BY ids.id;

INSERT INTO persian_translate (id, persian_text, simple_persian_text)
SELECT q.id,
       'ترجمه آیه ' || q.aye_number || ' سوره ' || si.farsiName,
       'ترجمه ایه ' || q.aye_number || ' سوره ' || replace(replace(replace(si.farsiName, 'آ', 'ا'), 'أ', 'ا'), 'ئ', 'ی')
FROM quran q JOIN surah_info si ON si.surahNumber = q.surah_number
ORDER BY q.id;

COMMIT;
