-- Sample Mafatih database (new_mafatih.db), placeholder text only. build-assets.sh turns it into
-- the asset new_mafatih.mp3, a zip holding new_mafatih.db, which newMafatihDb.openDB copies out with
-- CopyDB; MafatihAmalDb opens the same file for the deeds tabs.
--
-- Every part of the book is here (absolute part numbers 1..337: Adeiye 1-80, Amal 81-185,
-- Ziyarat 186-329, Molhaghat 330-337), since next/previous, the deeds list and push messages open
-- any of them; each part holds four rows: one explanation row, then three text rows.
-- Rules the queries rely on:
--   * second_subject.id = subject_number = absolute part number; sarfasl_number = MafatihType
--     ordinal + 1, and sarfasl.id is that number.
--   * second_subject.second_subject is exactly the part's entry in R.array.mafatih_adeiye /
--     mafatih_amal / mafatih_zyarat / mafatih_molhaghat ("دعای 5", "عمل 12", ...), because the
--     screens find a part's index by its title (MafatihSetting.findSelectPartByNameAndType).
--   * content rows are stored in (subject_number, satr_number) order with satr 1..4 per part
--     (the queries have no ORDER BY; the title search keeps satr 1).
--   * type is 'فارسی' for an explanation row and 'عربی' for a text row (never NULL); bookmark is
--     0 or 1 (never NULL); note NULL means no note.
--   * Search columns (persian_simple_text, arabian_simple_text) are written as CharHelper.ARtoFA
--     leaves them: Persian ی ک, bare ا, ه for ة, no diacritics. Every row carries its part title
--     and row number, so a search such as "دعای 5 بند 2" also passes the \w check of the search
--     screen.
--   * all_main_id in amal and selected is a value of R.array.mainId* (absolute part + 984).
--   * amal: week 1 = Saturday .. 7 = Friday (day = month = decade = 0), so the daily tab always
--     lists today's weekday row; month/day are Hijri; decade 1..3 starts on day 1/11/21.

BEGIN;

CREATE TABLE sarfasl (id INTEGER PRIMARY KEY, sarfasl TEXT);
CREATE TABLE second_subject (id INTEGER PRIMARY KEY, first_subject TEXT, second_subject TEXT,
    subject_number INTEGER, sarfasl_number INTEGER);
CREATE TABLE content (id INTEGER PRIMARY KEY, subject_number INTEGER, satr_number INTEGER,
    type TEXT NOT NULL, arabian_text TEXT NOT NULL, persian_text TEXT, persian_simple_text TEXT,
    arabian_simple_text TEXT, bookmark INTEGER NOT NULL DEFAULT 0, note TEXT);

CREATE TABLE amal (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, day INTEGER, week INTEGER,
    month INTEGER, decade INTEGER, all_main_id INTEGER, faraz_number INTEGER);
CREATE TABLE selected (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, all_main_id INTEGER,
    faraz_number INTEGER);
CREATE TABLE visited (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, all_main_id INTEGER,
    faraz_number INTEGER);

INSERT INTO sarfasl (id, sarfasl) VALUES (1, 'ادعیه'), (2, 'اعمال'), (3, 'زیارات'), (4, 'ملحقات');

WITH RECURSIVE part(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM part WHERE n < 337),
cat AS (SELECT n,
        CASE WHEN n <= 80 THEN 1 WHEN n <= 185 THEN 2 WHEN n <= 329 THEN 3 ELSE 4 END AS s,
        CASE WHEN n <= 80 THEN 'دعای ' || n WHEN n <= 185 THEN 'عمل ' || (n - 80)
             WHEN n <= 329 THEN 'زیارت ' || (n - 185) ELSE 'ملحق ' || (n - 329) END AS title
        FROM part)
INSERT INTO second_subject (id, first_subject, second_subject, subject_number, sarfasl_number)
SELECT n, sarfasl.sarfasl, title, n, s FROM cat JOIN sarfasl ON sarfasl.id = s ORDER BY n;

-- row k of part n gets id (n - 1) * 4 + k
WITH RECURSIVE satr(k) AS (SELECT 1 UNION ALL SELECT k + 1 FROM satr WHERE k < 4),
line(k, ar, ar_simple, fa) AS (VALUES
    (2, 'بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّحِيمِ', 'بسم الله الرحمن الرحیم', 'به نام خداوند بخشنده مهربان'),
    (3, 'اَللّٰهُمَّ صَلِّ عَلىٰ مُحَمَّدٍ وَ آلِ مُحَمَّدٍ', 'اللهم صل علی محمد و ال محمد', 'خدایا بر محمد و خاندان محمد درود فرست'),
    (4, 'سُبْحانَ اللّٰهِ وَ الْحَمْدُ لِلّٰهِ', 'سبحان الله و الحمد لله', 'پاک است خدا و ستایش از آن خداست'))
INSERT INTO content (id, subject_number, satr_number, type, arabian_text, persian_text,
    persian_simple_text, arabian_simple_text, bookmark, note)
SELECT (p.id - 1) * 4 + satr.k, p.id, satr.k,
    CASE WHEN satr.k = 1 THEN 'فارسی' ELSE 'عربی' END,
    CASE WHEN satr.k = 1 THEN 'توضیح ' || p.second_subject
         ELSE line.ar || ' - ' || p.second_subject || ' بند ' || satr.k END,
    CASE WHEN satr.k = 1 THEN 'این بخش نمونه ای از ' || p.second_subject || ' است - بند 1'
         ELSE line.fa || ' - ' || p.second_subject || ' بند ' || satr.k END,
    CASE WHEN satr.k = 1 THEN 'این بخش نمونه ای از ' || p.second_subject || ' است - بند 1'
         ELSE line.fa || ' - ' || p.second_subject || ' بند ' || satr.k END,
    CASE WHEN satr.k = 1 THEN ''
         ELSE line.ar_simple || ' - ' || p.second_subject || ' بند ' || satr.k END,
    0, NULL
FROM second_subject p CROSS JOIN satr LEFT JOIN line ON line.k = satr.k
ORDER BY p.id, satr.k;

-- weekday deeds: week 1 (Saturday) .. 7 (Friday), opening Adeiye parts 2..8
WITH RECURSIVE w(k, name) AS (VALUES (1, 'شنبه'), (2, 'یکشنبه'), (3, 'دوشنبه'), (4, 'سه شنبه'),
    (5, 'چهارشنبه'), (6, 'پنجشنبه'), (7, 'جمعه'))
INSERT INTO amal (title, day, week, month, decade, all_main_id, faraz_number)
SELECT 'اعمال روز ' || name, 0, k, 0, 0, 985 + k, 1 FROM w ORDER BY k;

-- whole-month deeds (Amal parts 1..12) and first-day-of-month deeds (Amal parts 13..24)
WITH m(k, name) AS (VALUES (1, 'محرم'), (2, 'صفر'), (3, 'ربیع الاول'), (4, 'ربیع الثانی'),
    (5, 'جمادی الاول'), (6, 'جمادی الثانی'), (7, 'رجب'), (8, 'شعبان'), (9, 'رمضان'), (10, 'شوال'),
    (11, 'ذی القعده'), (12, 'ذی الحجه'))
INSERT INTO amal (title, day, week, month, decade, all_main_id, faraz_number)
SELECT 'اعمال ماه ' || name, 0, 0, k, 0, 1064 + k, 1 FROM m
UNION ALL
SELECT 'اعمال روز اول ماه ' || name, 1, 0, k, 0, 1076 + k, 2 FROM m;

-- the three ten-day periods of Ramadan (Amal parts 25..27)
INSERT INTO amal (title, day, week, month, decade, all_main_id, faraz_number) VALUES
    ('اعمال دهه اول رمضان', 0, 0, 9, 1, 1089, 1),
    ('اعمال دهه دوم رمضان', 0, 0, 9, 2, 1090, 1),
    ('اعمال دهه سوم رمضان', 0, 0, 9, 3, 1091, 1);

INSERT INTO selected (title, all_main_id, faraz_number) VALUES
    ('زیارت 1', 1170, 1),
    ('زیارت 2', 1171, 1),
    ('ملحق 1', 1314, 1);

COMMIT;
