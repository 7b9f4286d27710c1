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
(1, 1, 'فاتحه', 'فاتحه', '', 'Mecca', 7),
(2, 2, 'بقره', 'بقره', '', 'Medina', 286),
(3, 3, 'آل عمران', 'آل عمران', '', 'Medina', 200),
(4, 4, 'نساء', 'نساء', '', 'Medina', 176),
(5, 5, 'مائده', 'مائده', '', 'Medina', 120),
(6, 6, 'انعام', 'انعام', '', 'Mecca', 165),
(7, 7, 'اعراف', 'اعراف', '', 'Mecca', 206),
(8, 8, 'انفال', 'انفال', '', 'Medina', 75),
(9, 9, 'توبه', 'توبه', '', 'Medina', 129),
(10, 10, 'یونس', 'یونس', '', 'Mecca', 109),
(11, 11, 'هود', 'هود', '', 'Mecca', 123),
(12, 12, 'یوسف', 'یوسف', '', 'Mecca', 111),
(13, 13, 'رعد', 'رعد', '', 'Medina', 43),
(14, 14, 'ابراهیم', 'ابراهیم', '', 'Mecca', 52),
(15, 15, 'حجر', 'حجر', '', 'Mecca', 99),
(16, 16, 'نحل', 'نحل', '', 'Mecca', 128),
(17, 17, 'اسراء', 'اسراء', '', 'Mecca', 111),
(18, 18, 'کهف', 'کهف', '', 'Mecca', 110),
(19, 19, 'مریم', 'مریم', '', 'Mecca', 98),
(20, 20, 'طه', 'طه', '', 'Mecca', 135),
(21, 21, 'انبیاء', 'انبیاء', '', 'Mecca', 112),
(22, 22, 'حج', 'حج', '', 'Medina', 78),
(23, 23, 'مؤمنون', 'مؤمنون', '', 'Mecca', 118),
(24, 24, 'نور', 'نور', '', 'Medina', 64),
(25, 25, 'فرقان', 'فرقان', '', 'Mecca', 77),
(26, 26, 'شعراء', 'شعراء', '', 'Mecca', 227),
(27, 27, 'نمل', 'نمل', '', 'Mecca', 93),
(28, 28, 'قصص', 'قصص', '', 'Mecca', 88),
(29, 29, 'عنکبوت', 'عنکبوت', '', 'Mecca', 69),
(30, 30, 'روم', 'روم', '', 'Mecca', 60),
(31, 31, 'لقمان', 'لقمان', '', 'Mecca', 34),
(32, 32, 'سجده', 'سجده', '', 'Mecca', 30),
(33, 33, 'احزاب', 'احزاب', '', 'Medina', 73),
(34, 34, 'سبأ', 'سبأ', '', 'Mecca', 54),
(35, 35, 'فاطر', 'فاطر', '', 'Mecca', 45),
(36, 36, 'یس', 'یس', '', 'Mecca', 83),
(37, 37, 'صافات', 'صافات', '', 'Mecca', 182),
(38, 38, 'ص', 'ص', '', 'Mecca', 88),
(39, 39, 'زمر', 'زمر', '', 'Mecca', 75),
(40, 40, 'غافر', 'غافر', '', 'Mecca', 85),
(41, 41, 'فصلت', 'فصلت', '', 'Mecca', 54),
(42, 42, 'شوری', 'شوری', '', 'Mecca', 53),
(43, 43, 'زخرف', 'زخرف', '', 'Mecca', 89),
(44, 44, 'دخان', 'دخان', '', 'Mecca', 59),
(45, 45, 'جاثیه', 'جاثیه', '', 'Mecca', 37),
(46, 46, 'احقاف', 'احقاف', '', 'Mecca', 35),
(47, 47, 'محمد', 'محمد', '', 'Medina', 38),
(48, 48, 'فتح', 'فتح', '', 'Medina', 29),
(49, 49, 'حجرات', 'حجرات', '', 'Medina', 18),
(50, 50, 'ق', 'ق', '', 'Mecca', 45),
(51, 51, 'ذاریات', 'ذاریات', '', 'Mecca', 60),
(52, 52, 'طور', 'طور', '', 'Mecca', 49),
(53, 53, 'نجم', 'نجم', '', 'Mecca', 62),
(54, 54, 'قمر', 'قمر', '', 'Mecca', 55),
(55, 55, 'الرحمن', 'الرحمن', '', 'Medina', 78),
(56, 56, 'واقعه', 'واقعه', '', 'Mecca', 96),
(57, 57, 'حدید', 'حدید', '', 'Medina', 29),
(58, 58, 'مجادله', 'مجادله', '', 'Medina', 22),
(59, 59, 'حشر', 'حشر', '', 'Medina', 24),
(60, 60, 'ممتحنه', 'ممتحنه', '', 'Medina', 13),
(61, 61, 'صف', 'صف', '', 'Medina', 14),
(62, 62, 'جمعه', 'جمعه', '', 'Medina', 11),
(63, 63, 'منافقون', 'منافقون', '', 'Medina', 11),
(64, 64, 'تغابن', 'تغابن', '', 'Medina', 18),
(65, 65, 'طلاق', 'طلاق', '', 'Medina', 12),
(66, 66, 'تحریم', 'تحریم', '', 'Medina', 12),
(67, 67, 'ملک', 'ملک', '', 'Mecca', 30),
(68, 68, 'قلم', 'قلم', '', 'Mecca', 52),
(69, 69, 'حاقه', 'حاقه', '', 'Mecca', 52),
(70, 70, 'معارج', 'معارج', '', 'Mecca', 44),
(71, 71, 'نوح', 'نوح', '', 'Mecca', 28),
(72, 72, 'جن', 'جن', '', 'Mecca', 28),
(73, 73, 'مزمل', 'مزمل', '', 'Mecca', 20),
(74, 74, 'مدثر', 'مدثر', '', 'Mecca', 56),
(75, 75, 'قیامت', 'قیامت', '', 'Mecca', 40),
(76, 76, 'انسان', 'انسان', '', 'Medina', 31),
(77, 77, 'مرسلات', 'مرسلات', '', 'Mecca', 50),
(78, 78, 'نبأ', 'نبأ', '', 'Mecca', 40),
(79, 79, 'نازعات', 'نازعات', '', 'Mecca', 46),
(80, 80, 'عبس', 'عبس', '', 'Mecca', 42),
(81, 81, 'تکویر', 'تکویر', '', 'Mecca', 29),
(82, 82, 'انفطار', 'انفطار', '', 'Mecca', 19),
(83, 83, 'مطففین', 'مطففین', '', 'Mecca', 36),
(84, 84, 'انشقاق', 'انشقاق', '', 'Mecca', 25),
(85, 85, 'بروج', 'بروج', '', 'Mecca', 22),
(86, 86, 'طارق', 'طارق', '', 'Mecca', 17),
(87, 87, 'اعلی', 'اعلی', '', 'Mecca', 19),
(88, 88, 'غاشیه', 'غاشیه', '', 'Mecca', 26),
(89, 89, 'فجر', 'فجر', '', 'Mecca', 30),
(90, 90, 'بلد', 'بلد', '', 'Mecca', 20),
(91, 91, 'شمس', 'شمس', '', 'Mecca', 15),
(92, 92, 'لیل', 'لیل', '', 'Mecca', 21),
(93, 93, 'ضحی', 'ضحی', '', 'Mecca', 11),
(94, 94, 'شرح', 'شرح', '', 'Mecca', 8),
(95, 95, 'تین', 'تین', '', 'Mecca', 8),
(96, 96, 'علق', 'علق', '', 'Mecca', 19),
(97, 97, 'قدر', 'قدر', '', 'Mecca', 5),
(98, 98, 'بینه', 'بینه', '', 'Medina', 8),
(99, 99, 'زلزال', 'زلزال', '', 'Medina', 8),
(100, 100, 'عادیات', 'عادیات', '', 'Mecca', 11),
(101, 101, 'قارعه', 'قارعه', '', 'Mecca', 11),
(102, 102, 'تکاثر', 'تکاثر', '', 'Mecca', 8),
(103, 103, 'عصر', 'عصر', '', 'Mecca', 3),
(104, 104, 'همزه', 'همزه', '', 'Mecca', 9),
(105, 105, 'فیل', 'فیل', '', 'Mecca', 5),
(106, 106, 'قریش', 'قریش', '', 'Mecca', 4),
(107, 107, 'ماعون', 'ماعون', '', 'Mecca', 7),
(108, 108, 'کوثر', 'کوثر', '', 'Mecca', 3),
(109, 109, 'کافرون', 'کافرون', '', 'Mecca', 6),
(110, 110, 'نصر', 'نصر', '', 'Medina', 3),
(111, 111, 'مسد', 'مسد', '', 'Mecca', 5),
(112, 112, 'اخلاص', 'اخلاص', '', 'Mecca', 4),
(113, 113, 'فلق', 'فلق', '', 'Mecca', 5),
(114, 114, 'ناس', 'ناس', '', 'Mecca', 6);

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
