-- Sample Sahife database (sahifa.db), placeholder text only. build-assets.sh turns it into the
-- asset sahifa.mp3, a zip holding sahifa.db, which newSahifaDb.openDB copies out with CopyDB.
--
-- Every supplication 0..54 is here (0 = the sanad), since the table of contents lists 55 rows and
-- next/previous walk over all of them; each holds three lines (faraz) of placeholder text.
-- Rules the queries rely on:
--   * sahifa_title: one row per doa; titles are read in shomare_doa order.
--   * sahifa_content rows are stored in (shomare_doa, shomare_faraz) order (several queries have
--     no ORDER BY, and callers group results by ascending doa), and shomare_faraz runs 1..n in
--     each doa (list position p shows faraz p).
--   * bookMark is never NULL (0 = none, 1 = bookmarked); note is NULL when there is no note.
--   * The two tables share only the column names id and shomare_doa. In the joins Android's
--     cursor reads the last column of a name, i.e. sahifa_title's id and shomare_doa.
--   * Search columns (arabic_simple_text, persian_simple_text) are written as CharHelper.ARtoFA
--     leaves a query: Persian ی ک, bare ا, ه for ة, no diacritics.

BEGIN;

CREATE TABLE sahifa_title (id INTEGER PRIMARY KEY, shomare_doa INTEGER, arabic_title TEXT,
    persian_title TEXT);
CREATE TABLE sahifa_content (id INTEGER PRIMARY KEY, shomare_doa INTEGER, shomare_faraz INTEGER,
    arabic_text TEXT, persian_text TEXT, arabic_simple_text TEXT, persian_simple_text TEXT,
    note TEXT, bookMark INTEGER NOT NULL DEFAULT 0);

INSERT INTO sahifa_title (id, shomare_doa, arabic_title, persian_title)
VALUES (1, 0, 'سند الصحيفة', 'سند صحیفه');

WITH RECURSIVE t(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM t WHERE n < 54)
INSERT INTO sahifa_title (id, shomare_doa, arabic_title, persian_title)
SELECT n + 1, n, 'عنوان الدعاء ' || n, 'عنوان دعای ' || n FROM t;

-- 55 doas x 3 lines: row r (1..165) is doa (r-1)/3, line (r-1)%3+1.
WITH RECURSIVE r(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM r WHERE n < 165)
INSERT INTO sahifa_content (id, shomare_doa, shomare_faraz, arabic_text, persian_text,
    arabic_simple_text, persian_simple_text, note, bookMark)
SELECT n, (n - 1) / 3, (n - 1) % 3 + 1,
       'نصُّ الدعاء ' || ((n - 1) / 3) || '، الفقرة ' || ((n - 1) % 3 + 1),
       'ترجمه دعای ' || ((n - 1) / 3) || '، بند ' || ((n - 1) % 3 + 1),
       'نص الدعاء ' || ((n - 1) / 3) || '، الفقره ' || ((n - 1) % 3 + 1),
       'ترجمه دعای ' || ((n - 1) / 3) || '، بند ' || ((n - 1) % 3 + 1),
       NULL, 0
FROM r;

COMMIT;
