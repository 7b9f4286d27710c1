-- Sample rulings database (ajvabe.db) of the built-in source (people id "0"), placeholder text
-- only. build-assets.sh turns it into the asset ajvabe.mp3, a zip holding ajvabe.db, which
-- AjvabeDB.openDB copies out with CopyDB.
--
-- A small category tree (roots have parent_id 0; one root is itself a leaf, one branch is two
-- levels deep); every leaf category holds three question/answer rows.
-- Rules the queries rely on:
--   * parent_id is the third column of ajvabe_cat_agha (AjvabeDB reads it as column 2), and the
--     table has an [order] column (the level lists are ORDER BY [order]).
--   * ajvabe_agha rows are stored in category order (the query has no ORDER BY).
--   * Titles are searched with the query as CharHelper.ARtoFA leaves it, and answers with the
--     query as typed: both are Persian text (ی ک, no diacritics).

BEGIN;

CREATE TABLE ajvabe_cat_agha (id INTEGER PRIMARY KEY, title TEXT, parent_id INTEGER,
    [order] INTEGER);
CREATE TABLE ajvabe_agha (id INTEGER PRIMARY KEY, ajvabe_cat_id INTEGER, question TEXT,
    answer TEXT);

INSERT INTO ajvabe_cat_agha (id, title, parent_id, [order]) VALUES
    (1, 'طهارت', 0, 1),
    (2, 'نماز', 0, 2),
    (3, 'روزه', 0, 3),
    (4, 'وضو', 1, 1),
    (5, 'غسل', 1, 2),
    (6, 'نماز یومیه', 2, 1),
    (7, 'نماز مسافر', 2, 2),
    (8, 'وقت نماز', 6, 1),
    (9, 'قبله', 6, 2);

-- Three rows for each leaf category (one without children), in category order.
WITH RECURSIVE k(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM k WHERE n < 3)
INSERT INTO ajvabe_agha (ajvabe_cat_id, question, answer)
SELECT c.id,
       'پرسش ' || k.n || ' درباره ' || c.title,
       'پاسخ ' || k.n || ': متن نمونه حکم ' || c.title
FROM ajvabe_cat_agha c, k
WHERE NOT EXISTS (SELECT 1 FROM ajvabe_cat_agha d WHERE d.parent_id = c.id)
ORDER BY c.id, k.n;

COMMIT;
