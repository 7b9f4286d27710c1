-- Sample Nahj database (Lightnahj_b.db), placeholder text only. build-assets.sh turns it into the
-- asset Lightnahj_b.mp3, a zip holding Lightnahj_b.db, which NahjDB.openDB copies out with CopyDB.
--
-- Every title id of the book is here (khotbe 1..241, name 1..79, hekmat 1..481, sokhanane doshvar
-- 482..489), since next/previous walk over them and push messages open any of them; each title
-- holds a few rows of placeholder text.
-- Rules the queries rely on:
--   * id is the first column of khotbe, name_main and hekmat_main (joins read it as column 0).
--   * Rows are stored in id order (the queries have no ORDER BY).
--   * hekmat_main rows of hekmat titles (<= 481) have ids <= 481, those of sokhanane doshvar
--     (482..489) ids > 481.
--   * Search columns (*persian, *arabic_simple, titles) are written as CharHelper.ARtoFA leaves
--     them: Persian ی ک, bare ا, ه for ة, no diacritics. They hold digits too, so a search such
--     as "بند 2" also passes the \w check of the reader's search.
--   * footer.name is the value of R.string.khotbeFooter / nameFooter / hekmatFooter.

BEGIN;

CREATE TABLE khotbe_title (id INTEGER PRIMARY KEY, arabic TEXT, arabic_simple TEXT, persian TEXT);
CREATE TABLE khotbe_faraz (id INTEGER PRIMARY KEY, title TEXT);
CREATE TABLE khotbe (id INTEGER PRIMARY KEY, khotbe_title_id INTEGER, khotbe_faraz_id INTEGER,
    khotbe_arabic TEXT, khotbe_arabic_simple TEXT, khotbe_persian TEXT);

CREATE TABLE name_title (id INTEGER PRIMARY KEY, name_shomare INTEGER, name_title_arabic TEXT,
    name_title_arabic_simple TEXT, name_title_persian TEXT);
CREATE TABLE name_faraz (id INTEGER PRIMARY KEY, name_faraz_title TEXT);
CREATE TABLE name_main (id INTEGER PRIMARY KEY, name_shomare INTEGER, name_faraz_shomare INTEGER,
    name_faraz_id INTEGER, name_arabic TEXT, name_arabic_simple TEXT, name_persian TEXT);

CREATE TABLE hekmat_title (id INTEGER PRIMARY KEY, hekmat_title TEXT);
CREATE TABLE hekmat_main (id INTEGER PRIMARY KEY, hekmat_title_id INTEGER, faraz_shomare INTEGER,
    arabic TEXT, arabic_simple TEXT, persian TEXT);

CREATE TABLE footer (id INTEGER PRIMARY KEY, u_id INTEGER, name TEXT, content TEXT);
CREATE TABLE khotbe_razi (id INTEGER PRIMARY KEY, khotbe_id INTEGER);
CREATE TABLE name_razi (id INTEGER PRIMARY KEY, name_id INTEGER);
CREATE TABLE hekmat_razi (id INTEGER PRIMARY KEY, hekmat_id INTEGER);

-- Khotbe: 241 titles, each with 2 parts (khotbe_faraz) of 3 rows, enough for the reader's list
-- to scroll and show its fast-scroll strip.
WITH RECURSIVE t(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM t WHERE n < 241)
INSERT INTO khotbe_title (id, arabic, arabic_simple, persian)
SELECT n, 'عنوان الخطبة ' || n, 'عنوان الخطبه ' || n, 'عنوان خطبه ' || n FROM t;

WITH RECURSIVE f(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM f WHERE n < 482)
INSERT INTO khotbe_faraz (id, title)
SELECT n, 'بخش ' || ((n - 1) % 2 + 1) FROM f;

WITH RECURSIVE r(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM r WHERE n < 1446)
INSERT INTO khotbe (id, khotbe_title_id, khotbe_faraz_id, khotbe_arabic, khotbe_arabic_simple, khotbe_persian)
SELECT n, (n - 1) / 6 + 1, (n - 1) / 3 + 1,
       'نصّ الخطبة ' || ((n - 1) / 6 + 1) || '، الفقرة ' || ((n - 1) % 6 + 1),
       'نص الخطبه ' || ((n - 1) / 6 + 1) || '، الفقره ' || ((n - 1) % 6 + 1),
       'ترجمه خطبه ' || ((n - 1) / 6 + 1) || '، بند ' || ((n - 1) % 6 + 1)
FROM r;

-- Naame: 79 letters, each with 2 parts (name_faraz) of 3 rows.
WITH RECURSIVE t(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM t WHERE n < 79)
INSERT INTO name_title (id, name_shomare, name_title_arabic, name_title_arabic_simple, name_title_persian)
SELECT n, n, 'عنوان الرسالة ' || n, 'عنوان الرساله ' || n, 'عنوان نامه ' || n FROM t;

WITH RECURSIVE f(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM f WHERE n < 158)
INSERT INTO name_faraz (id, name_faraz_title)
SELECT n, 'بخش ' || ((n - 1) % 2 + 1) FROM f;

WITH RECURSIVE r(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM r WHERE n < 474)
INSERT INTO name_main (id, name_shomare, name_faraz_shomare, name_faraz_id, name_arabic, name_arabic_simple, name_persian)
SELECT n, (n - 1) / 6 + 1, (n - 1) / 3 + 1, (n - 1) / 3 + 1,
       'نصّ الرسالة ' || ((n - 1) / 6 + 1) || '، الفقرة ' || ((n - 1) % 6 + 1),
       'نص الرساله ' || ((n - 1) / 6 + 1) || '، الفقره ' || ((n - 1) % 6 + 1),
       'ترجمه نامه ' || ((n - 1) / 6 + 1) || '، بند ' || ((n - 1) % 6 + 1)
FROM r;

-- Hekmat: titles 1..481 with one row each (row id = title id); sokhanane doshvar: titles
-- 482..489 with four rows each (row ids 482..513).
WITH RECURSIVE t(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM t WHERE n < 489)
INSERT INTO hekmat_title (id, hekmat_title)
SELECT n, CASE WHEN n <= 481 THEN 'حکمت ' || n ELSE 'سخن دشوار ' || (n - 481) END FROM t;

WITH RECURSIVE r(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM r WHERE n < 481)
INSERT INTO hekmat_main (id, hekmat_title_id, faraz_shomare, arabic, arabic_simple, persian)
SELECT n, n, 1, 'نصّ الحكمة ' || n, 'نص الحکمه ' || n, 'ترجمه حکمت ' || n || '، بند 1' FROM r;

WITH RECURSIVE r(n) AS (SELECT 482 UNION ALL SELECT n + 1 FROM r WHERE n < 513)
INSERT INTO hekmat_main (id, hekmat_title_id, faraz_shomare, arabic, arabic_simple, persian)
SELECT n, 482 + (n - 482) / 4, (n - 482) % 4 + 1,
       'نصّ الكلام الصعب ' || ((n - 482) / 4 + 1) || '، الفقرة ' || ((n - 482) % 4 + 1),
       'نص الکلام الصعب ' || ((n - 482) / 4 + 1) || '، الفقره ' || ((n - 482) % 4 + 1),
       'ترجمه سخن دشوار ' || ((n - 482) / 4 + 1) || '، بند ' || ((n - 482) % 4 + 1)
FROM r;

-- Footnotes: u_id is the row id (khotbe.id, name_main.id, hekmat_main.id).
INSERT INTO footer (id, u_id, name, content) VALUES
    (1, 1, 'khotbe', 'پانوشت بند 1 خطبه 1'),
    (2, 3, 'khotbe', 'پانوشت بند 3 خطبه 1'),
    (3, 1, 'name', 'پانوشت بند 1 نامه 1'),
    (4, 1, 'hekmat', 'پانوشت حکمت 1');

-- Rows written by Razi himself (drawn smaller, darker background).
INSERT INTO khotbe_razi (id, khotbe_id) VALUES (1, 4);
INSERT INTO name_razi (id, name_id) VALUES (1, 4);
INSERT INTO hekmat_razi (id, hekmat_id) VALUES (1, 2);

COMMIT;
